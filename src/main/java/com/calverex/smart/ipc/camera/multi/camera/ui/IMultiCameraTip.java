package com.calverex.smart.ipc.camera.multi.camera.ui;

/** The marks a grid cell shows while it records or talks. */
public interface IMultiCameraTip {

    void setSize(int size);

    void startRecord();

    void stopRecord();

    void prepareTalking();

    void startTalking();

    void stopTalking();

    void realStopTalking();
}
