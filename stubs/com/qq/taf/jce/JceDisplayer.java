// Stand-in for com.qq.taf.jce.JceDisplayer (part of the JCE codec replacement, see JceStruct):
// prints a struct's fields into a StringBuilder, one "name: value" line per field, indented by
// level, or all on one line separated by "|" for displaySimple.
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

public final class JceDisplayer {
    private final StringBuilder sb;
    private int level = 0;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer(StringBuilder sb) {
        this.sb = sb;
    }

    private void ps(String fieldName) {
        for (int i = 0; i < level; ++i) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    public JceDisplayer display(boolean b, String fieldName) {
        ps(fieldName);
        sb.append(b ? 'T' : 'F').append('\n');
        return this;
    }

    public JceDisplayer display(byte n, String fieldName) {
        ps(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(char n, String fieldName) {
        ps(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(short n, String fieldName) {
        ps(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(int n, String fieldName) {
        ps(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(long n, String fieldName) {
        ps(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(float n, String fieldName) {
        ps(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(double n, String fieldName) {
        ps(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(Object o, String fieldName) {
        if (o instanceof JceStruct) {
            ps(fieldName);
            sb.append('{').append('\n');
            ((JceStruct) o).display(sb, level + 1);
            ps(null);
            sb.append('}').append('\n');
        } else if (o instanceof Map) {
            ps(fieldName);
            Map<?, ?> m = (Map<?, ?>) o;
            sb.append(m.size()).append(", {").append('\n');
            JceDisplayer jd1 = new JceDisplayer(sb, level + 1);
            JceDisplayer jd2 = new JceDisplayer(sb, level + 2);
            for (Map.Entry<?, ?> en : m.entrySet()) {
                jd1.display('(', null);
                jd2.display(en.getKey(), null);
                jd2.display(en.getValue(), null);
                jd1.display(')', null);
            }
            ps(null);
            sb.append('}').append('\n');
        } else if (o instanceof Collection) {
            ps(fieldName);
            Collection<?> c = (Collection<?>) o;
            sb.append(c.size()).append(", [").append('\n');
            JceDisplayer jd = new JceDisplayer(sb, level + 1);
            for (Object e : c) {
                jd.display(e, null);
            }
            ps(null);
            sb.append(']').append('\n');
        } else if (o instanceof byte[]) {
            ps(fieldName);
            byte[] b = (byte[]) o;
            sb.append(b.length).append(", ").append(hex(b)).append('\n');
        } else {
            ps(fieldName);
            sb.append(o == null ? "null" : String.valueOf(o)).append('\n');
        }
        return this;
    }

    public JceDisplayer displaySimple(boolean b, boolean bSep) {
        sb.append(b ? 'T' : 'F');
        return sep(bSep);
    }

    public JceDisplayer displaySimple(byte n, boolean bSep) {
        sb.append(n);
        return sep(bSep);
    }

    public JceDisplayer displaySimple(char n, boolean bSep) {
        sb.append(n);
        return sep(bSep);
    }

    public JceDisplayer displaySimple(short n, boolean bSep) {
        sb.append(n);
        return sep(bSep);
    }

    public JceDisplayer displaySimple(int n, boolean bSep) {
        sb.append(n);
        return sep(bSep);
    }

    public JceDisplayer displaySimple(long n, boolean bSep) {
        sb.append(n);
        return sep(bSep);
    }

    public JceDisplayer displaySimple(float n, boolean bSep) {
        sb.append(n);
        return sep(bSep);
    }

    public JceDisplayer displaySimple(double n, boolean bSep) {
        sb.append(n);
        return sep(bSep);
    }

    public JceDisplayer displaySimple(Object o, boolean bSep) {
        if (o instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) o).displaySimple(sb, level + 1);
            sb.append('}');
        } else if (o instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) o;
            sb.append('{');
            int i = 0;
            for (Map.Entry<?, ?> en : m.entrySet()) {
                displaySimple(en.getKey(), true);
                displaySimple(en.getValue(), ++i < m.size());
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            Collection<?> c = (Collection<?>) o;
            sb.append('[');
            int i = 0;
            for (Object e : c) {
                displaySimple(e, ++i < c.size());
            }
            sb.append(']');
        } else if (o instanceof byte[]) {
            sb.append(hex((byte[]) o));
        } else if (o != null) {
            sb.append(o);
        }
        return sep(bSep);
    }

    private JceDisplayer sep(boolean bSep) {
        if (bSep) {
            sb.append('|');
        }
        return this;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder(b.length * 2);
        for (byte x : b) {
            s.append(Character.forDigit((x >> 4) & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
        }
        return s.toString().toUpperCase();
    }
}
