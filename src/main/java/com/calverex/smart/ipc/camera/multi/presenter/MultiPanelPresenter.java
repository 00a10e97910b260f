package com.calverex.smart.ipc.camera.multi.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.camera.base.HomeDataManagerUtil;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.contract.IMultiView;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cameras of the current home (category "sp") for the multi-camera screen, all or those of
 * one room; the screen gets them once its views exist and again when the room changes.
 */
public class MultiPanelPresenter implements IMultiPresenter {

    private static final String CAMERA_CATEGORY = "sp";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<MultiCameraBean> mAllCameras = new ArrayList<>();
    private final List<RoomBean> mRooms = new ArrayList<>();
    private IMultiView mView;
    private RoomBean mCurRoom;

    @Override
    public void attachView(IMultiView view) {
        mView = view;
        long homeId = FamilyManagerUtils.getCurrentHomeId();
        List<DeviceBean> devices = HomeDataManagerUtil.getDataInstance().getHomeDeviceList(homeId);
        if (devices != null) {
            for (DeviceBean device : devices) {
                if (TextUtils.equals(CAMERA_CATEGORY, device.getCategory())) {
                    mAllCameras.add(new MultiCameraBean(device));
                }
            }
        }
        List<RoomBean> rooms = HomeDataManagerUtil.getDataInstance().getHomeRoomList(homeId);
        if (rooms != null) {
            mRooms.addAll(rooms);
        }
        String devId = view instanceof Activity ? ((Activity) view).getIntent().getStringExtra("extra_camera_uuid") : null;
        MultiCameraBean focus = mAllCameras.isEmpty() ? null : mAllCameras.get(0);
        for (MultiCameraBean bean : mAllCameras) {
            if (TextUtils.equals(devId, bean.getDeviceBean().getDevId())) {
                focus = bean;
            }
        }
        final MultiCameraBean focusBean = focus;
        // Handed on after the screen's creation, when every part of it that shows the list exists.
        mHandler.post(() -> {
            if (mView != null) {
                mView.onDataInit(getCameraList(), focusBean);
            }
        });
    }

    @Override
    public List<MultiCameraBean> getCameraList() {
        if (mCurRoom == null) {
            return mAllCameras;
        }
        List<MultiCameraBean> list = new ArrayList<>();
        List<DeviceBean> roomDevices = HomeDataManagerUtil.getDataInstance().getRoomDeviceList(mCurRoom.getRoomId());
        for (MultiCameraBean bean : mAllCameras) {
            for (DeviceBean device : roomDevices != null ? roomDevices : new ArrayList<DeviceBean>()) {
                if (TextUtils.equals(device.getDevId(), bean.getDeviceBean().getDevId())) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    @Override
    public List<MultiCameraBean> getAllCameraList() {
        return mAllCameras;
    }

    @Override
    public List<RoomBean> getRoomList() {
        return mRooms;
    }

    @Override
    public RoomBean getCurRoomBean() {
        return mCurRoom;
    }

    @Override
    public void updateRoomBean(RoomBean roomBean) {
        mCurRoom = roomBean;
        if (mView != null) {
            mView.onDataChanged(getCameraList());
        }
    }

    @Override
    public boolean isIPCGateWay() {
        return false;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mView = null;
    }
}
