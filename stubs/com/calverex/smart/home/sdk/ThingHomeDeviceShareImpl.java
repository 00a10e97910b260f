// Stand-in for the IoT cloud SDK: devices shared with the user, kept by this machine's cloud (LocalCloud).
package com.calverex.smart.home.sdk;

import android.text.TextUtils;

import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.bean.DeviceShareBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ThingHomeDeviceShareImpl implements IThingHomeDeviceShare {
    private final LocalCloud cloud = LocalCloud.get();

    private SharedUserInfoBean member(long memberId) {
        for (SharedUserInfoBean s : cloud.receivedShares) {
            if (s.getMemeberId() == memberId) return s;
        }
        return null;
    }

    @Override
    public void queryShareReceivedUserList(IThingResultCallback<List<SharedUserInfoBean>> callback) {
        List<SharedUserInfoBean> out;
        synchronized (cloud) {
            if (cloud.currentUser() == null) {
                if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
                return;
            }
            out = new ArrayList<>(cloud.receivedShares);
        }
        if (callback != null) callback.onSuccess(out);
    }

    @Override
    public void getReceivedShareInfo(long memberId, IThingResultCallback<ShareReceivedUserDetailBean> callback) {
        ShareReceivedUserDetailBean b = new ShareReceivedUserDetailBean();
        synchronized (cloud) {
            SharedUserInfoBean s = member(memberId);
            if (s == null) {
                if (callback != null) callback.onError("SHARE_NOT_EXIST", "no share from member " + memberId);
                return;
            }
            b.setNameWithoutRemark(s.getUserName());
            b.setRemarkName(s.getRemarkName());
            b.setMobile(s.getMobile());
            List<String> ids = cloud.receivedShareDevices.get(memberId);
            if (ids != null) {
                for (String id : ids) {
                    DeviceBean d = cloud.devices.get(id);
                    if (d != null) b.getDevices().add(shareBean(d));
                }
            }
        }
        if (callback != null) callback.onSuccess(b);
    }

    @Override
    public void removeReceivedDevShare(String devId, IResultCallback callback) {
        boolean removed = false;
        synchronized (cloud) {
            for (List<String> ids : cloud.receivedShareDevices.values()) {
                removed |= ids.remove(devId);
            }
        }
        if (!removed) {
            if (callback != null) callback.onError("SHARE_NOT_EXIST", "device " + devId + " is not shared with you");
            return;
        }
        cloud.fireDeviceRemoved(devId, null);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void removeReceivedUserShare(long memberId, IResultCallback callback) {
        synchronized (cloud) {
            boolean found = false;
            for (Iterator<SharedUserInfoBean> it = cloud.receivedShares.iterator(); it.hasNext(); ) {
                if (it.next().getMemeberId() == memberId) {
                    it.remove();
                    found = true;
                }
            }
            if (!found) {
                if (callback != null) callback.onError("SHARE_NOT_EXIST", "no share from member " + memberId);
                return;
            }
            cloud.receivedShareDevices.remove(memberId);
        }
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void getUserShareInfo(long memberId, IThingResultCallback<com.calverex.smart.home.sdk.bean.ShareSentUserDetailBean> callback) {
        com.calverex.smart.home.sdk.bean.ShareSentUserDetailBean b = new com.calverex.smart.home.sdk.bean.ShareSentUserDetailBean();
        synchronized (cloud) {
            if (cloud.currentUser() == null) {
                if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
                return;
            }
            String key = cloud.currentUser().getUid() + "#" + memberId;
            java.util.List<String> ids = cloud.sentShares.get(key);
            if (ids == null) {
                if (callback != null) callback.onError("SHARE_NOT_EXIST", "nothing is shared with member " + memberId);
                return;
            }
            SharedUserInfoBean member = sentMember(key, 0);
            b.setName(member.getUserName());
            b.setNameWithoutRemark(member.getUserName());
            b.setMobile(member.getMobile());
            b.setRemarkName(cloud.sentShareNames.get(key));
            for (String id : ids) {
                DeviceBean d = cloud.devices.get(id);
                if (d != null) b.getDevices().add(shareBean(d));
            }
        }
        if (callback != null) callback.onSuccess(b);
    }

    /** A device of a share as the share detail lists it, with its home's and room's names. */
    private DeviceShareBean shareBean(DeviceBean d) {
        DeviceShareBean s = new DeviceShareBean();
        s.setDevId(d.getDevId());
        s.setDeviceName(d.getName());
        s.setIconUrl(d.getIconUrl());
        s.setShare(true);
        Long home = cloud.deviceHome.get(d.getDevId());
        HomeBean h = home == null ? null : cloud.homes.get(home);
        if (h != null) s.setHomeName(h.getName());
        Long roomId = cloud.deviceRoom.get(d.getDevId());
        RoomBean r = roomId == null ? null : cloud.findRoom(roomId);
        if (r != null) s.setRoom(r.getName());
        return s;
    }

    @Override
    public void addShareWithMemberId(long memberId, List<String> devIds, IResultCallback callback) {
        synchronized (cloud) {
            if (cloud.currentUser() == null) {
                if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
                return;
            }
            List<String> ids = cloud.sentShares.get(cloud.currentUser().getUid() + "#" + memberId);
            if (ids == null) {
                if (callback != null) callback.onError("SHARE_NOT_EXIST", "nothing is shared with member " + memberId);
                return;
            }
            for (String id : devIds) {
                if (!cloud.canSee(cloud.deviceHome.getOrDefault(id, 0L))) {
                    if (callback != null) callback.onError("DEVICE_NOT_EXIST", "device " + id + " is not yours");
                    return;
                }
            }
            for (String id : devIds) {
                if (!ids.contains(id)) ids.add(id);
            }
        }
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void renameShareNickname(long memberId, String name, IResultCallback callback) {
        synchronized (cloud) {
            if (cloud.currentUser() == null) {
                if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
                return;
            }
            String key = cloud.currentUser().getUid() + "#" + memberId;
            if (!cloud.sentShares.containsKey(key)) {
                if (callback != null) callback.onError("SHARE_NOT_EXIST", "nothing is shared with member " + memberId);
                return;
            }
            if (TextUtils.isEmpty(name)) {
                if (callback != null) callback.onError(LocalCloud.ERR_PARAM, "the name is empty");
                return;
            }
            cloud.sentShareNames.put(key, name);
        }
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void disableDevShare(String devId, long memberId, IResultCallback callback) {
        synchronized (cloud) {
            if (cloud.currentUser() == null) {
                if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
                return;
            }
            java.util.List<String> ids = cloud.sentShares.get(cloud.currentUser().getUid() + "#" + memberId);
            if (ids == null || !ids.remove(devId)) {
                if (callback != null) callback.onError("SHARE_NOT_EXIST", "device " + devId + " is not shared with member " + memberId);
                return;
            }
        }
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void renameReceivedShareNickname(long memberId, String name, IResultCallback callback) {
        synchronized (cloud) {
            SharedUserInfoBean s = member(memberId);
            if (s == null) {
                if (callback != null) callback.onError("SHARE_NOT_EXIST", "no share from member " + memberId);
                return;
            }
            if (TextUtils.isEmpty(name)) {
                if (callback != null) callback.onError(LocalCloud.ERR_PARAM, "the name is empty");
                return;
            }
            s.setRemarkName(name);
        }
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void addShareWithAccount(long homeId, String countryCode, String userAccount, List<String> devIds,
                                    IThingResultCallback<SharedUserInfoBean> callback) {
        SharedUserInfoBean b;
        synchronized (cloud) {
            if (cloud.currentUser() == null) {
                if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
                return;
            }
            if (!cloud.canSee(homeId) || devIds == null || devIds.isEmpty()) {
                if (callback != null) callback.onError(LocalCloud.ERR_PARAM, "no devices of home " + homeId + " to share");
                return;
            }
            for (String id : devIds) {
                Long home = cloud.deviceHome.get(id);
                if (home == null || home != homeId) {
                    if (callback != null) callback.onError("DEVICE_NOT_EXIST", "device " + id + " is not in home " + homeId);
                    return;
                }
            }
            LocalCloud.Account a = TextUtils.isEmpty(userAccount) ? null : cloud.findAccount(countryCode, userAccount.trim());
            if (a == null) {
                if (callback != null) callback.onError("USER_NOT_EXIST", "no account " + userAccount);
                return;
            }
            String uid = a.user.getUid();
            if (uid.equals(cloud.currentUser().getUid())) {
                if (callback != null) callback.onError("SHARE_TO_SELF", "devices cannot be shared with their own account");
                return;
            }
            long memberId = LocalCloud.memberId(uid);
            String key = cloud.currentUser().getUid() + "#" + memberId;
            List<String> ids = cloud.sentShares.get(key);
            if (ids == null) {
                ids = new ArrayList<>();
                cloud.sentShares.put(key, ids);
                cloud.sentShareMembers.put(key, uid);
            }
            for (String id : devIds) {
                if (!ids.contains(id)) ids.add(id);
            }
            b = sentMember(key, homeId);
        }
        if (callback != null) callback.onSuccess(b);
    }

    /** The member that key ("uid#memberId" of sentShares) names, as the sharer sees it. */
    private SharedUserInfoBean sentMember(String key, long homeId) {
        String uid = cloud.sentShareMembers.get(key);
        SharedUserInfoBean b = new SharedUserInfoBean();
        b.setMemeberId(LocalCloud.memberId(uid));
        b.setUid(uid);
        b.setHomeId(homeId);
        for (LocalCloud.Account a : cloud.accounts.values()) {
            if (a.user.getUid().equals(uid)) {
                b.setUserAccount(a.user.getUsername());
                b.setUserName(TextUtils.isEmpty(a.user.getNickName()) ? a.user.getUsername() : a.user.getNickName());
                b.setMobile(a.user.getMobile());
                b.setIconUrl(a.user.getHeadPic());
            }
        }
        b.setRemarkName(cloud.sentShareNames.get(key));
        return b;
    }

    @Override
    public void queryUserShareList(long homeId, IThingResultCallback<List<SharedUserInfoBean>> callback) {
        List<SharedUserInfoBean> out = new ArrayList<>();
        synchronized (cloud) {
            if (cloud.currentUser() == null) {
                if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
                return;
            }
            String prefix = cloud.currentUser().getUid() + "#";
            for (String key : cloud.sentShareMembers.keySet()) {
                if (!key.startsWith(prefix)) continue;
                for (String id : cloud.sentShares.get(key)) {
                    Long home = cloud.deviceHome.get(id);
                    if (home != null && home == homeId) {
                        out.add(sentMember(key, homeId));
                        break;
                    }
                }
            }
        }
        if (callback != null) callback.onSuccess(out);
    }

    @Override
    public void queryDevShareUserList(String devId, IThingResultCallback<List<SharedUserInfoBean>> callback) {
        List<SharedUserInfoBean> out = new ArrayList<>();
        synchronized (cloud) {
            if (cloud.currentUser() == null) {
                if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
                return;
            }
            Long home = cloud.deviceHome.get(devId);
            String prefix = cloud.currentUser().getUid() + "#";
            for (String key : cloud.sentShareMembers.keySet()) {
                if (key.startsWith(prefix) && cloud.sentShares.get(key).contains(devId)) {
                    out.add(sentMember(key, home == null ? 0 : home));
                }
            }
        }
        if (callback != null) callback.onSuccess(out);
    }

    @Override
    public void removeUserShare(long memberId, IResultCallback callback) {
        synchronized (cloud) {
            if (cloud.currentUser() == null) {
                if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
                return;
            }
            String key = cloud.currentUser().getUid() + "#" + memberId;
            if (cloud.sentShares.remove(key) == null) {
                if (callback != null) callback.onError("SHARE_NOT_EXIST", "nothing is shared with member " + memberId);
                return;
            }
            cloud.sentShareMembers.remove(key);
            cloud.sentShareNames.remove(key);
        }
        if (callback != null) callback.onSuccess();
    }
}
