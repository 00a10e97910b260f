// Stand-in for the camera SDK's cloud storage purchase side (IThingCloudCamera): the addresses of
// a camera's cloud storage service page, from the camera's home and id.
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public interface IThingCloudCamera {
    /** The service page's configuration (for cube devices), as JSON. */
    void getCloudStorageUrlConfig(boolean isNewVersion, String homeId, String devId, String extra, String lang,
                                  Business.ResultListener<JSONObject> listener);

    /** The service page's address. */
    void getCloudStorageUrl(long homeId, String devId, IThingResultCallback<String> callback);

    /** The camera's cloud storage service status. */
    void queryCloudServiceStatus(String devId, IThingResultCallback<com.calverex.smart.android.camera.sdk.bean.CloudStatusBean> callback);
}
