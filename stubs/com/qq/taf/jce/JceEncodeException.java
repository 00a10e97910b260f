// Stand-in for com.qq.taf.jce.JceEncodeException (part of the JCE codec replacement, see
// JceStruct): thrown when a value has no JCE encoding.
package com.qq.taf.jce;

public class JceEncodeException extends RuntimeException {
    public JceEncodeException(String message) {
        super(message);
    }
}
