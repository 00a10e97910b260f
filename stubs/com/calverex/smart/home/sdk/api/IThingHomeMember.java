// Stand-in for the IoT cloud SDK: home members and invitations (invitation codes, leaving,
// adding a member by account, changing a member's name and role, removing a member, handing the
// home to another member).
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.InviteMessageBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

public interface IThingHomeMember {
    void processInvitation(long homeId, boolean accept, IResultCallback callback);

    void queryMemberList(long homeId, com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback callback);

    void getInvitationMessage(long homeId, IThingDataCallback<InviteMessageBean> callback);

    void removeMember(long homeId, String uid, IResultCallback callback);

    void transferOwner(long homeId, String uid, IResultCallback callback);

    void removeMember(long homeId, long memberId, IResultCallback callback);

    void addMember(long homeId, String countryCode, String account, String name, int role,
                   IThingDataCallback<com.calverex.smart.home.sdk.bean.MemberBean> callback);

    void updateMember(long homeId, long memberId, String name, int role, IResultCallback callback);
}
