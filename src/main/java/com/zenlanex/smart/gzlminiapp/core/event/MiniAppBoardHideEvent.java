package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(MiniAppBoardHideEvent.class).
 */
public interface MiniAppBoardHideEvent {
    ThingLiveData<BoardEventHideModel> onEvent();
}
