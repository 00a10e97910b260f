package com.calverex.stencil.event;

import com.calverex.stencil.event.type.UpdateSharedDeviceListModel;

public interface UpdateSharedDeviceListEvent {
    void onEvent(UpdateSharedDeviceListModel model);
}
