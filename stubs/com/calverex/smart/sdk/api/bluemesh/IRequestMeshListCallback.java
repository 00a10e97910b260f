// Stand-in for the IoT cloud SDK's answer to a home's Bluetooth mesh list request.
package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;

public interface IRequestMeshListCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess(ArrayList<BlueMeshBean> blueMeshBeans);
}
