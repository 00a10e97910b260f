package com.calverex.smart.ipc.old.panelmore.view;

import android.content.Intent;

/**
 * The settings screen: its list plus the dialogs and child screens the presenter opens.
 */
public interface ICameraSettingView extends IBaseListView {
    void exit(int resultCode);

    void showPIRDialog();

    void showMotionTrackingDialog();

    void gotoActivity(Intent intent, int requestCode);
}
