/*
 * Tracks the state of a camera's preview control panel and turns camera notify events into handler
 * messages. The constructor looks up the device bean, builds an MQTT device manager, fills the
 * panel function list and registers with the SDK event bus, so onDestroy must be called to
 * unregister. Events reaching onEventMainThread update the connecting, recording and talking flags
 * and post message codes to the handler. getPreviewFuncList reads those flags to set each
 * function's status, and onFuncClick passes a click to the first function whose ID the given
 * funcId ends with.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.base.func.CutFunc;
import com.calverex.smart.camera.base.func.IPanelFunc;
import com.calverex.smart.camera.base.func.MonitorCheckFunc;
import com.calverex.smart.camera.base.func.PhotosFunc;
import com.calverex.smart.camera.base.func.PlayBackFunc;
import com.calverex.smart.camera.base.func.RecordFunc;
import com.calverex.smart.camera.base.func.TalkFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class ControlBoardModel extends BaseModel implements IControlBoardModel, CameraNotifyEvent {

    public static final int MSG_RECORD_CLICK = 91294;
    public static final int MSG_SNAP_CLICK = 91295;
    public static final int MSG_TALK_CLICK = 91293;
    public static final int MSG_GOTO_MONITION_MONITOR_ACTIVITY = 91297;
    private DeviceBean mDeviceBean;
    /**
     * mqtt
     */
    private IThingMqttCameraDeviceManager mMqttDeviceManager;

    /**
     * Set true only by a CONNECT event with status 1 and cleared only by a SESSION event; while
     * false, generateControlBeanList disables every function except PhotosFunc.
     */
    private boolean isConnecting;
    private boolean isRecording = false;
    /**
     * Set by a TALK_RESULT START with status 1; cleared by a START with status 2 or a STOP with
     * status 1. It decides TalkFunc's SELECT status when connected and not recording.
     */
    private boolean isTalking;
    /**
     * Built by initPreviewList in display order; getPreviewFuncList takes its beans from these
     * same objects and overwrites their status on each call.
     */
    private List<IPanelFunc> mPreviewFuncList;
    public static final int MSG_PLAYBACK_CLICK = 91299;
    public static final int MSG_PHOTOS_CLICK = 91300;

    public ControlBoardModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
        // devId must name a device known to the home data, because getDevId dereferences this
        // bean, and initPreviewList calls it for RecordFunc and CutFunc.
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // The manager must be created before initPreviewList, which asks it whether motion
        // monitoring is supported.
        mMqttDeviceManager = new MqttIPCCameraDeviceManager(devId, this);
        initPreviewList();
        // Registration comes after the list is built, so no event is handled before
        // mPreviewFuncList exists; onDestroy removes it.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        // Actions without a case here are ignored.
        switch (cameraNotifyModel.getAction()) {
            case CONNECT:
                connectEventDeal(cameraNotifyModel);
                break;
            case PREVIEW:
                previewEventDeal(cameraNotifyModel);
                break;
            case TALK_RESULT:
                talkEventDeal(cameraNotifyModel);
                break;
            case RECORD_RESULT:
                recordEventDeal(cameraNotifyModel);
                break;
            case SESSION:
                // A SESSION event clears isConnecting and forwards its error message with arg 1
                // under code 2033.
                isConnecting = false;
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, cameraNotifyModel.getErrorMsg()));
                break;
        }
    }

    private void connectEventDeal(CameraNotifyModel cameraNotifyModel) {

        // Only status 1 changes the flag; any other status leaves isConnecting as it was.
        switch (cameraNotifyModel.getStatus()) {
            case 1:
                isConnecting = true;
                break;
            default:
                break;
        }
    }

    private void previewEventDeal(CameraNotifyModel cameraNotifyModel) {
        // Only START results are handled. Statuses 0 and 2 both send code 2041 carrying the error
        // message, while status 1 sends 2041 with the value 0 instead.
        switch (cameraNotifyModel.getSubAction()) {
            case START:
                switch (cameraNotifyModel.getStatus()) {
                    case 0:
                        mHandler.sendMessage(MessageUtil.getMessage(2041, cameraNotifyModel.getErrorMsg()));
                        break;
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2041, cameraNotifyModel.getErrorMsg()));
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void recordEventDeal(CameraNotifyModel cameraNotifyModel) {
        // START status 0 clears the flag without a message, status 1 sets it and sends 2019, and
        // status 2 clears it and sends 2018. Any other status leaves the flag unchanged.
        switch (cameraNotifyModel.getSubAction()) {
            case START:
                switch (cameraNotifyModel.getStatus()) {
                    case 0:
                        isRecording = false;
                        break;
                    case 1:
                        isRecording = true;
                        mHandler.sendEmptyMessage(2019);
                        break;
                    case 2:
                        isRecording = false;
                        mHandler.sendEmptyMessage(2018);
                        break;
                    default:
                        break;
                }
                break;
            case STOP:
                // STOP status 1 forwards the event's object with 2020, and STOP status 2 sends the
                // same 2018 as a failed START. Both clear the flag.
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        isRecording = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2020, cameraNotifyModel.getObj()));
                        break;
                    case 2:
                        isRecording = false;
                        mHandler.sendEmptyMessage(2018);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void talkEventDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getSubAction()) {
            case START:
                // A START with status 0 is ignored here, unlike in recordEventDeal, so isTalking
                // keeps its value.
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        isTalking = true;
                        mHandler.sendEmptyMessage(2022);
                        break;
                    case 2:
                        isTalking = false;
                        mHandler.sendEmptyMessage(2021);
                        break;
                    default:
                        break;
                }
                break;
            case STOP:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        isTalking = false;
                        mHandler.sendEmptyMessage(2023);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public String getDevId() {
        return mDeviceBean.getDevId();
    }

    @Override
    public List<ControlFuncBean> getPreviewFuncList() {
        // Statuses are recomputed from the current flags on every call, so a caller must call this
        // again after an event changes them.
        return generateControlBeanList(mPreviewFuncList, true);
    }

    @Override
    public void onFuncClick(String funcId) {
        // The loop runs over a copy, so changes to mPreviewFuncList made during onOperate cannot
        // disturb the iteration.
        List<IPanelFunc> tempList = new ArrayList<>();
        tempList.addAll(mPreviewFuncList);

        for (IPanelFunc ipanelFunc : tempList) {
            // The match is by suffix and stops at the first hit, so the order set in
            // initPreviewList decides the winner. For example, funcId "ab" matches a function
            // whose ID is "b". If nothing matches, nothing happens.
            if (funcId.endsWith(ipanelFunc.getID())) {
                ipanelFunc.onOperate(funcId, mHandler);
                break;
            }
        }
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public boolean isTalking() {
        return isTalking;
    }

    @Override
    public void onDestroy() {
        // Only the event bus registration is undone; the flags and the function list stay as they
        // are.
        ThingSdk.getEventBus().unregister(this);
    }

    private void initPreviewList() {

        // If the list already exists it is cleared rather than replaced, so the same list object
        // is kept.
        if (mPreviewFuncList == null) {
            mPreviewFuncList = new ArrayList<>();
        } else {
            mPreviewFuncList.clear();
        }
        // MonitorCheckFunc is added first and only when the device supports motion monitoring; the
        // other five functions are added every time, in this order.
        if (mMqttDeviceManager.isSupportMotionMonitor()) {
            mPreviewFuncList.add(new MonitorCheckFunc());
        }
        mPreviewFuncList.add(new TalkFunc());
        mPreviewFuncList.add(new RecordFunc(getDevId()));
        mPreviewFuncList.add(new CutFunc(getDevId()));
        mPreviewFuncList.add(new PlayBackFunc());
        mPreviewFuncList.add(new PhotosFunc());
    }

    /**
     * Only the preview branch fills the list, so isPreview false returns an empty list. Being
     * disconnected outranks recording, and recording outranks talking. For example, with
     * connected, recording and talking all true, RecordFunc gets SELECT and every other function,
     * TalkFunc included, gets UN_ENABLE.
     */
    private List<ControlFuncBean> generateControlBeanList(List<IPanelFunc> funcList, boolean isPreview) {
        List<ControlFuncBean> controlBeanList = new ArrayList<>();
        if (isPreview) {
            if (!isConnecting) {
                for (IPanelFunc iPanelFunc : funcList) {
                    // PhotosFunc is skipped here, so it keeps whatever status it was last given
                    // instead of being disabled.
                    if (!(iPanelFunc instanceof PhotosFunc)) {
                        iPanelFunc.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    controlBeanList.add(iPanelFunc.getControlBean());
                }
            } else {
                if (isRecording()) {
                    for (IPanelFunc iPanelFunc : funcList) {
                        if (!(iPanelFunc instanceof RecordFunc)) {
                            iPanelFunc.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                        } else {
                            iPanelFunc.setStatus(ControlFuncBean.STATUS.SELECT);
                        }

                        controlBeanList.add(iPanelFunc.getControlBean());
                    }
                } else {
                    // Connected and not recording: TalkFunc mirrors isTalking, and every other
                    // function, PhotosFunc included, is set to UN_SELECT.
                    for (IPanelFunc iPanelFunc : funcList) {
                        if (iPanelFunc instanceof TalkFunc) {
                            if (isTalking) {
                                iPanelFunc.setStatus(ControlFuncBean.STATUS.SELECT);
                            } else {
                                iPanelFunc.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                            }
                        } else {
                            iPanelFunc.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                        }
                        controlBeanList.add(iPanelFunc.getControlBean());
                    }
                }
            }
        }
        return controlBeanList;
    }

}
