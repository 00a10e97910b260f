package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The memory card's format row. A click asks the screen to confirm the format (2064); the row is
 * offered when the card has no unmount instead.
 */
public class FuncSDCardFormat extends DpFunc {
    private final boolean mSupport;

    public FuncSDCardFormat(IThingMqttCameraDeviceManager ty, boolean support) {
        super(ty);
        mSupport = support;
    }

    @Override
    public String getId() {
        return "FuncSDCardFormat";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_format_item;
    }

    @Override
    public Object getCurrentValue() {
        return "";
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public boolean isSupport() {
        return mSupport && mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("sd_format");
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(), getDescribe(context), "",
                NormaItem.LOCATE.SINGLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(2064);
        }
    }
}
