package com.tencent.tvs.common.iplist.exception;

/** A failure that a test hook forces. */
public class ForcedFailureException extends RuntimeException {
    public ForcedFailureException(String message) {
        super(message);
    }
}
