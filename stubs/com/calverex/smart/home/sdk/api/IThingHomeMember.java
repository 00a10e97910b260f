// Stand-in for the IoT cloud SDK: home members and invitations.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingHomeMember {
    void processInvitation(long homeId, boolean accept, IResultCallback callback);

    void queryMemberList(long homeId, com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback callback);
}
