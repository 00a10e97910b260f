/*
 * Backs the anti-dismantle alarm switch: one switch row whose state comes from the
 * ipc_anti_dismantle DP, and which publishes the new boolean to that DP when toggled. The device
 * manager is held here, while the message what code goes to the DevFunc parent. Publish results
 * come back through a callback, which posts a status message to the Handler passed with the
 * operation.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncAntiDismantle extends DevFunc {

    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncAntiDismantle(IThingMqttCameraDeviceManager mThingCamera, int mMsgWhat) {
        super(mMsgWhat);
        this.mThingCamera = mThingCamera;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.ANTI_DISMANTLE.getName();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(final Context context) {

        List<IDisplayableItem> list = new ArrayList<>();

        // Boolean.TRUE.equals turns a null or missing DP value into an unchecked switch instead of
        // a NullPointerException from unboxing.
        boolean isChecked = Boolean.TRUE.equals(mThingCamera.queryValueByDPCode("ipc_anti_dismantle", Boolean.class));

        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE, isChecked));
        return list;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_anti_dismantling_alarm;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera != null && mThingCamera.querySupportByDPCode("ipc_anti_dismantle");
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean check, final Handler handler) {
        // With no device manager, nothing is published and no message is posted.
        if (mThingCamera != null) {
            mThingCamera.publishDP("ipc_anti_dismantle", check, new IPublishDpsCallback() {

                // Both outcomes post the same what code, 1000001, and differ only in the string
                // resource they carry, so the receiver tells success from failure by that
                // resource.
                @Override
                public void onPublishDpsFail(String code, String msg) {
                    handler.sendMessage(MessageUtil.getMessage(1000001, R.string.fail));
                }

                @Override
                public void onPublishDpsSuccess() {
                    handler.sendMessage(MessageUtil.getMessage(1000001, R.string.success));
                }
            });
        }
    }
}
