package com.calverex.smart.camera.whitepanel.view;

import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;

/**
 * The chime screen (mechanical or digital doorbell chime and its ring time) as its presenter
 * drives it.
 */
public interface ISelectedBellTypeView {
    void addEnable(boolean enabled);

    void minusEnable(boolean enabled);

    void closePage();

    void displayFinish(boolean display);

    void displayRunTime(boolean display);

    void setRunTime(int runTime);

    void showToast(int resId);

    void resetCheckBoxAndButton();

    void setMode(ChimeMode mode);
}
