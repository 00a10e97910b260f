package com.calverex.smart.sharedevice.api;

import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * Sharing devices and groups with other accounts: the accounts the user shares with, the ones
 * who share with the user, share links and recent contacts.
 */
public interface IDeviceShareUseCase {

    void getSharerListInHome(long homeId, IThingResultCallback<List<SharedUserInfoBean>> callback);

    void getShareReceivedUserList(IThingResultCallback<List<SharedUserInfoBean>> callback);

    void addDeviceShare(long relationId, String sharerNickName, String userAccount, List<String> devIds,
                        String regionCode, IThingResultCallback<SharedUserInfoBean> callback);

    void addGroupShare(long relationId, String sharerNickName, String userAccount, long groupId,
                       IResultCallback callback);

    void removeUserShare(long memberId, IResultCallback callback);

    void getGroupSharedUserList(long groupId, IThingResultCallback<List<SharedUserInfoBean>> callback);

    void removeGroupUserShare(long groupId, long memberId, IResultCallback callback);

    void removeDevicesFromUser(long memberId, IResultCallback callback);

    void getDeviceShareMessage(String devId, int homeId, long offset, int page, int pageSize,
                               IThingResultCallback<ShareDeviceLinkResultBean> callback);

    void getRecentSharedContactList(int limit, int page,
                                    IThingResultCallback<ShareDevicesContactListResultBean> callback);

    void deleteSharedContact(String recentShareId, IThingResultCallback<Boolean> callback);

    void getScanResult(String shortLink, IThingResultCallback<ShortLinkScanBean> callback);

    void resolveShortLinkResult(String code, IThingResultCallback<ShareShortLinkResult> callback);

    void acceptDeviceInvitation(AcceptShareRequestBean request, IResultCallback callback);

    void rejectDeviceInvitation(String resId, String shareSource, IResultCallback callback);

    void getDevSharedUserList(String devId, int resType, int page, int pageSize,
                              IThingResultCallback<SharedUserInfoListBean> callback);

    /** How many more accounts the device may be shared with; -1 means no cap. */
    void getDeviceLeftShareCount(String devId, int resType, IThingResultCallback<Long> callback);

    void updateSharedUserInfo(long memberId, String devId, int resType, int shareMode, long endTime,
                              IResultCallback callback);

    void onDestroy();
}
