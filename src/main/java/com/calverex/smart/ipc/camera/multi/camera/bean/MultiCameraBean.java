package com.calverex.smart.ipc.camera.multi.camera.bean;

import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * One camera of the multi-camera grid: its device, the page it is shown on, and whether its
 * connection is kept when the grid lets it go.
 */
public class MultiCameraBean {

    private static int sNoReleaseIndex;

    private final DeviceBean deviceBean;
    private int pageIndex;
    private boolean exitKeepConnect;
    private int noReleaseIndex = -1;

    public MultiCameraBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    /** A new mark for the cameras that stay connected across one page change. */
    public static int autoSetNoReleaseIndex() {
        return ++sNoReleaseIndex;
    }

    /** Whether this camera was marked to stay connected by the latest page change. */
    public static boolean isNoRelease(MultiCameraBean bean) {
        return bean != null && bean.noReleaseIndex == sNoReleaseIndex;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public boolean isExitKeepConnect() {
        return exitKeepConnect;
    }

    public void setExitKeepConnect(boolean exitKeepConnect) {
        this.exitKeepConnect = exitKeepConnect;
    }

    public void setNoReleaseIndex(int noReleaseIndex) {
        this.noReleaseIndex = noReleaseIndex;
    }
}
