/*
 * Supplies the rows for a motion-detection sensitivity panel from one feature object built over
 * the inherited camera connection. It forwards row operations, together with the handler, to that
 * feature. Any motion-monitor notification, with no identity check, makes it send message 1203 to
 * the handler.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panelmore.func.FuncChangeMotionMonitorSensitivity;

import java.util.ArrayList;
import java.util.List;

public class CameraMotionSensitivityModel extends BasePanelMoreModel implements ICameraMotionSensitivityModel {

    private List<IDisplayableItem> mData = new ArrayList<>();
    private List<ICameraFunc> mFuncList = new ArrayList<>();

    public CameraMotionSensitivityModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncChangeMotionMonitorSensitivity(mMQTTCamera));
    }

    private void initList() {
        mData.clear();

        // The first feature gates the whole list: if it is unsupported the list stays empty. With
        // only one feature, this gives the same result as the support check inside the loop.
        ICameraFunc cameraFunc = mFuncList.get(0);
        if (!cameraFunc.isSupport()) {
            return;
        }

        for (ICameraFunc mFunc : mFuncList) {
            if (mFunc.isSupport()) {
                List<IDisplayableItem> displayableItemList = mFunc.getDisplayableItemClassType(mContext);
                mData.addAll(displayableItemList);
            }

        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Rebuilt on each call, so support and current values are read again every time.
        initList();
        return mData;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case MOTION_MONITOR:
                // Sent whatever the status or sub-action; the handler receives only the bare
                // message code, with no payload.
                mHandler.sendEmptyMessage(1203);
                break;
            default:
        }
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type,boolean isOpen) {
        for (ICameraFunc mFunc : mFuncList) {
            // A matching feature, by exact id or id prefix, gets the operation along with the
            // inherited handler; the first match ends the loop.
            if (mFunc.getId().equals(id)|| id.startsWith(mFunc.getId())) {
                mFunc.onOperate(id, type, isOpen,mHandler);
                break;
            }
        }
    }
}
