package com.calverex.stencil.event;

import com.calverex.stencil.event.type.BatteryEventModel;

public interface BatteryChangedEvent {
    void onEvent(BatteryEventModel model);
}
