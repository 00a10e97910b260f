package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent.class).
 */
public interface EventDefineOfGZLMiniAppLaunchStepEvent {
    ThingLiveData<String> jsLoadFailed();
}
