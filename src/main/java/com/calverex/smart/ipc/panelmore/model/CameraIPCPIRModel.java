/*
 * Backs a PIR settings panel for one camera device. It holds two feature objects built over the
 * inherited camera connection, turns the ones the device supports into display rows, and routes UI
 * operations back to the feature that owns the row id. Camera notifications are kept only when
 * tagged with this instance's identity hash, then reported through resultSuccess or resultError.
 * Sensitivity changes skip the feature objects and publish the data point directly.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panelmore.func.FuncIPCPIRSensitivity;
import com.calverex.smart.ipc.panelmore.func.FuncIPCPIRSwitch;

import java.util.ArrayList;
import java.util.List;

public class CameraIPCPIRModel extends BasePanelMoreModel implements ICameraIPCPIRModel {

    /**
     * Filled once in the constructor; its order sets the row order in the list and decides which
     * feature wins the prefix match in onOperate.
     */
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraIPCPIRModel(Context ctx, SafeHandler handler, String devId) {
        super(ctx, devId, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncIPCPIRSwitch(mMQTTCamera, 1));
        mFuncList.add(new FuncIPCPIRSensitivity(mMQTTCamera));
    }

    /**
     * Rebuilt from scratch on every call, so rows reflect current support. An unsupported feature
     * adds nothing, and the list ends up empty if neither feature is supported.
     */
    private void initList() {
        mData.clear();
        for (ICameraFunc mFunc : mFuncList) {
            if (mFunc.isSupport()) {
               List<IDisplayableItem> displayableItemList= mFunc.getDisplayableItemClassType(mContext);
                mData.addAll(displayableItemList);
            }
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        // A notification carries the identity hash of the model that started the request. Events
        // for other instances are dropped here, after the base class has already seen them.
        if (cameraNotifyModel.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        switch (cameraNotifyModel.getAction()) {
            // This case has no body and falls through, so both PIR actions share one result path:
            // status 1 gives code 2020 with the payload, and any other status gives 2021 with the
            // error code and message.
            case IPC_PIR:

            case IPC_PIR_SENSITIVITY:
                if (cameraNotifyModel.getStatus() == 1) {
                    resultSuccess(2020, cameraNotifyModel.getObj());
                } else {
                    resultError(2021, cameraNotifyModel.getErrorCode(), cameraNotifyModel.getErrorMsg());
                }

                break;
            default:
        }
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type,boolean isOpen) {
        for (ICameraFunc mFunc : mFuncList) {
            // A feature matches on an exact id, or when the row id starts with the feature's id,
            // so derived row ids still reach their feature; the first match wins and the loop
            // stops.
            if (mFunc.getId().equals(id) || id.startsWith(mFunc.getId())) {
                mFunc.onOperate(id, type, isOpen,mHandler);
                break;
            }
        }
    }

    @Override
    public void setPIRSensitivity(String id, int value) {
        for (ICameraFunc mFunc : mFuncList) {
            if (mFunc.getId().equals(id) || id.startsWith(mFunc.getId())) {
                // The feature list is used only to confirm that some feature owns the id. The
                // value is published straight to ipc_pir_sensitivity, and nothing is sent when no
                // id matches or the camera is null.
                if (mMQTTCamera != null) {
                    mMQTTCamera.publishDP("ipc_pir_sensitivity", value, null);
                }
                break;
            }
        }
    }
}
