package com.calverex.smart.ipc.camera.multi.contract;

import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;

import java.util.List;

/** The cameras of the multi-camera screen: all of them, and those of the chosen room. */
public interface IMultiPresenter extends IBasePresenter<Object, IMultiView> {

    List<MultiCameraBean> getCameraList();

    List<MultiCameraBean> getAllCameraList();

    List<RoomBean> getRoomList();

    RoomBean getCurRoomBean();

    void updateRoomBean(RoomBean roomBean);

    boolean isIPCGateWay();
}
