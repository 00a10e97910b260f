/*
 * Backs the anti-flicker choice screen by building its rows from a single anti-flicker chooser
 * func, sending row operations to that func by id, and publishing a chosen mode as the
 * basic_anti_flicker data point. The publish result goes to the caller's handler as message 1101
 * on success or 1102 on failure.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.FuncAntiFlickerChoose;

import java.util.ArrayList;
import java.util.List;

public class CameraAntiFlickerModel extends BasePanelMoreModel implements ICameraAntiFlickerModel {
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraAntiFlickerModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncAntiFlickerChoose(mMQTTCamera));
    }

    /**
     * Rebuilt on every getListShowData call: a leading spacer, then the rows of each supported
     * func in list order, so a func that stops reporting support drops out on the next call.
     */
    private void initList() {
        mData.clear();
        mData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOn) {
        for (ICameraFunc func : mFuncList) {
            // An exact id or an id that begins with a func's id both match, so an item id with a
            // suffix after the func's id still reaches that func; only the first match in list
            // order runs.
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, type, isOn, mHandler);
                break;
            }
        }
    }


    @Override
    public void chooseAntiFlickerMode(AntiFlickerMode mode, final Handler handler) {
        // Converts the enum to its data point value and delegates to the string overload, so both
        // publish the same way.
        String dpValue = mode.getDpValue();
        chooseAntiFlickerMode(dpValue, handler);
    }

    @Override
    public void chooseAntiFlickerMode(String mode, final Handler handler) {
        // With a null camera manager nothing is published and the handler never gets a message.
        if (mMQTTCamera != null) {
            mMQTTCamera.publishDP("basic_anti_flicker", mode, new IPublishDpsCallback() {
                @Override
                public void onPublishDpsSuccess() {
                    handler.sendEmptyMessage(1101);
                }

                @Override
                public void onPublishDpsFail(String errCode, String errMsg) {
                    handler.sendEmptyMessage(1102);
                }
            });
        }
    }


}
