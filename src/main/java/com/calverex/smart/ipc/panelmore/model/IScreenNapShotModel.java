package com.calverex.smart.ipc.panelmore.model;

/**
 * The motion area of the snapshot screen: read, changed and published.
 */
public interface IScreenNapShotModel extends IPanelMoreModel {
    /** Reads the stored area; the answer comes as message 10002 (arg1 0 and the bean on success). */
    void getScreenNapShot();

    /** The chosen frame in view pixels: left, top, right, bottom. */
    void setScreenNapShot(int left, int top, int right, int bottom);

    /** Publishes the chosen area; the answer comes as message 10001 (arg1 0 on success). */
    void publishScreenNapshot();

    void cancelSnapshot();
}
