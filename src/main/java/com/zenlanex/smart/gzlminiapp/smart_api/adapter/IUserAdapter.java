package com.zenlanex.smart.gzlminiapp.smart_api.adapter;

import androidx.annotation.Nullable;

/**
 * The signed-in user and the current home.
 */
public interface IUserAdapter {
    @Nullable
    String getUid();

    void registerLoginEventCallbacks(OnLoginEvent event);

    void registerRelationShiftObserver(OnRelationChangeListener listener);
}
