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
}
