package com.calverex.smart.outdoor.event;

import com.calverex.android.eventbus.ThingLiveData;
import com.calverex.smart.outdoor.data.api.bean.ODDeviceRemoveEvent;

/**
 * Live-bus events of the outdoor module.
 */
public interface OutdoorEvent {

    ThingLiveData<ODDeviceRemoveEvent> deviceRemoved();
}
