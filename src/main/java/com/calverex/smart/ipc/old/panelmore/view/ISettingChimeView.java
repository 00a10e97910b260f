package com.calverex.smart.ipc.old.panelmore.view;

import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;

/**
 * The chime screen as its presenter sees it.
 */
public interface ISettingChimeView {
    void minusEnable(boolean enable);

    void addEnable(boolean enable);

    void setRunTime(int time);

    void closePage();

    void setMode(ChimeMode chimeMode);

    void displayRunTime(boolean display);

    void displayFinish(boolean isFinish);

    void resetCheckBoxAndButton();

    void showToast(int messageId);
}
