// Stand-in for the IoT cloud SDK: home members and invitations kept by this machine's cloud
// (LocalCloud): invitation codes, adding a member by account, a member's name and role, leaving or
// removing a member, handing the home to a member.
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.sdk.api.IResultCallback;

import com.calverex.smart.home.sdk.bean.InviteMessageBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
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
            String me = cloud.currentUser().getUid();
            Map<String, String> invited = cloud.pendingInvites.get(homeId);
            if (invited == null || !invited.containsKey(me) || !cloud.canSee(homeId)) {
                if (callback != null) callback.onError("INVITATION_NOT_EXIST", "no invitation to home " + homeId);
                return;
            }
            invited.remove(me);
            if (!accept) {
                Set<String> m = cloud.homeMembers.get(homeId);
                if (m != null) m.remove(me);
                forget(homeId, me);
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
                    String uid = a.user.getUid();
                    m.setMemberId(LocalCloud.memberId(uid));
                    m.setHomeId(homeId);
                    m.setUid(uid);
                    String name = cloud.memberNames.getOrDefault(homeId, Collections.<String, String>emptyMap()).get(uid);
                    m.setNickName(name != null ? name : a.user.nickName);
                    m.setHeadPic(a.user.headPic);
                    m.setAccount(a.user.getUsername());
                    m.setRole(cloud.memberRole(homeId, uid));
                    m.setMemberStatus(cloud.pendingInvites.getOrDefault(homeId, Collections.<String, String>emptyMap()).containsKey(uid) ? 2 : 1);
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
            boolean admin = me.equals(owner) || cloud.memberRole(homeId, me) == 1 && cloud.memberRole(homeId, uid) == 0;
            if (uid.equals(owner) || (!admin && !me.equals(uid))) {
                if (callback != null) callback.onError("NO_PERMISSION", "the member cannot be removed");
                return;
            }
            m.remove(uid);
            forget(homeId, uid);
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

    /** The member of the home with that member id, removed as removeMember(homeId, uid) does. */
    @Override
    public void removeMember(long homeId, long memberId, IResultCallback callback) {
        String uid;
        synchronized (cloud) {
            uid = memberUid(homeId, memberId);
        }
        if (uid == null) {
            if (callback != null) callback.onError("MEMBER_NOT_EXIST", "no member " + memberId + " in home " + homeId);
            return;
        }
        removeMember(homeId, uid, callback);
    }

    /**
     * An owner or admin adds the account of this cloud as a member with a name and a role (1 admin,
     * 0 member); the account sees the home as an invitation until it answers.
     */
    @Override
    public void addMember(long homeId, String countryCode, String account, String name, int role,
                          IThingDataCallback<com.calverex.smart.home.sdk.bean.MemberBean> callback) {
        com.calverex.smart.home.sdk.bean.MemberBean bean = new com.calverex.smart.home.sdk.bean.MemberBean();
        synchronized (cloud) {
            if (cloud.currentUser() == null) {
                if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
                return;
            }
            String me = cloud.currentUser().getUid();
            if (!cloud.canSee(homeId) || cloud.memberRole(homeId, me) < 1) {
                if (callback != null) callback.onError("NO_PERMISSION", "only the owner or an admin adds members");
                return;
            }
            if (role != 0 && role != 1 || role == 1 && cloud.memberRole(homeId, me) != 2) {
                if (callback != null) callback.onError("NO_PERMISSION", "the role cannot be given");
                return;
            }
            LocalCloud.Account a = account == null || account.trim().isEmpty() ? null : cloud.findAccount(countryCode, account.trim());
            if (a == null) {
                if (callback != null) callback.onError("USER_NOT_EXIST", "no account " + account);
                return;
            }
            String uid = a.user.getUid();
            Set<String> m = cloud.homeMembers.get(homeId);
            if (m == null) {
                m = new HashSet<>();
                cloud.homeMembers.put(homeId, m);
            }
            if (m.contains(uid) || uid.equals(cloud.homeOwner.get(homeId))) {
                if (callback != null) callback.onError("MEMBER_EXIST", "the account is already a member of the home");
                return;
            }
            m.add(uid);
            String inviter = cloud.currentUser().getNickName();
            put(cloud.pendingInvites, homeId, uid, inviter == null || inviter.isEmpty() ? cloud.currentUser().getUsername() : inviter);
            if (name != null && !name.trim().isEmpty()) put(cloud.memberNames, homeId, uid, name.trim());
            put(cloud.memberRoles, homeId, uid, role);
            bean.setMemberId(LocalCloud.memberId(uid));
            bean.setHomeId(homeId);
            bean.setUid(uid);
            bean.setAccount(a.user.getUsername());
            bean.setNickName(name != null && !name.trim().isEmpty() ? name.trim() : a.user.nickName);
            bean.setHeadPic(a.user.headPic);
            bean.setRole(role);
            bean.setMemberStatus(2);
        }
        for (IThingHomeChangeListener l : cloud.homeChangeListeners) l.onHomeInfoChanged(homeId);
        if (callback != null) callback.onSuccess(bean);
    }

    /**
     * A member's name and role: the owner sets any member's, an admin an ordinary member's name and
     * role (not to admin), and a member its own name.
     */
    @Override
    public void updateMember(long homeId, long memberId, String name, int role, IResultCallback callback) {
        synchronized (cloud) {
            if (cloud.currentUser() == null) {
                if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
                return;
            }
            String uid = memberUid(homeId, memberId);
            if (uid == null) {
                if (callback != null) callback.onError("MEMBER_NOT_EXIST", "no member " + memberId + " in home " + homeId);
                return;
            }
            String me = cloud.currentUser().getUid();
            int myRole = cloud.memberRole(homeId, me);
            int oldRole = cloud.memberRole(homeId, uid);
            boolean roleChange = role != oldRole;
            boolean may = myRole == 2 || myRole == 1 && oldRole == 0 && role == 0 || me.equals(uid) && !roleChange;
            if (!may || roleChange && (oldRole == 2 || role != 0 && role != 1)) {
                if (callback != null) callback.onError("NO_PERMISSION", "the member cannot be changed");
                return;
            }
            if (name != null && !name.trim().isEmpty()) put(cloud.memberNames, homeId, uid, name.trim());
            if (roleChange) put(cloud.memberRoles, homeId, uid, role);
        }
        for (IThingHomeChangeListener l : cloud.homeChangeListeners) l.onHomeInfoChanged(homeId);
        if (callback != null) callback.onSuccess();
    }

    private String memberUid(long homeId, long memberId) {
        if (!cloud.canSee(homeId)) return null;
        Set<String> m = cloud.homeMembers.get(homeId);
        if (m == null) return null;
        for (String uid : m) {
            if (LocalCloud.memberId(uid) == memberId) return uid;
        }
        return null;
    }

    private void forget(long homeId, String uid) {
        for (Map<Long, ? extends Map<String, ?>> table : java.util.Arrays.<Map<Long, ? extends Map<String, ?>>>asList(cloud.pendingInvites, cloud.memberNames, cloud.memberRoles)) {
            Map<String, ?> m = table.get(homeId);
            if (m != null) m.remove(uid);
        }
    }

    private static <V> void put(Map<Long, Map<String, V>> table, long homeId, String uid, V value) {
        Map<String, V> m = table.get(homeId);
        if (m == null) {
            m = new HashMap<>();
            table.put(homeId, m);
        }
        m.put(uid, value);
    }
}
