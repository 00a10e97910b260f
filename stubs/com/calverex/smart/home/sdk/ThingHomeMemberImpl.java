// Stand-in for the IoT cloud SDK: home members and invitations kept by this machine's cloud
// (LocalCloud): invitation codes, leaving or removing a member, handing the home to a member.
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.sdk.api.IResultCallback;

import com.calverex.smart.home.sdk.bean.InviteMessageBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.security.SecureRandom;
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
                    m.setAccount(a.user.getUsername());
                    m.setRole(a.user.getUid().equals(cloud.homeOwner.get(homeId)) ? 2 : 0);
                    m.setMemberStatus(cloud.pendingInvites.containsKey(homeId) && !a.user.getUid().equals(cloud.currentUser().getUid()) ? 2 : 1);
                    list.add(m);
                }
            }
        }
        callback.onSuccess(list);
    }

    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private final SecureRandom random = new SecureRandom();

    /** A new invitation code for the home; only its owner hands them out. */
    @Override
    public void getInvitationMessage(long homeId, IThingDataCallback<InviteMessageBean> callback) {
        InviteMessageBean bean = new InviteMessageBean();
        synchronized (cloud) {
            if (cloud.currentUser() == null) {
                if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
                return;
            }
            if (!cloud.canSee(homeId)) {
                if (callback != null) callback.onError("HOME_NOT_EXIST", "no home " + homeId);
                return;
            }
            if (!cloud.currentUser().getUid().equals(cloud.homeOwner.get(homeId))) {
                if (callback != null) callback.onError("NO_PERMISSION", "only the owner invites members");
                return;
            }
            StringBuilder code = new StringBuilder();
            do {
                code.setLength(0);
                for (int i = 0; i < 8; i++) code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            } while (cloud.inviteCodes.containsKey(code.toString()));
            cloud.inviteCodes.put(code.toString(), homeId);
            bean.setHomeId(homeId);
            bean.setInvitationCode(code.toString());
            bean.setInvitationMsgContent(cloud.homeRaw(homeId).getName() + ": " + code);
        }
        if (callback != null) callback.onSuccess(bean);
    }

    /** The owner removes a member; a member removes itself (leaves). The owner cannot leave. */
    @Override
    public void removeMember(long homeId, String uid, IResultCallback callback) {
        synchronized (cloud) {
            if (cloud.currentUser() == null) {
                if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
                return;
            }
            String me = cloud.currentUser().getUid();
            String owner = cloud.homeOwner.get(homeId);
            Set<String> m = cloud.homeMembers.get(homeId);
            if (!cloud.canSee(homeId) || m == null || !m.contains(uid)) {
                if (callback != null) callback.onError("MEMBER_NOT_EXIST", "no member " + uid + " in home " + homeId);
                return;
            }
            if (uid.equals(owner) || (!me.equals(owner) && !me.equals(uid))) {
                if (callback != null) callback.onError("NO_PERMISSION", "the member cannot be removed");
                return;
            }
            m.remove(uid);
        }
        for (IThingHomeChangeListener l : cloud.homeChangeListeners) l.onHomeInfoChanged(homeId);
        if (callback != null) callback.onSuccess();
    }

    /** The owner hands the home to another member. */
    @Override
    public void transferOwner(long homeId, String uid, IResultCallback callback) {
        synchronized (cloud) {
            if (cloud.currentUser() == null) {
                if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
                return;
            }
            Set<String> m = cloud.homeMembers.get(homeId);
            if (!cloud.canSee(homeId) || !cloud.currentUser().getUid().equals(cloud.homeOwner.get(homeId))) {
                if (callback != null) callback.onError("NO_PERMISSION", "only the owner hands the home over");
                return;
            }
            if (m == null || !m.contains(uid)) {
                if (callback != null) callback.onError("MEMBER_NOT_EXIST", "no member " + uid + " in home " + homeId);
                return;
            }
            cloud.homeOwner.put(homeId, uid);
        }
        for (IThingHomeChangeListener l : cloud.homeChangeListeners) l.onHomeInfoChanged(homeId);
        if (callback != null) callback.onSuccess();
    }
}
