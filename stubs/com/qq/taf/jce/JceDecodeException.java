// Stand-in for com.qq.taf.jce.JceDecodeException (part of the JCE codec replacement, see
// JceStruct): thrown when bytes can't be decoded (missing required tag, wrong type, truncated).
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
