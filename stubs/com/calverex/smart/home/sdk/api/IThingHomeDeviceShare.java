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

    /** Shares more devices with a member the user already shares with. */
    void addShareWithMemberId(long memberId, List<String> devIds, IResultCallback callback);

    /** Shares devices of a home with the account of this cloud named by country code and account. */
    void addShareWithAccount(long homeId, String countryCode, String userAccount, List<String> devIds,
                             IThingResultCallback<SharedUserInfoBean> callback);

    /** The accounts the user shares devices of the home with. */
    void queryUserShareList(long homeId, IThingResultCallback<List<SharedUserInfoBean>> callback);

    /** The users one device is shared with. */
    void queryDevShareUserList(String devId, IThingResultCallback<List<SharedUserInfoBean>> callback);

    /** Stops sharing every device with the member. */
    void removeUserShare(long memberId, IResultCallback callback);
}
