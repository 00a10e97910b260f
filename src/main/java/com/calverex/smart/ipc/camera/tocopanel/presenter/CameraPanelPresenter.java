package com.calverex.smart.ipc.camera.tocopanel.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.camera.tocopanel.model.CameraPanelModel;
import com.calverex.smart.ipc.camera.tocopanel.model.ICameraPanelModel;
import com.calverex.smart.ipc.camera.tocopanel.view.ICameraPanelView;

/**
 * The TOCO camera panel's presenter: the panel model of the camera the intent names
 * ("extra_camera_uuid"), following the screen's life.
 */
public class CameraPanelPresenter extends BasePresenter {
    private final ICameraPanelView mView;
    private final ICameraPanelModel mModel;

    public CameraPanelPresenter(Context context, Intent intent, ICameraPanelView view) {
        super(context);
        mView = view;
        mModel = new CameraPanelModel(context, mHandler, intent.getStringExtra("extra_camera_uuid"));
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public void onResume() {
        mModel.onResume();
    }

    public void onPause() {
        mModel.onPause();
    }

    /**
     * Back from another screen (the settings may have renamed the camera): the device is read
     * again and the title follows it.
     */
    public void onRestart() {
        ((CameraPanelModel) mModel).reset();
        mView.updateTitle();
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
