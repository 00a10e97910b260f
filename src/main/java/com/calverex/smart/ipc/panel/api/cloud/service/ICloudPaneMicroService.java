package com.calverex.smart.ipc.panel.api.cloud.service;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.ipc.panel.api.base.mircoservice.ServiceResult;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

/** The cloud storage screen's parts: its presenter and model for a camera. */
public interface ICloudPaneMicroService {
    ServiceResult<ICameraCloudPresenter> getPresenter(Context context, String devId);

    ServiceResult<ICameraCloudModel> getModel(Context context, String devId, SafeHandler handler);
}
