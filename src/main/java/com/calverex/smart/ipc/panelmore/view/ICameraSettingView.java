package com.calverex.smart.ipc.panelmore.view;

import android.content.Intent;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The settings list screen: its rows, plus the dialogs, toasts and child screens its presenter
 * opens.
 */
public interface ICameraSettingView extends IBaseListView {
    void exit(int resultCode);

    void showPIRDialog();

    void showToast(int messageId);

    void gotoActivity(Intent intent, int requestCode);
}
