package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(IDEDebugHotReloadEvent.class).
 */
public interface IDEDebugHotReloadEvent {
    ThingLiveData<IDEDebugHotReloadModel> onEvent();
}
