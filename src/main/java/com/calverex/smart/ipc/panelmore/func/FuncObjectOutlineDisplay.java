/*
 * Shows a switch row whose on or off state is kept in a per-device SharedPreferences store under
 * "ipc_camera_motion_iva", not on the camera. The state defaults to on when it was never written.
 * isSupport requires the "ipc_object_outline" data point to hold true and the row not to be hidden
 * through setAbilityHide. onOperate stores the check value and then reports success to the
 * handler.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncObjectOutlineDisplay extends DpFunc {

    private boolean isAbilityHide = false;
    /**
     * Built from the application context and devId, so each device id passed in gets its own
     * store.
     */
    private final SharedPreferencesUtil sharedPreferencesUtil;

    public FuncObjectOutlineDisplay(int funcType, int iconRes, IThingMqttCameraDeviceManager thingCameraManager, String devId) {
        super(funcType,iconRes, thingCameraManager);
        sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), devId);
    }

    @Override
    public String getId() {
        // The row id differs from the class name, and handlers that match on id must use this
        // string.
        return "FuncDisplayFrame";
    }

    @Override
    public boolean isSupport() {
        // Checks the point's value, not only its support. A null value fails Boolean.TRUE.equals
        // and hides the row.
        return null != mIThingSmartCamera
                && Boolean.TRUE.equals(mIThingSmartCamera.queryValueByDPCode("ipc_object_outline", Boolean.class))
                && !isAbilityHide;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_frame_show;
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        boolean isOpen = isOpen();
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(),
                context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE,isOpen));

        return list;
    }

    public boolean isOpen(){
        if(sharedPreferencesUtil != null){
            // A key that has never been written reads as true, so the switch starts on.
            return sharedPreferencesUtil.getBooleanValue("ipc_camera_motion_iva", true);
        }
        return false;
    }

    @Override
    public void onOperate(String channel, ICameraFunc.OPERATE_TYPE operateType, boolean check, Handler handler) {
        if (sharedPreferencesUtil != null) {
            // Only the local preference changes, and nothing is published to the device.
            sharedPreferencesUtil.putBooleanValue("ipc_camera_motion_iva", check);
        }
        // Success is signalled right after the local write, with no device round trip to wait for.
        handler.sendEmptyMessage(pushSuccessAction);
    }

    /**
     * Read by isSupport on every call, so hiding takes effect at the next visibility check.
     */
    public void setAbilityHide(boolean isAbilityHide) {
        this.isAbilityHide = isAbilityHide;
    }

}
