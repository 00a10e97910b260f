package com.calverex.smart.camera.blackpanel.presenter;

import android.content.Context;

import com.calverex.smart.camera.blackpanel.model.LockNewUICameraPlaybackModel;
import com.calverex.smart.camera.blackpanel.view.ICameraPlaybackView;

/**
 * The memory-card playback presenter of a lock's camera, whose picture is turned: its snapshots
 * and recordings are turned by the same angle (LockNewUICameraPlaybackModel).
 */
public class CameraLockPlaybackPresenter extends CameraPlaybackPanelPresenter {

    public CameraLockPlaybackPresenter(Context context, String devId, ICameraPlaybackView view, int screenWidth, int rotateZ) {
        super(context, devId, view, screenWidth);
        // The turned model takes the place of the plain one built by the base presenter.
        mModel.onDestroy();
        mModel = new LockNewUICameraPlaybackModel(context, mHandler, devId, rotateZ);
    }
}
