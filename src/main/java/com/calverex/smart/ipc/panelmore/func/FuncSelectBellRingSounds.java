/*
 * Lists the doorbell ring sounds the camera offers as check rows and reports the chosen one to the
 * UI. Each row id is this func's id with the sound mode appended. onOperate strips that prefix to
 * recover the mode and posts it with code 10005.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 门铃音选择
 */
public class FuncSelectBellRingSounds extends DpFunc {

    public FuncSelectBellRingSounds(IThingMqttCameraDeviceManager ty) {
        super(ty);
    }

    @Override
    public String getId() {
        return "FuncDoorBellRingSounds";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_ring_tune_select;
    }

    @Override
    public Object getCurrentValue() {
        // No single current value; each row's checked state is computed in
        // getDisplayableItemClassType.
        return null;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportDoorBellRingSounds();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(DelegateUtil.generateTitleItem("", getDescribe(mContext)));
        // A title row comes first, then one row per mode in the camera's order.
        List<String> list = mIThingSmartCamera.getBellRingSoundModeRange();
        for (int i = 0; i < list.size(); i++) {
            String soundMode = list.get(i);
            // The ring title string takes the raw mode value as its format argument.
            String title = String.format(mContext.getString(R.string.ipc_doorbell_bell_title), soundMode);
            // A row is checked only when its mode equals the camera's current ring sound exactly.
            items.add(DelegateUtil.generateCheckItem(getId() + soundMode, title, NormaItem.LOCATE.MIDDLE, soundMode.equals(mIThingSmartCamera.getDoorBellRingSounds())));
        }
        return items;
    }

    @Override
    public void onOperate(String bisIdentity, ICameraFunc.OPERATE_TYPE operate_type, boolean formNativeSetting, Handler uiHandler) {
        // Runs for every operate type; the caller applies the mode after receiving message 10005.
        Message msg = new Message();
        msg.what = 10005;
        // Drops the 22-character prefix "FuncDoorBellRingSounds", so the id
        // "FuncDoorBellRingSoundsA" yields "A". The id must carry that prefix.
        String soundMode = bisIdentity.substring(getId().length());
        msg.obj = soundMode;
        uiHandler.sendMessage(msg);
    }
}
