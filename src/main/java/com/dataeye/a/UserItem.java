/*
 * Struct with no fields: writeTo adds no bytes, and on reading, JceInputStream skips all of its
 * contents.
 */
package com.dataeye.a;

import com.dataeye.b.JceInputStream;
import com.dataeye.b.JceOutputStream;
import com.dataeye.b.JceStruct;

public final class UserItem extends JceStruct {

    @Override
    public void readFrom(JceInputStream jceInputStream) {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
    }
}
