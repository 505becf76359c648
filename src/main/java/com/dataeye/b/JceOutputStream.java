/*
 * Encodes values into a growing in-memory byte buffer in the format JceInputStream reads; every
 * value is a head from writeHead followed by its bytes. Lists and maps recurse through
 * writeObject, which picks the encoding from the runtime type. Fields of a struct must be written
 * in rising tag order, since the reader only skips forward.
 */
package com.dataeye.b;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Writes tagged fields: a head byte holds the tag (high four bits) and the type (low four bits);
 * tags of 15 and above put 15 in the head and the tag in a second byte. Numbers are big-endian.
 */
public class JceOutputStream {

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    private void writeHead(int type, int tag) {
        if (tag < 15) {
            // Tag 3 with type 1 gives the byte 0x31; in the two-byte form only the low eight bits
            // of the tag are kept, so tags above 255 do not fit.
            buffer.write(tag << 4 | type);
        } else {
            buffer.write(0xF0 | type);
            buffer.write(tag);
        }
    }

    private void writeRaw(long value, int size) {
        for (int i = size - 1; i >= 0; i--) {
            // Writes the low size bytes, most significant first: 0x1234 with size 2 gives 0x12 and
            // then 0x34.
            buffer.write((int) (value >>> (8 * i)));
        }
    }

    public void write(byte value, int tag) {
        // Bytes go through the long writer too, so they get the same smallest-width encoding.
        write((long) value, tag);
    }

    /** Integers take the smallest width that holds them; zero is a head alone. */
    public void write(long value, int tag) {
        if (value == 0) {
            writeHead(JceStruct.ZERO, tag);
        } else if (value == (byte) value) {
            writeHead(JceStruct.BYTE, tag);
            writeRaw(value, 1);
        } else if (value == (short) value) {
            writeHead(JceStruct.SHORT, tag);
            writeRaw(value, 2);
        } else if (value == (int) value) {
            writeHead(JceStruct.INT, tag);
            writeRaw(value, 4);
        } else {
            writeHead(JceStruct.LONG, tag);
            writeRaw(value, 8);
        }
    }

    /** Strings are UTF-8 with a one-byte length up to 255 bytes, else a four-byte length. */
    public void write(String value, int tag) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The limit counts UTF-8 bytes, not characters: 100 three-byte characters make 300 bytes
        // and take the four-byte length.
        if (bytes.length <= 255) {
            writeHead(JceStruct.STRING1, tag);
            writeRaw(bytes.length, 1);
        } else {
            writeHead(JceStruct.STRING4, tag);
            writeRaw(bytes.length, 4);
        }
        buffer.write(bytes, 0, bytes.length);
    }

    public void write(JceStruct value, int tag) {
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        value.writeTo(this);
        // The closing head always uses tag 0; the reader looks only at its type.
        writeHead(JceStruct.STRUCT_END, 0);
    }

    /** A list is its size at tag 0, then each element at tag 0. */
    public void write(Collection value, int tag) {
        writeHead(JceStruct.LIST, tag);
        // The int size resolves to write(long, int), so it is stored compactly, and a size of 0 is
        // a head alone.
        write(value.size(), 0);
        for (Object element : value) {
            writeObject(element, 0);
        }
    }

    /** A map is its size at tag 0, then each key at tag 0 followed by its value at tag 1. */
    public void write(Map value, int tag) {
        writeHead(JceStruct.MAP, tag);
        write(value.size(), 0);
        // Entries are written in the map's own iteration order.
        for (Object entry : value.entrySet()) {
            writeObject(((Map.Entry) entry).getKey(), 0);
            writeObject(((Map.Entry) entry).getValue(), 1);
        }
    }

    private void writeObject(Object value, int tag) {
        if (value instanceof String) {
            write((String) value, tag);
        } else if (value instanceof JceStruct) {
            write((JceStruct) value, tag);
        } else if (value instanceof Collection) {
            write((Collection) value, tag);
        } else if (value instanceof Map) {
            write((Map) value, tag);
        } else if (value instanceof Float) {
            writeHead(JceStruct.FLOAT, tag);
            // Floats and doubles are written as their raw IEEE bits, four and eight bytes with the
            // most significant first.
            writeRaw(Float.floatToIntBits((Float) value), 4);
        } else if (value instanceof Double) {
            writeHead(JceStruct.DOUBLE, tag);
            writeRaw(Double.doubleToLongBits((Double) value), 8);
        } else if (value instanceof Number) {
            // Other Numbers, such as Integer or Long, go through the integer writer; null matches
            // no type here and throws.
            write(((Number) value).longValue(), tag);
        } else {
            throw new IllegalArgumentException("cannot write " + value + " at tag " + tag);
        }
    }

    public byte[] toByteArray() {
        // Returns a copy of all bytes written so far; writing may go on afterwards.
        return buffer.toByteArray();
    }
}
