// Stand-in for the IoT cloud SDK's asynclib log hook: where asynclib writes its log.
package com.calverex.smart.asynclib;

public final class AsyncLog {
    /** A log sink. */
    public interface L {
        void d(String tag, String content);

        void e(String tag, String content);
    }

    public static final AsyncLog asyncLog = new AsyncLog();
    private volatile L sink;

    public void setAsyncLog(L sink) {
        this.sink = sink;
    }

    public void d(String tag, String content) {
        L s = sink;
        if (s != null) s.d(tag, content);
    }

    public void e(String tag, String content) {
        L s = sink;
        if (s != null) s.e(tag, content);
    }
}
