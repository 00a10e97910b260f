package com.calverex.smart.outdoor.bean.event;

import com.calverex.android.eventbus.ThingLiveData;
import com.calverex.smart.outdoor.bean.ThirdPartTask;

/**
 * Live-bus events of the value-added services: the notice picker posts the actions it added.
 */
public interface ValuesAddedEvent {

    ThingLiveData<ThirdPartTask> taskAdded();
}
