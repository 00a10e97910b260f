// Stand-in for com.tencent.codec.base64.Base64, Tencent's Base64 codec (outside code not served by
// the registry): standard Base64 without line breaks. Only the members the callers use.
package com.tencent.codec.base64;

public final class Base64 {
    private Base64() {
    }

    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
