package com.zenlanex.smart.gzlminiapp.widget.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Widget dialog events, each carrying the dialog id.
 */
public interface EventDefineOfGZLInnerWidgetEvent {
    ThingLiveData<Integer> showDialog();

    ThingLiveData<Integer> dismissDialog();

    ThingLiveData<Integer> unSupport();
}
