/*
 * Presents the settings list for an indoor receiver paired with a camera. The constructor builds
 * the model on the base presenter's handler, registers it with the base class and draws the list
 * once. After that, user actions go to the model through onClick, onSwitch and sendDingDongPair,
 * and the model answers with message codes. handleMessage maps those codes to a list redraw, the
 * connect dialog, or navigation to either the shared enum setting screen or the disturb settings
 * screen.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverDisturbSetActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSettingCommonEnumActivity;
import com.calverex.smart.ipc.panelmore.model.IIndoorReceiverSetModel;
import com.calverex.smart.ipc.panelmore.model.IndoorReceiverSetModel;
import com.calverex.smart.ipc.panelmore.view.ICameraReceiverSetView;

import java.util.HashMap;

public class IndoorReceiverSetPresenter extends BasePanelMorePresenter {
    private static final String TAG = "IndoorReceiverSetPresenter";
    private final ICameraReceiverSetView mView;
    private final Context mContext;
    private final IIndoorReceiverSetModel mModel;
    private String mDevId;

    public IndoorReceiverSetPresenter(Context context, ICameraReceiverSetView iCameraReceiverSetView, String devId) {
        super(context);
        mContext = context;
        mDevId = devId;
        mView = iCameraReceiverSetView;
        mModel = new IndoorReceiverSetModel(context, mHandler, devId);
        // Registers the same model instance with the base presenter before the first draw.
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Loading is hidden for every message, including codes this switch ignores.
        mView.hideLoading();
        switch (msg.what) {
            case 1101:
            case 1102:
            case 1327:
            // These four codes only redraw the list from the model's current data.
            case 1328: {
                mView.updateSettingList(mModel.getListShowData());
                break;
            }
            case 1111:
                showConnectReceiver();
                break;
            // Codes 1112 to 1114 all open the shared enum setting screen. They differ in dp code,
            // title, language map, unit and prefix, and only 1112 passes a language map.
            case 1112:
                gotoCameraSettingCommonEnumActivity(mDevId, "ipc_receiver_vol", mContext.getString(R.string.ipc_receiver_vol), DPModel.INSTANCE.getLevelDpMultiLanguage(mContext), "", "");
                break;
            case 1113:
                gotoCameraSettingCommonEnumActivity(mDevId, "ipc_receiver_beep", mContext.getString(R.string.ipc_receiver_beep), null, "", mContext.getString(R.string.IPC_chime_sound));
                break;
            case 1114:
                gotoCameraSettingCommonEnumActivity(mDevId, "ipc_receiver_beep_cycle", mContext.getString(R.string.ipc_receiver_beep_cycle), null, mContext.getString(R.string.ipc_receiver_beep_cycle_unit), "");
                break;
            case 1115:
                gotoReceiverDisturbSet(mDevId);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }


    private void showConnectReceiver() {
        mView.showConnectReceiverDialog();
    }


    /**
     * Title, device id, dp code and prefix are always put, the prefix even when it is empty. The
     * language map is added only when it is non-null, and the unit only when it is non-empty. For
     * example, code 1114 yields dp_unit with an empty dp_prefix, while 1113 yields no dp_unit and
     * the chime-sound prefix.
     */
    private void gotoCameraSettingCommonEnumActivity(String devId, String dpCode, String activityName, HashMap<String, String> dpMultiLanguage, String unit, String dpPrefix) {
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", activityName);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putString("dpCode", dpCode);
        bundle.putString("dp_prefix", dpPrefix);
        if (dpMultiLanguage != null) {
            bundle.putSerializable("dp_language", dpMultiLanguage);
        }
        if (!TextUtils.isEmpty(unit)) {
            bundle.putString("dp_unit", unit);
        }
        mView.gotoActivity(CameraSettingCommonEnumActivity.getCameraSettingCommonEnumActivityIntent(mContext, bundle));
    }

    private void gotoReceiverDisturbSet(String devId) {
        // The disturb screen gets only the device id, not a bundle like the enum screen.
        mView.gotoActivity(CameraIndoorReceiverDisturbSetActivity.gotoIndoorReceiverDisturbSetActivityIntent(devId, mContext));
    }

    /**
     * Clicks are handed to the model by key, with no checks here.
     */
    public void onClick(String msg) {
        mModel.onOperateClick(msg);
    }

    /**
     * The switch key and its new value go to the model unchanged.
     */
    public void onSwitch(String key, boolean value) {
        mModel.onOperateSwitch(key, value);
    }

    public void sendDingDongPair() {
        if (null != mModel) {
            mModel.sendDingDongPair();
        }
    }
}
