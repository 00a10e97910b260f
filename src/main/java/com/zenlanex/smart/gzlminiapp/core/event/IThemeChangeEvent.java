package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(IThemeChangeEvent.class).
 */
public interface IThemeChangeEvent {
    ThingLiveData<ThemeChangeModel> onEvent();
}
