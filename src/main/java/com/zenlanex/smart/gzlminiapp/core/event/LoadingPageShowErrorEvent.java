package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(LoadingPageShowErrorEvent.class).
 */
public interface LoadingPageShowErrorEvent {
    ThingLiveData<LoadingPageShowErrorModel> onEvent();
}
