package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(TabMiniAppRedirectToEvent.class).
 */
public interface TabMiniAppRedirectToEvent {
    ThingLiveData<TabMiniAppRedirectToModel> onEvent();
}
