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
    public byte type = (byte) 8;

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

    public UserItem userInfo = null;

    /**
     * A raw ArrayList. Its element type is fixed only by the prototype passed in readFrom.
     */
    public ArrayList events = null;

    public ArrayList pages = null;

    public ArrayList errors = null;

    public String sessionId = "";

    public ArrayList crashes = null;

    public String token = "";

    public ArrayList actions = null;

    public String remark = "";

    public long timestamp = 0L;

    public String appId = "100280000";

    public DeviceInfo deviceInfo = null;

    public ArrayList extraItems = null;

    public Map extraMap = null;

    public StatsRequest() {
    }

    /**
     * Tags read here must match writeTo exactly. Tags 16 to 19 are never used, and reading runs in
     * ascending tag order.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.a(this.type, 0, true);
        this.appKey = jceInputStream.a(1, true);
        this.appVersion = jceInputStream.a(2, true);
        this.sdkVersion = jceInputStream.a(3, true);
        this.channel = jceInputStream.a(4, false);
        this.platform = jceInputStream.a(this.platform, 5, false);
        this.osVersion = jceInputStream.a(this.osVersion, 6, false);
        this.screenType = jceInputStream.a(this.screenType, 7, false);
        this.deviceId = jceInputStream.a(8, false);
        this.imei = jceInputStream.a(9, false);
        this.mac = jceInputStream.a(10, false);
        this.network = jceInputStream.a(11, false);
        this.sessionType = jceInputStream.a(this.sessionType, 12, false);
        // A fresh UserItem is passed on every call, so reads never share a nested object.
        this.userInfo = (UserItem) jceInputStream.a(new UserItem(), 13, false);

        // Each list holds one prototype element that tells the stream the element type
        ArrayList list0 = new ArrayList<CrashItem>();
        list0.add(new CrashItem());
        this.events = (ArrayList) jceInputStream.a((Object) list0, 14, false);

        ArrayList list1 = new ArrayList<PageItem>();
        list1.add(new PageItem());
        this.pages = (ArrayList) jceInputStream.a((Object) list1, 15, false);

        ArrayList list2 = new ArrayList<SessionItem>();
        list2.add(new SessionItem());
        this.errors = (ArrayList) jceInputStream.a((Object) list2, 20, false);

        this.sessionId = jceInputStream.a(21, false);

        ArrayList list3 = new ArrayList<ErrorItem>();
        list3.add(new ErrorItem());
        this.crashes = (ArrayList) jceInputStream.a((Object) list3, 22, false);

        this.token = jceInputStream.a(23, false);

        ArrayList list4 = new ArrayList<EventItem>();
        list4.add(new EventItem());
        this.actions = (ArrayList) jceInputStream.a((Object) list4, 24, false);
        this.remark = jceInputStream.a(25, false);
        this.timestamp = jceInputStream.a(this.timestamp, 26, false);
        this.appId = jceInputStream.a(27, false);
        this.deviceInfo = (DeviceInfo) jceInputStream.a(new DeviceInfo(), 28, false);

        ArrayList list5 = new ArrayList<AppInfo>();
        list5.add(new AppInfo());
        this.extraItems = (ArrayList) jceInputStream.a((Object) list5, 29, false);
        {
            // Built on the first read and then shared by every instance through the static field.
            // Its one String entry mirrors the list prototypes above.
            if (DEFAULT_MAP == null) {
                DEFAULT_MAP = new HashMap<>();
                DEFAULT_MAP.put("", "");
            }
        }

        this.extraMap = (Map) jceInputStream.a((Object) DEFAULT_MAP, 30, false);
        // protocolVersion is declared mid-class, but it sits at tag 31, last in both readFrom and
        // writeTo.
        this.protocolVersion = jceInputStream.a(this.protocolVersion, 31, true);
    }

    /**
     * Primitives are always written. Reference fields are written only when non-null, so a null
     * field is left out rather than written empty. Fields defaulting to "" are still written.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {

        jceOutputStream.b(this.type, 0);
        // appKey, appVersion and sdkVersion have no null check, unlike the optional strings that
        // follow.
        jceOutputStream.a(this.appKey, 1);
        jceOutputStream.a(this.appVersion, 2);
        jceOutputStream.a(this.sdkVersion, 3);
        if (this.channel != null)
            jceOutputStream.a(this.channel, 4);
        jceOutputStream.a(this.platform, 5);
        jceOutputStream.a(this.osVersion, 6);
        jceOutputStream.a(this.screenType, 7);
        if (this.deviceId != null)
            jceOutputStream.a(this.deviceId, 8);
        if (this.imei != null)
            jceOutputStream.a(this.imei, 9);
        if (this.mac != null)
            jceOutputStream.a(this.mac, 10);
        if (this.network != null)
            jceOutputStream.a(this.network, 11);
        jceOutputStream.a(this.sessionType, 12);
        if (this.userInfo != null)
            jceOutputStream.a(this.userInfo, 13);
        if (this.events != null)
            jceOutputStream.a(this.events, 14);
        if (this.pages != null)
            jceOutputStream.a(this.pages, 15);
        if (this.errors != null)
            jceOutputStream.a(this.errors, 20);
        if (this.sessionId != null)
            jceOutputStream.a(this.sessionId, 21);
        if (this.crashes != null)
            jceOutputStream.a(this.crashes, 22);
        if (this.token != null)
            jceOutputStream.a(this.token, 23);
        if (this.actions != null)
            jceOutputStream.a(this.actions, 24);
        if (this.remark != null)
            jceOutputStream.a(this.remark, 25);
        jceOutputStream.a(this.timestamp, 26);
        if (this.appId != null)
            jceOutputStream.a(this.appId, 27);
        if (this.deviceInfo != null)
            jceOutputStream.a(this.deviceInfo, 28);
        if (this.extraItems != null)
            jceOutputStream.a(this.extraItems, 29);
        if (this.extraMap != null)
            jceOutputStream.a(this.extraMap, 30);
        jceOutputStream.a(this.protocolVersion, 31);
    }

    /**
     * Shared by all instances and created lazily inside readFrom, not at class load.
     */
    static Map DEFAULT_MAP;
}
