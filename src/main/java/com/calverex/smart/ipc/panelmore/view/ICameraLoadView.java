package com.calverex.smart.ipc.panelmore.view;

/**
 * A settings screen that shows and hides the loading dialog while the camera answers.
 */
public interface ICameraLoadView {
    void showLoading();

    void hideLoading();
}
