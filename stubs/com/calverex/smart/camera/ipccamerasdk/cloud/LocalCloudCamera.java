// Stand-in for the camera SDK's cloud camera (IThingCloudCamera): the cloud stand-in sells no
// cloud storage service, so a camera's service status is "none bought" and there is no service
// page to open (ThingIPCSdk.getCloud() answers isSupportCloudStorage the same way).
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public class LocalCloudCamera implements IThingCloudCamera {
    /** The status of a camera whose service was never bought (10010: a service in force). */
    public static final int STATUS_NO_SERVICE = 10000;
    static final String NOT_SOLD = "CLOUD_STORAGE_NOT_SOLD";

    @Override
    public void getCloudStorageUrlConfig(boolean isNewVersion, String homeId, String devId, String extra, String lang,
                                         Business.ResultListener<JSONObject> listener) {
        BusinessResponse response = new BusinessResponse();
        response.errorCode = NOT_SOLD;
        response.errorMsg = "no cloud storage service is sold here";
        if (listener != null) listener.onFailure(response, null, "cloud.storage.url.config");
    }

    @Override
    public void getCloudStorageUrl(long homeId, String devId, IThingResultCallback<String> callback) {
        if (callback != null) callback.onError(NOT_SOLD, "no cloud storage service is sold here");
    }

    @Override
    public void queryCloudServiceStatus(String devId, IThingResultCallback<CloudStatusBean> callback) {
        CloudStatusBean bean = new CloudStatusBean();
        bean.setStatus(STATUS_NO_SERVICE);
        if (callback != null) callback.onSuccess(bean);
    }
}
