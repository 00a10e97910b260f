// Stand-in for the IoT cloud SDK's answer to a home's SIG mesh list request.
package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;

public interface IRequestSigMeshListCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess(ArrayList<SigMeshBean> sigMeshList);
}
