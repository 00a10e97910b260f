package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(MiniAppBoardEvent.class).
 */
public interface MiniAppBoardEvent {
    ThingLiveData<BoardEventModel> onEvent();
}
