/*
 * Drives the doorbell SD-card playback screen. Calendar taps and month shifts ask the model for
 * recorded days or a day's clips, and the model's replies come back as numbered handler messages
 * that update the calendar and the view. It also handles mute state, SD-card state checks, pause
 * and resume, and orientation. In landscape the video goes full screen, and the toolbar is hidden
 * 3000 ms after entering full screen or after the last video tap.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.doorbellpanel.model.DoorBellCameraPlaybackModel;
import com.calverex.smart.ipc.camera.doorbellpanel.model.IDoorBellCameraPlaybackModel;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraPlaybackView;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;
import java.util.Map;

public class DoorBellCameraPlaybackPresenter extends BasePresenter {

    private static final String TAG = "DoorBellCameraPlaybackPresenter";
    /**
     * Delay in ms before the full-screen toolbar is hidden.
     */
    private static final int MESSAGE_DELAY_LONG = 3000;
    /**
     * Local message code for hiding the toolbar. It is handled in handleMessage but sent only by
     * this class.
     */
    private static final int MSG_HIDE_SCREEN_OPERATE = 9012;

    private IDoorBellCameraPlaybackView mView;
    private IDoorBellCameraPlaybackModel mModel;
    private Context mContext;
    private CalendarManager calendarManager;

    public DoorBellCameraPlaybackPresenter(Context context, String devId, IDoorBellCameraPlaybackView view) {
        super(context);
        mView = view;
        mModel = new DoorBellCameraPlaybackModel(context, mHandler, devId);
        mContext = context;
        calendarManager = new CalendarManager(context);
        calendarManager.setOnChooseListener(mOnChooseListener);
        calendarManager.setOnCalenderShiftListener(mOnCalenderOperateListener);

    }


    private void backDataByDayCallbackEmpty() {
        mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_playback_no_records_today), false);
    }

    private void backDataByDayCallbackFailed() {
        mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_errormsg_data_load_failed), false);
    }

    /**
     * The list is read from the model's cache under its current day key, not from msg, so the
     * model must fill that cache before it sends 2045.
     */
    private void backDataByDayCallbackSucc(Message msg) {

        List<TimePieceBean> list = this.mModel.getPlaybackDataDayCache(this.mModel.getDayKey());
        mView.updatePlaybackTimeList(list);
        mView.showPlaybackUI();
    }

    private CalendarManager.OnCalenderOperateListener mOnCalenderOperateListener = new CalendarManager.OnCalenderOperateListener() {
        @Override
        public void cancel() {

        }

        @Override
        public void onPreMonthClick(int year, int month) {
            // Marks the calendar as querying. The flag is cleared when message 2035 delivers the
            // day map, or at once when the month's days are already cached.
            calendarManager.setQuery(true);
            queryCalendData(year, month);
        }

        @Override
        public void onNextMonthClick(int year, int month) {
            calendarManager.setQuery(true);
            queryCalendData(year, month);
        }

        @Override
        public void onTodayClick() {
            calendarManager.setCurrentSelectedDay(calendarManager.getCurYear(), calendarManager.getCurMonth(), calendarManager.getCurDay());
            mView.updateDayText(calendarManager.getChooseDayString2());
            chooseCalenderData(calendarManager.getCurYear(), calendarManager.getCurMonth(), calendarManager.getCurDay());

        }
    };

    private Calendar.OnChooseListener mOnChooseListener = new Calendar.OnChooseListener() {
        @Override
        public void onSingleChoose(int year, int month, int day, boolean overdue, int scheme, int grid) {
            L.d(TAG, "onSingleChoosee year:" + year + " month" + month + " day " + day + " overdue " + overdue);
            // Overdue days are ignored, so neither the selection nor the query changes.
            if (!overdue) {
                calendarManager.setCurrentSelectedDay(year, month, day);
                mView.updateDayText(calendarManager.getChooseDayString2());
                chooseCalenderData(year, month, day);
            }
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2024:
                muteCallback(msg);
                break;
            case 2035:
                // 2035 delivers the recorded-days map, which ends the calendar's query state and
                // marks the usable days.
                calendarManager.setQuery(false);
                calendarManager.addUsableDays(mModel.getDataDaysMapCache());
                break;
            case 2040:
                mView.showPlaybackOver();
                break;
            case 2045:
                backDataByDayCallbackSucc(msg);
                break;
            case 2105:
                backDataByDayCallbackEmpty();
                break;
            case 2052:
            case 2080:
                mView.startVideoLoading(1, R.string.no_data);
                break;
            case 2046:
                backDataByDayCallbackFailed();
                break;
            case 2025:
                handleVideoPlayBack();
                break;
            case 2033:
                // 2033 triggers a query for the calendar's current day if the model reports a
                // connection, or shows the load-failed text if it does not.
                if (mModel.isConnect()) {
                    mModel.backDataInquiryByDay(calendarManager.getCurYear(), calendarManager.getCurMonth(), calendarManager.getCurDay());
                } else {
                    mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_errormsg_data_load_failed), false);
                }
                break;
            case MSG_HIDE_SCREEN_OPERATE: {
                mView.screenToolBarShow(false);
                break;
            }

            default:
                break;
        }
        // Every code, including the ones handled above, is also passed to the base presenter.
        return super.handleMessage(msg);
    }


    public void mute() {
        mModel.mute();
    }

    private void handleVideoPlayBack() {
        this.mView.showPlaybackStart();
        this.mModel.getMuteValue();
    }

    private void muteCallback(Message msg) {
        // 1: muted, 2: not muted
        int muteStatus = 1; // default is muted
        // A nonzero arg1 leaves the default of muted. With arg1 0, obj 1 gives 2 and any other
        // Integer gives 1.
        if (msg.arg1 == 0) {
            int res = ((Integer)msg.obj).intValue();
            if (res == 1) {
                muteStatus = 2; // now is not
            } else {
                muteStatus = 1; // now is mute
            }
        }

        this.mView.setBtMuteStatus(muteStatus);
    }

    public void calendManagerShow() {
        Map<String, List<String>> map = mModel.getDataDaysMapCache();

        // A non-empty cache is fed straight to the calendar. Otherwise the current month is
        // requested, and the reply arrives as 2035.
        if (null != map && map.size() != 0) {
            calendarManager.setQuery(false);
            calendarManager.addUsableDays(map);
        } else {
            mModel.getDataDaysMap(calendarManager.getCurYear(), calendarManager.getCurMonth());
        }
    }

    private void queryCalendData(int year, int month) {
        Map<String, List<String>> dataDays = mModel.getDataDaysMapCache();
        String yearText = String.valueOf(year);
        // The key is the year text followed by a two-digit month, so month 7 adds "07" and month
        // 11 adds "11".
        String monthKey = month < 10 ? yearText + "0" + String.valueOf(month) : yearText + String.valueOf(month);
        if (dataDays == null || dataDays.size() == 0) {
            mModel.getDataDaysMap(year, month);
        } else {
            List<String> list = dataDays.get(monthKey);
            // The model is asked again when the whole cache is empty or when this month has no
            // entry; only a cached, non-empty month is applied at once.
            if (list == null || list.size() == 0) {
                mModel.getDataDaysMap(year, month);
            } else {
                calendarManager.setQuery(false);
                calendarManager.addUsableDays(dataDays);
            }
        }
    }

    public String getCurrentDayString() {
        return calendarManager.getTodayString2();
    }

    public void onPause() {
        // Mutes before pausing unless the model already reports muting.
        if (!mModel.isMuting()) {
            mModel.mute();
        }
        this.mModel.onPause();
        this.mModel.pausePlayback();
    }

    public void onResume() {
        this.mModel.onResume();

        this.mModel.resumePlayback();
    }

    @Override
    public void onDestroy() {
        this.mModel.onDestroy();

        // Clears pending messages, including a delayed toolbar hide, so nothing is handled after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    public void startPlayback(TimePieceBean timePieceBean) {
        mView.startVideoLoading(0, R.string.ipc_status_stream);
        // The play time is reset to the piece's start, so playback always begins at the start of
        // the clip.
        timePieceBean.setPlayTime(timePieceBean.getStartTime());
        mModel.startPlayback(timePieceBean);

    }

    public void generateMonitor(Object surface) {
        mModel.generateCameraView(surface);
    }

    public void checkDeviceStorage() {
        // stateSDCard is read again in each branch. Only states 1, 2, 4 and 5 change the UI, and
        // any other value does nothing.
        if (1 == mModel.stateSDCard()) {
            mView.startVideoLoading(0, R.string.ipc_status_stream);
            if (this.mModel.isConnect()) {
                mModel.backDataInquiryByDay(calendarManager.getCurYear(), calendarManager.getCurMonth(), calendarManager.getCurDay());
            } else {
                // Without a connection the day query is not made here; it runs when 2033 is
                // handled.
                mModel.connect();
            }
        } else if (2 == mModel.stateSDCard()) {
            mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_errmsg_record_play_failed), false);
            mView.showFormatSDCardDialog();
        } else if (4 == mModel.stateSDCard()) {
            mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_status_sdcard_format), false);
        } else if (5 == mModel.stateSDCard()) {
            mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_status_nosdcard), false);
        }
    }

    public void formatSDcard() {
        mModel.formatSDCard();
    }

    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    public void chooseCalenderData(int year, int month, int day) {
        mModel.backDataInquiryByDay(year, month, day);
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    /**
     * Starts false, so isPortrait is true until a configuration change reports landscape.
     */
    private boolean mIsAllScreen = false;

    public boolean isPortrait(){
        return !mIsAllScreen;
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        // Posted to the handler, so the view changes run on the handler's thread after the message
        // in progress.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
                mIsAllScreen = !isPortrait;
                if (mIsAllScreen) {
                    mView.fullScreen();
                    // Entering full screen arms the toolbar auto-hide; going back to portrait
                    // cancels it.
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
                } else {
                    mView.portraitScreen();
                    mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
                }

            }
        });
    }

    public void videoViewClick() {
        if (mIsAllScreen) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
            // Removing before resending keeps a single pending hide, so the 3000 ms count restarts
            // from the latest tap.
            mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
        }
    }
}
