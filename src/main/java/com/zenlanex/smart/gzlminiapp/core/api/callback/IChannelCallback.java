package com.zenlanex.smart.gzlminiapp.core.api.callback;

import androidx.annotation.Nullable;

/**
 * Answer of a container call (navigation, tab bar).
 */
public interface IChannelCallback {
    void success(@Nullable PluginResult result);

    void fail(@Nullable PluginResult result);
}
