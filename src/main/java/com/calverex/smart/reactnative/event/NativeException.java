package com.calverex.smart.reactnative.event;

/**
 * A panel launch or native-module failure with its error code; posted on the event bus when a
 * native module call throws.
 */
public class NativeException {
    private final String message;
    private String code;
    private String api;
    private final Exception exception;

    public NativeException(String message) {
        this(message, null);
    }

    public NativeException(String message, String code) {
        this(message, code, null);
    }

    public NativeException(String message, String code, String api) {
        this.message = message;
        this.code = code;
        this.api = api;
        this.exception = null;
    }

    public NativeException(Exception exception) {
        this.message = exception == null ? null : exception.getMessage();
        this.exception = exception;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "NativeException{code=" + code + ", message=" + message + (api == null ? "" : ", api=" + api) + "}";
    }
}
