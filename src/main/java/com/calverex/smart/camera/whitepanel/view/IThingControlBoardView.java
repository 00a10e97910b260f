package com.calverex.smart.camera.whitepanel.view;

/**
 * The white panel's control board (live and playback function pages).
 */
public interface IThingControlBoardView {
    void gotoMonitionMonitorActivity(String devId);

    void gotoPhotosActivity(String devId);

    void lockedPageTab(boolean locked);

    void shift2MoniterMode();

    void shift2PlayBackMode();

    void updatePlayBackUIstatus();

    void updatePreviewUIstatus();
}
