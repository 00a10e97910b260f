package com.calverex.smart.camera.whitepanel.model;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;

import java.util.List;

/**
 * The control board's functions and the camera state they follow.
 */
public interface IThingControlBoardModel {
    int stateSDCard();

    String getDevId();

    void onFuncClick(String funcId);

    void setMode(ICameraP2P.PLAYMODE mode);

    ICameraP2P.PLAYMODE getPlaymode();

    boolean isRecording();

    boolean isTalkBacking();

    List<ControlFuncBean> getPreviewFuncList();

    List<ControlFuncBean> getPlaybackFuncList();
}
