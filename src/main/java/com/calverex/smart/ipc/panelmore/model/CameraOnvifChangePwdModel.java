/*
 * Sends a password change to the camera as a JSON value on the onvif_change_pwd data point and
 * reports the outcome to the inherited handler. After the publish succeeds, the result is read
 * back from the same data point, so the device's stored reply decides success rather than the
 * publish alone.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.utils.L;

import java.util.Map;

public class CameraOnvifChangePwdModel extends BasePanelMoreModel implements ICameraOnvifChangePwdModel {
    private static final String TAG = "CameraOnvifChangePwdModel";
    /**
     * Handler codes. On failure, message.obj holds either the device's integer errcode or the
     * publish error message string, so receivers must check its type.
     */
    public static final int MSG_ONVIF_CHANGE_PWD_SUCC = 1;
    public static final int MSG_ONVIF_CHANGE_PWD_FAIL = 2;

    public CameraOnvifChangePwdModel(Context ctx, String devId, SafeHandler handler) {
        super(ctx, devId, handler);
    }

    @Override
    public void changePwd(Map<String, String> params) {
        // fastjson converts the map into a JSON object whose keys are the map's keys unchanged.
        mMQTTCamera.publishDP("onvif_change_pwd", JSON.toJSON(params), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                try {
                    // Reads the camera's current value for this data point, which is expected to
                    // carry res and, on failure, errcode.
                    JSONObject jsonObject = mMQTTCamera.queryValueByDPCode("onvif_change_pwd", JSONObject.class);
                    if (jsonObject != null) {
                        String res = jsonObject.getString("res");
                        if ("ok".equals(res)) {
                            mHandler.sendEmptyMessage(MSG_ONVIF_CHANGE_PWD_SUCC);
                        } else if ("failed".equals(res)) {
                            // fastjson's getIntValue yields 0 when errcode is absent, so 0 is sent
                            // in that case.
                            int errorCode = jsonObject.getIntValue("errcode");
                            Message message = new Message();
                            message.what = MSG_ONVIF_CHANGE_PWD_FAIL;
                            message.obj = errorCode;
                            mHandler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only logged; no message reaches the handler.
                    L.e(TAG, "json parse error");
                }
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                Message message = new Message();
                message.what = MSG_ONVIF_CHANGE_PWD_FAIL;
                message.obj = msg;
                mHandler.sendMessage(message);

            }
        });
    }

}
