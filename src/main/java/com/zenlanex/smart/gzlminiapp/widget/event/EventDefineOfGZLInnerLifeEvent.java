package com.zenlanex.smart.gzlminiapp.widget.event;

import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.eventbus.ThingLiveData;

/**
 * Widget lifecycle events: render carries the deploy that finished rendering.
 */
public interface EventDefineOfGZLInnerLifeEvent {
    ThingLiveData<GodzillaMiniWidgetDeploy> render();
}
