/*
 * Backs a camera playback screen: it queries which days of a month and which time pieces of a day
 * hold recordings, caches the results, and drives playback, speed, mute, snapshots, local
 * recording and downloads through mThingSmartCamera. Results go back to the UI only as messages on
 * mHandler, whose codes are posted from the SDK callbacks. The month and day caches, the current
 * time piece, playbackState, muteValue and the isRecording/isDownloading flags are shared between
 * the public calls and the SDK, session, frame and notify callbacks. A day query should come
 * before playback so that the index of the piece after the one now playing can be found in the day
 * cache. Session errors, network changes and frame-size changes can stop a running download or
 * recording and clear the day cache.
 */
package com.calverex.smart.camera.blackpanel.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.bean.RecordInfoBean;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.blackpanel.listener.OnReConnectListener;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.MonthDays;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.uiview.calendar.CalendarUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.stencil.utils.MessageUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Playback model that implements INewUICameraPlaybackModel on top of BaseCameraModel and also
 * listens for camera notify events and network status events.
 */
@Deprecated
public class NewUICameraPlaybackPanelModel extends BaseCameraModel implements
        INewUICameraPlaybackModel,
        CameraNotifyEvent,
        NetWorkStatusEvent {

    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "NewUICameraPlaybackPanelModel";

    protected Map<String, List<String>> mBackDataMonthCache;//playback data in month
    protected Map<String, List<TimePieceBean>> mBackDataDayCache;//playback data in day

    /**
     * Preferences bound to this device id; the "localStorage" integer read from it is a bit mask
     * that gates speed options, delete by day, download and the fragment play mode.
     */
    private final SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Optional listener asked in onSessionStatusChanged whether a -105 or -3 session error should
     * skip the default handling.
     */
    private OnReConnectListener mReConnectListener;

    /**
     * Day being played, as passed to backDataInquiryByDay or setCurrentPlaybackDay; empty until
     * the first day query.
     */
    private String mDay;
    /**
     * Start time of the piece last passed to startPlayback or seekBackVideo, used to find that
     * piece in the day cache.
     */
    private long mCurrentStartTime;
    /**
     * Piece now playing; startPlayback falls back to it when called with null, and onDestroy and
     * deleteCurrentTimePieceBean reset it.
     */
    private TimePieceBean mCurrentTimePieceBean;
    /**
     * Index in the day cache of the piece after the current one, returned by
     * waitTimePieceListIndexOf.
     */
    private int mWaitIndex;

    /**
     * Last known mute value, starting at 1; isMuting treats any value other than 0 as muted.
     */
    private int muteValue = 1;
    /**
     * Play mode passed to getMute and snapshot; the constructor sets PLAYBACK and setPlayMode can
     * change it.
     */
    private ICameraP2P.PLAYMODE mMode;
    /**
     * Playback state as set here: 4 while a start is pending, 1 after a start or resume succeeds,
     * 2 after a pause succeeds and 3 when the end callback reports completion. It starts at 0.
     */
    private int playbackState;

    /**
     * Speed values the device supports, built lazily by getSupportPlaySpeedList and never rebuilt,
     * so later changes to the stored mask are not picked up.
     */
    private List<Integer> mPlaySpeedList;
    /**
     * Position in mPlaySpeedList, not a speed value; getCurrentPlayBackSpeed maps it through the
     * list to a speed value before looking up the label.
     */
    private int mPlaySpeedIndex = 0;
    /**
     * Maps speed values to label resources; getSupportPlaySpeedList only ever adds the values 0, 1
     * and 3, so those are the keys looked up.
     */
    private final Map<Integer, Integer> mPlaySpeedStringMap = new HashMap<Integer, Integer>() {
        {
            put(0, R.string.camera_playback_speed_05X);
            put(1, R.string.camera_playback_speed_10X);
            put(2, R.string.camera_playback_speed_15X);
            put(3, R.string.camera_playback_speed_20X);
        }
    };

    /**
     * Width, height and codec of the last decoded frame, all starting at 0, compared in
     * onReceiveFrameYUVData to detect a stream change.
     */
    private int curWidth;
    private int curHeight;
    private int codecId;
    /**
     * When false, the next successful day query stores its data but posts no 2045 message;
     * parsePlaybackData then sets it back to true.
     */
    private boolean isRequestDayCallback;
    /**
     * Set when a download start succeeds and cleared when the download finishes, fails or is
     * stopped; onSessionStatusChanged stops the download while it is true.
     */
    private boolean isDownloading;

    /**
     * Starts in PLAYBACK mode with empty caches and speed index 0. If the base class supplied a
     * camera, its preview is stopped and it is told to ignore awaking.
     */
    public NewUICameraPlaybackPanelModel(Context context, SafeHandler mHandler, String devId) {
        super(context, devId, mHandler);
        mDay = "";
        mMode = ICameraP2P.PLAYMODE.PLAYBACK;
        playbackState = 0;
        mPlaySpeedIndex = 0;
        mBackDataMonthCache = new HashMap<>();
        mBackDataDayCache = new HashMap<>();

        mSharedPreferencesUtil = new SharedPreferencesUtil(context, devId);
        if (mThingSmartCamera != null) {
            mThingSmartCamera.stopPreview(null);
            mThingSmartCamera.setIgnoreAwaking(true);
        }
    }

    /**
     * Builds the speed list once from the "localStorage" mask: bit 0x0100 adds value 0, value 1 is
     * always added, and bit 0x0200 adds value 3. It then points mPlaySpeedIndex at value 1. For
     * example, a mask with both bits set gives [0, 1, 3] and index 1. The default mask 1 gives [1]
     * and index 0. Any call that builds the list resets the index this way.
     */
    private List<Integer> getSupportPlaySpeedList() {
        if (null == mPlaySpeedList) {
            mPlaySpeedList = new ArrayList<>();
            int storageSupportValue = mSharedPreferencesUtil.getIntValue("localStorage", 1);
            if ((storageSupportValue & 0x0100) != 0) {
                mPlaySpeedList.add(0);
            }

            mPlaySpeedList.add(1);

            if ((storageSupportValue & 0x0200) != 0) {
                mPlaySpeedList.add(3);
            }

            mPlaySpeedIndex = mPlaySpeedList.indexOf(1);

        }

        return mPlaySpeedList;
    }

    /**
     * Finds the current piece in the day cache under the camera's current day key by exact start
     * time and stores the next position in mWaitIndex. With pieces starting at 100, 200 and 300
     * and a current start of 200, mWaitIndex becomes 2. If the last piece matches, the value
     * equals the list size. When nothing matches or the list is missing, mWaitIndex keeps its
     * previous value.
     */
    private void nextTimePieceListIndexOf() {
        if (mCurrentTimePieceBean == null) return;
        List<TimePieceBean> timepieceList = mBackDataDayCache.get(mThingSmartCamera.getDayKey());
        if (timepieceList != null && timepieceList.size() != 0) {
            for (int i = 0; i < timepieceList.size(); i++) {
                long startTime = timepieceList.get(i).getStartTime();
                if (startTime == mCurrentStartTime) {
                    mWaitIndex = i + 1;
                    break;
                }
            }
            L.d(TAG, "nextTimePieceListIndexOf " + mWaitIndex);
        }
    }

    /**
     * Parses the day query result as a RecordInfoBean. A null bean or a count of 0 posts 2105.
     * Otherwise a non-empty item list replaces the cache entry for the camera's day key. An empty
     * item list with a non-zero count leaves the cache unchanged but still follows the callback
     * flag. Parse errors are only logged, so no message reaches the handler in that case.
     */
    private void parsePlaybackData(Object object) {
        try {
            String result = object.toString();
            RecordInfoBean timeBean = JSON.parseObject(result, RecordInfoBean.class);
            if (null != timeBean && timeBean.getCount() != 0) {
                List<TimePieceBean> timePieceList = timeBean.getItems();
                if (timePieceList != null && timePieceList.size() != 0) {
                    mBackDataDayCache.put(mThingSmartCamera.getDayKey(), timePieceList);
                }
                if (isRequestDayCallback)
                    mHandler.sendEmptyMessage(2045);
                isRequestDayCallback = true;
            } else {
                mHandler.sendEmptyMessage(2105);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.i(TAG, "timeBean params error " + e.getMessage());
        }
    }

    /**
     * Stores the month's day list under the camera's month key when parsing gives a bean, and
     * posts 2035 even when it does not, so the UI is told the month query ended.
     */
    private void parsePlaybackMonthData(String object) {
        MonthDays mStartBean = JSON.parseObject(object, MonthDays.class);
        if (mStartBean != null) {
            mBackDataMonthCache.put(mThingSmartCamera.getMonthKey(), mStartBean.getDataDays());
        }
        mHandler.sendEmptyMessage(2035);
    }

    /**
     * Forwards SD card progress and format notifications. PROGRESS with status 1 posts 2062 with
     * arg 0 and the event object, status 2 posts 2062 with arg 1 and the error message, and other
     * statuses are ignored. FORMAT posts 2063 with arg 0 for status 1, and with arg 1 and the
     * error message for any other status.
     */
    private void sdcardEventDeal(CameraNotifyModel notifyModel) {
        switch (notifyModel.getSubAction()) {
            case PROGRESS:
                switch (notifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(
                                2062, 0, notifyModel.getObj()));
                        break;
                    case 2:
                        mHandler.sendMessage(
                                MessageUtil.getMessage(
                                        2062,
                                        1,
                                        notifyModel.getErrorMsg()));
                        break;
                    default:
                        break;
                }
                break;
            case FORMAT:
                if (notifyModel.getStatus() == 1) {
                    mHandler.sendMessage(
                            MessageUtil.getMessage(2063, 0));
                } else {
                    mHandler.sendMessage(
                            MessageUtil.getMessage(
                                    2063,
                                    1,
                                    notifyModel.getErrorMsg()));
                }
                break;
        }
    }

    /**
     * Handles only sleep events whose hash code equals this instance's identity hash, so events
     * tagged for other model instances are ignored. Status 1 reports the current sleep flag and
     * status 2 reports the error, both under code 2082.
     */
    private void sleepEventDeal(CameraNotifyModel notifyModel) {
        if (notifyModel.getHashCode() == System.identityHashCode(this)) {
            switch (notifyModel.getStatus()) {
                case 1:
                    resultSuccess(2082, mMQTTCamera.isSleepOpen());
                    break;
                case 2:
                    resultError(2082, notifyModel.getErrorCode(), notifyModel.getErrorMsg());
                    break;
            }
        }
    }

    /**
     * The cache key is the year and month concatenated as decimal text with no separator or
     * padding. A key already present answers at once with 2035 and no device query. On success,
     * however, parsePlaybackMonthData stores under the camera's own month key, and a hit here
     * needs that key to match this format. A failed query also posts 2035, with nothing cached.
     */
    @Override
    public void backDataInitInquiryByMonth(int year, int month) {

        String key = String.valueOf(year) + month;
        if (mBackDataMonthCache.containsKey(key)) {
            mHandler.sendEmptyMessage(2035);
            return;
        }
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

    @Override
    public void backDataInquiryByDay(String day, boolean isRequestDayCallback) {
        this.isRequestDayCallback = isRequestDayCallback;
        mDay = day;
        // An empty day falls back to today, in the device time zone when a device bean exists and
        // in the phone's default zone otherwise.
        if (TextUtils.isEmpty(mDay)) {
            mDay = CalendarUtils.getCurrentDayString(mDeviceBean == null ? TimeZone.getDefault() : CameraTimeUtil.getTimeZone(getDevId()));
        }

        // Splits the day string with CalendarManager into year, month and day for the slice query;
        // a failed query posts 2046 and leaves the cache as it was.
        int year = CalendarManager.getYear(mDay);
        int month = CalendarManager.getMonth(mDay);
        int day1 = CalendarManager.getDay(mDay);
        mThingSmartCamera.queryRecordTimeSliceByDay(year, month, day1, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                parsePlaybackData(data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendEmptyMessage(2046);
            }
        });
    }

    @Override
    public int callMode() {
        return new SharedPreferencesUtil(mContext, mDeviceBean.getDevId()).getIntValue("callmode", -1);
    }

    @Override
    public void clearBackDataMonthCache() {
        mBackDataMonthCache.clear();
    }

    /**
     * The result comes back as 2033, with arg 0 on success and arg 1 plus the SDK error code on
     * failure.
     */
    @Override
    public void connect() {

        mThingSmartCamera.connect(getDevId(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, errCode));

            }
        });
    }

    @Override
    public void deleteCurrentTimePieceBean() {
        mCurrentTimePieceBean = null;
    }

    @Override
    public void deletePlaybackDataByDay(String day) {
        mThingSmartCamera.deletePlaybackDataByDay(day, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                //do nothing
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2210, 1));
            }
        }, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2210, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2210, 1));
            }
        });
    }

    @Override
    public void disconnect() {

        if (mThingSmartCamera != null) {

            mThingSmartCamera.disconnect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                }
            });
            mBackDataDayCache.clear();
        }
    }

    @Override
    public void enableDeviceSleep(boolean enable) {
        mMQTTCamera.enableSleep(enable);
    }

    @Override
    public void formatSDCard() {
        mMQTTCamera.formatSdcard();
    }

    @Override
    public void generateMonitor(Object view) {
        mThingSmartCamera.generateCameraView(view);
    }

    @Override
    public Map<String, List<String>> getBackDataCache() {
        return mBackDataMonthCache;
    }

    @Override
    public String getCurrentPlayBackSpeed() {
        Integer supportIndex = getSupportPlaySpeedList().get(mPlaySpeedIndex);
        return mContext.getString(mPlaySpeedStringMap.get(supportIndex));
    }

    @Override
    public String getCurrentPlaybackDay() {
        return mDay;
    }

    @Override
    public TimePieceBean getCurrentTimePieceBean() {
        return mCurrentTimePieceBean;
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    @Override
    public float getMaxScaleFactor() {
        IThingIPCCore iThingIPCCore = ThingIPCSdk.getCameraInstance();
        if (iThingIPCCore != null) {
            ICameraConfigInfo iCameraConfigInfo = iThingIPCCore.getCameraConfig(getDevId());
            if (iCameraConfigInfo != null) {
                return iCameraConfigInfo.getMaxScaleFactor();
            }
        }
        return 0.0f;
    }

    @Override
    public void getMuteValue() {
        muteValue = mThingSmartCamera.getMute(mMode);
        mHandler.sendMessage(MessageUtil.getMessage(2090, 0, muteValue));
    }

    @Override
    public boolean getNotSupportOSDByDevice() {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("ipc_float_osd");
    }

    @Override
    public List<TimePieceBean> getPlaybackDataInDay(String day) {
        return mBackDataDayCache.get(day);
    }

    @Override
    public int getSdkProvider() {
        return super.getSdkProvider();
    }

    @Override
    public boolean hasPlaybackCache() {
        return mBackDataDayCache != null && !mBackDataDayCache.isEmpty();
    }

    @Override
    public boolean inOnline() {
        if (ThingIPCSdk.getHomeProxy() != null && !TextUtils.isEmpty(mDeviceBean.getParentDevId())) {
            return ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDeviceBean.getParentDevId())
                    .getIsOnline();
        }
        return super.inOnline();
    }

    @Override
    public boolean isDeviceSleep() {
        return mMQTTCamera.isSleepOpen();
    }

    @Override
    public boolean isDownloading() {
        return isDownloading;
    }

    @Override
    public boolean isFont() {
        return isFont;
    }

    @Override
    public boolean isInitCamera() {
        return mThingSmartCamera != null;
    }

    @Override
    public boolean isMuting() {
        return muteValue != 0;
    }

    @Override
    public boolean isNvrSubDevice() {
        return DeviceInfoUtils.isNvrSubDevice(mDeviceBean);
    }

    /**
     * Set by the record callbacks; read by frame, session and notify handling to stop a running
     * recording.
     */
    boolean isRecording;

    @Override
    public boolean isRecording() {
        return this.isRecording;
    }

    @Override
    public boolean isSupportDeleteByDay() {
        int storageValue = mSharedPreferencesUtil.getIntValue("localStorage", 1);
        return (storageValue & 0x10000) != 0;
    }

    @Override
    public boolean isSupportDownload() {
        int storageValue = mSharedPreferencesUtil.getIntValue("localStorage", 1);
        return (storageValue & 0x0002) != 0;
    }

    @Override
    public boolean isSupportPlayMode() {
        int storageValue = mSharedPreferencesUtil.getIntValue("localStorage", 1);
        return (storageValue & 0x080) != 0;
    }

    @Override
    public boolean isSupportPlaySpeed() {
        List<Integer> supportPlaySpeedList = getSupportPlaySpeedList();
        return supportPlaySpeedList.size() > 1;
    }

    @Override
    public boolean isSupportScaleButton() {
        if (mMQTTCamera == null) {
            return false;
        }
        return mMQTTCamera.querySupportByDPCode("ipc_magnification");
    }

    @Override
    public ICameraP2P.PLAYMODE mode() {
        return mMode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCurrentTimePieceBean = null;
    }

    @Override
    public void onDeviceDpUpdate(String dpStr) {
        super.onDeviceDpUpdate(dpStr);

        if (mMQTTCamera != null && "sd_status".equals(dpStr) && isFont) {
            Integer integer = mMQTTCamera.queryValueByDPCode("sd_status", Integer.class);
            if (integer != null) {
                mHandler.sendMessage(MessageUtil.getMessage(2061, 0, integer));
            }
        }
    }

    @Override
    public void onEvent(NetWorkStatusEventModel networkStatusEventModel) {
        if (networkStatusEventModel.isAvailable()) {
            if (isConnect()) {
                if (mThingSmartCamera != null) {
                    mThingSmartCamera.disconnectDirect(null);
                }
            }
            if (isFont) {
                mHandler.sendMessage(MessageUtil.getMessage(2034, 0));
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        super.onEventMainThread(notifyModel);
        switch (notifyModel.getAction()) {
            case SDCARD:
                if (isFont) {
                    sdcardEventDeal(notifyModel);
                }
                break;
            case SESSION:
                if (isRecording) {
                    stopVideoRecord();
                }
                break;
            case SLEEP:
                sleepEventDeal(notifyModel);
                break;
        }
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u,
                                      ByteBuffer v, ThingVideoFrameInfo frameInfo, Object camera) {
        super.onReceiveFrameYUVData(sessionId, y, u, v, frameInfo, camera);

        if (frameInfo != null) {
            if (frameInfo.isFirstFrame()) {
                mHandler.sendMessage(MessageUtil.getMessage(2111));
            }

            if (curWidth != frameInfo.nWidth || curHeight != frameInfo.nHeight || codecId != frameInfo.codecId) {
                curWidth = frameInfo.nWidth;
                curHeight = frameInfo.nHeight;
                codecId = frameInfo.codecId;
                if (isRecording) {
                    stopVideoRecord();
                    mHandler.sendMessage(MessageUtil.getMessage(2029, 0));
                }
            }
        }
    }

    @Override
    public void onSessionStatusChanged(Object camera, int channelId, int errorCode) {
        L.d(TAG, "onSessionStatusChanged: sessionStatus: " + errorCode);
        if ((errorCode == -105 || errorCode == -3) && mReConnectListener != null && mReConnectListener.interceptReConnect()) {
            return;
        }

        super.onSessionStatusChanged(camera, channelId, errorCode);

        if (isDownloading) {
            stopPlayBackDownload();
        }

        if (errorCode != 0 && mBackDataDayCache != null) {
            mBackDataDayCache.clear();
        }
    }

    @Override
    public void pausePlayBackDownload() {
        mThingSmartCamera.pausePlayBackDownload(new OperationDelegateCallBack() {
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
                playbackState = 2;
                mHandler.sendEmptyMessage(2026);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {

            }
        });
    }

    @Override
    public void playbackResume() {

        mThingSmartCamera.resumePlayBack(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playbackState = 1;
                mHandler.sendEmptyMessage(2025);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2025, 1, errCode));
            }
        });
    }

    @Override
    public int playbackState() {
        return playbackState;
    }

    @Override
    public void requestSDFormatPercent() {
        mMQTTCamera.requestFormatStatus();
    }

    @Override
    public void resetPlaybackSpeed(boolean isResetPlaySpeedNow) {
        mPlaySpeedIndex = getSupportPlaySpeedList().indexOf(1);
        if (isResetPlaySpeedNow) {
            mHandler.sendMessage(MessageUtil.getMessage(2106, 0));
        } else {
            mThingSmartCamera.setPlayBackSpeed(1, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(MessageUtil.getMessage(2106, 0));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageUtil.getMessage(2106, 1));
                }
            });
        }
    }

    @Override
    public void resumePlayBackDownload() {

        mThingSmartCamera.resumePlayBackDownload(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {


            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {

            }
        });
    }

    @Override
    public void seekBackVideo(final TimePieceBean timePieceBean) {

        L.i(TAG, "seekBackVideo");

        mCurrentStartTime = timePieceBean.getStartTime();
        mCurrentTimePieceBean = timePieceBean;
        nextTimePieceListIndexOf();
        this.playbackState = 4;

        // Start callback: success sets state 1 and posts 2025 with the SDK data, failure posts
        // 2025 with arg 1 and the error code.
        OperationDelegateCallBack operationDelegateCallBack = new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playbackState = 1;
                mHandler.sendMessage(MessageUtil.getMessage(2025, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2025, 1, errCode));
            }
        };

        // End callback: in fragment play mode any success sets state 3 and posts 2040. Otherwise
        // data "FragmentEnd" posts 2044 with the piece's end time and keeps the state, and any
        // other data sets state 3 and posts 2040.
        OperationDelegateCallBack playbackCallBack = new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (isSupportPlayMode()) {
                    playbackState = 3;
                    mHandler.sendEmptyMessage(2040);
                } else {
                    if ("FragmentEnd".equals(data)) {
                        mHandler.sendMessage(MessageUtil.getMessage(2044, 0, timePieceBean.getEndTime()));
                    } else {
                        playbackState = 3;
                        mHandler.sendEmptyMessage(2040);
                    }
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        };

        // Fragment mode sends the play time, 0 and a JSON fragment list. A piece from 100 to 160
        // gives {"fragments":[{"start":100,"end":160}]}. The other mode passes start, end and play
        // time as separate arguments.
        if (isSupportPlayMode()) {
            JSONObject object = new JSONObject();
            JSONArray fragments = new JSONArray();
            JSONObject fragment = new JSONObject();
            fragment.put("start", timePieceBean.getStartTime());
            fragment.put("end", timePieceBean.getEndTime());
            fragments.add(fragment);
            object.put("fragments", fragments);

            mThingSmartCamera.startPlayBack(timePieceBean.getPlayTime(), 0, object.toJSONString(), operationDelegateCallBack, playbackCallBack);
        } else {
            mThingSmartCamera.startPlayBack(timePieceBean.getStartTime(), timePieceBean.getEndTime(), timePieceBean.getPlayTime(), operationDelegateCallBack, playbackCallBack);
        }
    }

    @Override
    public void setCurrentPlaybackDay(String day) {
        mDay = day;
    }

    @Override
    public void setMuteValue(ICameraP2P.PLAYMODE playmode) {
        int mMuteValue = muteValue == 1 ? 0 : 1;
        mThingSmartCamera.setMute(playmode, mMuteValue, new OperationDelegateCallBack() {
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
    public void setPauseMute() {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, 1, null);
        }
    }

    @Override
    public void setPlayBackSpeed() {
        List<Integer> speedList = getSupportPlaySpeedList();
        if (speedList.size() <= 1) return;

        int nextPlaySpeedIndex = mPlaySpeedIndex + 1;
        if (nextPlaySpeedIndex > speedList.size() - 1) {
            nextPlaySpeedIndex = 0;
        }

        int value = speedList.get(nextPlaySpeedIndex);

        final int finalNextPlaySpeedIndex = nextPlaySpeedIndex;
        mThingSmartCamera.setPlayBackSpeed(value, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mPlaySpeedIndex = finalNextPlaySpeedIndex;
                mHandler.sendMessage(MessageUtil.getMessage(2106, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2106, 1));
            }
        });
    }

    @Override
    public void setPlayMode(ICameraP2P.PLAYMODE playMode) {
        this.mMode = playMode;
    }

    @Override
    public void setReConnectOnListener(OnReConnectListener listener) {
        mReConnectListener = listener;
    }

    @Override
    public void setResumeMute() {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, muteValue, null);
        }
    }

    @Override
    public void snapShoot(String fileName) {

        mThingSmartCamera.snapshot(fileName, mContext, mMode, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
            }
        });

    }

    @Override
    public void startPlayBackDownload(final int startTime, final int endTime) {

        mThingSmartCamera.startPlayBackDownload(
                startTime,
                endTime,
                IPCCameraUtils.recordPathSupportQ(getDevId()),
                "download_" + System.currentTimeMillis() + ".mp4",
                new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        L.e(TAG, " startCloudDataDownload onSuccess");
                        isDownloading = true;
                        mHandler.sendMessage(MessageUtil.getMessage(2200, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        L.e(TAG, " startCloudDataDownload onFailure= " + errCode);
                        isDownloading = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2200, 1, errCode));
                    }
                },
                new ProgressCallBack() {
                    @Override
                    public void onProgress(int sessionId, int requestId, int progress, Object camera) {
                        L.e(TAG, " startCloudDataDownload onProgress= " + progress);
                        mHandler.sendMessage(MessageUtil.getMessage(2201, 0, progress));
                    }
                },
                new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String filePath) {
                        L.e(TAG, " startCloudDataDownload Finished onSuccess");
                        isDownloading = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2202, 0, filePath));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        L.e(TAG, " startCloudDataDownload Finished onFailure= " + errCode);
                        isDownloading = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2202, 1, errCode));
                    }
                }
        );

    }

    @Override
    public void startPlayback(TimePieceBean piece) {

        L.i(TAG, "startPlayback");
        // The early return happens only when both the new and the current piece are null. The
        // start time and the piece are taken from the argument, or from the current piece when
        // the argument is null.
        if (mCurrentTimePieceBean == null && piece == null) {
            resultError(2039, "", "play error");
            return;
        }
        final TimePieceBean timePieceBean = piece != null ? piece : mCurrentTimePieceBean;

        mCurrentStartTime = timePieceBean.getStartTime();
        mCurrentTimePieceBean = timePieceBean;
        nextTimePieceListIndexOf();
        // State 4 holds until the start callback sets state 1; on start failure it stays 4.
        playbackState = 4;

        OperationDelegateCallBack startBackCallBack = new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

                playbackState = 1;
                mHandler.sendMessage(MessageUtil.getMessage(2025, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2025, 1, errCode));
            }
        };
        // The end callback treats "FragmentEnd" the same way as in seekBackVideo. Here
        // timePieceBean is the final local, so the reported end time belongs to the piece that was
        // started, even if mCurrentTimePieceBean changes later.
        OperationDelegateCallBack endBackCallBack = new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (isSupportPlayMode()) {
                    playbackState = 3;
                    mHandler.sendEmptyMessage(2040);
                } else {
                    if ("FragmentEnd".equals(data)) {
                        mHandler.sendMessage(MessageUtil.getMessage(2044, 0, timePieceBean.getEndTime()));
                    } else {
                        playbackState = 3;
                        mHandler.sendEmptyMessage(2040);
                    }
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        };

        // Chooses the SDK call by the play mode bit in the stored mask; the fragment JSON has the
        // same form as in seekBackVideo.
        if (isSupportPlayMode()) {
            JSONObject object = new JSONObject();
            JSONArray fragments = new JSONArray();
            JSONObject fragment = new JSONObject();
            fragment.put("start", timePieceBean.getStartTime());
            fragment.put("end", timePieceBean.getEndTime());
            fragments.add(fragment);
            object.put("fragments", fragments);

            mThingSmartCamera.startPlayBack(timePieceBean.getPlayTime(), 0, object.toJSONString(), startBackCallBack, endBackCallBack);
        } else {
            mThingSmartCamera.startPlayBack(timePieceBean.getStartTime(), timePieceBean.getEndTime(), timePieceBean.getPlayTime(), startBackCallBack, endBackCallBack);
        }
    }

    @Override
    public void startVideoRecord(String fileName, String path) {

        mThingSmartCamera.startRecordLocalMp4(fileName, mContext, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = true;
                mHandler.sendEmptyMessage(2019);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendEmptyMessage(2018);
            }
        });
    }

    @Override
    public int stateSDCard() {
        // sdk provider 3 reads the storage state from the gateway camera manager
        if (3 == sdkProvider) {
            // This path runs only when the gateway camera supports both the storage setting and
            // the storage type. Non-integer values count as 0. A setting that shares no bit with
            // the type returns 5; for example, setting 2 and type 1 give 2 & 1 = 0. Otherwise it
            // returns the station SD state if that is an integer, and 1 if not.
            if (mMQTTGWCamera != null && mMQTTGWCamera.isSupportStationStorageCurSet() && mMQTTGWCamera.isSupportStationStorageType()) {
                Object storageSetObj = mMQTTGWCamera.getStationStorageCurSet();
                int storageSetValue = storageSetObj instanceof Integer ? (Integer) storageSetObj : 0;
                Object stationStorageTypeObj = mMQTTGWCamera.getStationStorageType();
                int typeValue = stationStorageTypeObj instanceof Integer ? (Integer) stationStorageTypeObj : 0;
                if ((storageSetValue & typeValue) == 0) {
                    return 5;
                }

                if (mMQTTGWCamera.isSupportStationSDState()) {
                    Object stationSDStateObj = mMQTTGWCamera.getStationSDState();
                    if (stationSDStateObj instanceof Integer) {
                        return (Integer) stationSDStateObj;
                    }
                }
                return 1;
            }
        } else {
            // For other providers, the MQTT camera's SD status is returned when it is an integer;
            // every other case falls through to 5.
            if (mMQTTCamera != null && mMQTTCamera.isSupportSDcardStatus()) {
                Object o = mMQTTCamera.getSDCardStatusValue();
                if (o instanceof Integer) {
                    return (Integer) o;
                }
            }
        }

        return 5;
    }

    @Override
    public void stopPlayBackDownload() {
        mThingSmartCamera.stopPlayBackDownload(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                L.e(TAG, " stopCloudDataDownload Finished onSuccess");
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2203, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                L.e(TAG, " stopCloudDataDownload Finished onFailure= " + errCode);
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2203, 1));
            }
        });

    }

    @Override
    public void stopPlayback() {
        resetPlaybackSpeed(false);
        mThingSmartCamera.stopPlayBack(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // do nothing
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        });
    }

    @Override
    public void stopVideoRecord() {
        mThingSmartCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
            }
        });
    }

    @Override
    public int waitTimePieceListIndexOf() {
        return mWaitIndex;
    }
}
