package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(PageLoadErrorEvent.class).
 */
public interface PageLoadErrorEvent {
    ThingLiveData<PageLoadErrorModel> onEvent();
}
