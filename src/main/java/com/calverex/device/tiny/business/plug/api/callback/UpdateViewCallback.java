package com.calverex.device.tiny.business.plug.api.callback;

/** Tells the view whether the work it started is still going on (true) or over (false). */
public interface UpdateViewCallback {
    void update(boolean loading);
}
