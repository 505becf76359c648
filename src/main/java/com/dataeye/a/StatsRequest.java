/*
 * A statistics request record serialized in a tagged binary format through the Jce streams.
 * readFrom and writeTo give each field the same fixed numeric tag and both walk the tags in
 * ascending order, skipping 16 to 19. Tags 0 to 3 and 31 are read as required, the rest as
 * optional. writeTo skips null references and always writes primitives, and readFrom relies on the
 * shared static DEFAULT_MAP as its map template.
 */
package com.dataeye.a;

import com.dataeye.b.JceInputStream;
import com.dataeye.b.JceOutputStream;
import com.dataeye.b.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据通道请求
 */
public final class StatsRequest extends JceStruct
        implements Cloneable {
    /**
     * 请求类型
     */
    public byte type = 8;

    /**
     * SDK KEY
     */
    public String appKey = "";

    /**
     * APP版本名称
     */
    public String appVersion = "";

    /**
     * SDK版本号
     */
    public String sdkVersion = "";

    /**
     * 渠道
     */
    public String channel = "";

    /**
     * 平台
     */
    public int platform = 0;

    /**
     * 系统版本号
     */
    public int osVersion = 0;

    /**
     * 屏幕类型
     */
    public int screenType = 0;

    /**
     * 设备Id
     */
    public String deviceId = "";

    /**
     * IMEI
     */
    public String imei = "";

    /**
     * MAC地址
     */
    public String mac = "";

    /**
     * 网络类型
     */
    public String network = "";

    /**
     * 协议版本号
     */
    public int protocolVersion = 2;

    /**
     * session类型
     */
    public int sessionType = 0;

    /**
     * Nested struct at tag 13; while null it is left out of writeTo.
     */
    public UserItem userInfo = null;

    /**
     * Raw lists at tags 14, 15, 20, 22, 24 and 29 start null, so writeTo omits them until they are
     * filled.
     */
    public ArrayList events = null;

    public ArrayList pages = null;

    public ArrayList errors = null;

    public String sessionId = "";

    public ArrayList crashes = null;

    public String token = "";

    public ArrayList actions = null;

    public String remark = "";

    /**
     * Written at tag 26 even when zero, because primitives get no null check.
     */
    public long timestamp = 0L;

    public String appId = "100280000";

    /**
     * Nested struct at tag 28, filled by readFrom from a fresh DeviceInfo template.
     */
    public DeviceInfo deviceInfo = null;

    public ArrayList extraItems = null;

    /**
     * Map at tag 30 that is written only when non-null.
     */
    public Map extraMap = null;

    public StatsRequest() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Passing the field's current value gives an absent optional tag a fallback; tag 0 itself
        // is marked required.
        this.type = jceInputStream.read(this.type, 0, true);
        this.appKey = jceInputStream.readString(1, true);
        this.appVersion = jceInputStream.readString(2, true);
        this.sdkVersion = jceInputStream.readString(3, true);
        this.channel = jceInputStream.readString(4, false);
        this.platform = jceInputStream.read(this.platform, 5, false);
        this.osVersion = jceInputStream.read(this.osVersion, 6, false);
        this.screenType = jceInputStream.read(this.screenType, 7, false);
        this.deviceId = jceInputStream.readString(8, false);
        this.imei = jceInputStream.readString(9, false);
        this.mac = jceInputStream.readString(10, false);
        this.network = jceInputStream.readString(11, false);
        this.sessionType = jceInputStream.read(this.sessionType, 12, false);
        // A fresh UserItem is the template the stream fills for tag 13.
        this.userInfo = (UserItem) jceInputStream.read(new UserItem(), 13, false);

        // Each list holds one prototype element that tells the stream the element type
        ArrayList list0 = new ArrayList<CrashItem>();
        list0.add(new CrashItem());
        this.events = (ArrayList) jceInputStream.read(list0, 14, false);

        ArrayList list1 = new ArrayList<PageItem>();
        list1.add(new PageItem());
        this.pages = (ArrayList) jceInputStream.read(list1, 15, false);

        ArrayList list2 = new ArrayList<SessionItem>();
        list2.add(new SessionItem());
        // Tags jump from 15 to 20 here, and writeTo skips the same gap.
        this.errors = (ArrayList) jceInputStream.read(list2, 20, false);

        this.sessionId = jceInputStream.readString(21, false);

        ArrayList list3 = new ArrayList<ErrorItem>();
        list3.add(new ErrorItem());
        this.crashes = (ArrayList) jceInputStream.read(list3, 22, false);

        this.token = jceInputStream.readString(23, false);

        ArrayList list4 = new ArrayList<EventItem>();
        list4.add(new EventItem());
        this.actions = (ArrayList) jceInputStream.read(list4, 24, false);
        this.remark = jceInputStream.readString(25, false);
        this.timestamp = jceInputStream.read(this.timestamp, 26, false);
        this.appId = jceInputStream.readString(27, false);
        this.deviceInfo = (DeviceInfo) jceInputStream.read(new DeviceInfo(), 28, false);

        ArrayList list5 = new ArrayList<AppInfo>();
        list5.add(new AppInfo());
        this.extraItems = (ArrayList) jceInputStream.read(list5, 29, false);
        {
            // Builds the shared template on first use; its one String-to-String entry gives the
            // stream the key and value types for tag 30.
            if (DEFAULT_MAP == null) {
                DEFAULT_MAP = new HashMap<>();
                DEFAULT_MAP.put("", "");
            }
        }

        this.extraMap = (Map) jceInputStream.read(DEFAULT_MAP, 30, false);
        // The required protocolVersion has the highest tag, so it is read last to keep the tags
        // ascending.
        this.protocolVersion = jceInputStream.read(this.protocolVersion, 31, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {

        // Tags 0 to 3 are written without null checks because readFrom marks them required.
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.appKey, 1);
        jceOutputStream.write(this.appVersion, 2);
        jceOutputStream.write(this.sdkVersion, 3);
        // Null optional references are skipped, leaving their tags absent from the output.
        if (this.channel != null)
            jceOutputStream.write(this.channel, 4);
        // Primitives have no null state, so tags 5 to 7 are always written.
        jceOutputStream.write(this.platform, 5);
        jceOutputStream.write(this.osVersion, 6);
        jceOutputStream.write(this.screenType, 7);
        if (this.deviceId != null)
            jceOutputStream.write(this.deviceId, 8);
        if (this.imei != null)
            jceOutputStream.write(this.imei, 9);
        if (this.mac != null)
            jceOutputStream.write(this.mac, 10);
        if (this.network != null)
            jceOutputStream.write(this.network, 11);
        jceOutputStream.write(this.sessionType, 12);
        if (this.userInfo != null)
            jceOutputStream.write(this.userInfo, 13);
        if (this.events != null)
            jceOutputStream.write(this.events, 14);
        if (this.pages != null)
            jceOutputStream.write(this.pages, 15);
        if (this.errors != null)
            jceOutputStream.write(this.errors, 20);
        if (this.sessionId != null)
            jceOutputStream.write(this.sessionId, 21);
        if (this.crashes != null)
            jceOutputStream.write(this.crashes, 22);
        if (this.token != null)
            jceOutputStream.write(this.token, 23);
        if (this.actions != null)
            jceOutputStream.write(this.actions, 24);
        if (this.remark != null)
            jceOutputStream.write(this.remark, 25);
        jceOutputStream.write(this.timestamp, 26);
        if (this.appId != null)
            jceOutputStream.write(this.appId, 27);
        if (this.deviceInfo != null)
            jceOutputStream.write(this.deviceInfo, 28);
        if (this.extraItems != null)
            jceOutputStream.write(this.extraItems, 29);
        if (this.extraMap != null)
            jceOutputStream.write(this.extraMap, 30);
        // Always written last, which matches the required read of tag 31.
        jceOutputStream.write(this.protocolVersion, 31);
    }

    /**
     * Static and shared by all instances; readFrom creates it once and writeTo never uses it.
     */
    static Map DEFAULT_MAP;
}
