// Stand-in for com.qq.jce.wup.ObjectCreateException (part of the WUP packet replacement, see
// UniAttribute): a stored value that can't be decoded into the asked type.
package com.qq.jce.wup;

public class ObjectCreateException extends RuntimeException {
    public ObjectCreateException(Throwable cause) {
        super(cause);
    }

    public ObjectCreateException(String message) {
        super(message);
    }
}
