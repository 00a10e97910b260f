package com.calverex.smart.camera.utils.chaos;

/** An int as four bytes, most significant first. */
public class IntToButeArray {
    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
