// Stand-in for com.qq.jce.wup.UniAttribute, the named-value container of a WUP call (outside code
// that no registry serves; a small working replacement written from its callers). Each value is
// JCE-encoded under tag 0 and kept by name. Version 3 keeps name -> bytes and is read back with a
// template (getByClass); version 2 also keeps each value's type name, so get(name) can read it
// back without one. encode()/decode() turn the whole container into JCE bytes (a map).
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Set;

public class UniAttribute {
    protected HashMap<String, HashMap<String, byte[]>> _data = new HashMap<>();
    protected HashMap<String, byte[]> _newData = new HashMap<>();
    protected String encodeName = "UTF-8";
    protected boolean version3 = false;

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public void useVersion3() {
        version3 = true;
    }

    public boolean isVersion3() {
        return version3;
    }

    public Set<String> getKeySet() {
        return version3 ? _newData.keySet() : _data.keySet();
    }

    public boolean containsKey(String name) {
        return version3 ? _newData.containsKey(name) : _data.containsKey(name);
    }

    public <T> void put(String name, T t) {
        if (name == null) {
            throw new IllegalArgumentException("put key can not is null");
        }
        if (t == null) {
            throw new IllegalArgumentException("put value can not is null");
        }
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding(encodeName);
        out.write(t, 0);
        byte[] bytes = out.toByteArray();
        if (version3) {
            _newData.put(name, bytes);
        } else {
            HashMap<String, byte[]> pair = new HashMap<>();
            pair.put(typeName(t), bytes);
            _data.put(name, pair);
        }
    }

    /** The value under name read as the template's type; null when there is none. */
    @SuppressWarnings("unchecked")
    public <T> T getByClass(String name, T proto) {
        byte[] bytes;
        if (version3) {
            bytes = _newData.get(name);
        } else {
            HashMap<String, byte[]> pair = _data.get(name);
            bytes = pair == null || pair.isEmpty() ? null : pair.values().iterator().next();
        }
        if (bytes == null) {
            return null;
        }
        return (T) decodeValue(bytes, proto);
    }

    /** Version 2: the value under name, read by its stored type name; null when there is none. */
    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        if (version3) {
            throw new IllegalStateException("data is encoded by new version, please use getByClass(String name, T proto)");
        }
        HashMap<String, byte[]> pair = _data.get(name);
        if (pair == null || pair.isEmpty()) {
            return null;
        }
        String type = pair.keySet().iterator().next();
        return (T) decodeValue(pair.get(type), protoOf(type));
    }

    public <T> T get(String name, T defaultValue) {
        T value = version3 ? getByClass(name, defaultValue) : get(name);
        return value == null ? defaultValue : value;
    }

    public <T> T remove(String name) {
        T old = containsKey(name) ? (version3 ? null : get(name)) : null;
        if (version3) {
            _newData.remove(name);
        } else {
            _data.remove(name);
        }
        return old;
    }

    private Object decodeValue(byte[] bytes, Object proto) {
        try {
            JceInputStream in = new JceInputStream(bytes);
            in.setServerEncoding(encodeName);
            return in.read(proto, 0, true);
        } catch (RuntimeException e) {
            throw new ObjectCreateException(e);
        }
    }

    private static String typeName(Object t) {
        if (t instanceof Integer) return "int32";
        if (t instanceof Long) return "int64";
        if (t instanceof Short) return "short";
        if (t instanceof Byte) return "char";
        if (t instanceof Boolean) return "bool";
        if (t instanceof Float) return "float";
        if (t instanceof Double) return "double";
        if (t instanceof String) return "string";
        if (t instanceof byte[]) return "list<char>";
        if (t instanceof JceStruct) return t.getClass().getName();
        throw new IllegalArgumentException("type has no version 2 name: " + t.getClass());
    }

    private static Object protoOf(String type) {
        switch (type) {
            case "int32": return 0;
            case "int64": return 0L;
            case "short": return (short) 0;
            case "char": return (byte) 0;
            case "bool": return false;
            case "float": return 0f;
            case "double": return 0d;
            case "string": return "";
            case "list<char>": return new byte[0];
            default:
                try {
                    return Class.forName(type).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new ObjectCreateException(e);
                }
        }
    }

    public byte[] encode() {
        JceOutputStream out = new JceOutputStream(0);
        out.setServerEncoding(encodeName);
        if (version3) {
            out.write(_newData, 0);
        } else {
            out.write(_data, 0);
        }
        return out.toByteArray();
    }

    public void decode(byte[] buffer) {
        JceInputStream in = new JceInputStream(buffer);
        in.setServerEncoding(encodeName);
        if (version3) {
            HashMap<String, byte[]> proto = new HashMap<>();
            proto.put("", new byte[0]);
            _newData = in.readMap(proto, 0, false);
        } else {
            HashMap<String, byte[]> inner = new HashMap<>();
            inner.put("", new byte[0]);
            HashMap<String, HashMap<String, byte[]>> proto = new HashMap<>();
            proto.put("", inner);
            _data = in.readMap(proto, 0, false);
        }
    }
}
