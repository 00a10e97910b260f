// Stand-in for the share business bundle's use-case service (not in the tree): the device-share
// use case of the share screens, on the SDK's share client (the cloud stand-in, LocalCloud).
// Share links, recent contacts and a share's validity are not kept by this machine's cloud: those requests fail with
// API_NOT_EXIST, as the cloud answers an API it does not have.
package com.calverex.smart.sharedevice.usecase;

import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareUseCaseService extends AbsDeviceShareUseCaseService {

    private static final String API_NOT_EXIST = "API_NOT_EXIST";

    @Override
    public IDeviceShareUseCase obtainDeviceShareUseCase() {
        return new UseCase();
    }

    static class UseCase implements IDeviceShareUseCase {

        @Override
        public void getSharerListInHome(long homeId, IThingResultCallback<List<SharedUserInfoBean>> callback) {
            ThingHomeSdk.getDeviceShareInstance().queryUserShareList(homeId, callback);
        }

        @Override
        public void getShareReceivedUserList(IThingResultCallback<List<SharedUserInfoBean>> callback) {
            ThingHomeSdk.getDeviceShareInstance().queryShareReceivedUserList(callback);
        }

        @Override
        public void addDeviceShare(long relationId, String sharerNickName, String userAccount, List<String> devIds,
                                   String regionCode, IThingResultCallback<SharedUserInfoBean> callback) {
            ThingHomeSdk.getDeviceShareInstance().addShareWithAccount(relationId, regionCode, userAccount, devIds, callback);
        }

        @Override
        public void addGroupShare(long relationId, String sharerNickName, String userAccount, long groupId,
                                  final IResultCallback callback) {
            GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
            if (group == null) {
                if (callback != null) callback.onError("GROUP_NOT_EXIST", "no group " + groupId);
                return;
            }
            // A group is shared as its devices.
            ThingHomeSdk.getDeviceShareInstance().addShareWithAccount(relationId, "", userAccount, group.getDevIds(),
                    new IThingResultCallback<SharedUserInfoBean>() {
                        @Override
                        public void onSuccess(SharedUserInfoBean result) {
                            if (callback != null) callback.onSuccess();
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            if (callback != null) callback.onError(errorCode, errorMessage);
                        }
                    });
        }

        @Override
        public void removeUserShare(long memberId, IResultCallback callback) {
            ThingHomeSdk.getDeviceShareInstance().removeUserShare(memberId, callback);
        }

        // A group is shared as its devices: its users are the accounts any of them is shared with.
        @Override
        public void getGroupSharedUserList(long groupId, final IThingResultCallback<List<SharedUserInfoBean>> callback) {
            GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
            if (group == null) {
                if (callback != null) callback.onError("GROUP_NOT_EXIST", "no group " + groupId);
                return;
            }
            final List<SharedUserInfoBean> users = new ArrayList<>();
            final String[] error = new String[2];
            for (String devId : group.getDevIds()) {
                ThingHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, new IThingResultCallback<List<SharedUserInfoBean>>() {
                    @Override
                    public void onSuccess(List<SharedUserInfoBean> result) {
                        for (SharedUserInfoBean b : result) {
                            boolean known = false;
                            for (SharedUserInfoBean u : users) known |= u.getMemeberId() == b.getMemeberId();
                            if (!known) users.add(b);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        error[0] = errorCode;
                        error[1] = errorMessage;
                    }
                });
            }
            if (callback == null) return;
            if (error[0] != null) callback.onError(error[0], error[1]);
            else callback.onSuccess(users);
        }

        @Override
        public void removeGroupUserShare(long groupId, long memberId, final IResultCallback callback) {
            GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
            if (group == null) {
                if (callback != null) callback.onError("GROUP_NOT_EXIST", "no group " + groupId);
                return;
            }
            for (String devId : group.getDevIds()) {
                ThingHomeSdk.getDeviceShareInstance().disableDevShare(devId, memberId, null);
            }
            if (callback != null) callback.onSuccess();
        }

        @Override
        public void removeDevicesFromUser(long memberId, IResultCallback callback) {
            ThingHomeSdk.getDeviceShareInstance().removeReceivedUserShare(memberId, callback);
        }

        @Override
        public void getDeviceShareMessage(String devId, int homeId, long offset, int page, int pageSize,
                                          IThingResultCallback<ShareDeviceLinkResultBean> callback) {
            if (callback != null) callback.onError(API_NOT_EXIST, "share links are not kept by this cloud");
        }

        @Override
        public void getRecentSharedContactList(int limit, int page,
                                               IThingResultCallback<ShareDevicesContactListResultBean> callback) {
            if (callback != null) callback.onError(API_NOT_EXIST, "recent contacts are not kept by this cloud");
        }

        @Override
        public void deleteSharedContact(String recentShareId, IThingResultCallback<Boolean> callback) {
            if (callback != null) callback.onError(API_NOT_EXIST, "recent contacts are not kept by this cloud");
        }

        @Override
        public void getScanResult(String shortLink, IThingResultCallback<ShortLinkScanBean> callback) {
            if (callback != null) callback.onError(API_NOT_EXIST, "share links are not kept by this cloud");
        }

        @Override
        public void resolveShortLinkResult(String code, IThingResultCallback<ShareShortLinkResult> callback) {
            if (callback != null) callback.onError(API_NOT_EXIST, "share links are not kept by this cloud");
        }

        @Override
        public void acceptDeviceInvitation(AcceptShareRequestBean request, IResultCallback callback) {
            if (callback != null) callback.onError(API_NOT_EXIST, "share links are not kept by this cloud");
        }

        @Override
        public void rejectDeviceInvitation(String resId, String shareSource, IResultCallback callback) {
            if (callback != null) callback.onError(API_NOT_EXIST, "share links are not kept by this cloud");
        }

        /** This machine's cloud sets no cap on a device's shares. */
        @Override
        public void getDeviceLeftShareCount(String devId, int resType, IThingResultCallback<Long> callback) {
            if (ThingHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
                callback.onError("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
            } else {
                callback.onSuccess(-1L);
            }
        }

        @Override
        public void getDevSharedUserList(String devId, int resType, int page, int pageSize,
                                         final IThingResultCallback<SharedUserInfoListBean> callback) {
            ThingHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, new IThingResultCallback<List<SharedUserInfoBean>>() {
                @Override
                public void onSuccess(List<SharedUserInfoBean> result) {
                    List<SharedUserInfoExtBean> users = new ArrayList<>();
                    for (int i = (page - 1) * pageSize; i < result.size() && i < page * pageSize; i++) {
                        SharedUserInfoBean b = result.get(i);
                        SharedUserInfoExtBean u = new SharedUserInfoExtBean();
                        u.setId(b.getMemeberId());
                        u.setName(b.getRemarkName());
                        u.setUsername(b.getUserAccount());
                        u.setMemberName(b.getRemarkName() != null ? b.getRemarkName() : b.getUserName());
                        u.setHeadPic(b.getIconUrl());
                        u.setMobile(b.getMobile());
                        u.setGid(b.getHomeId());
                        users.add(u);
                    }
                    SharedUserInfoListBean bean = new SharedUserInfoListBean();
                    bean.setList(users);
                    bean.setPageSize(pageSize);
                    if (callback != null) callback.onSuccess(bean);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null) callback.onError(errorCode, errorMessage);
                }
            });
        }

        @Override
        public void updateSharedUserInfo(long memberId, String devId, int resType, int shareMode, long endTime,
                                         IResultCallback callback) {
            if (callback != null) callback.onError(API_NOT_EXIST, "share validity is not kept by this cloud");
        }

        @Override
        public void onDestroy() {
        }
    }
}
