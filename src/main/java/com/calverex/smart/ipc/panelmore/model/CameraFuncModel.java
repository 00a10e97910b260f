/*
 * Builds the camera's basic feature settings list and keeps it in step with the camera's replies.
 * At construction it picks the feature funcs for the device, with shared devices getting at most
 * talk mode, and may start a one-time config query that can switch talk mode on later. Each
 * getListShowData call rebuilds the rows from funcs reporting support and marks the first and last
 * plain rows for grouping. Operation results for this instance become success or failure messages
 * on the handler, and some cases rebuild the list first.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panelmore.func.FuncAntiFlickerSetting;
import com.calverex.smart.ipc.panelmore.func.FuncCalibrate;
import com.calverex.smart.ipc.panelmore.func.FuncElectricLock;
import com.calverex.smart.ipc.panelmore.func.FuncFullColor;
import com.calverex.smart.ipc.panelmore.func.FuncMirror;
import com.calverex.smart.ipc.panelmore.func.FuncMirrorFlip;
import com.calverex.smart.ipc.panelmore.func.FuncStatusLight;
import com.calverex.smart.ipc.panelmore.func.FuncTalkMode;
import com.calverex.smart.ipc.panelmore.func.FuncWDR;
import com.calverex.smart.ipc.panelmore.func.FuncWaterMark;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class CameraFuncModel extends BasePanelMoreModel implements ICameraFuncModel {
    /**
     * Message codes sent to the screen's handler or handed to funcs as their click messages;
     * public so the handling screen can match on them.
     */
    public static final int MSG_ON_FPS_CLICK = 110;
    public static final int MSG_NOTIFY_DATA_CHANGED = 112;
    private List<IDisplayableItem> mShowData = new ArrayList<>();
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    public static final int MSG_NOTIFY_OPERATE_FAIL=119;
    public static final int MSG_NOTIFY_OPERATE_SUCC=120;
    public static final int MSG_CLICK_TALK_MODE=121;
    public static final int MSG_CLICK_TOCO_DEVICE_VOLUME=122;
    public static final int MSG_CLICK_ANTI_FLICKER=123;
    public static final int MSG_CLICK_PICTURE_REVERSAL = 124;
    public static final int MSG_CLICK_PLAYER_PICTURE_REVERSAL = 125;
    public static final int MSG_CLICK_MIRROR = 130;

    public CameraFuncModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initAllFuncList();
        initCommonFuncList();
    }
    /**
     * Static so it needs only an id and a manager; a null id or manager gives an empty list. The
     * device bean is looked up by id from the SDK's home data. Shared devices get only talk mode,
     * and nothing at all when the UI name is TOSEECamera; owned devices get the full set, and its
     * order sets the row order.
     */
    public static List<ICameraFunc> getBasicFuncList(String devId,IThingMqttCameraDeviceManager mMQTTCamera){
        List<ICameraFunc> mFuncList=new ArrayList<>();
        if (devId==null||mMQTTCamera==null){
            return mFuncList;
        }
        DeviceBean mDeviceBean= ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);

            FuncTalkMode talkMode = new FuncTalkMode(MSG_CLICK_TALK_MODE, devId);
            if (mDeviceBean.getIsShare()) {//是否为分享设备
                if ("TOSEECamera".equals(mDeviceBean.getUiName())) {

                } else {//否则，根据本地设置的值来控制

                    // Talk mode counts as supported only when the locally stored call mode count
                    // is exactly 2; the default of -1 means nothing is stored yet and reads as
                    // unsupported.
                    talkMode.setSupport(new SharedPreferencesUtil(AppUtils.getContext(), devId).getIntValue("callmode_count", -1) == 2);
                    mFuncList.add(talkMode);
                }
            } else {

                mFuncList.add(new FuncStatusLight(mMQTTCamera));
                mFuncList.add(new FuncMirror(mMQTTCamera));//镜像
                // The picture flip and the player flip share a class; the separate click message
                // and the extra true flag tell them apart.
                mFuncList.add(new FuncMirrorFlip(mMQTTCamera, MSG_CLICK_PICTURE_REVERSAL));//上下翻转
                mFuncList.add(new FuncMirrorFlip(mMQTTCamera, MSG_CLICK_PLAYER_PICTURE_REVERSAL, true));
                mFuncList.add(new FuncWaterMark(mMQTTCamera));//水印
                mFuncList.add(new FuncFullColor(mMQTTCamera));//全彩
                mFuncList.add(new FuncWDR(mMQTTCamera));
                talkMode.setSupport(new SharedPreferencesUtil(AppUtils.getContext(), devId).getIntValue("callmode_count", -1) == 2);
                mFuncList.add(talkMode);
                mFuncList.add(new FuncAntiFlickerSetting(mMQTTCamera,MSG_CLICK_ANTI_FLICKER));
                mFuncList.add(new FuncCalibrate(mMQTTCamera));
                mFuncList.add(new FuncElectricLock(mMQTTCamera));
            }
        return mFuncList;
    }

    /**
     * With no device bean no funcs are added, so the list holds only the spacer. Talk mode support
     * is first read from storage and may be switched on later by updateTalkMode's query.
     */
    private void initAllFuncList() {
        if(mDeviceBean==null){
            return;
        }
      mFuncList.addAll(getBasicFuncList(mDeviceBean.getDevId(),mMQTTCamera));
        updateTalkMode(getDevId());

    }

    /**
     * Runs from the constructor, from getListShowData and on some failures, so the rows follow
     * each func's isSupport at rebuild time; mShowData is refilled in place, so a list reference
     * the screen already holds sees the new rows.
     */
    private void initCommonFuncList() {
        mShowData.clear();
        mShowData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mShowData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        analysisItems();
    }

    private void analysisItems() {
        List<NormaItem> itemList = new ArrayList<>();
        for (IDisplayableItem item : mShowData) {
            if (item instanceof NormaItem) {
                itemList.add((NormaItem) item);
            }
        }

        // Spacers and other item types are skipped. Example: with three plain rows the first
        // becomes START, the last END, and the middle one keeps the locate it already had; a
        // single plain row becomes SINGLE.
        switch (itemList.size()) {
            case 0:
                break;
            case 1:
                itemList.get(0).setLocate(NormaItem.LOCATE.SINGLE);
                break;
            default:
                itemList.get(0).setLocate(NormaItem.LOCATE.START);
                itemList.get(itemList.size() - 1).setLocate(NormaItem.LOCATE.END);
                break;
        }
    }

    @Override
    public String getDevId() {
        return mDeviceBean==null?null:mDeviceBean.getDevId();
    }

    @Override
    public void startCalibrate() {
        if(mMQTTCamera!=null){
            mMQTTCamera.startCalibrate();
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initCommonFuncList();
        return mShowData;
    }

    @Override
    public ICameraFunc getCameraFuncById(String id) {
        // Only an exact id matches here, unlike a prefix match; null comes back when no func has
        // the id.
        for (ICameraFunc func : mFuncList) {
            if (func.getId().equals(id)) {
                return func;
            }
        }
        return null;
    }

    /**
     * Only the first row with a matching id is updated, and the screen is told only when that row
     * reports a change, so a repeated identical value causes no redraw.
     */
    private void updateShowData(String id, Object[] objects) {
        boolean needUpdate = false;
        for (IDisplayableItem item : mShowData) {
            if (id.equals(item.getId())) {
                if (item.updateValues(objects)) {
                    needUpdate = true;
                }
                break;
            }
        }
        if(needUpdate){
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATA_CHANGED);
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel msgEvent) {
        super.onEventMainThread(msgEvent);
        // Filters on this instance's identity hash so replies meant for another model instance are
        // ignored.
        if(msgEvent.getHashCode()==System.identityHashCode(this)){
            switch (msgEvent.getAction()){
                case INDICATOR_LIGHT:
                case FRAME_DIRECTION:
                case FRAME_FLIP:
                case FRAME_PLAYER_FLIP:
                case WATERMARK:
                case WDR:
                case LLL_FULL_COLOR:
                    // Status 1 is reported as success and 2 as failure; on failure the rows are
                    // rebuilt from the funcs' current state before the message goes out, and any
                    // other status does nothing.
                    if(msgEvent.getStatus()==1){
                        resultSuccess(MSG_NOTIFY_OPERATE_SUCC,null);
                    }else if(msgEvent.getStatus()==2){
                        initCommonFuncList();
                        resultError(MSG_NOTIFY_OPERATE_FAIL,msgEvent.getErrorCode(), (String) msgEvent.getObj());
                    }
                    break;
                case IR_NIGHT_VISION_MODE:
                    // Night vision mode rebuilds the list for any status, including ones other
                    // than 1 and 2, before reporting.
                    initCommonFuncList();
                    if(msgEvent.getStatus()==1){
                        resultSuccess(MSG_NOTIFY_OPERATE_SUCC,null);
                    }else if(msgEvent.getStatus()==2){
                        resultError(MSG_NOTIFY_OPERATE_FAIL,msgEvent.getErrorCode(), (String) msgEvent.getObj());
                    }
                    break;
                case CALIBRATION:
                    // Calibration results are reported without rebuilding the list.
                    if(msgEvent.getStatus()==1){
                        resultSuccess(MSG_NOTIFY_OPERATE_SUCC,null);
                    }else if(msgEvent.getStatus()==2){
                        resultError(MSG_NOTIFY_OPERATE_FAIL,msgEvent.getErrorCode(), (String) msgEvent.getObj());
                    }
                    break;
            }
        }
    }

    // Queries the camera config once when no call mode count is stored locally
    private void updateTalkMode(final String devId) {
        final SharedPreferencesUtil sharedPreferencesUtil=new SharedPreferencesUtil(AppUtils.getContext(), devId);
        // The query runs only when no count is stored (-1), so it repeats on later constructions
        // for the same device until a count is saved.
        if (sharedPreferencesUtil.getIntValue("callmode_count", -1) == -1) {
            ThingIPCSdk.getCameraInstance().getCameraConfig(devId).queryCameraConfig(devId, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // The stored value is read again rather than parsed from data; only a value of
                    // 2 turns on the first talk mode func and asks the screen to redraw. A failed
                    // query is ignored, leaving talk mode as it was set at construction.
                    if (sharedPreferencesUtil.getIntValue("callmode_count", -1) == 2) {
                        for (ICameraFunc func : mFuncList) {
                            if (func instanceof FuncTalkMode) {
                                ((FuncTalkMode) func).setSupport(true);
                                mHandler.sendEmptyMessage(MSG_NOTIFY_DATA_CHANGED);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                }
            });
        }
    }
}
