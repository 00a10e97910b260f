package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(MiniAppBoardIconEvent.class).
 */
public interface MiniAppBoardIconEvent {
    ThingLiveData<BoardEventIconModel> onEvent();
}
