// Stand-in for the IoT cloud SDK: devices shared with the user.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public interface IThingHomeDeviceShare {
    void queryShareReceivedUserList(IThingResultCallback<List<SharedUserInfoBean>> callback);

    void getReceivedShareInfo(long memberId, IThingResultCallback<ShareReceivedUserDetailBean> callback);

    void removeReceivedDevShare(String devId, IResultCallback callback);

    void removeReceivedUserShare(long memberId, IResultCallback callback);

    void renameReceivedShareNickname(long memberId, String name, IResultCallback callback);

    void getUserShareInfo(long memberId, IThingResultCallback<com.calverex.smart.home.sdk.bean.ShareSentUserDetailBean> callback);

    void renameShareNickname(long memberId, String name, IResultCallback callback);

    void disableDevShare(String devId, long memberId, IResultCallback callback);
}
