/*
 * Builds the camera feature list for the settings screen and keeps it in step with camera reports.
 * The constructor chooses funcs by device ownership: a shared device can get only talk mode, while
 * an owned device gets the full set. Visible items are then built from the supported funcs behind
 * a leading spacer, and the NormaItem positions are marked. Camera reports either patch the
 * matching item in place and post MSG_NOTIFY_DATA_CHANGED, or rebuild the list and post success or
 * failure messages. One list object is reused, and getListShowData rebuilds it on every call.
 */
package com.calverex.smart.ipc.old.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.SpaceItem;
import com.calverex.smart.ipc.old.panelmore.func.FuncBaseNightMode;
import com.calverex.smart.ipc.old.panelmore.func.FuncCalibrate;
import com.calverex.smart.ipc.old.panelmore.func.FuncElectricLock;
import com.calverex.smart.ipc.old.panelmore.func.FuncMirror;
import com.calverex.smart.ipc.old.panelmore.func.FuncSleep;
import com.calverex.smart.ipc.old.panelmore.func.FuncStatusLight;
import com.calverex.smart.ipc.old.panelmore.func.FuncTalkMode;
import com.calverex.smart.ipc.old.panelmore.func.FuncTocoDeviceVolumeSetting;
import com.calverex.smart.ipc.old.panelmore.func.FuncWDR;
import com.calverex.smart.ipc.old.panelmore.func.FuncWaterMark;
import com.calverex.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class CameraFuncModel extends BasePanelMoreModel implements ICameraFuncModel {


    /**
     * Codes received by the view's handler; some are passed into func constructors so those funcs
     * can post them.
     */
    public static final int MSG_ON_NIGHT_MODE_CLICK = 0x6D;
    public static final int MSG_ON_FPS_CLICK = 0x6E;

    public static final int MSG_NOTIFY_DATA_CHANGED = 0x70;

    public static final int MSG_NOTIFY_OPERATE_FAIL = 0x77;
    public static final int MSG_NOTIFY_OPERATE_SUCC = 0x78;

    public static final int MSG_CLICK_TALK_MODE = 0x79;//对讲模式 选择 item

    public static final int MSG_CLICK_TOCO_DEVICE_VOLUME = 0x7A;

    private List<IDisplayableItem> mShowData = new ArrayList<>();
    private List<ICameraFunc> mFuncList = new ArrayList<>();

    public CameraFuncModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initAllFuncList();
        initCommonFuncList();
    }

    /**
     * Only NormaItem entries count, so spacers are skipped. One NormaItem is marked SINGLE. With
     * more than one, the first is START and the last is END, and the middle ones keep their
     * current locate. For example, [Space, A, B, C] gives A START, C END, and B unchanged.
     */
    private void analysisItems() {
        List<NormaItem> normalItems = new ArrayList<>();
        IDisplayableItem item;
        for (int i = 0; i < mShowData.size(); i++) {
            item = mShowData.get(i);
            if (item instanceof NormaItem) {
                normalItems.add((NormaItem) item);
            }
        }
        int size = normalItems.size();
        if (size == 0) {
            return;
        } else if (size == 1) {
            normalItems.get(0).setLocate(NormaItem.LOCATE.SINGLE);
        } else {
            normalItems.get(0).setLocate(NormaItem.LOCATE.START);
            normalItems.get(normalItems.size() - 1).setLocate(NormaItem.LOCATE.END);
        }
    }

    private void initAllFuncList() {
        // A null device bean leaves the func list empty, so the list shows only the spacer.
        if (mDeviceBean != null) {
            if (mDeviceBean.getIsShare()) {
                // is share device
                if (!"TOSEECamera".equals(mDeviceBean.getUiName())) {
                    // Talk mode is added only when the UI name is not "TOSEECamera" and this
                    // device's stored "callmode_count" equals 2. A missing key reads as -1, so
                    // talk mode is then left out.
                    if (new SharedPreferencesUtil(mContext, getDevId()).getIntValue("callmode_count", -1) == 2) {
                        mFuncList.add(new FuncTalkMode(MSG_CLICK_TALK_MODE, mDeviceBean.getDevId()));
                    }
                }
            } else {
                // own device
                mFuncList.add(new FuncElectricLock(mMQTTCamera));
                // The order of these adds sets the display order of the items.
                mFuncList.add(new FuncSleep(mMQTTCamera));
                mFuncList.add(new FuncStatusLight(mMQTTCamera));
                mFuncList.add(new FuncMirror(mMQTTCamera));
                mFuncList.add(new FuncWaterMark(mMQTTCamera));
                mFuncList.add(new FuncWDR(mMQTTCamera));

                if (!"TOSEECamera".equals(mDeviceBean.getUiName())) {
                    if (new SharedPreferencesUtil(mContext, getDevId()).getIntValue("callmode_count", -1) == 2) {
                        mFuncList.add(new FuncTalkMode(MSG_CLICK_TALK_MODE, mDeviceBean.getDevId()));
                    }
                }
                mFuncList.add(new FuncTocoDeviceVolumeSetting(MSG_CLICK_TOCO_DEVICE_VOLUME, mMQTTCamera));
                mFuncList.add(new FuncBaseNightMode(mMQTTCamera, MSG_ON_NIGHT_MODE_CLICK));
                mFuncList.add(new FuncCalibrate(mMQTTCamera));
            }
        }
    }

    private void initCommonFuncList() {

        // Cleared first because this runs again from getListShowData and from report handling.
        mShowData.clear();
        mShowData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mShowData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        // Positions are marked after the rebuild so they reflect the items currently visible.
        analysisItems();
    }

    private void updateShowData(String actionName, Object[] obj) {
        boolean find = false;
        for (IDisplayableItem item : mShowData) {
            // Item ids are compared with the action's enum name, for example "WDR". Only the first
            // matching item is updated, and the change message is posted only when updateValues
            // returns true.
            if (actionName.equals(item.getId())) {
                find = item.updateValues(obj);
                break;
            }
        }
        if (find) {
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATA_CHANGED);
        }
    }

    @Override
    public void chooseNightMode(NightStatusMode type) {
        mMQTTCamera.setIRNightMode(type);
    }

    @Override
    public ICameraFunc getCameraFuncById(String id) {
        // Returns the first func with this id, or null when none has it.
        ICameraFunc cameraFunc = null;
        for (ICameraFunc func : mFuncList) {
            if (func.getId().equals(id)) {
                cameraFunc = func;
                break;
            }
        }
        return cameraFunc;
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initCommonFuncList();
        return mShowData;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        L.d("CameraFuncModel", "CameraFuncModel onEventMainThread " + cameraNotifyModel);
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case SLEEP:
            case INDICATOR_LIGHT:
            case FRAME_DIRECTION:
            case WATERMARK:
            case WDR:
                // Status 1 patches the item with the reported object. Status 2 rebuilds the list
                // from the funcs, then reports failure with the error code and the object cast to
                // String. Any other status does nothing.
                if (cameraNotifyModel.getStatus() == 1) {
                    updateShowData(cameraNotifyModel.getAction().name(), new Object[]{cameraNotifyModel.getObj()});
                } else if (cameraNotifyModel.getStatus() == 2) {
                    initCommonFuncList();
                    resultError(MSG_NOTIFY_OPERATE_FAIL, cameraNotifyModel.getErrorCode(), (String) cameraNotifyModel.getObj());
                }
                break;
            case IR_NIGHT_VISION_MODE:
                // The rebuild comes before the status check, so the list is refreshed whatever
                // status arrives.
                initCommonFuncList();
                if (cameraNotifyModel.getStatus() == 1) {
                    resultSuccess(MSG_NOTIFY_OPERATE_SUCC, null);
                } else if (cameraNotifyModel.getStatus() == 2) {
                    resultError(MSG_NOTIFY_OPERATE_FAIL, cameraNotifyModel.getErrorCode(), (String) cameraNotifyModel.getObj());
                }
                break;
            case CALIBRATION:
                // Calibration reports only post a result; the list is left as it is.
                if (cameraNotifyModel.getStatus() == 1) {
                    resultSuccess(MSG_NOTIFY_OPERATE_SUCC, null);
                } else if (cameraNotifyModel.getStatus() == 2) {
                    resultError(MSG_NOTIFY_OPERATE_FAIL, cameraNotifyModel.getErrorCode(), (String) cameraNotifyModel.getObj());
                }
                break;
            default:
                break;
        }
    }
}
