package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(IDEDebugAppNetworkEvent.class).
 */
public interface IDEDebugAppNetworkEvent {
    ThingLiveData<IDEDebugAppNetworkModel> onEvent();
}
