// Stand-in for the IoT cloud SDK: home invitations kept by this machine's cloud (LocalCloud).
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashSet;
import java.util.Set;

class ThingHomeMemberImpl implements IThingHomeMember {
    private final LocalCloud cloud = LocalCloud.get();

    @Override
    public void processInvitation(long homeId, boolean accept, IResultCallback callback) {
        synchronized (cloud) {
            if (cloud.currentUser() == null) {
                if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
                return;
            }
            if (!cloud.pendingInvites.containsKey(homeId) || !cloud.canSee(homeId)) {
                if (callback != null) callback.onError("INVITATION_NOT_EXIST", "no invitation to home " + homeId);
                return;
            }
            cloud.pendingInvites.remove(homeId);
            if (!accept) {
                Set<String> m = cloud.homeMembers.get(homeId);
                if (m != null) m.remove(cloud.currentUser().getUid());
            }
        }
        for (IThingHomeChangeListener l : cloud.homeChangeListeners) {
            if (accept) l.onHomeInfoChanged(homeId); else l.onHomeRemoved(homeId);
        }
        if (callback != null) callback.onSuccess();
    }

    /** The accounts that are members of the home; one still invited is listed with status 2. */
    @Override
    public void queryMemberList(long homeId, com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback callback) {
        java.util.List<com.calverex.smart.home.sdk.bean.MemberBean> list = new java.util.ArrayList<>();
        synchronized (cloud) {
            if (cloud.currentUser() == null) {
                callback.onError(LocalCloud.ERR_SESSION, "not logged in");
                return;
            }
            if (!cloud.canSee(homeId)) {
                callback.onError("HOME_NOT_EXIST", "no home " + homeId);
                return;
            }
            Set<String> uids = cloud.homeMembers.get(homeId);
            if (uids != null) {
                for (LocalCloud.Account a : cloud.accounts.values()) {
                    if (!uids.contains(a.user.getUid())) continue;
                    com.calverex.smart.home.sdk.bean.MemberBean m = new com.calverex.smart.home.sdk.bean.MemberBean();
                    m.setMemberId(Math.abs((long) a.user.getUid().hashCode()));
                    m.setHomeId(homeId);
                    m.setUid(a.user.getUid());
                    m.setNickName(a.user.nickName);
                    m.setHeadPic(a.user.headPic);
                    m.setMemberStatus(cloud.pendingInvites.containsKey(homeId) && !a.user.getUid().equals(cloud.currentUser().getUid()) ? 2 : 1);
                    list.add(m);
                }
            }
        }
        callback.onSuccess(list);
    }
}
