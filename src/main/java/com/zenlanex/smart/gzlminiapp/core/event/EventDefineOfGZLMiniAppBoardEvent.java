package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(EventDefineOfGZLMiniAppBoardEvent.class).
 */
public interface EventDefineOfGZLMiniAppBoardEvent {
    ThingLiveData<String> boardRedBotRefresh();
}
