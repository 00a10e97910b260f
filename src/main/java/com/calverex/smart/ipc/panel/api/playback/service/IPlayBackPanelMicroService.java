package com.calverex.smart.ipc.panel.api.playback.service;

import com.calverex.smart.ipc.panel.api.base.mircoservice.ServiceResult;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

/** The playback screen's parts: its presenter and model for a camera. */
public interface IPlayBackPanelMicroService {
    ServiceResult<IPlayBackPresenter> getPresenter(String devId);

    ServiceResult<IPlayBackModel> getModel(String devId);
}
