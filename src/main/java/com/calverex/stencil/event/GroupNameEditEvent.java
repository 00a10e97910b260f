package com.calverex.stencil.event;

import com.calverex.stencil.event.type.GroupNameEditEventModel;

/**
 * A page that hears of group renames.
 */
public interface GroupNameEditEvent {
    void onEvent(GroupNameEditEventModel model);
}
