package com.calverex.smart.commonbiz.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

/**
 * Leaves a group that was shared with the user.
 */
public class ShareGroupRemoveBusiness extends Business {
    private static final String API_SHARE_GROUP_REMOVE = "thing.m.group.share.remove";

    public void removeShareGroup(long groupId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_SHARE_GROUP_REMOVE, "1.0");
        params.putPostData("groupId", groupId);
        asyncRequestBoolean(params, listener);
    }
}
