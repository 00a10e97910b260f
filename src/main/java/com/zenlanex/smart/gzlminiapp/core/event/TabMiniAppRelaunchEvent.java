package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(TabMiniAppRelaunchEvent.class).
 */
public interface TabMiniAppRelaunchEvent {
    ThingLiveData<TabMiniAppRelaunchModel> onEvent();
}
