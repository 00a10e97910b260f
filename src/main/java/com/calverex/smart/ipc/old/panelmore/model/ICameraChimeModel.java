package com.calverex.smart.ipc.old.panelmore.model;

import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;

/**
 * The doorbell's chime: its kind (mechanical, digital, none) and, for a digital chime, how long
 * it rings.
 */
public interface ICameraChimeModel extends IPanelMoreModel {
    int getMaxRunTime();

    int getMinRunTime();

    int getRunTime();

    ChimeMode getSelectedModel();

    void init();

    boolean isSupportRunTime();

    void setFinal();

    void setRunTime(int runTime);

    void setSelectedModel(ChimeMode selectedModel);
}
