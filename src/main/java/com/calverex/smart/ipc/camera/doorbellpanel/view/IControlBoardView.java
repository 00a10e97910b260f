package com.calverex.smart.ipc.camera.doorbellpanel.view;

/**
 * The doorbell panel's control board (its function buttons).
 */
public interface IControlBoardView {
    void gotoMonitionMonitorActivity(String devId);

    void gotoPhotosActivity(String devId);

    void updateUIStatus();
}
