/*
 * Decodes the tagged binary format that JceOutputStream writes, using the ByteBuffer position as
 * its only cursor. Each public read first calls skipToTag, which walks heads forward, skips
 * unwanted fields through skipField, and stops at the wanted tag, a greater one or a struct end.
 * The type of the last head is kept in a field so the value reader that follows knows how wide the
 * value is. readObject handles nested lists, maps and structs by recursing on sample elements.
 */
package com.dataeye.b;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the fields JceOutputStream writes. Fields are looked up in ascending tag order: fields
 * before the wanted tag are skipped, and a greater tag or the end of a struct means it is absent.
 * An absent field gives the default (null for strings, structs, lists and maps), or throws when
 * it is required.
 */
public class JceInputStream {

    /**
     * The shared cursor: every read moves it forward, and skipToTag moves it back when the head
     * found belongs to a later read.
     */
    private final ByteBuffer buffer;
    /**
     * Type of the last head read; readHead sets it and the value readers and skipField act on it,
     * so no other head may be read between the two.
     */
    private int type;

    public JceInputStream(byte[] bytes) {
        buffer = ByteBuffer.wrap(bytes);
    }

    /** Reads one head, keeps its type and returns its tag. */
    private int readHead() {
        // The high four bits are the tag and the low four the type, so head 0x36 gives tag 3 and
        // type 6; a tag of 15 means the real tag is in the next byte.
        int head = buffer.get() & 0xFF;
        type = head & 0x0F;
        int tag = head >> 4;
        return tag == 15 ? buffer.get() & 0xFF : tag;
    }

    /** Moves past the head of the field with this tag; false, with nothing consumed, when absent. */
    private boolean skipToTag(int tag, boolean required) {
        while (buffer.hasRemaining()) {
            // The position is saved before each head so that a field meant for a later read can be
            // put back.
            int position = buffer.position();
            int found = readHead();
            // Tags rise within a struct, so a greater tag or a struct end means the wanted one is
            // absent; the head is put back for the next read or for skipToStructEnd.
            if (type == JceStruct.STRUCT_END || found > tag) {
                buffer.position(position);
                break;
            }
            if (found == tag) {
                return true;
            }
            // A lower tag is a field nobody asked for; its value is consumed so the next head can
            // be read.
            skipField();
        }
        // Running out of buffer also counts as absent.
        if (required) {
            throw new IllegalStateException("required tag " + tag + " is missing");
        }
        return false;
    }

    private void skipField() {
        switch (type) {
            case JceStruct.ZERO:
            case JceStruct.STRUCT_END:
                break;
            case JceStruct.BYTE:
            case JceStruct.SHORT:
            case JceStruct.INT:
            case JceStruct.LONG:
                readNumber();
                break;
            case JceStruct.FLOAT:
                buffer.getFloat();
                break;
            case JceStruct.DOUBLE:
                buffer.getDouble();
                break;
            case JceStruct.STRING1:
            case JceStruct.STRING4:
                readString();
                break;
            case JceStruct.LIST:
            case JceStruct.MAP:
                // A list holds size elements and a map twice as many, keys and values in turn;
                // each is a head plus a value, skipped recursively.
                int count = readSize() * (type == JceStruct.MAP ? 2 : 1);
                for (int i = 0; i < count; i++) {
                    readHead();
                    skipField();
                }
                break;
            case JceStruct.STRUCT_BEGIN:
                // A nested struct is skipped whole, up to its own STRUCT_END.
                skipToStructEnd();
                break;
            default:
                throw new IllegalStateException("unknown field type " + type);
        }
    }

    private void skipToStructEnd() {
        // Reads heads until a STRUCT_END and skips every field before it, nested structs included
        // through recursion.
        readHead();
        while (type != JceStruct.STRUCT_END) {
            skipField();
            readHead();
        }
    }

    private void expectType(int expected) {
        if (type != expected) {
            throw new IllegalStateException("field type " + type + " where " + expected + " was expected");
        }
    }

    /**
     * Narrower values are sign-extended, since the writer picks the smallest width: a byte 0xFF
     * reads as -1.
     */
    private long readNumber() {
        switch (type) {
            case JceStruct.ZERO:
                // A ZERO head carries no value bytes.
                return 0;
            case JceStruct.BYTE:
                return buffer.get();
            case JceStruct.SHORT:
                return buffer.getShort();
            case JceStruct.INT:
                return buffer.getInt();
            case JceStruct.LONG:
                return buffer.getLong();
            default:
                throw new IllegalStateException("field type " + type + " is not an integer");
        }
    }

    private String readString() {
        int length;
        if (type == JceStruct.STRING1) {
            // The one-byte length is masked to 0 to 255; STRING4 uses a signed four-byte length.
            length = buffer.get() & 0xFF;
        } else {
            expectType(JceStruct.STRING4);
            length = buffer.getInt();
        }
        byte[] bytes = new byte[length];
        // Throws BufferUnderflowException if fewer bytes remain than the length says.
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private int readSize() {
        // The writer always puts the size at tag 0 right after the list or map head, so it is read
        // as required.
        skipToTag(0, true);
        return (int) readNumber();
    }

    private JceStruct readStruct(JceStruct value) {
        expectType(JceStruct.STRUCT_BEGIN);
        // The struct reads its own fields; then any fields it did not ask for and the closing
        // STRUCT_END are skipped, so unknown trailing fields leave the caller's position right.
        value.readFrom(this);
        skipToStructEnd();
        return value;
    }

    /** Reads the field just entered, shaped like the prototype: a list or map holds one sample element. */
    private Object readObject(Object prototype) {
        if (prototype instanceof String) {
            return readString();
        }
        if (prototype instanceof JceStruct) {
            try {
                // A new instance of the prototype's class is filled, so the prototype itself is
                // never changed; the class needs a no-argument constructor.
                return readStruct((JceStruct) prototype.getClass().getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + prototype.getClass(), e);
            }
        }
        if (prototype instanceof List) {
            expectType(JceStruct.LIST);
            // The prototype list must hold at least one element, which is used only for its type;
            // an empty one throws.
            Object element = ((List) prototype).get(0);
            int size = readSize();
            List list = new ArrayList();
            for (int i = 0; i < size; i++) {
                // Every element is at tag 0, as the writer puts it.
                skipToTag(0, true);
                list.add(readObject(element));
            }
            return list;
        }
        if (prototype instanceof Map) {
            expectType(JceStruct.MAP);
            Map.Entry entry = (Map.Entry) ((Map) prototype).entrySet().iterator().next();
            int size = readSize();
            // A HashMap does not keep the order in which entries were written.
            Map map = new HashMap();
            for (int i = 0; i < size; i++) {
                // Each entry's key is at tag 0 and its value at tag 1.
                skipToTag(0, true);
                Object key = readObject(entry.getKey());
                skipToTag(1, true);
                map.put(key, readObject(entry.getValue()));
            }
            return map;
        }
        if (prototype instanceof Float) {
            expectType(JceStruct.FLOAT);
            return buffer.getFloat();
        }
        if (prototype instanceof Double) {
            expectType(JceStruct.DOUBLE);
            return buffer.getDouble();
        }
        // Any other prototype is read as an integer of whatever width was written and then
        // narrowed, so 300 read with a Byte prototype gives 44; a Long or anything else returns
        // the long unchanged.
        long value = readNumber();
        if (prototype instanceof Integer) {
            return (int) value;
        }
        if (prototype instanceof Short) {
            return (short) value;
        }
        if (prototype instanceof Byte) {
            return (byte) value;
        }
        return value;
    }

    public byte read(byte defaultValue, int tag, boolean required) {
        // The value is read at its written width and then cast, so values too large for a byte
        // lose their high bits.
        return skipToTag(tag, required) ? (byte) readNumber() : defaultValue;
    }

    public int read(int defaultValue, int tag, boolean required) {
        return skipToTag(tag, required) ? (int) readNumber() : defaultValue;
    }

    public long read(long defaultValue, int tag, boolean required) {
        return skipToTag(tag, required) ? readNumber() : defaultValue;
    }

    public String readString(int tag, boolean required) {
        // An absent optional string gives null, not an empty string.
        return skipToTag(tag, required) ? readString() : null;
    }

    /** Fills the given struct and returns it. */
    public JceStruct read(JceStruct value, int tag, boolean required) {
        // Fills the struct passed in, while readObject creates a new one.
        return skipToTag(tag, required) ? readStruct(value) : null;
    }

    /** Reads a list or map shaped like the given prototype into a new list or map. */
    public Object read(Object prototype, int tag, boolean required) {
        // Strings, structs and numbers work as well, since readObject picks the reader from the
        // prototype's runtime type.
        return skipToTag(tag, required) ? readObject(prototype) : null;
    }
}
