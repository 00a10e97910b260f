/*
 * Handles the result of the cloud-secret request that RecordFragmentsCallback starts. On success
 * it filters the playback data, stores the encryption data on the camera and passes the filtered
 * string on. On failure it reports a fixed code instead.
 */
package com.calverex.smart.camera.ipccamerasdk;

import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.utils.chaos.L;

public final class CloudSecretsCallback implements Business.ResultListener<JSONArray> {

    public final RecordFragmentsCallback recordCallback;
    /**
     * RecordFragmentsCallback passes its raw fragment response into this field, not a day key, and
     * onSuccess filters that string.
     */
    public final String day;

    public CloudSecretsCallback(final RecordFragmentsCallback recordCallback, String day) {
        this.recordCallback = recordCallback;
        this.day = day;
    }

    @Override
    public final void onSuccess(BusinessResponse businessResponse, JSONArray result, String apiName) {
        L.i("IPCThingP2PCamera", recordCallback.p2pCamera.mDevID + " getCloudSecretsByUUID onSuccess " + result);
        // The filtered string, not the raw response, is what the outer callback receives.
        String filterResult = recordCallback.p2pCamera.filterUsablePlaybackData(day, result);
        recordCallback.p2pCamera.setPlaybackEncryption(result);
        recordCallback.back.onSuccess(recordCallback.p2pCamera.sessionId, 0, filterResult);
    }

    @Override
    public final void onFailure(BusinessResponse businessResponse, JSONArray result, String apiName) {
        // The try keeps an exception thrown by the outer callback from propagating out of the
        // network listener.
        try {
            L.i("IPCThingP2PCamera", recordCallback.p2pCamera.mDevID + " getCloudSecretsByUUID onFailure");
            recordCallback.back.onFailure(recordCallback.p2pCamera.sessionId, 0, Integer.parseInt("10006"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
