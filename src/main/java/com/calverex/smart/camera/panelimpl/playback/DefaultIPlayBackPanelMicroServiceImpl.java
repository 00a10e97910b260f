package com.calverex.smart.camera.panelimpl.playback;

import com.calverex.smart.camera.panelimpl.playback.model.PlayBackPanelModel;
import com.calverex.smart.camera.panelimpl.playback.presenter.PlayBackPanelPresenter;
import com.calverex.smart.ipc.panel.api.base.mircoservice.ServiceResult;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;

/** The playback screen's own presenter and model, when no app service gives others. */
public class DefaultIPlayBackPanelMicroServiceImpl extends AbsPlayBackPanelMicroService {

    @Override
    public ServiceResult<IPlayBackPresenter> getPresenter(String devId) {
        return new ServiceResult<>(new PlayBackPanelPresenter(devId));
    }

    @Override
    public ServiceResult<IPlayBackModel> getModel(String devId) {
        return new ServiceResult<>(new PlayBackPanelModel(devId));
    }
}
