package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(UpdateMiniAppInfoEvent.class).
 */
public interface UpdateMiniAppInfoEvent {
    ThingLiveData<com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo> updateMiniAppInfo();
}
