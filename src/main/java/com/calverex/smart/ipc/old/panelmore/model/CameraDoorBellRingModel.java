/*
 * Backs the doorbell ring settings list. Three funcs, for sounds, volume and removal, are built
 * against the camera once in the constructor. Each list request rebuilds the displayable items
 * from the funcs that report support. Check, click and seek operations are routed to funcs by id,
 * while the set methods write straight to the camera. Camera reports on ring existence, sound
 * choice and volume are turned into handler messages 10001, 10002 and 10003.
 */
package com.calverex.smart.ipc.old.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.func.FuncDoorBellRingRemove;
import com.calverex.smart.ipc.old.panelmore.func.FuncDoorBellRingSounds;
import com.calverex.smart.ipc.old.panelmore.func.FuncDoorBellRingVolume;
import com.calverex.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class CameraDoorBellRingModel extends BasePanelMoreModel implements ICameraDoorBellRingModel {

    /**
     * Last progress from a seek whose id matched a func. It is 0 until such a seek arrives and is
     * returned by getVolumeProgress.
     */
    private int mProgress;
    private List<IDisplayableItem> mShowData = new ArrayList<>();
    private List<ICameraFunc> mAllFuncList = new ArrayList<>();

    public CameraDoorBellRingModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {
        mAllFuncList.add(new FuncDoorBellRingSounds(mMQTTCamera));
        mAllFuncList.add(new FuncDoorBellRingVolume(mMQTTCamera));
        mAllFuncList.add(new FuncDoorBellRingRemove(10004, mMQTTCamera));
    }

    private void showData() {
        // Cleared on every call so items are not duplicated. The same list object is returned each
        // time, so a caller holding an earlier reference sees the rebuilt contents.
        mShowData.clear();
        for (ICameraFunc func : mAllFuncList) {
            if (func.isSupport()) {
                mShowData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void addRing(DoorBellRingMode mode) {
        // With no camera, this and the other setters do nothing.
        if (mMQTTCamera != null) {
            mMQTTCamera.setDoorBellRingExistStatus(mode);
        }
    }

    @Override
    public void choiceRingSongs(DoorBellRingSoundsMode mode) {
        if (mMQTTCamera != null) {
            mMQTTCamera.setDoorBellRingSounds(mode);
        }
    }

    @Override
    public void controlRingVolume(int value) {
        if (mMQTTCamera != null) {
            mMQTTCamera.setDoorBellRingVolume(value);
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        showData();
        return mShowData;
    }

    @Override
    public int getRingExistStatus() {
        // A null status gives 0. A value that is not a String or not numeric makes the cast or
        // parse throw, which is caught and gives 0. For example, "1" gives 1 and "x" gives 0.
        if (mMQTTCamera.getDoorBellRingStatus() != null) {
            try {
                return Integer.parseInt((String) mMQTTCamera.getDoorBellRingStatus());
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getVolumeProgress() {
        return mProgress;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        if (CameraNotifyModel.ACTION.DOOE_BELL_RING_EXIST_STATUS == cameraNotifyModel.getAction()) {
            mHandler.sendEmptyMessage(10001);
        } else if (CameraNotifyModel.ACTION.DOOR_BELL_RING_SOUNDS_SELECT == cameraNotifyModel.getAction()) {
            mHandler.sendEmptyMessage(10002);
        } else if (CameraNotifyModel.ACTION.DOOR_BELL_RING_VOLUME == cameraNotifyModel.getAction()) {
            mHandler.sendEmptyMessage(10003);
        }
    }


    @Override
    public void onOperateCheck(String funcId, boolean isCheck) {
        for (ICameraFunc func : mAllFuncList) {
            // A func matches when funcId equals its id or starts with it, so an id followed by a
            // suffix still reaches it. Every matching func is called. isCheck is not forwarded;
            // false is always passed.
            if (func.getId().equals(funcId) || funcId.startsWith(func.getId())) {
                func.onOperate(funcId, ICameraFunc.OPERATE_TYPE.CHECK, false, mHandler);
            }
        }
    }

    @Override
    public void onOperateClick(String funcId) {
        for (ICameraFunc func : mAllFuncList) {
            // Clicks need an exact id match, unlike checks.
            if (func.getId().equals(funcId)) {
                func.onOperate(funcId, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
            }
        }
    }

    @Override
    public void onOpreateProgressChanged(String funcId, int progress) {
        for (ICameraFunc func : mAllFuncList) {
            if (func.getId().equals(funcId)) {
                // Progress is stored only when an id matches, and before the func runs.
                mProgress = progress;
                func.onOperate(funcId, ICameraFunc.OPERATE_TYPE.SEEK, false, mHandler);
            }
        }
    }

    @Override
    public void removeRing(DoorBellRingMode value) {
        // This goes to the same camera setter as addRing; the mode passed in decides the result.
        if (mMQTTCamera != null) {
            mMQTTCamera.setDoorBellRingExistStatus(value);
        }
    }
}
