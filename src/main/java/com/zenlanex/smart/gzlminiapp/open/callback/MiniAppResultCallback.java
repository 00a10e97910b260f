package com.zenlanex.smart.gzlminiapp.open.callback;

import androidx.annotation.Nullable;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * Outcome of a mini app request made through a service.
 */
public interface MiniAppResultCallback {
    void onSuccess(@Nullable Object result);

    void onFail(TUNIPluginError error);
}
