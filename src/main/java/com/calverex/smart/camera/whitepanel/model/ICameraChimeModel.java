package com.calverex.smart.camera.whitepanel.model;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;

/**
 * The doorbell's chime kind (mechanical, digital, none) and the digital chime's ring time.
 */
public interface ICameraChimeModel extends IPanelModel {
    void init();

    void setSelectedModel(ChimeMode selectedModel);

    ChimeMode getSelectedModel();

    int getMaxRunTime();

    int getMinRunTime();

    boolean isSupportRunTime();

    void setRunTime(int time);

    int getRunTime();

    void setFinal();
}
