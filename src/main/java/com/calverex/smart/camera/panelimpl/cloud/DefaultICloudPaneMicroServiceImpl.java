package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.ipc.panel.api.base.mircoservice.ServiceResult;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.service.AbsCloudPaneMicroService;

/** The cloud storage screen's own presenter and model, when no app service gives others. */
public class DefaultICloudPaneMicroServiceImpl extends AbsCloudPaneMicroService {

    @Override
    public ServiceResult<ICameraCloudPresenter> getPresenter(Context context, String devId) {
        return new ServiceResult<>(new CameraCloudPresenter(context, devId));
    }

    @Override
    public ServiceResult<ICameraCloudModel> getModel(Context context, String devId, SafeHandler handler) {
        return new ServiceResult<>(new CameraCloudModel(context, devId, handler));
    }
}
