package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(IDEDebugAppCloseEvent.class).
 */
public interface IDEDebugAppCloseEvent {
    ThingLiveData<IDEDebugAppCloseModel> onEvent();
}
