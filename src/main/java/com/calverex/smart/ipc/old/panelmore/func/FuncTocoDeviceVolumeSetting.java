package com.calverex.smart.ipc.old.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Device volume row: shows the current volume; a tap sends the message that opens the volume
 * setting.
 */
public class FuncTocoDeviceVolumeSetting extends DpFunc {
    private final int mMsgClick;

    public FuncTocoDeviceVolumeSetting(int msgClick, IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera);
        mMsgClick = msgClick;
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.VOICE_VOLUME_SETTING.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_device_volume;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.querySupportByDPCode("basic_device_volume");
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getDeviceVolumeValue();
    }

    @Override
    public String getDescribe(Context context) {
        Object value = getCurrentValue();
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getDescribe(context),
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String key, OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        if (operateType == OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgClick);
        }
    }
}
