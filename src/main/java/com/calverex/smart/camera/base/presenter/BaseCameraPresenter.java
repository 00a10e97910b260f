package com.calverex.smart.camera.base.presenter;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;

/**
 * A camera screen's presenter: a BasePresenter that also follows the screen's resume and pause.
 */
public class BaseCameraPresenter extends BasePresenter {

    public BaseCameraPresenter(Context context) {
        super(context);
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
