package com.calverex.stencil.event.type;

/**
 * Posted on the event bus to open a group's control panel (after the group was made, say).
 */
public class GroupControlPanelEventModel {
    private final long groupId;

    public GroupControlPanelEventModel(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
