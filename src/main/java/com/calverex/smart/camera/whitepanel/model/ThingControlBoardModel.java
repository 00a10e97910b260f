/*
 * Backs the camera control board. It builds the preview and playback button lists from device
 * capabilities, tracks connection, recording, talk and playback flags from camera notify events,
 * and turns those flags into per-button status beans for the view. Events reach onEventMainThread,
 * which updates the flags and forwards numeric message codes to mHandler; the view then calls
 * getPreviewFuncList or getPlaybackFuncList to redraw. Taps come back through onFuncClick, which
 * hands each one to the matching func. The constructor registers the model on the SDK event bus,
 * and onDestroy releases it.
 */
package com.calverex.smart.camera.whitepanel.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.base.func.CutFunc;
import com.calverex.smart.camera.base.func.IPanelFunc;
import com.calverex.smart.camera.base.func.MonitorCheckFunc;
import com.calverex.smart.camera.base.func.PhotosFunc;
import com.calverex.smart.camera.base.func.RecordFunc;
import com.calverex.smart.camera.base.func.TalkFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.camera.whitepanel.func.BlubFunc;
import com.calverex.smart.camera.whitepanel.func.PlaybackDateFunc;
import com.calverex.smart.camera.whitepanel.func.PtzFunc;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class ThingControlBoardModel extends BaseModel implements IThingControlBoardModel, CameraNotifyEvent {
    private DeviceBean mDeviceBean;
    /**
     * Rebuilt on every getPreviewFuncList call; onFuncClick searches it before the playback list.
     */
    private List<IPanelFunc> mPreviewFuncList;
    private List<IPanelFunc> mPlaybackFuncList;
    /**
     * Only stored and returned for callers; nothing in this class reads it to choose a list.
     */
    private ICameraP2P.PLAYMODE mMode = ICameraP2P.PLAYMODE.LIVE;
    private boolean isRecording = false;
    /**
     * Set by a CONNECT success and cleared by a CONNECT failure or any SESSION event. It starts
     * false, so the preview list stays disabled until a connection is reported.
     */
    private boolean isConnecting;
    private boolean isTalking;
    /**
     * Set by a playback START or RESUME success, and cleared by failures, pause, stop and day-date
     * results; it decides which playback funcs are enabled.
     */
    private boolean isPlaybacking;
    private IThingMqttCameraDeviceManager mMqttDeviceManager;

    public ThingControlBoardModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
        // The device bean and manager must be set first, because initPreviewList reads getDevId
        // and mMqttDeviceManager.
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        mMqttDeviceManager = new MqttIPCCameraDeviceManager(devId, this);
        initPreviewList();
        initPlaybackList();
        // Paired with the unregister call in onDestroy.
        ThingSdk.getEventBus().register(this);
    }

    private void initPreviewList() {
        // A reused list is cleared, so repeated calls from getPreviewFuncList rebuild it with new
        // func instances instead of appending duplicates.
        if (null == mPreviewFuncList) {
            mPreviewFuncList = new ArrayList<>();
        } else {
            mPreviewFuncList.clear();
        }
        boolean isSupportMute = mMqttDeviceManager.isSupportMotionMonitor();
        if (isSupportMute) {
            mPreviewFuncList.add(new MonitorCheckFunc());
        }

        SharedPreferencesUtil util = new SharedPreferencesUtil(mContext, getDevId());
        // Talk support comes from two cached ints that read -1 when absent. A count of 2 adds
        // TalkFunc directly, and a count of 1 defers to hardwareCapability, which must also be 2.
        // For example, count 1 with capability 3 gives no talk button, and a missing count gives
        // none either.
        int isSupportTalk = util.getIntValue("hardwareCapability_count", -1);
        if (isSupportTalk == 2) {
            mPreviewFuncList.add(new TalkFunc());
        } else if (isSupportTalk == 1) {
            isSupportTalk = util.getIntValue("hardwareCapability", -1);
            if (isSupportTalk == 2) {
                mPreviewFuncList.add(new TalkFunc());
            }
        }

        boolean isSupportPTZ = mMqttDeviceManager.getPTZManager().querySupportByDPCode("ptz_control");
        if (isSupportPTZ) {
            mPreviewFuncList.add(new PtzFunc());
        }

        // Record, cut and photos are added unconditionally, so the preview list always holds at
        // least these three.
        mPreviewFuncList.add(new RecordFunc(getDevId()));
        mPreviewFuncList.add(new CutFunc(getDevId()));
        mPreviewFuncList.add(new PhotosFunc());

        boolean isSupportBulb = mMqttDeviceManager.isSupportBulb();
        if (isSupportBulb) {
            mPreviewFuncList.add(new BlubFunc());
        }
    }

    private void initPlaybackList() {
        // Unlike the preview list, this is built only from the constructor, with a fixed set that
        // does not depend on device capabilities.
        if (null == mPlaybackFuncList) {
            mPlaybackFuncList = new ArrayList<>();
        } else {
            mPlaybackFuncList.clear();
        }
        mPlaybackFuncList.add(new PlaybackDateFunc());
        mPlaybackFuncList.add(new RecordFunc(getDevId()));
        mPlaybackFuncList.add(new CutFunc(getDevId()));
        mPlaybackFuncList.add(new PhotosFunc());
    }

    @Override
    public int stateSDCard() {
        // Returns the device's integer SD status, or 5 when status is unsupported, missing or not
        // an Integer; generateControlBeanList treats 5 as the no-card case.
        boolean isSupport = mMqttDeviceManager.isSupportSDcardStatus();
        if (isSupport) {
            Object obj = mMqttDeviceManager.getSDCardStatusValue();
            if (null != obj && obj instanceof Integer) {
                return (int) obj;
            }
        }
        return 5;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // Each listed action updates a flag, forwards a message code, or does both; unlisted
        // actions are ignored.
        switch (model.getAction()) {
            case CONNECT://连接
                connectEventDeal(model);
                break;
            case SESSION:
                // Clears the connected flag and passes the error message along with code 2033 and
                // 1, the same code a failed CONNECT sends without a message.
                isConnecting = false;
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, model.getErrorMsg()));
                break;
            case PREVIEW://预览
                previewEventDeal(model);
                break;
            case RECORD_RESULT://录像
                recordEventDeal(model);
                break;
            case PLAYBACK_DATA://回播
                playbackEventDeal(model);
                break;
            case MUTE_SET:
                mHandler.sendEmptyMessage(2024);
                break;
            case TALK_RESULT://对讲
                talkEventDeal(model);
                break;
            case BULB:
                parseBulbSignal(model);
                break;
            default:
                break;
        }
    }

    private void parseBulbSignal(CameraNotifyModel model) {
    }

    private void previewEventDeal(CameraNotifyModel model) {
        // Only START sub-actions are reported: status 1 posts 2041 with 0, status 2 posts 2041
        // with 1, and any other status posts nothing.
        if (model.getSubAction() == (CameraNotifyModel.SUB_ACTION.START)) {
            switch (model.getStatus()) {
                case 1://预览成功
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                    break;
                case 2://预览失败
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                    break;
            }
        }
    }

    private void recordEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case START://录像开始事件
                // Status 0 clears the flag without posting; 1 and 2 set the flag and post the
                // separate codes 2019 and 2018.
                switch (model.getStatus()) {
                    case 0:
                        isRecording = false;
                        break;
                    case 1://录像成功
                        isRecording = true;
                        mHandler.sendEmptyMessage(2019);
                        break;
                    case 2://录像失败
                        isRecording = false;
                        mHandler.sendEmptyMessage(2018);
                        break;
                }
                break;
            case STOP://停止录像事件
                // Both stop outcomes clear the flag and forward the event's object with code 2020.
                switch (model.getStatus()) {
                    case 1:
                        isRecording = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2020, model.getObj()));
                        break;
                    case 2:
                        isRecording = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2020, model.getObj()));
                        break;
                }
                break;
        }
    }

    private void playbackEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            // A day-date request result is reported through resultError with code 2046, and it
            // also stops playback tracking.
            case REQUEST_DAY_DATE:
                isPlaybacking = false;
                resultError(2046, "", "");
                break;
            case START://回放开始
                switch (model.getStatus()) {
                    case 1://回放开始
                        isPlaybacking = true;
                        resultSuccess(2025, model.getObj());
                        break;
                    case 2://回放失败
                        isPlaybacking = false;
                        resultError(2039, "", "play error");
                        break;
                }
                break;
            case RESUME://回放恢复
                // A resume success reuses code 2025, as a started playback does, but without the
                // event object; a resume failure only clears the flag.
                switch (model.getStatus()) {
                    case 1://回放恢复
                        isPlaybacking = true;
                        mHandler.sendEmptyMessage(2025);
                        break;
                    case 2://回放恢复失败
                        isPlaybacking = false;
                        break;
                }
                break;
            case PAUSE://回放暂停
                // Pause also posts 2025 after clearing the flag; other pause statuses change
                // nothing.
                switch (model.getStatus()) {
                    case 1://回放暂停
                        isPlaybacking = false;
                        mHandler.sendEmptyMessage(2025);
                        break;
                }
                break;
            case STOP://回放结束事件
                switch (model.getStatus()) {
                    case 1://回放结束
                        isPlaybacking = false;
                        mHandler.sendEmptyMessage(2040);
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void talkEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case START://对讲开始
                // A start success sets isTalking and posts 2022, and a failure clears it and posts
                // 2021. isTalking then decides whether TalkFunc is marked SELECT in the connected
                // preview list.
                switch (model.getStatus()) {
                    case 1://对讲发出成功
                        isTalking = true;
                        mHandler.sendEmptyMessage(2022);
                        break;
                    case 2://对讲发出失败
                        isTalking = false;
                        mHandler.sendEmptyMessage(2021);
                        break;
                }
                break;
            case STOP://对讲停止状态
                switch (model.getStatus()) {
                    case 1://对讲停止成功
                        isTalking = false;
                        mHandler.sendEmptyMessage(2023);
                        break;
                }
                break;
        }
    }

    private void connectEventDeal(CameraNotifyModel model) {
        // Success only sets the flag without posting a message; failure clears it and posts 2033
        // with 1.
        switch (model.getStatus()) {
            case 1://连接成功
                isConnecting = true;
                break;
            case 2://连接失败
                isConnecting = false;
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1));
                break;
        }
    }

    @Override
    public String getDevId() {
        return mDeviceBean.getDevId();
    }

    @Override
    public void onDestroy() {
        // The manager is released and set to null, so calls that read it, such as
        // getPreviewFuncList and stateSDCard, must not follow onDestroy.
        ThingSdk.getEventBus().unregister(this);
        if (null != mMqttDeviceManager) {
            mMqttDeviceManager.onDestroy();
            mMqttDeviceManager = null;
        }
    }

    @Override
    public void onFuncClick(String funcId) {
        // Preview funcs are searched before playback ones. The first func whose ID is a suffix of
        // funcId handles the tap, and a funcId that matches nothing is dropped.
        List<IPanelFunc> temp = new ArrayList<>();
        temp.addAll(mPreviewFuncList);
        temp.addAll(mPlaybackFuncList);
        for (IPanelFunc func : temp) {
            if (funcId.endsWith(func.getID())) {
                func.onOperate(funcId, mHandler);
                break;
            }
        }

    }

    @Override
    public void setMode(ICameraP2P.PLAYMODE mode) {
        mMode = mode;
    }

    @Override
    public ICameraP2P.PLAYMODE getPlaymode() {
        return mMode;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public boolean isTalkBacking() {
        return isTalking;
    }

    @Override
    public List<ControlFuncBean> getPreviewFuncList() {
        // Rebuilding first picks up capability changes, and each preview func starts as a new
        // instance before its status is applied.
        initPreviewList();
        return generateControlBeanList(mPreviewFuncList, true);
    }

    @Override
    public List<ControlFuncBean> getPlaybackFuncList() {
        // No rebuild here: the playback funcs built in the constructor are reused.
        return generateControlBeanList(mPlaybackFuncList, false);
    }

    /**
     * Recording takes priority over everything else. In preview, being disconnected disables all
     * funcs but PhotosFunc. In playback, SD state 5 disables all of them, and not playing enables
     * only PhotosFunc and PlaybackDateFunc.
     */
    private List<ControlFuncBean> generateControlBeanList(List<IPanelFunc> list,
                                                          boolean isPreview) {
        List<ControlFuncBean> finalList = new ArrayList<>();
        if (isPreview) {
            // RecordFunc is marked SELECT and every other func UN_ENABLE, whatever the connection
            // or SD state.
            if (isRecording()) {
                for (IPanelFunc func : list) {
                    if (!(func instanceof RecordFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    } else {
                        func.setStatus(ControlFuncBean.STATUS.SELECT);
                    }
                    finalList.add(func.getControlBean());
                }
            } else {
                if (!isConnecting) {
                    // PhotosFunc is skipped by setStatus here, so it keeps whatever status its
                    // instance already holds.
                    for (IPanelFunc func : list) {
                        if (!(func instanceof PhotosFunc)) {
                            func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                        }
                        finalList.add(func.getControlBean());
                    }
                } else {
                    // When connected and not recording, every func is UN_SELECT except TalkFunc,
                    // which follows isTalking.
                    for (IPanelFunc func : list) {
                        if (func instanceof TalkFunc) {
                            if (isTalking) {
                                func.setStatus(ControlFuncBean.STATUS.SELECT);
                            } else {
                                func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                            }
                        } else {
                            func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                        }
                        finalList.add(func.getControlBean());
                    }
                }
            }
        } else {
            if (isRecording()) {
                for (IPanelFunc func : list) {
                    if (!(func instanceof RecordFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    } else {
                        func.setStatus(ControlFuncBean.STATUS.SELECT);
                    }
                    finalList.add(func.getControlBean());
                }
            } else {
                // The SD state is read from the device on each call; for example, a device without
                // SD status support returns 5, so every playback func becomes UN_ENABLE.
                int stateSDCard = stateSDCard();
                if (5 == stateSDCard) {
                    //没有sd卡--灰色
                    for (IPanelFunc func : list) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                        finalList.add(func.getControlBean());
                    }
                } else if (!isPlaybacking) {
                    //未开始回放--仅日历和相册可用
                    for (IPanelFunc func : list) {
                        // The playback list persists between calls, so every func gets its status
                        // set here rather than keeping one from an earlier call.
                        if (!(func instanceof PhotosFunc)
                                && !(func instanceof PlaybackDateFunc)) {
                            func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                        } else {
                            func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                        }
                        finalList.add(func.getControlBean());
                    }
                } else {
                    //开始回放--全可用
                    for (IPanelFunc func : list) {
                        // While playback runs, every func is enabled and unselected, including
                        // RecordFunc.
                        func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                        finalList.add(func.getControlBean());
                    }

                }
            }
        }
        return finalList;
    }
}
