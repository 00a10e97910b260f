// Stand-in for the IoT cloud SDK's Bluetooth mesh plug-in lists: a home's Bluetooth and SIG mesh
// networks as this machine's cloud keeps them for the home (LocalCloud home data).
package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;

public final class LocalMeshLists {
    public static final LocalMeshLists MESH = new LocalMeshLists();

    private LocalMeshLists() {
    }

    private static HomeBean home(long homeId) {
        return ThingHomeSdk.newHomeInstance(homeId).getHomeBean();
    }

    public LocalMeshLists getMeshInstance() {
        return this;
    }

    public LocalMeshLists getSigMeshInstance() {
        return this;
    }

    public void requestMeshList(long homeId, IRequestMeshListCallback callback) {
        HomeBean home = home(homeId);
        if (home == null) {
            callback.onError("HOME_NOT_EXIST", "home " + homeId + " does not exist");
            return;
        }
        callback.onSuccess(new ArrayList<BlueMeshBean>(home.getMeshList()));
    }

    public void requestSigMeshList(long homeId, IRequestSigMeshListCallback callback) {
        HomeBean home = home(homeId);
        if (home == null) {
            callback.onError("HOME_NOT_EXIST", "home " + homeId + " does not exist");
            return;
        }
        callback.onSuccess(new ArrayList<SigMeshBean>(home.getSigMeshList()));
    }
}
