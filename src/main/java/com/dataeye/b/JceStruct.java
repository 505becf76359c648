/*
 * Base type for a structure encoded as tagged fields: a subclass writes each field to a
 * JceOutputStream in writeTo and reads the same fields from a JceInputStream in readFrom. The
 * constants below are the type codes a head byte carries next to the tag.
 */
package com.dataeye.b;

/**
 * A structure that writes its fields to a JceOutputStream and reads them back by tag.
 */
public abstract class JceStruct {

    /** Field types carried in the low four bits of each head byte. */
    static final int BYTE = 0;
    static final int SHORT = 1;
    static final int INT = 2;
    static final int LONG = 3;
    static final int FLOAT = 4;
    static final int DOUBLE = 5;
    static final int STRING1 = 6;
    static final int STRING4 = 7;
    static final int MAP = 8;
    static final int LIST = 9;
    static final int STRUCT_BEGIN = 10;
    static final int STRUCT_END = 11;
    /**
     * ZERO is the largest code at 12, so all thirteen codes fit in the four low bits, which hold 0
     * to 15.
     */
    static final int ZERO = 12;

    /**
     * To round-trip, readFrom must expect the same tags and types that writeTo wrote.
     */
    public abstract void readFrom(JceInputStream jceInputStream);

    public abstract void writeTo(JceOutputStream jceOutputStream);
}
