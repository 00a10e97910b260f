/*
 * Builds the camera video layout settings list and sends the chosen layout to the device. The
 * constructor registers a single layout-choice function. getListShowData rebuilds the list on each
 * call from a leading spacer plus the items of that function when it reports support. Layout
 * notifications that arrive through onEventMainThread are passed on via resultSuccess with code
 * 17021 and the event's object, while onOperate routes UI operations to the function whose id
 * matches the given id.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panelmore.func.FuncVideoLayoutChoose;

import java.util.ArrayList;
import java.util.List;

public class CameraVideoLayoutModel extends BasePanelMoreModel implements ICameraVideoLayoutModel {
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraVideoLayoutModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncVideoLayoutChoose(mMQTTCamera));
    }

    /**
     * Clears and refills the same mData instance, so a list returned earlier by getListShowData
     * changes along with it.
     */
    private void initList(){
        mData.clear();
        mData.add(new SpaceItem());
        for (ICameraFunc iCameraFunc : mFuncList) {
            if (iCameraFunc.isSupport()){
                mData.addAll(iCameraFunc.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void chooseVideoLayoutMode(VideoLayoutMode videoLayoutMode) {
        // Without a camera the choice is dropped silently, with no error reported.
        if (mMQTTCamera!=null) {
            mMQTTCamera.setVideoLayoutMode(videoLayoutMode);
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Rebuilding on each request means a change in a function's isSupport shows up the next
        // time the list is asked for.
        initList();
        return mData;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel action) {
        super.onEventMainThread(action);
        switch (action.getAction()) {
            case VIDEO_LAYOUT:
                resultSuccess(17021, action.getObj());
                break;
        }
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type,boolean flag) {
        for (ICameraFunc func : mFuncList) {
            // Both an exact match and a prefix match count, so an id made of a function id plus a
            // suffix also reaches that function; the break stops at the first function in list
            // order that matches.
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, type,flag, mHandler);
                break;
            }
        }
    }
}
