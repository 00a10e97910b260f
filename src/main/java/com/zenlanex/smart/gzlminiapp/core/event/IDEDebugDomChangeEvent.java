package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(IDEDebugDomChangeEvent.class).
 */
public interface IDEDebugDomChangeEvent {
    ThingLiveData<IDEDebugDomChangeModel> onEvent();
}
