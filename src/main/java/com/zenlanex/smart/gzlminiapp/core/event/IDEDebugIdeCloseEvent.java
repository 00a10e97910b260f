package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(IDEDebugIdeCloseEvent.class).
 */
public interface IDEDebugIdeCloseEvent {
    ThingLiveData<IDEDebugIdeCloseModel> onEvent();
}
