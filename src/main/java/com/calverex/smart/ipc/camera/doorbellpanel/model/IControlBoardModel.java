package com.calverex.smart.ipc.camera.doorbellpanel.model;

import com.calverex.smart.camera.base.bean.ControlFuncBean;

import java.util.List;

/**
 * The doorbell control board's functions and the camera states they follow.
 */
public interface IControlBoardModel {
    String getDevId();

    List<ControlFuncBean> getPreviewFuncList();

    void onFuncClick(String funcId);

    boolean isRecording();

    boolean isTalking();
}
