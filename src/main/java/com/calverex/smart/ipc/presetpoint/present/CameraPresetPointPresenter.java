package com.calverex.smart.ipc.presetpoint.present;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.device.bean.EnumSchemaBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointContract;

import java.util.ArrayList;

/** Lists the camera's preset points: the values its "ipc_preset_set" data point takes. */
public class CameraPresetPointPresenter extends BasePresenter {
    private final CameraPresetPointContract.ICameraPresetPointView mView;
    private final String mDevId;

    public CameraPresetPointPresenter(Context context, CameraPresetPointContract.ICameraPresetPointView view, String devId) {
        super(context);
        mView = view;
        mDevId = devId;
    }

    public void getPresetPoints() {
        EnumSchemaBean schema = ThingIPCSdk.getPTZInstance(mDevId).getSchemaProperty("ipc_preset_set", EnumSchemaBean.class);
        mView.updatePresetPoint(schema == null || schema.getRange() == null ? new ArrayList<>() : schema.getRange());
    }
}
