package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(MiniAppExternalRestartEvent.class).
 */
public interface MiniAppExternalRestartEvent {
    ThingLiveData<MiniAppExternalRestartModel> onEvent();
}
