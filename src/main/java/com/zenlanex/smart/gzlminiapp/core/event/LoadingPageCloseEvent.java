package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(LoadingPageCloseEvent.class).
 */
public interface LoadingPageCloseEvent {
    ThingLiveData<LoadingPageCloseModel> onEvent();
}
