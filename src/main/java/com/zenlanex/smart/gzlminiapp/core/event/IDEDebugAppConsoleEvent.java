package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(IDEDebugAppConsoleEvent.class).
 */
public interface IDEDebugAppConsoleEvent {
    ThingLiveData<IDEDebugAppConsoleModel> onEvent();
}
