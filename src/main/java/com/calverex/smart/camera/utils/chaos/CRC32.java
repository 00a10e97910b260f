package com.calverex.smart.camera.utils.chaos;

/** The CRC-32 checksum of a device's local key, which a wake-up message carries. */
public class CRC32 {
    public static int getChecksum(byte[] bytes) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(bytes);
        return (int) crc.getValue();
    }
}
