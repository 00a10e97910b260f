package com.calverex.stencil.event;

import com.calverex.stencil.event.type.ShareNewEventModel;

public interface ShareNewEvent {
    void onEvent(ShareNewEventModel model);
}
