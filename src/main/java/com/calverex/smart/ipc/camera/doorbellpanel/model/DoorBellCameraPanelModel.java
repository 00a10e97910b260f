/*
 * Acts as the model behind a doorbell camera panel: it forwards panel requests (connect, preview,
 * talk, mute, clarity, record, snapshot) to the camera instance inherited from BaseCameraModel and
 * reports each asynchronous result back as a numbered message on the shared handler. Results of
 * talk, preview, record and connect are also broadcast through CameraEventSender, tagged with this
 * instance's identity hash so listeners can tell which model produced them. Incoming
 * CameraNotifyModel events arrive in onEventMainThread, which lets the base class see them first
 * and then routes them to private handlers that either start work or turn a status into a message.
 * Cached state (mute value, clarity, talking flag, record timer) lives in fields updated from
 * camera callbacks and from those handlers. Wireless-wake, Wi-Fi signal and battery requests go
 * through the MQTT camera object and fall back to defaults when it is absent.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.stencil.utils.MessageUtil;
import com.calverex.stencil.utils.TimerFormatCounter;

public class DoorBellCameraPanelModel extends BaseCameraModel implements IDoorBellCameraPanelModel{
    /**
     * Last mute state read back from the camera: isMuting treats 1 as muted, and mute() flips away
     * from whatever is cached here, so a stale value makes the next toggle go the wrong way.
     */
    private int muteValue;
    private static final String TAG = "DoorBellCameraPanelModel";
    /**
     * Last clarity value parsed from a camera reply; isHDOn and isHeigh both test for 4, and
     * setVideoClarity toggles relative to it. It starts at 0 until getVideoClarity or a set
     * succeeds.
     */
    private int mVideoClarity;
    /**
     * Counts the elapsed local recording time; advanced by addRecordTimeCount, read by
     * getCurrentRecordTime and cleared by stopRecordTime.
     */
    protected TimerFormatCounter mTimerFormatCounter = new TimerFormatCounter();
    /**
     * Set only inside the talk callbacks and sent as the payload of TALK_RESULT events;
     * isTalkBacking asks the camera instead of reading this field.
     */
    private boolean isTalking;

    /**
     * Created with the model, handed to the theme request in the constructor and released in
     * onDestroy.
     */
    private HBusiness mHBusiness = new HBusiness();

    public DoorBellCameraPanelModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        // Fetches the theme UI for this device through mHBusiness with the fixed arguments 2 and
        // 2.
        CameraSettingThemeUtils.getCameraThemeUI(context, mHBusiness, devId, 2, 2);
    }

    @Override
    public void startTalkBack() {
        // Both outcomes set isTalking before posting message 2022 or 2021, so a handler reading
        // state sees the result; failure is still broadcast through sendSuccessEvent, with false
        // as the talking payload.
        mThingSmartCamera.startAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isTalking = true;
                mHandler.sendEmptyMessage(2022);
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT,
                        CameraNotifyModel.SUB_ACTION.START, isTalking, System.identityHashCode(DoorBellCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isTalking = false;
                mHandler.sendEmptyMessage(2021);
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT,
                        CameraNotifyModel.SUB_ACTION.START, isTalking, System.identityHashCode(DoorBellCameraPanelModel.this));
            }
        });
    }

    @Override
    public void stopTalkBack() {
        // Success and failure are handled identically: the flag is cleared, message 2023 is posted
        // and a STOP event with false is sent, so the panel treats talk as ended either way.
        mThingSmartCamera.stopAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isTalking = false;
                mHandler.sendEmptyMessage(2023);
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT,
                        CameraNotifyModel.SUB_ACTION.STOP, isTalking, System.identityHashCode(DoorBellCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isTalking = false;
                mHandler.sendEmptyMessage(2023);
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT,
                        CameraNotifyModel.SUB_ACTION.STOP, isTalking, System.identityHashCode(DoorBellCameraPanelModel.this));
            }
        });
    }

    @Override
    public String getDeviceName() {
        // Returns null while the device bean has not been loaded.
        if(mDeviceBean!= null){
            return mDeviceBean.getName();
        }
        return null;
    }

    @Override
    public void getVideoClarity() {
        // The reply string is parsed as an integer clarity and cached; message 2054 carries 0 plus
        // isHDOn() on success and 1 with no payload on failure.
        mThingSmartCamera.getVideoClarity(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mVideoClarity = Integer.parseInt(data);
                mHandler.sendMessage(MessageUtil.getMessage(2054, 0
                        , isHDOn()));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2054, 1));
            }
        });
    }

    @Override
    public void setVideoClarity() {
        // Toggle rule: a cached 4 requests 2, any other cached value (including the initial 0)
        // requests 4. Example: after getVideoClarity caches 2 this asks for 4; a reply of 4 then
        // makes the next call ask for 2.
        int setClarity = 4;
        if(mVideoClarity == 4){
            setClarity = 2;
        }
        mThingSmartCamera.setVideoClarity(setClarity,new OperationDelegateCallBack(){
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The cache takes the camera's reply, not the requested value, so the next toggle
                // starts from what the camera reports.
                mVideoClarity = Integer.parseInt(data);
                mHandler.sendMessage(MessageUtil.getMessage(2054, 0
                        , isHeigh(mVideoClarity)));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2054, 1));
            }
        });
    }

    @Override
    public boolean isTalkBacking() {
        return mThingSmartCamera.isTalking();
    }

    @Override
    public void mute() {
        // Flip rule: cached 1 requests 0, anything else requests 1; starting from the initial 0,
        // the first call asks for 1.
        int mute = 0;
        if(muteValue == 1){
            mute = 0;
        }else{
            mute = 1;
        }
        mThingSmartCamera.setMute(ICameraP2P.PLAYMODE.LIVE,mute, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Caches the reply value and sends it as the payload of message 2024, which every
                // mute path below also uses.
                muteValue = Integer.parseInt(data);
                mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
            }
        });
    }

    @Override
    public boolean isMuting() {
        return muteValue == 1;
    }

    @Override
    public void setUnMuteValue() {
        // Always requests 0, whatever the cache holds, unlike the toggle in mute().
        mThingSmartCamera.setMute(ICameraP2P.PLAYMODE.LIVE, 0, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                muteValue = Integer.parseInt(data);
                mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
            }
        });
    }

    @Override
    public void getMuteValue() {
        // Read synchronously from the camera and posted as a success of message 2024; this path
        // has no failure message.
        muteValue = mThingSmartCamera.getMute(ICameraP2P.PLAYMODE.LIVE);
        mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
    }

    @Override
    public void generateCameraView(Object view) {
        mThingSmartCamera.generateCameraView(view);
    }

    @Override
    public void playMonitor() {
        // Success posts message 2041 with 0 and a PREVIEW START event; failure posts 2041 with 1.
        mThingSmartCamera.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.PREVIEW,
                        CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(DoorBellCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                // The failure event carries the fixed code string "10004" and an empty message
                // rather than errCode.
                CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.PREVIEW,
                        CameraNotifyModel.SUB_ACTION.START,
                        "10004", "",
                        System.identityHashCode(DoorBellCameraPanelModel.this));
            }
        });
    }

    @Override
    public void stopPlayMonitor() {
        // Passes a null callback, so stopping produces no message or event.
        mThingSmartCamera.stopPreview(null);
    }

    /**
     * Only the START sub-action is handled; status 1 posts success and then calls connectPlayback,
     * status 2 posts failure with the event's error message, and other statuses are ignored.
     */
    private void previewEventDeal(CameraNotifyModel notifyModel) {
        switch (notifyModel.getSubAction()) {
            case START:
                switch (notifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                        mThingSmartCamera.connectPlayback();
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2041, 1, notifyModel.getErrorMsg()));
                        break;
                }
                break;
        }
    }

    private void recordEventDeal(CameraNotifyModel notifyModel) {
        switch (notifyModel.getSubAction()) {
            case START:
                // START records into the per-device record path; the file name argument is the
                // current time in milliseconds as a string.
                startVideoRecord(IPCCameraUtils.recordPath(getDevId()), String.valueOf(System.currentTimeMillis()));
                break;
            case STOP:
                // STOP always passes 0 as regainFrom.
                stopVideoRecord(0);
                break;
        }
    }

    private void startVideoRecord(String recordPath, String fileName) {
        // Success posts message 2019 and failure 2018, each followed by a RECORD_RESULT START
        // event.
        mThingSmartCamera.startRecordLocalMp4(recordPath, mContext, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendEmptyMessage(2019);
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT,
                        CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(DoorBellCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendEmptyMessage(2018);
                CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT,
                        CameraNotifyModel.SUB_ACTION.START, "", "", System.identityHashCode(DoorBellCameraPanelModel.this));
            }
        });
    }

    @Override
    public boolean isRecording() {
        return mThingSmartCamera.isRecording();
    }

    @Override
    public void stopVideoRecord(int regainFrom) {
        mThingSmartCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The camera's reply data is forwarded as the message payload on success.
                mHandler.sendMessage(MessageUtil.getMessage(2020, 0, data));
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT,
                        CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(DoorBellCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
                CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT,
                        CameraNotifyModel.SUB_ACTION.STOP, "", "", System.identityHashCode(DoorBellCameraPanelModel.this));
            }
        });
    }

    private void snapShootEventDeal() {
        // Returns early with no message when the camera instance is null.
        if (mThingSmartCamera == null) return;
        // Snapshots go to the per-device snapshot path; the result is only message 2017 with 0 or
        // 1, no broadcast event.
        String snapTempPath = IPCCameraUtils.recordSnapshotPath(getDevId());
        mThingSmartCamera.snapshot(snapTempPath, mContext, ICameraP2P.PLAYMODE.LIVE, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
            }
        });
    }


    private boolean isHDOn() {
        // Reads the cached field, while isHeigh below takes the value as a parameter; both use the
        // same test against 4.
        return mVideoClarity == 4 ? true : false;
    }

    private boolean isHeigh(int clarity){
        return clarity == 4;
    }

    @Override
    public int getsdkProvider() {
        // Returns the sdkProvider field inherited from the base class.
        return sdkProvider;
    }


    @Override
    public String getProductId() {
        if (mDeviceBean!= null) {
            return mDeviceBean.getProductId();
        }
        return null;
    }

    private void parseWifiSignal(CameraNotifyModel notifyModel) {
        // Status 1 reports success 2000 with the event object as a string (String.valueOf turns
        // null into "null"); status 2 reports error 1999 with the event's code and message; other
        // statuses are ignored.
        switch (notifyModel.getStatus()) {
            case 1:
                resultSuccess(2000, String.valueOf(notifyModel.getObj()));
                break;
            case 2:
                resultError(1999, notifyModel.getErrorCode(), notifyModel.getErrorMsg());
                break;
        }

    }

    private void firmwareVersionDeal(CameraNotifyModel notifyModel) {
        // Only REQUEST_STATUS is handled, forwarding the event object unchanged under 3010.
        switch (notifyModel.getSubAction()) {
            case REQUEST_STATUS:
                L.d(TAG, "get a firmwareVersionDeal REQUEST_STATUS");
                resultSuccess(3010, notifyModel.getObj());
                break;
        }
    }

    private void connectEventDeal(CameraNotifyModel notifyModel) {
        // Status 1 posts message 2033 with 0, status 2 posts 2033 with 1 and the error message;
        // the same code is used by connectIPC.
        switch (notifyModel.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, notifyModel.getErrorMsg()));
                break;
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel eventModel) {
        L.d(TAG,"CameraNotifyModel "+eventModel.toString());
        // The base class receives every event first, before this model's own routing.
        super.onEventMainThread(eventModel);
        switch (eventModel.getAction()) {
            case SNAP_OPERATION:
                snapShootEventDeal();
                break;
            case RECORD_OPERATION:
                recordEventDeal((CameraNotifyModel) eventModel);
                break;
            case SESSION:
                // Every SESSION event is reported as a connection failure, without checking its
                // status.
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, eventModel.getErrorMsg()));
                break;
            case PREVIEW:
                previewEventDeal((CameraNotifyModel) eventModel);
                break;
            case WIFI_SIGNAL:
                parseWifiSignal((CameraNotifyModel) eventModel);
                break;
            case FIRMWARE_UPGRADE:
                // Firmware events are handled only while isFont is true.
                if (isFont) {
                    firmwareVersionDeal(eventModel);
                }
                break;
            case CONNECT:
                connectEventDeal((CameraNotifyModel) eventModel);
                break;
            case TALK_OPERATION:
                talkEvent((CameraNotifyModel) eventModel);
                break;
            case FRAME_DATA:
                // FRAME_DATA and a CLOUD_VIDEO event with the VIDEO_INFO sub-action both post
                // message 2052.
                mHandler.sendEmptyMessage(2052);
                break;
            case CLOUD_VIDEO:
                if (CameraNotifyModel.SUB_ACTION.VIDEO_INFO == eventModel.getSubAction()) {
                    mHandler.sendEmptyMessage(2052);
                }
                break;
            case WIRELESS_AWAKE:
                parseWirelessAwake(eventModel);
                break;
            case ELECTRIC_MODE:
            case ELECTRIC:
                // Both battery-related actions share message 2098 and carry no payload.
                mHandler.sendEmptyMessage(2098);
                break;
            default:
                break;
        }
    }

    /**
     * 得到当前录像时间
     */
    @Override
    public String getCurrentRecordTime() {
        return mTimerFormatCounter.getTime();
    }

    @Override
    public void addRecordTimeCount() {
        // Each call advances the counter by one second, so the shown time is only as accurate as
        // the rate of calls.
        mTimerFormatCounter.addSecond();
    }

    @Override
    public void stopRecordTime() {
        mTimerFormatCounter.reset();
    }
    /**
     * START starts talk-back and, when the saved call mode is 1 and the cached mute value is not
     * 1, calls mute(), whose flip then requests 1; the mute request is issued at once, without
     * waiting for the talk callback.
     */
    private void talkEvent(CameraNotifyModel notifyModel) {
        switch (notifyModel.getSubAction()) {
            case START:
                startTalkBack();
                if(callMode() == 1 && !isMuting()){
                    mute();
                }
                break;
            case STOP:
                stopTalkBack();
                break;
        }

    }

    /**
     * handle the result of setting wireless wake-up
     *
     * @param eventModel
     */
    private void parseWirelessAwake(CameraNotifyModel eventModel) {
        switch (eventModel.getSubAction()) {
            case SET_STATUS:
                switch (eventModel.getStatus()) {
                    case 1:
                        // The success payload is the MQTT camera's current wireless-awake value,
                        // not data from the event.
                        resultSuccess(2050, mMQTTCamera.isWirelessAwakeValue());
                        break;
                    case 2:
                        resultError(2051, eventModel.getErrorCode(), eventModel.getErrorMsg());
                        break;
                }
                break;
        }
    }

    /**
     * enable wireless wake-up on the device
     */
    @Override
    public void enableWirelessWake() {
        // Does nothing when the MQTT camera object is absent; the result returns later as a
        // WIRELESS_AWAKE event.
        if (mMQTTCamera!= null) {
            mMQTTCamera.enableWirelessWake();
        }
    }

    @Override
    public void requestWifiSignal() {
        // The signal value comes back later as a WIFI_SIGNAL event handled by parseWifiSignal.
        if (mMQTTCamera!= null) {
            mMQTTCamera.requestWifiSignal();
        }
    }

    /**
     * get the device's electric value
     *
     * @return object value
     */
    @Override
    public Object getElectricValue() {
        if (mMQTTCamera!= null) {
            return mMQTTCamera.getElectricValue();
        } else {
            // Without the MQTT object this returns the boxed integer 0.
            return 0;
        }
    }

    @Override
    public boolean isSupportElectric() {
        if (mMQTTCamera!= null) {
            return mMQTTCamera.isSupportElectric();
        }
        return false;
    }

    @Override
    public int getElectricModelValue() {
        // No MQTT object gives 0.
        if (mMQTTCamera == null) {
            return 0;
        }
        Object values = mMQTTCamera.getElectricModeValue();
        try {
            // The value goes through String.valueOf before parsing, so an Integer 3 or the string
            // "3" gives 3, while null becomes "null", fails to parse and yields 0.
            return Integer.parseInt(String.valueOf(values));
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * whether the device supports wireless wake-up
     */
    @Override
    public boolean isSupportWirelessWake() {
        if (mMQTTCamera!= null) {
            return mMQTTCamera.isSupportWirelessAwake();
        }
        return false;
    }

    /**
     * whether wireless wake-up is on
     */
    @Override
    public boolean isWirelessWake() {
        if (mMQTTCamera!= null) {
            // The raw value is cast to Boolean.
            return (Boolean) mMQTTCamera.isWirelessAwakeValue();
        }
        return false;
    }

    /**
     * connect to camera
     */
    @Override
    public void connectIPC() {
        // Without a device bean no connection is attempted and no message is posted.
        if (mDeviceBean == null) return;
        mThingSmartCamera.connect(getDevId(),new OperationDelegateCallBack(){
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.CONNECT,
                        CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(DoorBellCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // Failure sends the numeric errCode as payload, whereas connectEventDeal sends the
                // event's error message under the same code.
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, errCode));
            }
        });
    }

    /**
     * disconnect the camera
     */
    @Override
    public void disconnectIPC() {
        if (mThingSmartCamera!= null) {
            // Disconnects with a null callback, so no result is reported.
            mThingSmartCamera.disconnect(null);
        }
    }

    @Override
    public boolean isConnect() {
        return mThingSmartCamera.isConnecting();
    }

    /**
     * get the saved call mode
     *
     * @return call mode value
     */
    @Override
    public int callMode() {
        // Returns -1 when the device bean is missing, the same value as an unsaved preference.
        if(mDeviceBean == null){
            return -1;
        }
        // Preferences are scoped by device id; the value is read under the key "callmode" with a
        // default of -1.
        SharedPreferencesUtil utils = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
        return utils.getIntValue("callmode", -1);
    }

    /**
     * get video number
     *
     * @return videoNumber value
     */
    @Override
    public int getVideoNum() {
        if(mDeviceBean!=null){
            SharedPreferencesUtil utils = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
            // Read under the key "video_num" from the device-scoped preferences; -1 means either
            // unsaved or no device bean.
            return utils.getIntValue("video_num", -1);
        }
        return -1;
    }



    @Override
    public void onDestroy() {
        // Releases the HBusiness used for the theme request before the base class runs its own
        // cleanup.
        if(mHBusiness != null){
            mHBusiness.onDestroy();
        }
        super.onDestroy();
    }


}
