/*
 * Lists one checkable row for each night vision mode in the range the device reports. Known modes
 * get localized labels, and each row is checked when it equals the device's current mode. Each row
 * id is getId() followed by the raw mode value. onOperate strips that prefix and sends the mode
 * value to the handler as message 1088. Visibility comes from the manager's
 * isSupportNightVisionMode.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.NightVisionMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncNightVisionModeChoose extends DpFunc {

    /**
     * Serves as both the id and the row-id prefix, so changing it shifts the substring offset in
     * onOperate at the same time.
     */
    private static final String TAG = "FuncNightVisionModeChoose";

    public FuncNightVisionModeChoose(IThingMqttCameraDeviceManager iThingCameraManager) {
        super(iThingCameraManager);
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public boolean isSupport() {
        if (null != mIThingSmartCamera) {
            return mIThingSmartCamera.isSupportNightVisionMode();
        }
        return false;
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
        return null;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Declared outside the loop and reset to the raw DP value for each row, so a range entry
        // matching no known mode shows that value.
        String value = "";
        // A null range yields an empty list and no rows.
        List<String> nightVisionModeRange = mIThingSmartCamera.getNightVisionModeRange();
        if (nightVisionModeRange != null) {
            for (int i = 0; i < nightVisionModeRange.size(); i++) {
                String range = nightVisionModeRange.get(i);
                value = range;
                // Exact string comparison. A value matching none of the five modes keeps the raw
                // range string as its label.
                if (NightVisionMode.AUTO.getDpValue().equals(range)) {
                    value = context.getString(R.string.ipc_settings_nightvision_auto);
                } else if (NightVisionMode.IR.getDpValue().equals(range)) {
                    value = context.getString(R.string.ipc_settings_nightvision_ir);
                } else if (NightVisionMode.COLOR.getDpValue().equals(range)) {
                    value = context.getString(R.string.ipc_settings_nightvision_color);
                } else if (NightVisionMode.TRUE_COLOR.getDpValue().equals(range)) {
                    value = context.getString(R.string.dp_nightvision_mode_true_color_mode);
                } else if (NightVisionMode.BLACK_COLOR.getDpValue().equals(range)) {
                    value = context.getString(R.string.dp_nightvision_mode_black_color_mode);
                }
                // Example: range entry "2" gives row id "FuncNightVisionModeChoose2". Because
                // equals is called on the range entry, a null current mode leaves every row
                // unchecked.
                list.add(DelegateUtil.generateCheckItem(getId() + nightVisionModeRange.get(i),
                        value, NormaItem.LOCATE.MIDDLE, nightVisionModeRange.get(i).equals(mIThingSmartCamera.getNightVisionModeValue())));
            }
        }
        return list;
    }

    @Override
    public void onOperate(String channel, ICameraFunc.OPERATE_TYPE operateType, boolean check, Handler handler) {
        // The channel must start with the 25-character id. "FuncNightVisionModeChoose2" yields
        // "2". A shorter channel makes substring throw StringIndexOutOfBoundsException.
        String id = channel.substring(getId().length());
        Message message = new Message();
        message.what = 1088;
        message.obj = id;
        handler.sendMessage(message);
    }

}
