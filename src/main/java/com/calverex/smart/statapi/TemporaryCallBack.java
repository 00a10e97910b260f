package com.calverex.smart.statapi;

import com.calverex.smart.sdk.api.ITemporaryCallBack;

/**
 * Handles a batch of temporary events before it is flushed.
 */
public interface TemporaryCallBack extends ITemporaryCallBack {
}
