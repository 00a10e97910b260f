package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(MiniAppPageFinishEvent.class).
 */
public interface MiniAppPageFinishEvent {
    ThingLiveData<MiniAppPageFinishModel> onEvent();
}
