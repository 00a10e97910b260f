package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(IDEDebugNativeDomChangeEvent.class).
 */
public interface IDEDebugNativeDomChangeEvent {
    ThingLiveData<IDEDebugNativeDomChangeModel> onEvent();
}
