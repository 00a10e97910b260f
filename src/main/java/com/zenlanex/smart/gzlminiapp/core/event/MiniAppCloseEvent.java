package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(MiniAppCloseEvent.class).
 */
public interface MiniAppCloseEvent {
    ThingLiveData<MiniAppCloseModel> onEvent();
}
