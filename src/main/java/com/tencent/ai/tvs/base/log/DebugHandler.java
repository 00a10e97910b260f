package com.tencent.ai.tvs.base.log;

/**
 * Receives a copy of each kit log line, for a host that shows the kit's log.
 */
public interface DebugHandler {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
