/*
 * Builds the firmware info row from the camera's upgrade state, marking it ON when an upgrade
 * status is reported and OFF otherwise. Support and clicks come from the base class, so the row is
 * always offered and sends its fixed message.
 */
package com.calverex.smart.ipc.old.panelmore.func;

import android.content.Context;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean;
import com.calverex.smart.camera.devicecontrol.ota.IIPCOTAManager;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.item.ButtonMessageItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseFirmWareInfo extends DevFunc {

    private IIPCOTAManager mThingCamera;

    public FuncBaseFirmWareInfo(int nMsgClick, IIPCOTAManager thingCamera) {
        super(nMsgClick);
        mThingCamera = thingCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        IDisplayableItem buttonMessageItem;
        // The OTA manager must be non-null here, because there is no null check before this call.
        CameraUpgradeInfoBean cameraUpgradeInfoBean = mThingCamera.getUpGradeInfo();
        if (cameraUpgradeInfoBean != null) {
            UpgradeInfoBean upgradeInfoBean = cameraUpgradeInfoBean.getInfoBean();
            // Any non-zero upgrade status gives ON. A status of 0, a missing inner bean or missing
            // upgrade info all fall through to OFF, so the three OFF branches build the same item.
            if (upgradeInfoBean != null && upgradeInfoBean.getUpgradeStatus() != 0) {
                buttonMessageItem = DelegateUtil.generateButtonMessageItem(
                        getId(), context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE,
                        ButtonMessageItem.CHECK_STATUS.ON, true);
            } else {
                buttonMessageItem = DelegateUtil.generateButtonMessageItem(
                        getId(), context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE,
                        ButtonMessageItem.CHECK_STATUS.OFF, true);
            }
        } else {
            buttonMessageItem = DelegateUtil.generateButtonMessageItem(
                    getId(), context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE,
                    ButtonMessageItem.CHECK_STATUS.OFF, true);
        }
        list.add(buttonMessageItem);
        return list;
    }

    @Override
    public int getNameResId() {
        return R.string.firmware_info;
    }
}
