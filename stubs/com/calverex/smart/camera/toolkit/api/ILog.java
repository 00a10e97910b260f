// Stand-in for the camera SDK's log entry (toolkit ILog): the logger the SDK writes its lines to.
package com.calverex.smart.camera.toolkit.api;

public interface ILog {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable cause);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);

    void setLogEnabled(boolean enabled);
}
