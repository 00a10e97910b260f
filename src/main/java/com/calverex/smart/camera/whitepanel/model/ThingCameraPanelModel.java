/*
 * Drives one camera device for a panel screen: mThingSmartCamera handles connection, live preview,
 * mute, clarity, two-way talk, local recording, snapshots and recorded-playback queries, while
 * mMQTTCamera handles data-point features such as pan-tilt, temperature, humidity, chime, SD card
 * and wifi signal. Each result goes back to the screen as an integer-coded message on mHandler,
 * and most also go out through CameraEventSender tagged with this instance's identity hash.
 * Incoming CameraNotifyModel events are routed in onEventMainThread to private handlers that call
 * the same public methods. Shared state includes mMode, which picks the stream that mute and
 * snapshot act on, the saved mute values, playbackState, and two caches: record days per month and
 * time slices per day. The async queries fill these caches, and the getters read them once
 * messages 2035 or 2045 arrive.
 */
package com.calverex.smart.camera.whitepanel.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.bean.RecordInfoBean;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.bean.MonthDays;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.stencil.utils.MessageUtil;
import com.calverex.stencil.utils.TimerFormatCounter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThingCameraPanelModel extends BaseCameraModel implements IThingCameraPanelModel, CameraNotifyEvent {
    private static final String TAG = "ThingCameraPanelModel";
    /**
     * Stays -1 until the first clarity reply; after that it holds whatever value the device
     * returned.
     */
    private int mVideoClarity = -1;
    /**
     * Stays -1 until a mute reply arrives. Because isMuting tests for != 0, the initial -1 counts
     * as muted.
     */
    private int muteValue = -1;
    /**
     * Copy of muteValue taken when live preview is stopped by a control-board event, so it can be
     * read back later through getlastPreviewMuteValue.
     */
    private int mPreviewMuteValue = 1;
    /**
     * Copy of muteValue taken when playback is stopped by a control-board event, read back through
     * getlastPlaybackMuteValue.
     */
    private int mPlaybackMuteValue = 1;
    private boolean isTalking;
    private boolean isPlaying;
    private boolean isRecording;
    /**
     * Last day string passed to backDataInquiryByDay, stored even when empty. getPlaybackDataInDay
     * uses it as the lookup key.
     */
    private String mDay = "";
    private HBusiness mHBusiness;

    /**
     * Decides which stream getMuteValue, snapshots and the talk-time mute toggle act on.
     * Control-board preview events switch it between LIVE and PLAYBACK.
     */
    private ICameraP2P.PLAYMODE mMode = ICameraP2P.PLAYMODE.LIVE;
    /**
     * 0 until playback first starts. The callbacks then set it to 1 on start or resume, 2 on
     * pause, and 3 when the second startPlayBack callback reports success.
     */
    private int playbackState = 0;
    /**
     * Only advances when addRecordTimeCount is called; nothing in this class ticks it on its own.
     */
    protected TimerFormatCounter mTimerFormatCounter = new TimerFormatCounter();
    /**
     * Record days keyed by the camera's month key, filled by parsePlaybackMonthData and returned
     * as-is by getBackDataCache.
     */
    protected Map<String, List<String>> mBackDataMonthCache = new HashMap<>();
    /**
     * Sorted time slices keyed by the camera's day key. It is cleared when playback is stopped
     * through a control-board event.
     */
    protected Map<String, List<TimePieceBean>> mBackDataDayCache = new HashMap<>();

    /**
     * Static, so every instance of this class shares the last selected time piece. startPlayback
     * falls back to it when called with null.
     */
    public static TimePieceBean mCurrentTimePieceBean;

    public ThingCameraPanelModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mHBusiness = new HBusiness();
        // The theme lookup is handed the freshly created HBusiness, which onDestroy releases
        // later.
        CameraSettingThemeUtils.getCameraThemeUI(context, mHBusiness, devId, 2, 2);
    }

    @Override
    public void connect() {
        // Without a camera object this does nothing and sends no message, so the screen gets no
        // 2033 reply.
        if (null != mThingSmartCamera)
            mThingSmartCamera.connect(getDevId(), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Both outcomes use message 2033, with arg 0 for success and 1 plus the SDK
                    // error code for failure. A SESSION event also reuses 2033 with 1.
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                    // The identity hash tags the event with this model instance, so listeners can
                    // tell apart events from different models of the same device.
                    CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(ThingCameraPanelModel.this));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 1, errCode));
                    CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, "", "", System.identityHashCode(ThingCameraPanelModel.this));

                }
            });

    }

    @Override
    public void disconnect() {
        if (mThingSmartCamera != null) {
            // No callback is passed, so the outcome of the disconnect is never reported.
            mThingSmartCamera.disconnect(null);
        }
    }

    @Override
    public void startPlay() {
        mThingSmartCamera.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // isPlaying turns true only when the SDK confirms. stopPlay clears it only on
                // success, so a failed stop leaves it true.
                isPlaying = true;
                mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(ThingCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                // Failure is broadcast with the fixed code string "10004" rather than the SDK's
                // errCode, which is not forwarded anywhere.
                CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, "10004", "", System.identityHashCode(ThingCameraPanelModel.this));
            }
        });
    }

    @Override
    public void generateMonitor(Object view) {
        mThingSmartCamera.generateCameraView(view);
    }

    @Override
    public void getMuteValue() {
        // Reads the mute state of the stream chosen by mMode, not of a mode passed in by the
        // caller.
        muteValue = mThingSmartCamera.getMute(mMode);
        mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
    }

    @Override
    public void setMuteValue(ICameraP2P.PLAYMODE mode) {
        // Requests the opposite of the cached value: 1 becomes 0, and anything else, including the
        // initial -1, becomes 1.
        final int muteValueTemp = muteValue == 1 ? 0 : 1;
        mThingSmartCamera.setMute(mode, muteValueTemp, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The cache takes the value the device reports back rather than the value
                // requested. A non-numeric reply would make parseInt throw inside the callback.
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
    public void setlastMuteValue(ICameraP2P.PLAYMODE mode, int value) {
        // Unlike setMuteValue, this writes the given value directly with no toggle, so a saved
        // value such as getlastPreviewMuteValue() can be restored as it was.
        mThingSmartCamera.setMute(mode, value, new OperationDelegateCallBack() {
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
    public void stopPlay() {
        mThingSmartCamera.stopPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isPlaying = false;
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mHBusiness != null) {
            // The HBusiness is released before the base class tears down its own state.
            mHBusiness.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        // The base class sees every event first, then this switch handles the actions it cares
        // about; other actions are ignored here.
        super.onEventMainThread(event);
        switch (event.getAction()) {
            case SESSION:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, event.getErrorMsg()));
                break;
            case PREVIEW:
                previewEventDeal(event);
                break;
            case PLAYBACK_DATA:
                playbackEventDeal(event);
                break;
            case FRAME_DATA:
                mHandler.sendEmptyMessage(2052);
                break;
            case SNAP_OPERATION:
                snapShootEventDeal();
                break;
            case RECORD_OPERATION:
                recordEventDeal(event);
                break;
            case TALK_OPERATION:
                talkEvent(event);
                break;
            case WIFI_SIGNAL:
                parseWifiSignal(event);
                break;
            case SDCARD:
                // SD-card and firmware events are only forwarded while isFont is true, so they are
                // dropped otherwise.
                if (isFont)
                    sdcardEventDeal(event);
                break;
            case FIRMWARE_UPGRADE:
                if (isFont) {
                    firmwareVersionDeal(event);
                }
                break;

        }
    }

    private void previewEventDeal(CameraNotifyModel event) {
        // Leaving live view sends 2056, stops the preview and any active talk, and saves the live
        // mute value before mMode flips to PLAYBACK, so the saved value belongs to the live
        // stream.
        if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAY) {
            mHandler.sendEmptyMessage(2056);
            stopPlay();
            if (isTalking()) {
                stopTalk();
            }
            mPreviewMuteValue = muteValue;
            mMode = ICameraP2P.PLAYMODE.PLAYBACK;
        } else if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.CONTROLBORAD_START_PLAY) {
            // mMode is set before startPlay so that mute reads made after the preview starts
            // already target the live stream.
            mMode = ICameraP2P.PLAYMODE.LIVE;
            mHandler.sendEmptyMessage(2055);
            startPlay();
        } else if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAYBACK) {
            // Playback mute is saved before stopping, and the day cache is cleared so that
            // re-entering playback queries the slices again.
            mPlaybackMuteValue = muteValue;
            stopPlayback();
            mBackDataDayCache.clear();
        }
    }

    private void playbackEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case CONTROLBORAD_REQUEST_DAY:
                // 2057 is sent first, then the event's object is used as the day string for a
                // fresh slice query. The object must be a String, or the cast throws.
                mHandler.sendEmptyMessage(2057);
                Object obj = event.getObj();
                getPlaybackCache(obj);
                break;
        }
    }

    private void getPlaybackCache(Object obj) {
        backDataInquiryByDay((String) obj);
    }

    private void snapShootEventDeal() {
        if (mThingSmartCamera != null) {
            // The snapshot path is built per device, and mMode picks whether the live or the
            // playback stream is captured.
            String path = IPCCameraUtils.recordSnapshotPath(getDevId());
            mThingSmartCamera.snapshot(path, mContext, mMode, new OperationDelegateCallBack() {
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
    }

    private void recordEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case START:
                // The current time in milliseconds is used as the file name argument, so each
                // start call gets a different name.
                startVideoRecord(IPCCameraUtils.recordPath(getDevId()), String.valueOf(System.currentTimeMillis()));
                break;
            case STOP:
                stopVideoRecord();
                break;
        }
    }

    private void talkEvent(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case START:
                startTalk();
                // After asking to start talking, and without waiting for the result, this unmutes
                // when the stored call mode is 1 and the stream is muted: isMuting() false means
                // muteValue is 0, so the toggle requests 1.
                if (callMode() == 1 && !isMuting()) {
                    setMuteValue(mode());
                }
                break;
            case STOP:
                stopTalk();
                break;
        }
    }


    private void sdcardEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case SDCARD_STATUS:
                // Status 1 sends 2061 with arg 0 and any other status sends it with 1; both pass
                // the event's object along.
                if (event.getStatus() == 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(2061, 0, event.getObj()));

                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(2061, 1, event.getObj()));
                }
                break;
            case PROGRESS:
                // For progress, status 2 carries the error message and status 1 carries the event
                // object. Any other status sends nothing.
                switch (event.getStatus()) {
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 1, event.getErrorMsg()));

                        break;
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 0, event.getObj()));

                        break;
                }
                break;
            case FORMAT:
                if (event.getStatus() == 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(2063, 0));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(2063, 1, event.getErrorMsg()));
                }
                break;
        }
    }

    private void firmwareVersionDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case REQUEST_STATUS:
                L.d(TAG, "get a firmwareVersionDeal REQUEST_STATUS");
                // The firmware status object is passed unchanged to the base class as result 3010.
                resultSuccess(3010, event.getObj());
                break;
        }
    }

    private void parseWifiSignal(CameraNotifyModel event) {
        // Status 2 reports error 1999 with the event's code and message, and status 1 reports
        // result 2000 with the object turned into a string. Other statuses are ignored.
        switch (event.getStatus()) {
            case 2:
                resultError(1999, event.getErrorCode(), event.getErrorMsg());
                break;
            case 1:
                resultSuccess(2000, String.valueOf(event.getObj()));
                break;
        }
    }

    @Override
    public void setVideoClarity() {
        // Alternates between 4 and 2: a cached 4 requests 2, and any other value, including the
        // initial -1, requests 4.
        int value = mVideoClarity == 4 ? 2 : 4;
        mThingSmartCamera.setVideoClarity(value, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The cache takes the device's reply, so when a request is refused the next toggle
                // still starts from the real value.
                mVideoClarity = Integer.parseInt(data);
                mHandler.sendMessage(MessageUtil.getMessage(2054, 0, mVideoClarity));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2054, 1));
            }
        });
    }

    @Override
    public void getVideoClarity() {
        mThingSmartCamera.getVideoClarity(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mVideoClarity = Integer.parseInt(data);
                mHandler.sendMessage(MessageUtil.getMessage(2054, 0, mVideoClarity));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2054, 1));

            }
        });
    }

    @Override
    public boolean isMuting() {
        return muteValue != 0;
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public boolean isCameraMoving() {
        // Always false here; movement state is not tracked by this class.
        return false;
    }

    @Override
    public boolean isTalking() {
        return isTalking;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public String getCurrentRecordTime() {
        // Returns the counter's text for however many seconds addRecordTimeCount has added since
        // the last reset.
        return mTimerFormatCounter.getTime();
    }

    @Override
    public void stopRecordTime() {
        mTimerFormatCounter.reset();
    }

    @Override
    public void addRecordTimeCount() {
        mTimerFormatCounter.addSecond();
    }

    @Override
    public int getSdkProvider() {
        return super.getSdkProvider();
    }

    @Override
    public void startTalk() {
        mThingSmartCamera.startAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // On success the flag turns true before the event is built, so the TALK_RESULT
                // START event carries true; on failure the same event type carries false.
                isTalking = true;
                mHandler.sendEmptyMessage(2022);
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT, CameraNotifyModel.SUB_ACTION.START, isTalking, System.identityHashCode(ThingCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isTalking = false;
                mHandler.sendEmptyMessage(2021);
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT, CameraNotifyModel.SUB_ACTION.START, isTalking, System.identityHashCode(ThingCameraPanelModel.this));
            }
        });
    }

    @Override
    public void stopTalk() {
        mThingSmartCamera.stopAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Both outcomes clear the flag and send 2023, so after any stop attempt the model
                // reports that it is not talking.
                isTalking = false;
                mHandler.sendEmptyMessage(2023);
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT, CameraNotifyModel.SUB_ACTION.STOP, isTalking, System.identityHashCode(ThingCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isTalking = false;
                mHandler.sendEmptyMessage(2023);
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT, CameraNotifyModel.SUB_ACTION.STOP, isTalking, System.identityHashCode(ThingCameraPanelModel.this));
            }
        });
    }

    @Override
    public int playbackState() {
        return playbackState;
    }

    public void startVideoRecord(String filePath, String fileName) {
        // Only filePath is handed to the SDK, together with the context.
        mThingSmartCamera.startRecordLocalMp4(filePath, mContext, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = true;
                mHandler.sendEmptyMessage(2019);
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(ThingCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // A failed start also clears the flag, so isRecording is true only after a
                // confirmed start.
                isRecording = false;
                mHandler.sendEmptyMessage(2018);
                CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.START, "", "", System.identityHashCode(ThingCameraPanelModel.this));
            }
        });
    }

    @Override
    public void stopVideoRecord() {
        mThingSmartCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = false;
                // On success the SDK's reply string is forwarded with 2020 and arg 0; on failure
                // 2020 goes out with 1 and no data.
                mHandler.sendMessage(MessageUtil.getMessage(2020, 0, data));
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(ThingCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
                CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.STOP, "", "", System.identityHashCode(ThingCameraPanelModel.this));
            }
        });
    }

    @Override
    public void stopCameraMove() {
        // Publishes the "ptz_stop" data point with true; with no MQTT camera this does nothing.
        if (mMQTTCamera != null) mMQTTCamera.getPTZManager().publishDps("ptz_stop", Boolean.TRUE, null);
    }


    @Override
    public void startCameraMove(PTZDirection direction) {
        // Sends the direction's data-point value under "ptz_control". Movement continues until
        // stopCameraMove publishes "ptz_stop".
        if (mMQTTCamera != null) mMQTTCamera.getPTZManager().publishDps("ptz_control", direction.getDpValue(), null);
    }

    @Override
    public List<TimePieceBean> getPlaybackDataInDay() {
        // Looks up the slices by mDay, so it returns null until a slice list has been stored under
        // that same key, or after the cache is cleared.
        return mBackDataDayCache.get(mDay);
    }


    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    @Override
    public boolean inOnline() {
        return mDeviceBean.getIsOnline();
    }

    @Override
    public boolean isSupportPTZ() {
        if (mMQTTCamera != null) {
            // Support depends on whether the device exposes the "ptz_control" data point; with no
            // MQTT camera the answer is false.
            return mMQTTCamera.getPTZManager().querySupportByDPCode("ptz_control");
        }
        return false;
    }

    @Override
    public void queryTemperature() {
        // When temperature is unsupported, neither a result nor an error is sent.
        if (mMQTTCamera.isSupportTemperature()) {
            Object obj = mMQTTCamera.getTemperatureSignalValue();
            if (null != obj) {
                // The raw value is passed on as its string form without any unit. A null value
                // gives error 2003.
                resultSuccess(2001, String.valueOf(obj));
            } else {
                resultError(2003, "temperature_error", "null");
            }
        }
    }

    @Override
    public void queryHumidity() {
        if (mMQTTCamera.isSupportHumidity()) {
            Object obj = mMQTTCamera.getHumiditySignalValue();
            if (null != obj) {
                // A "%" is appended to the value, so a humidity value of 45 is sent as "45%".
                resultSuccess(2002, obj + "%");
            } else {
                resultError(2004, "humidity_error", "null");
            }
        }
    }

    @Override
    public void requestSDFormatPercent() {
        if (mMQTTCamera != null) mMQTTCamera.requestFormatStatus();
    }

    @Override
    public void backDataInquiryByDay(String day) {
        // mDay is updated before the empty check. An empty day therefore clears the lookup key for
        // getPlaybackDataInDay and sends no query or message.
        mDay = day;
        if (!TextUtils.isEmpty(day)) {
            // CalendarManager splits the day string into year, month and day-of-month for the SDK
            // query.
            int year = CalendarManager.getYear(day);
            int month = CalendarManager.getMonth(day);
            int mday = CalendarManager.getDay(day);

            mThingSmartCamera.queryRecordTimeSliceByDay(year, month, mday, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    parsePlaybackData(data);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    // A failed query sends 2046, the same code the parser uses for a reply with a
                    // count of zero.
                    mHandler.sendEmptyMessage(2046);
                    CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE, "", "", System.identityHashCode(ThingCameraPanelModel.this));
                }
            });
        }
    }

    private void parsePlaybackData(Object data) {
        try {
            // The SDK's reply is parsed as a RecordInfoBean. If parsing or any later step throws,
            // the exception is swallowed and no message is sent.
            RecordInfoBean bean = JSON.parseObject(data.toString(), RecordInfoBean.class);
            int count = bean.getCount();
            // A count of zero sends 2046. A non-zero count sends 2045 even when the item list is
            // null or empty, in which case nothing is cached.
            if (count != 0) {
                List<TimePieceBean> beanList = bean.getItems();
                if (beanList != null && beanList.size() != 0) {
                    // Sorts the list in place using TimePieceBean's natural order before it is
                    // stored.
                    Collections.sort(beanList);
                    // The key comes from the camera's getDayKey(), not from mDay.
                    mBackDataDayCache.put(mThingSmartCamera.getDayKey(), beanList);
                }
                mHandler.sendEmptyMessage(2045);
            } else {
                mHandler.sendEmptyMessage(2046);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void backDataInitInquiryByMonth(int year, int month) {
        // The year and month are joined as decimal text with no padding, so month 3 adds "3"
        // rather than "03" after the year's digits.
        String key = String.valueOf(year) + String.valueOf(month);
        if (mBackDataMonthCache.containsKey(key)) {
            // A cache hit answers at once with 2035 and makes no query. A failed query also sends
            // 2035, so callers have to check getBackDataCache to see whether data arrived.
            mHandler.sendEmptyMessage(2035);
        } else {
            mThingSmartCamera.queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    parsePlaybackMonthData(data);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendEmptyMessage(2035);
                }
            });
        }
    }

    private void parsePlaybackMonthData(String data) {
        // Like the day parser, an empty or malformed reply still sends 2035, with no cache entry.
        try {
            MonthDays beans = JSON.parseObject(data, MonthDays.class);
            if (beans != null) {
                // The key comes from the camera's getMonthKey(), and a null parse result leaves
                // the cache unchanged.
                mBackDataMonthCache.put(mThingSmartCamera.getMonthKey(), beans.getDataDays());
            }
        } catch (Exception e) {
        }
        mHandler.sendEmptyMessage(2035);
    }

    @Override
    public Map<String, List<String>> getBackDataCache() {
        // Returns the live map itself, so callers see later updates and any changes they make
        // reach this model's cache.
        return mBackDataMonthCache;
    }

    @Override
    public Object getCameraChime() {
        return mMQTTCamera.getChimeValue();
    }

    @Override
    public boolean isSupportCameraChime() {
        return mMQTTCamera.isSupportChime();
    }


    @Override
    public void seekBackVideo(TimePieceBean timePieceBean) {
        // The static current piece is replaced before the SDK call, so a later startPlayback(null)
        // replays this piece.
        setmCurrentTimePieceBean(timePieceBean);
        // Playback starts at the piece's own play time, which allows seeking inside the slice.
        // startPlayback instead always starts at the start time.
        mThingSmartCamera.startPlayBack(timePieceBean.getStartTime(), timePieceBean.getEndTime(), timePieceBean.getPlayTime(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playbackState = 1;
                // Start success sends 2027 with the SDK's reply, and start failure sends 2027 with
                // 1 and the error code.
                mHandler.sendMessage(MessageUtil.getMessage(2027, data));
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(ThingCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2027, 1, errCode));
                CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START, "", "", System.identityHashCode(ThingCameraPanelModel.this));
            }
        }, new OperationDelegateCallBack() {
            // The second callback sets state 3, sends 2040 and broadcasts a STOP event when it
            // succeeds; its failure branch sends nothing.
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playbackState = 3;
                mHandler.sendEmptyMessage(2040);
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(ThingCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {

            }
        });
    }

    @Override
    public void startPlayback(final TimePieceBean timePieceBean) {
        // With neither an argument nor a piece remembered earlier there is nothing to play, so
        // error 2039 is reported and the SDK is not called.
        if (mCurrentTimePieceBean == null && timePieceBean == null) {
            resultError(2039, "", "play error");
            return;
        }
        if (timePieceBean != null) {
            setmCurrentTimePieceBean(timePieceBean);
            // The argument is now the shared current piece, so this rewinds its play time to its
            // start, and that change is visible wherever the same object is held.
            mCurrentTimePieceBean.setPlayTime(timePieceBean.getStartTime());
        }
        // Start time is also passed as the play position, so with a null argument the remembered
        // piece restarts from its beginning.
        mThingSmartCamera.startPlayBack(mCurrentTimePieceBean.getStartTime(), mCurrentTimePieceBean.getEndTime(), mCurrentTimePieceBean.getStartTime(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playbackState = 1;
                // Same flow as seekBackVideo, except that the start result uses message 2025
                // instead of 2027.
                mHandler.sendMessage(MessageUtil.getMessage(2025, data));
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(ThingCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2025, 1, errCode));
                CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START, "", "", System.identityHashCode(ThingCameraPanelModel.this));

            }
        }, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playbackState = 3;
                mHandler.sendEmptyMessage(2040);

                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(ThingCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {

            }
        });
    }

    @Override
    public void stopPlayback() {
        // Both callbacks are empty: playbackState is not changed and no message is sent when
        // playback stops.
        mThingSmartCamera.stopPlayBack(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {

            }
        });
    }

    @Override
    public void playbackPause() {
        mThingSmartCamera.pausePlayBack(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Only a confirmed pause sets state 2 and sends 2026. A failed pause only
                // broadcasts a fail event, with no handler message.
                playbackState = 2;
                mHandler.sendEmptyMessage(2026);
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.PAUSE, System.identityHashCode(ThingCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.PAUSE, "", "", System.identityHashCode(ThingCameraPanelModel.this));

            }
        });
    }

    @Override
    public void playbackResume() {
        mThingSmartCamera.resumePlayBack(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // A confirmed resume returns the state to 1 and sends 2030.
                playbackState = 1;
                mHandler.sendEmptyMessage(2030);
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.RESUME, System.identityHashCode(ThingCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.RESUME, "", "", System.identityHashCode(ThingCameraPanelModel.this));
            }
        });
    }

    @Override
    public void requestWifiSignal() {
        if (null != mMQTTCamera) {
            mMQTTCamera.requestWifiSignal();
        }
    }

    @Override
    public void formatSDCard() {
        if (null != mMQTTCamera) {
            mMQTTCamera.formatSdcard();
        }
    }

    @Override
    public int stateSDCard() {
        // Only an Integer status is returned; any other value type falls through to the default.
        if (mMQTTCamera.isSupportSDcardStatus()) {
            Object o = mMQTTCamera.getSDCardStatusValue();
            if (o instanceof Integer) {
                return (int) o;
            }
        }
        // 5 when the card status is unsupported or unknown
        return 5;
    }

    @Override
    public boolean isConnect() {
        return mThingSmartCamera.isConnecting();
    }

    @Override
    public int callMode() {
        // Reads "callmode" from per-device preferences keyed by the device id, giving -1 when it
        // is not stored; a new util object is built on each call.
        SharedPreferencesUtil util = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
        return util.getIntValue("callmode", -1);
    }

    @Override
    public ICameraP2P.PLAYMODE mode() {
        return mMode;
    }

    public static void setmCurrentTimePieceBean(TimePieceBean mCurrentTimePieceBean) {
        // A static setter, so the choice affects every instance of this class, not only the one
        // that calls it.
        ThingCameraPanelModel.mCurrentTimePieceBean = mCurrentTimePieceBean;
    }

    @Override
    public int getlastPlaybackMuteValue() {
        return mPlaybackMuteValue;
    }

    @Override
    public int getlastPreviewMuteValue() {
        return mPreviewMuteValue;
    }

    @Override
    public String getCurrentPlaybackDay() {
        // Returns the last day passed to backDataInquiryByDay, which may be empty.
        return mDay;
    }
}
