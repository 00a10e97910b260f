package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A row that opens a page of one data point: shown when the camera has the data point, a tap
 * posts msgWhat. Its id is the data point's code.
 */
public class FuncCommonItem extends DpFunc {
    private final int mMsgWhat;
    private final int mNameResId;
    private final String mDpCode;
    private final String mDynamicTypeName;

    public FuncCommonItem(int msgWhat, IThingMqttCameraDeviceManager camera, int nameResId, String dpCode, String dynamicTypeName) {
        super(camera);
        mMsgWhat = msgWhat;
        mNameResId = nameResId;
        mDpCode = dpCode;
        mDynamicTypeName = dynamicTypeName;
    }

    @Override
    public String getId() {
        return mDpCode;
    }

    @Override
    public int getNameResId() {
        return mNameResId;
    }

    @Override
    public String dynamicTypeName() {
        return mDynamicTypeName;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode(mDpCode);
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera == null ? null : mIThingSmartCamera.queryValueByDPCode(mDpCode, Object.class);
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(mNameResId), getDescribe(context),
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean check, Handler handler) {
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }
}
