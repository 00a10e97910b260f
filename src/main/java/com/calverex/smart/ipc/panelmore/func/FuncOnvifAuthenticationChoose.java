/*
 * Lists one checkable row for each ONVIF authentication value in the device's range. The rows are
 * labelled digest, WS or a literal "None", and a row is checked when its value equals the current
 * mode string. getCurrentValue falls back to "0" when the manager or mode is null. onOperate
 * parses the row-id suffix as an int and sends it as message 4097. isSupport always returns true.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.OnvifAuthenticationMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncOnvifAuthenticationChoose extends DpFunc {

    private static final String TAG = "FuncOnvifAuthenticationChoose";

    public FuncOnvifAuthenticationChoose(IThingMqttCameraDeviceManager iThingCameraManager) {
        super(iThingCameraManager);
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public Object getCurrentValue() {
        if (null != mIThingSmartCamera) {
            // The getter is called twice, once to test for null and once to return the value.
            if (mIThingSmartCamera.getOnvifAuthenticationMode() == null)
                return "0";
            return mIThingSmartCamera.getOnvifAuthenticationMode();
        }
        return "0";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        String value = "";
        List<String> onvifAuthenticationRange = mIThingSmartCamera.getOnvifAuthenticationRange();
        for (int i = 0; i < onvifAuthenticationRange.size(); i++) {
            String range = onvifAuthenticationRange.get(i);
            if (OnvifAuthenticationMode.DIGEST.getDpValue().equals(range)) {
                value = context.getString(R.string.ipc_settings_onvif_authentication_digest);
            } else if (OnvifAuthenticationMode.WS.getDpValue().equals(range)) {
                value = context.getString(R.string.ipc_settings_onvif_authentication_ws);
            } else {
                // Any value other than digest or WS, including an unknown one, gets the literal
                // label "None".
                value = "None";
            }
            // The current value is recomputed for each row. When the mode is null it is compared
            // as "0", so a "0" entry shows as checked.
            list.add(DelegateUtil.generateCheckItem(getId() + onvifAuthenticationRange.get(i), value, NormaItem.LOCATE.MIDDLE, onvifAuthenticationRange.get(i).equals(String.valueOf(getCurrentValue()))));
        }
        return list;
    }

    @Override
    public void onOperate(String channel, ICameraFunc.OPERATE_TYPE operateType, boolean check, Handler handler) {
        // The channel must be this id, which has 29 characters, followed by a decimal integer.
        // "FuncOnvifAuthenticationChoose1" yields 1. A non-numeric suffix makes Integer.parseInt
        // throw NumberFormatException.
        String id = channel.substring(getId().length(), channel.length());
        Message message = new Message();
        message.what = 4097;
        message.obj = Integer.parseInt(id);
        handler.sendMessage(message);
    }

}
