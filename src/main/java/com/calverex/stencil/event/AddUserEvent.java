package com.calverex.stencil.event;

import com.calverex.stencil.event.type.AddUserEventModel;

public interface AddUserEvent {
    void onEvent(AddUserEventModel model);
}
