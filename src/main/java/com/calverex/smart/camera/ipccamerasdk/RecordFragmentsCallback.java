/*
 * Handles the record-fragment query for one day and decides whether the response can be delivered
 * as is or needs cloud decryption keys first. In the second case it hands over to
 * CloudSecretsCallback, which delivers the final result. mDayKey is set on success and cleared on
 * failure. The response code is uploaded to the camera log in every case, even with no callback.
 */
package com.calverex.smart.camera.ipccamerasdk;

import com.calverex.smart.camera.callback.ThingBaseCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.chaos.middleware.StateServiceUtil;
import com.calverex.smart.camera.middleware.TraceLogHelper;
import com.calverex.smart.camera.utils.chaos.L;

import java.util.List;
import java.util.Map;

public final class RecordFragmentsCallback implements ThingBaseCallback {

    public final IPCThingP2PCamera p2pCamera;
    public final String day;
    public final OperationDelegateCallBack back;

    public RecordFragmentsCallback(final IPCThingP2PCamera p2pCamera, String day, OperationDelegateCallBack back) {
        this.p2pCamera = p2pCamera;
        this.day = day;
        this.back = back;
    }

    @Override
    public final void onResponse(String result, int code) {
        // A negative code is a failure and skips all parsing.
        if (code >= 0) {
            L.i("IPCThingP2PCamera", p2pCamera.mDevID + " getRecordFragmentsByDay onSuccess " + result);
            p2pCamera.mDayKey = day;

            if (back != null) {
                try {
                    // The count decides the path: 0 passes the raw result through, a negative
                    // count becomes the failure code itself, and a positive count goes on to
                    // pre-parsing.
                    int days = p2pCamera.parsePlaybackDataCount(result);
                    if (days == 0) {
                        back.onSuccess(p2pCamera.sessionId, 0, result);
                    } else if (days < 0) {
                        back.onFailure(p2pCamera.sessionId, 0, days);
                    } else {
                        Map<String, Object> playbackInfoParseMap = p2pCamera.preParsePlaybackData(result);
                        if (playbackInfoParseMap == null) {
                            back.onFailure(p2pCamera.sessionId, 0, -1450);
                        } else {
                            List<String> uuids = (List<String>) playbackInfoParseMap.get("uuids");
                            boolean isAllDataNoEncrypt = (boolean) playbackInfoParseMap.get("isAllDataNoEncrypt");
                            // With no uuids, the result is delivered only if every record is
                            // unencrypted. Otherwise the call fails with -1451.
                            if (uuids.size() == 0) {
                                if (isAllDataNoEncrypt) {
                                    back.onSuccess(p2pCamera.sessionId, 0, result);
                                } else {
                                    back.onFailure(p2pCamera.sessionId, 0, -1451);
                                }
                            } else {
                                // The raw response is passed as CloudSecretsCallback's day
                                // argument, so it can be filtered once the secrets arrive.
                                p2pCamera.getCloudSecretsByUUID(uuids, new CloudSecretsCallback(this, result));
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse exception, or a failed cast or unboxing of the map entries, becomes
                    // failure code -1450.
                    e.printStackTrace();
                    back.onFailure(p2pCamera.sessionId, 0, -1450);
                }
            }
        } else {
            TraceLogHelper.log(new StringBuilder(), p2pCamera.mDevID, " getRecordFragmentsByDay onFailure ===", code, "IPCThingP2PCamera");
            if (back != null) {
                back.onFailure(p2pCamera.sessionId, 0, code);
            }
            p2pCamera.mDayKey = null;
        }
        // The upload runs on both the success and the failure branch.
        StateServiceUtil.uploadCameraLog(code, "SDRecordFragment");
    }
}
