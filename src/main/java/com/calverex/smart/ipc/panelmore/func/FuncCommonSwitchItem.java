package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An on/off row of one bool data point (dpCode), shown when the camera has it; switching it
 * publishes the new value. Its id and list tag is tag.
 */
public class FuncCommonSwitchItem extends DpFunc {
    private final int mNameResId;
    private final String mDpCode;
    private final String mTag;

    public FuncCommonSwitchItem(IThingMqttCameraDeviceManager camera, int nameResId, String dpCode, String tag) {
        super(camera);
        mNameResId = nameResId;
        mDpCode = dpCode;
        mTag = tag;
    }

    @Override
    public String getId() {
        return mTag;
    }

    @Override
    public String dynamicTypeName() {
        return mTag;
    }

    @Override
    public int getNameResId() {
        return mNameResId;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode(mDpCode);
    }

    @Override
    public Object getCurrentValue() {
        return Boolean.TRUE.equals(mIThingSmartCamera.queryValueByDPCode(mDpCode, Boolean.class));
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(mNameResId), NormaItem.LOCATE.SINGLE,
                (Boolean) getCurrentValue()));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        if (type == ICameraFunc.OPERATE_TYPE.SWITCH && mIThingSmartCamera != null) {
            mIThingSmartCamera.publishDP(mDpCode, isOpen, genCommonCallBack(handler));
        }
    }
}
