package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Event channel read through ThingLiveBus.of(PageDiffLayerEnableEvent.class).
 */
public interface PageDiffLayerEnableEvent {
    ThingLiveData<PageDiffLayerEnableModel> onEvent();
}
