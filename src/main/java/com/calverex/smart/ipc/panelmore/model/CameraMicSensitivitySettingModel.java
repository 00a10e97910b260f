/*
 * Builds the single-choice list of microphone sensitivity levels a camera offers and applies the
 * level the user picks. Each level the camera reports becomes a check row whose id is a fixed
 * prefix plus the level's raw value, checked when that value equals the current setting. onOperate
 * strips the prefix again to recover the value to send. Results of a setting change arrive as
 * camera notifications and are passed on through resultSuccess or resultError.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.mode.MicSensitivityMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CameraMicSensitivitySettingModel extends BasePanelMoreModel implements ICameraMicSensitivityModel {

    public static final int MSG_MIC_SENSITIVITY_SETTING_SUCC = 1;
    public static final int MSG_MIC_SENSITIVITY_SETTING_FAIL = 2;
    /**
     * Prefix for row ids. onOperate strips the same literal text, so if one changes the other must
     * change with it.
     */
    static final String ID = "mic_sensitivity";
    /**
     * Package-visible. The constructor fills it once, and each getShowList call clears and
     * rebuilds it.
     */
    List<IDisplayableItem> mData = new ArrayList<>();



    public CameraMicSensitivitySettingModel(Context ctx, String devId, SafeHandler handler) {
        super(ctx, devId, handler);

        initDataList();
    }

    private void initDataList() {
        mData.clear();

        // A null range is treated as empty, which gives an empty list rather than an exception.
        List<String> dps = mMQTTCamera.getMicSensitivityRange();
        if (dps == null) {
            dps = new ArrayList<>();
        }

        for (String dp : dps) {
            // A value that matches none of the three known modes keeps an empty label but still
            // gets a row.
            String name = "";
            if (MicSensitivityMode.LOW.getDpValue().equals(dp)) {
                name = mContext.getString(R.string.ipc_settings_status_low);
            } else if (MicSensitivityMode.MIDDLE.getDpValue().equals(dp)) {
                name = mContext.getString(R.string.ipc_settings_status_mid);
            } else if (MicSensitivityMode.HIGH.getDpValue().equals(dp)) {
                name = mContext.getString(R.string.ipc_settings_status_high);
            }
              // For a level value v, the row id is mic_sensitivity followed by v. The row is
              // checked when v equals the camera's current value by string equality.
              CheckItem checkItem = DelegateUtil.generateCheckItem(ID + dp, name, NormaItem.LOCATE.START,  dp.equals(mMQTTCamera.getMicSensitivityValue()));
                mData.add(checkItem);

        }
    }

    @Override
    public List<IDisplayableItem> getShowList() {
        initDataList();
        return mData;

    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        // No identity-hash filter is applied, so every mic-sensitivity notification is reported.
        // Status 1 means success, and the whole notification becomes the success payload.
        if (cameraNotifyModel.getAction() == CameraNotifyModel.ACTION.MIC_SENSITIVITY_SETTING) {
            if (cameraNotifyModel.getStatus() == 1) {
                resultSuccess(MSG_MIC_SENSITIVITY_SETTING_SUCC, cameraNotifyModel);
            } else {
                resultError(MSG_MIC_SENSITIVITY_SETTING_FAIL, cameraNotifyModel.getErrorCode(), cameraNotifyModel.getErrorMsg());
            }
        }
    }

    @Override
    public void onOperate(String uiID, ICameraFunc.OPERATE_TYPE type, boolean isOpen) {
        if (uiID != null) {
            // Assumes the id starts with the prefix: mic_sensitivity followed by v yields v. An id
            // shorter than the prefix makes substring throw.
            String value = uiID.substring("mic_sensitivity".length(), uiID.length());
            if (null != mMQTTCamera) {
                mMQTTCamera.setMicSensitivity(value);
            }
        }
    }
}
