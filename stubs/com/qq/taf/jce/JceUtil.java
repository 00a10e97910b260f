// Stand-in for com.qq.taf.jce.JceUtil (part of the JCE codec replacement, see JceStruct): the
// field comparisons and hashes the generated structs call.
package com.qq.taf.jce;

import java.util.Arrays;

public final class JceUtil {
    private static final int iConstant = 37;
    private static final int iTotal = 17;

    private JceUtil() {
    }

    public static boolean equals(boolean l, boolean r) {
        return l == r;
    }

    public static boolean equals(byte l, byte r) {
        return l == r;
    }

    public static boolean equals(char l, char r) {
        return l == r;
    }

    public static boolean equals(short l, short r) {
        return l == r;
    }

    public static boolean equals(int l, int r) {
        return l == r;
    }

    public static boolean equals(long l, long r) {
        return l == r;
    }

    public static boolean equals(float l, float r) {
        return l == r;
    }

    public static boolean equals(double l, double r) {
        return l == r;
    }

    public static boolean equals(Object l, Object r) {
        if (l == r) {
            return true;
        }
        if (l == null || r == null) {
            return false;
        }
        if (l.getClass().isArray() && r.getClass().isArray()) {
            return Arrays.deepEquals(new Object[] {l}, new Object[] {r});
        }
        return l.equals(r);
    }

    public static int hashCode(boolean o) {
        return iTotal * iConstant + (o ? 0 : 1);
    }

    public static int hashCode(byte o) {
        return iTotal * iConstant + o;
    }

    public static int hashCode(short o) {
        return iTotal * iConstant + o;
    }

    public static int hashCode(int o) {
        return iTotal * iConstant + o;
    }

    public static int hashCode(long o) {
        return iTotal * iConstant + (int) (o ^ (o >> 32));
    }

    public static int hashCode(float o) {
        return iTotal * iConstant + Float.floatToIntBits(o);
    }

    public static int hashCode(double o) {
        return hashCode(Double.doubleToLongBits(o));
    }

    public static int hashCode(Object o) {
        if (o == null) {
            return iTotal * iConstant;
        }
        if (o.getClass().isArray()) {
            return iTotal * iConstant + Arrays.deepHashCode(new Object[] {o});
        }
        return iTotal * iConstant + o.hashCode();
    }
}
