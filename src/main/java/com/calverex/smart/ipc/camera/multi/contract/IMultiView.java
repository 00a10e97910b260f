package com.calverex.smart.ipc.camera.multi.contract;

import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;

import java.util.List;

/** The multi-camera screen as its presenter sees it. */
public interface IMultiView {

    /** The first camera list, with the camera to focus (the one the screen was opened for). */
    void onDataInit(List<MultiCameraBean> allData, MultiCameraBean bean);

    void onDataChanged(List<MultiCameraBean> dataList);
}
