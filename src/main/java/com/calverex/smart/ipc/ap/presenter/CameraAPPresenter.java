package com.calverex.smart.ipc.ap.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpApMode;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpApSwitch;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.ap.view.ICameraAPView;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The camera's AP (hotspot) mode. "ipc_ap_switch" turns the camera's hotspot on or off;
 * "ipc_ap_mode" holds the hotspot's name and password (JSON "ssid", "pwd"). Once the hotspot is on,
 * the phone joins it from the phone's Wi-Fi settings, and joining it closes the screen.
 */
public class CameraAPPresenter extends BasePresenter {
    private static final String TAG = "CameraAPPresenter";

    /** Where the screen stands: what its action button does next. */
    private enum State {OFFLINE, UN_AP, AP, STARTED, STOPPED}

    private final ICameraAPView mView;
    private final String mDevId;
    private final IThingMqttCameraDeviceManager mCamera;
    private State mState = State.OFFLINE;
    private String mSSid;

    public CameraAPPresenter(Context context, String devId, ICameraAPView view) {
        super(context);
        mView = view;
        mDevId = devId;
        mCamera = new MqttIPCCameraDeviceManager(devId, this);
    }

    public void checkAPModel() {
        DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
        if (bean == null || !Boolean.TRUE.equals(bean.getIsOnline())) {
            mState = State.OFFLINE;
            mView.showUnDeviceStatus();
            return;
        }
        mSSid = readSsid();
        if (Boolean.TRUE.equals(mCamera.queryValueByDPCode(DpApSwitch.CODE, Boolean.class))) {
            mState = State.AP;
            mView.showDeviceAPModel();
        } else {
            mState = State.UN_AP;
            mView.showDeviceUnAPModel(mSSid);
        }
    }

    private String readSsid() {
        String value = mCamera.queryValueByDPCode(DpApMode.CODE, String.class);
        if (value == null) {
            return "";
        }
        try {
            return new JSONObject(value).optString("ssid");
        } catch (JSONException e) {
            L.e(TAG, "ipc_ap_mode is no JSON: " + value);
            return "";
        }
    }

    /** The screen's action button. */
    public void apmodelAction(String ssid, String pwd) {
        switch (mState) {
            case UN_AP:
                mView.showAPSyncTimeDialog(ssid, pwd);
                break;
            case AP:
                enableAPModel(0, ssid, pwd);
                break;
            case STARTED:
                mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case STOPPED:
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
                break;
            default:
                break;
        }
    }

    /** type 1 turns the camera's hotspot on with the given name and password, 0 turns it off. */
    public void enableAPModel(final int type, String ssid, String pwd) {
        if (type == 1) {
            JSONObject hotspot = new JSONObject();
            try {
                hotspot.put("ssid", ssid);
                hotspot.put("pwd", pwd);
            } catch (JSONException e) {
                mView.showStartDeviceAPModelFail();
                return;
            }
            mCamera.publishDP(DpApMode.CODE, hotspot.toString(), null);
            mSSid = ssid;
        }
        mCamera.publishDP(DpApSwitch.CODE, type == 1, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.post(() -> {
                    if (type == 1) {
                        mState = State.STARTED;
                        mView.showStartDeviceAPModelSuccess();
                    } else {
                        mState = State.STOPPED;
                        mView.showStopDeviceAPModelSuccess();
                    }
                });
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                L.e(TAG, "ipc_ap_switch failed: " + code + " " + msg);
                mHandler.post(() -> {
                    if (type == 1) {
                        mView.showStartDeviceAPModelFail();
                    } else {
                        mView.showStopDeviceAPModelFail();
                    }
                });
            }
        });
    }

    /** Whether the phone's Wi-Fi network named info is the camera's hotspot, once it is on. */
    public boolean checkAPWifi(String info) {
        return mState == State.STARTED && mSSid != null && !mSSid.isEmpty() && mSSid.equals(info);
    }

    public String getSSid() {
        return mSSid;
    }

    @Override
    public void onDestroy() {
        mCamera.onDestroy();
        super.onDestroy();
    }
}
