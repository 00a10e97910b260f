/*
 * Builds the list of anti-flicker choices: one check row per mode string the device reports, with
 * the row matching the current mode checked. Each row id is this func's id with the mode appended.
 * Selecting a row decodes the mode from that id and posts it as an Integer in a what-1000 message.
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
import com.calverex.smart.ipc.panelmore.utils.AntiFlickerExtKt;

import java.util.ArrayList;
import java.util.List;

public class FuncAntiFlickerChoose extends DpFunc {

    private static final String TAG = "FuncAntiFlickerChoose";

    public FuncAntiFlickerChoose(IThingMqttCameraDeviceManager mIThingSmartCamera) {
        super(mIThingSmartCamera);
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public String getDescribe(Context context) {

        return null;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        List<String> ranges = mIThingSmartCamera.getAntiFlickerModeRange();

        for (int i = 0; i < ranges.size(); i++) {
            String name = AntiFlickerExtKt.getAntiFlickerLabel(context, ranges.get(i));
            // Example: with ranges ["0","1"] and a current value of 1, String.valueOf gives "1",
            // so only the second row is checked, and its id becomes FuncAntiFlickerChoose1.
            list.add(DelegateUtil.generateCheckItem(getId() + ranges.get(i), name,
                    NormaItem.LOCATE.MIDDLE, ranges.get(i).equals(String.valueOf(mIThingSmartCamera.getAntiFlicker()))));
        }

        return list;
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportAntiFlicker();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean check, Handler handler) {
        // The item id is the func id followed by the anti-flicker mode value
        String mode = id.substring(getId().length(), id.length());
        Message message = new Message();
        message.what = 1000;
        // The suffix must be a decimal integer, or parseInt throws NumberFormatException. For id
        // FuncAntiFlickerChoose1, the 21-character prefix is removed, leaving "1", which is sent
        // as 1.
        message.obj = Integer.parseInt(mode);
        handler.sendMessage(message);
    }
}
