/*
 * Fifteen string fields, such as MAC, IMEI, model and IMSI, written at tags 0 to 14 in the order
 * they are declared. readFrom asks for each tag in rising order, as JceInputStream requires, and
 * writeTo writes them in the same order, so a round trip restores every field that is not null.
 */
package com.dataeye.a;

import com.dataeye.b.JceInputStream;
import com.dataeye.b.JceOutputStream;
import com.dataeye.b.JceStruct;

/**
 * 设备信息
 */
public final class DeviceInfo extends JceStruct {

    /**
     * Every field starts as an empty string rather than null, so a newly made object writes all
     * fifteen tags.
     */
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
        // Every tag is optional: a missing tag gives null, not the empty-string default, and the
        // stream stays at the next field, so later reads still work.
        this.mac = jceInputStream.readString(0, false);
        this.imei = jceInputStream.readString(1, false);
        this.imei2 = jceInputStream.readString(2, false);
        this.sdkVersion = jceInputStream.readString(3, false);
        this.osVersion = jceInputStream.readString(4, false);
        this.model = jceInputStream.readString(5, false);
        this.brand = jceInputStream.readString(6, false);
        this.resolution = jceInputStream.readString(7, false);
        this.networkType = jceInputStream.readString(8, false);
        this.operator = jceInputStream.readString(9, false);
        this.ipAddress = jceInputStream.readString(10, false);
        this.language = jceInputStream.readString(11, false);
        this.androidId = jceInputStream.readString(12, false);
        this.simIccid = jceInputStream.readString(13, false);
        // Tag 14 is the last that fits in the head byte alone; a further field at tag 15 or above
        // would use the extra tag byte that both streams handle.
        this.imsi = jceInputStream.readString(14, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null fields are left out, so their tag is absent and reads back as null; writes must
        // stay in rising tag order because readers only skip forward.
        if (this.mac != null)
            jceOutputStream.write(this.mac, 0);
        if (this.imei != null)
            jceOutputStream.write(this.imei, 1);
        if (this.imei2 != null)
            jceOutputStream.write(this.imei2, 2);
        if (this.sdkVersion != null)
            jceOutputStream.write(this.sdkVersion, 3);
        if (this.osVersion != null)
            jceOutputStream.write(this.osVersion, 4);
        if (this.model != null)
            jceOutputStream.write(this.model, 5);
        if (this.brand != null)
            jceOutputStream.write(this.brand, 6);
        if (this.resolution != null)
            jceOutputStream.write(this.resolution, 7);
        if (this.networkType != null)
            jceOutputStream.write(this.networkType, 8);
        if (this.operator != null)
            jceOutputStream.write(this.operator, 9);
        if (this.ipAddress != null)
            jceOutputStream.write(this.ipAddress, 10);
        if (this.language != null)
            jceOutputStream.write(this.language, 11);
        if (this.androidId != null)
            jceOutputStream.write(this.androidId, 12);
        if (this.simIccid != null)
            jceOutputStream.write(this.simIccid, 13);
        if (this.imsi != null)
            jceOutputStream.write(this.imsi, 14);
    }
}
