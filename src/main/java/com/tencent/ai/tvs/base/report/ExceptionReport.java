/*
 * Immutable record of one reported error: a code, a message, a timestamp in milliseconds and an
 * id. The two-argument constructor stamps the current time and sets the id to -1. toString leaves
 * the id out.
 */
package com.tencent.ai.tvs.base.report;

import androidx.annotation.NonNull;

public class ExceptionReport {
    public final long time;
    public final long id;
    public final int code;
    public final String message;

    public ExceptionReport(int code, String message) {
        this(-1, System.currentTimeMillis(), code, message);
    }

    public ExceptionReport(long id, long time, int code, String message) {
        this.id = id;
        this.time = time;
        this.code = code;
        this.message = message;
    }

    @NonNull
    @Override
    public String toString() {
        return "ExceptionReport{" +
                "time=" + time +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
