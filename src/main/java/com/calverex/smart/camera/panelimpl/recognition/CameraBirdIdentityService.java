package com.calverex.smart.camera.panelimpl.recognition;

import com.calverex.smart.camera.panelimpl.recognition.presenter.RecognitionPresenter;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionPresenter;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;

/**
 * The bird identification service: a screen gets a presenter of its camera, with its model.
 */
public class CameraBirdIdentityService extends AbsCameraBirdIdentityService {

    private IRecognitionPresenter mPresenter;

    @Override
    public void initPresenter(String devId, IRecognitionView view) {
        RecognitionPresenter presenter = new RecognitionPresenter(devId);
        presenter.attachMV(presenter.getModel(), view);
        mPresenter = presenter;
    }

    @Override
    public IRecognitionPresenter getPresenter() {
        return mPresenter;
    }
}
