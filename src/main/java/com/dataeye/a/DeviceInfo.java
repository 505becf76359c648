package com.dataeye.a;

import com.dataeye.b.JceInputStream;
import com.dataeye.b.JceOutputStream;
import com.dataeye.b.JceStruct;

/**
 * 设备信息
 */
public final class DeviceInfo extends JceStruct {

    public String mac = "";

    public String imei = "";

    public String imei2 = "";

    public String sdkVersion = "";

    public String osVersion = "";

    public String model = "";

    public String brand = "";

    public String resolution = "";

    public String networkType = "";

    public String operator = "";

    public String ipAddress = "";

    public String language = "";

    public String androidId = "";

    public String simIccid = "";

    public String imsi = "";

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.mac = jceInputStream.a(0, false);
        this.imei = jceInputStream.a(1, false);
        this.imei2 = jceInputStream.a(2, false);
        this.sdkVersion = jceInputStream.a(3, false);
        this.osVersion = jceInputStream.a(4, false);
        this.model = jceInputStream.a(5, false);
        this.brand = jceInputStream.a(6, false);
        this.resolution = jceInputStream.a(7, false);
        this.networkType = jceInputStream.a(8, false);
        this.operator = jceInputStream.a(9, false);
        this.ipAddress = jceInputStream.a(10, false);
        this.language = jceInputStream.a(11, false);
        this.androidId = jceInputStream.a(12, false);
        this.simIccid = jceInputStream.a(13, false);
        this.imsi = jceInputStream.a(14, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.mac != null)
            jceOutputStream.a(this.mac, 0);
        if (this.imei != null)
            jceOutputStream.a(this.imei, 1);
        if (this.imei2 != null)
            jceOutputStream.a(this.imei2, 2);
        if (this.sdkVersion != null)
            jceOutputStream.a(this.sdkVersion, 3);
        if (this.osVersion != null)
            jceOutputStream.a(this.osVersion, 4);
        if (this.model != null)
            jceOutputStream.a(this.model, 5);
        if (this.brand != null)
            jceOutputStream.a(this.brand, 6);
        if (this.resolution != null)
            jceOutputStream.a(this.resolution, 7);
        if (this.networkType != null)
            jceOutputStream.a(this.networkType, 8);
        if (this.operator != null)
            jceOutputStream.a(this.operator, 9);
        if (this.ipAddress != null)
            jceOutputStream.a(this.ipAddress, 10);
        if (this.language != null)
            jceOutputStream.a(this.language, 11);
        if (this.androidId != null)
            jceOutputStream.a(this.androidId, 12);
        if (this.simIccid != null)
            jceOutputStream.a(this.simIccid, 13);
        if (this.imsi != null)
            jceOutputStream.a(this.imsi, 14);
    }
}
