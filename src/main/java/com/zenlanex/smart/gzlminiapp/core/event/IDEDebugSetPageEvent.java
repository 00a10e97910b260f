package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(IDEDebugSetPageEvent.class).
 */
public interface IDEDebugSetPageEvent {
    ThingLiveData<IDEDebugSetPageModel> onEvent();
}
