// Stand-in for com.qq.taf.jce.JceInputStream (part of the JCE codec replacement, see JceStruct).
// Reads the format JceOutputStream writes. A read names the tag and whether it is required: an
// absent optional number (or string read with read(String, ...)) gives back the value passed in,
// readString and an absent list, array or struct give null, an absent map an empty map; an absent
// required tag, a wrong type or bytes that end early throw JceDecodeException. Containers and
// structs are read against a template (a map with one entry, a list with one element, a struct
// instance) that gives the element types.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JceInputStream {
    private ByteBuffer bs;
    protected String sServerEncoding = "UTF-8";

    public static class HeadData {
        public byte type;
        public int tag;

        public void clear() {
            type = 0;
            tag = 0;
        }
    }

    public JceInputStream() {
    }

    public JceInputStream(ByteBuffer bs) {
        this.bs = bs;
    }

    public JceInputStream(byte[] bs) {
        this.bs = ByteBuffer.wrap(bs);
    }

    public JceInputStream(byte[] bs, int pos) {
        this.bs = ByteBuffer.wrap(bs);
        this.bs.position(pos);
    }

    public void warp(byte[] bs) {
        wrap(bs);
    }

    public void wrap(byte[] bs) {
        this.bs = ByteBuffer.wrap(bs);
    }

    public int setServerEncoding(String encoding) {
        this.sServerEncoding = encoding;
        return 0;
    }

    public ByteBuffer getBs() {
        return bs;
    }

    private static int readHead(HeadData hd, ByteBuffer bb) {
        byte b = get(bb);
        hd.type = (byte) (b & 0x0F);
        hd.tag = (b & 0xF0) >> 4;
        if (hd.tag == 15) {
            hd.tag = get(bb) & 0xFF;
            return 2;
        }
        return 1;
    }

    private static byte get(ByteBuffer bb) {
        try {
            return bb.get();
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("buffer ends early");
        }
    }

    public void readHead(HeadData hd) {
        readHead(hd, bs);
    }

    private int peakHead(HeadData hd) {
        return readHead(hd, bs.duplicate());
    }

    private void skip(int len) {
        if (len < 0 || len > bs.remaining()) {
            throw new JceDecodeException("buffer ends early");
        }
        bs.position(bs.position() + len);
    }

    /** Moves to the field with this tag; false when the struct or the buffer ends first. */
    public boolean skipToTag(int tag) {
        HeadData hd = new HeadData();
        while (bs.hasRemaining()) {
            int len = peakHead(hd);
            if (hd.type == JceStruct.STRUCT_END) {
                return false;
            }
            if (tag <= hd.tag) {
                return tag == hd.tag;
            }
            skip(len);
            skipField(hd.type);
        }
        return false;
    }

    public void skipToStructEnd() {
        HeadData hd = new HeadData();
        do {
            readHead(hd);
            skipField(hd.type);
        } while (hd.type != JceStruct.STRUCT_END);
    }

    private void skipField() {
        HeadData hd = new HeadData();
        readHead(hd);
        skipField(hd.type);
    }

    private void skipField(byte type) {
        switch (type) {
            case JceStruct.BYTE:
                skip(1);
                break;
            case JceStruct.SHORT:
                skip(2);
                break;
            case JceStruct.INT:
                skip(4);
                break;
            case JceStruct.LONG:
                skip(8);
                break;
            case JceStruct.FLOAT:
                skip(4);
                break;
            case JceStruct.DOUBLE:
                skip(8);
                break;
            case JceStruct.STRING1:
                skip(get(bs) & 0xFF);
                break;
            case JceStruct.STRING4:
                skip(getInt());
                break;
            case JceStruct.MAP: {
                int size = read(0, 0, true);
                for (int i = 0; i < size * 2; ++i) {
                    skipField();
                }
                break;
            }
            case JceStruct.LIST: {
                int size = read(0, 0, true);
                for (int i = 0; i < size; ++i) {
                    skipField();
                }
                break;
            }
            case JceStruct.SIMPLE_LIST: {
                HeadData hd = new HeadData();
                readHead(hd);
                if (hd.type != JceStruct.BYTE) {
                    throw new JceDecodeException("skipField with invalid type, type value: " + type + ", " + hd.type);
                }
                skip(read(0, 0, true));
                break;
            }
            case JceStruct.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case JceStruct.STRUCT_END:
            case JceStruct.ZERO_TAG:
                break;
            default:
                throw new JceDecodeException("invalid type.");
        }
    }

    private short getShort() {
        try {
            return bs.getShort();
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("buffer ends early");
        }
    }

    private int getInt() {
        try {
            return bs.getInt();
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("buffer ends early");
        }
    }

    private long getLong() {
        try {
            return bs.getLong();
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("buffer ends early");
        }
    }

    private HeadData findField(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            HeadData hd = new HeadData();
            readHead(hd);
            return hd;
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return null;
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        byte c = read((byte) 0x0, tag, isRequire);
        return c != 0;
    }

    public byte read(byte c, int tag, boolean isRequire) {
        HeadData hd = findField(tag, isRequire);
        if (hd == null) {
            return c;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return get(bs);
            default:
                throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
    }

    public short read(short n, int tag, boolean isRequire) {
        HeadData hd = findField(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return get(bs);
            case JceStruct.SHORT:
                return getShort();
            default:
                throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
    }

    public int read(int n, int tag, boolean isRequire) {
        HeadData hd = findField(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return get(bs);
            case JceStruct.SHORT:
                return getShort();
            case JceStruct.INT:
                return getInt();
            default:
                throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
    }

    public long read(long n, int tag, boolean isRequire) {
        HeadData hd = findField(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return get(bs);
            case JceStruct.SHORT:
                return getShort();
            case JceStruct.INT:
                return getInt();
            case JceStruct.LONG:
                return getLong();
            default:
                throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
    }

    public float read(float n, int tag, boolean isRequire) {
        HeadData hd = findField(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.FLOAT:
                try {
                    return bs.getFloat();
                } catch (BufferUnderflowException e) {
                    throw new JceDecodeException("buffer ends early");
                }
            default:
                throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
    }

    public double read(double n, int tag, boolean isRequire) {
        HeadData hd = findField(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.FLOAT:
                try {
                    return bs.getFloat();
                } catch (BufferUnderflowException e) {
                    throw new JceDecodeException("buffer ends early");
                }
            case JceStruct.DOUBLE:
                try {
                    return bs.getDouble();
                } catch (BufferUnderflowException e) {
                    throw new JceDecodeException("buffer ends early");
                }
            default:
                throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
    }

    public String readString(int tag, boolean isRequire) {
        HeadData hd = findField(tag, isRequire);
        if (hd == null) {
            return null;
        }
        int len;
        switch (hd.type) {
            case JceStruct.STRING1:
                len = get(bs) & 0xFF;
                break;
            case JceStruct.STRING4:
                len = getInt();
                if (len > JceStruct.JCE_MAX_STRING_LENGTH || len < 0) {
                    throw new JceDecodeException("String too long: " + len);
                }
                break;
            default:
                throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
        byte[] ss = new byte[len];
        try {
            bs.get(ss);
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("buffer ends early");
        }
        try {
            return new String(ss, sServerEncoding);
        } catch (UnsupportedEncodingException e) {
            return new String(ss);
        }
    }

    public String read(String s, int tag, boolean isRequire) {
        String read = readString(tag, isRequire);
        return read == null ? s : read;
    }

    public byte[] read(byte[] l, int tag, boolean isRequire) {
        HeadData hd = findField(tag, isRequire);
        if (hd == null) {
            return null;
        }
        switch (hd.type) {
            case JceStruct.SIMPLE_LIST: {
                HeadData hh = new HeadData();
                readHead(hh);
                if (hh.type != JceStruct.BYTE) {
                    throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type + ", " + hh.type);
                }
                int size = read(0, 0, true);
                if (size < 0 || size > bs.remaining()) {
                    throw new JceDecodeException("invalid size, tag: " + tag + ", type: " + hd.type + ", size: " + size);
                }
                byte[] lr = new byte[size];
                bs.get(lr);
                return lr;
            }
            case JceStruct.LIST: {
                int size = read(0, 0, true);
                if (size < 0 || size > bs.remaining()) {
                    throw new JceDecodeException("size invalid: " + size);
                }
                byte[] lr = new byte[size];
                for (int i = 0; i < size; ++i) {
                    lr[i] = read(lr[0], 0, true);
                }
                return lr;
            }
            default:
                throw new JceDecodeException("type mismatch.");
        }
    }

    public <K, V> HashMap<K, V> readMap(Map<K, V> m, int tag, boolean isRequire) {
        return (HashMap<K, V>) readMap(new HashMap<K, V>(), m, tag, isRequire);
    }

    private <K, V> Map<K, V> readMap(Map<K, V> mr, Map<K, V> m, int tag, boolean isRequire) {
        if (m == null || m.isEmpty()) {
            return new HashMap<>();
        }
        Map.Entry<K, V> en = m.entrySet().iterator().next();
        K mk = en.getKey();
        V mv = en.getValue();
        HeadData hd = findField(tag, isRequire);
        if (hd == null) {
            return mr;
        }
        if (hd.type != JceStruct.MAP) {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
        int size = read(0, 0, true);
        if (size < 0 || size > bs.remaining()) {
            throw new JceDecodeException("size invalid: " + size);
        }
        for (int i = 0; i < size; ++i) {
            K k = (K) read(mk, 0, true);
            V v = (V) read(mv, 1, true);
            mr.put(k, v);
        }
        return mr;
    }

    public <T> List<T> readList(List<T> l, int tag, boolean isRequire) {
        if (l == null || l.isEmpty()) {
            return new ArrayList<>();
        }
        HeadData hd = findField(tag, isRequire);
        if (hd == null) {
            return null;
        }
        if (hd.type != JceStruct.LIST) {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
        int size = read(0, 0, true);
        if (size < 0 || size > bs.remaining()) {
            throw new JceDecodeException("size invalid: " + size);
        }
        T proto = l.get(0);
        ArrayList<T> lr = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            lr.add((T) read(proto, 0, true));
        }
        return lr;
    }

    public <T> T[] readArray(T[] l, int tag, boolean isRequire) {
        if (l == null || l.length == 0) {
            throw new JceDecodeException("unable to get type of key and value.");
        }
        HeadData hd = findField(tag, isRequire);
        if (hd == null) {
            return null;
        }
        if (hd.type != JceStruct.LIST) {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
        int size = read(0, 0, true);
        if (size < 0 || size > bs.remaining()) {
            throw new JceDecodeException("size invalid: " + size);
        }
        T[] lr = (T[]) Array.newInstance(l[0].getClass(), size);
        for (int i = 0; i < size; ++i) {
            lr[i] = (T) read(l[0], 0, true);
        }
        return lr;
    }

    public JceStruct read(JceStruct o, int tag, boolean isRequire) {
        HeadData hd = findField(tag, isRequire);
        if (hd == null) {
            return null;
        }
        if (hd.type != JceStruct.STRUCT_BEGIN) {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
        JceStruct ref;
        try {
            ref = o.newInit();
            if (ref == null) {
                ref = o.getClass().getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("read struct error: " + e);
        }
        ref.readFrom(this);
        skipToStructEnd();
        return ref;
    }

    /** Reads a value of the template's type (boxed number, String, Map, List, array, struct). */
    public <T> Object read(T o, int tag, boolean isRequire) {
        if (o instanceof Byte) {
            return read((byte) 0, tag, isRequire);
        } else if (o instanceof Boolean) {
            return read(false, tag, isRequire);
        } else if (o instanceof Short) {
            return read((short) 0, tag, isRequire);
        } else if (o instanceof Integer) {
            return read(0, tag, isRequire);
        } else if (o instanceof Long) {
            return read(0L, tag, isRequire);
        } else if (o instanceof Float) {
            return read(0f, tag, isRequire);
        } else if (o instanceof Double) {
            return read(0d, tag, isRequire);
        } else if (o instanceof String) {
            return readString(tag, isRequire);
        } else if (o instanceof Map) {
            return readMap((Map) o, tag, isRequire);
        } else if (o instanceof List) {
            return readList((List) o, tag, isRequire);
        } else if (o instanceof JceStruct) {
            return read((JceStruct) o, tag, isRequire);
        } else if (o instanceof byte[]) {
            return read((byte[]) o, tag, isRequire);
        } else if (o != null && o.getClass().isArray()) {
            if (o instanceof Object[]) {
                return readArray((Object[]) o, tag, isRequire);
            }
            return readPrimitiveArray(o, tag, isRequire);
        } else {
            throw new JceDecodeException("read object error: unsupport type.");
        }
    }

    private Object readPrimitiveArray(Object o, int tag, boolean isRequire) {
        HeadData hd = findField(tag, isRequire);
        if (hd == null) {
            return null;
        }
        if (hd.type != JceStruct.LIST) {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
        int size = read(0, 0, true);
        if (size < 0 || size > bs.remaining()) {
            throw new JceDecodeException("size invalid: " + size);
        }
        Class<?> ct = o.getClass().getComponentType();
        Object lr = Array.newInstance(ct, size);
        for (int i = 0; i < size; ++i) {
            if (ct == boolean.class) Array.setBoolean(lr, i, read(false, 0, true));
            else if (ct == short.class) Array.setShort(lr, i, read((short) 0, 0, true));
            else if (ct == int.class) Array.setInt(lr, i, read(0, 0, true));
            else if (ct == long.class) Array.setLong(lr, i, read(0L, 0, true));
            else if (ct == float.class) Array.setFloat(lr, i, read(0f, 0, true));
            else if (ct == double.class) Array.setDouble(lr, i, read(0d, 0, true));
            else throw new JceDecodeException("read object error: unsupport type.");
        }
        return lr;
    }
}
