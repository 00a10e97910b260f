package com.calverex.group_usecase_api.core.result;

public class CommonGroupResult implements IGroupResult {
    private long groupId;

    public CommonGroupResult(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
