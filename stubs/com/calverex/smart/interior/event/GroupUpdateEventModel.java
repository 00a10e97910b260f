// Stand-in for the IoT cloud SDK: posted on the SDK's event bus when a group of a home changed.
package com.calverex.smart.interior.event;

import java.util.ArrayList;
import java.util.List;

public class GroupUpdateEventModel {
    public final long homeId;
    public final long groupId;
    public final int mode;
    public List<String> devIds = new ArrayList<>();

    public GroupUpdateEventModel(long homeId, long groupId, int mode) {
        this.homeId = homeId;
        this.groupId = groupId;
        this.mode = mode;
    }

    public List<String> getDevIds() { return devIds; }
    public void setDevIds(List<String> devIds) { this.devIds = devIds; }
}
