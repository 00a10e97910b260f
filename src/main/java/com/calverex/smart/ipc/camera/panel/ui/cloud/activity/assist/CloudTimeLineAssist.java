/*
 * Wraps the cloud time bar and the two layouts around it. The constructor finds the views; init
 * sets the unit mode and time zone, installs an internal move listener that forwards to the
 * caller's listener, and records the dragged selection range. A move finish reported with all
 * three times as -1 reaches the caller one second later on the main thread, and any move before
 * then cancels it. The rest adjusts layout for orientation, converts and passes times and clip
 * lists to the bar, and resets the stored selection when the selection area is hidden.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CloudTimeLineAssist {


    /**
     * 时间轴
     */
    private CloudTimebarView mTimerBarView;
    private FrameLayout mTimeBarViewFl;
    private RelativeLayout mTimeViewRl;
    /**
     * The caller's listener, set in init. The internal listener calls it without a null check, so
     * init must run before the bar reports movement.
     */
    private CloudTimebarView.OnBarMoveListener moveListener;

    public CloudTimebarView getTimerBarView() {
        return mTimerBarView;
    }


    /**
     * 框选的开始时间
     */
    private long mSelectStartTime;

    public long getSelectStartTime() {
        return mSelectStartTime;
    }

    /**
     * 框选的结束时间
     */
    private long mSelectEndTime;
    public long getSelectEndTime() {
        return mSelectEndTime;
    }

    /**
     * Sits between the bar and the caller only to add the delayed-finish behaviour; every other
     * callback is forwarded unchanged.
     */
    private CloudTimebarView.OnBarMoveListener mOnRulerMoveListener = new CloudTimebarView.OnBarMoveListener() {

        // The single pending delayed finish, if one exists.
        private Disposable restoreBtnState;

        @Override
        public void onBarActionDown() {

        }

        @Override
        public void onBarMove(long startTime, long endTime, long currentTime) {
            // Cancels a pending delayed finish so that a finish from before this movement does not
            // arrive after the bar has moved again.
            if (restoreBtnState !=null&& !restoreBtnState.isDisposed()) {
                restoreBtnState.dispose();
            }
            moveListener.onBarMove(startTime, endTime, currentTime);
        }

        @Override
        @SuppressLint("CheckResult")
        public void onBarMoveFinish(long startTime, long endTime, long currentTime) {
            // Only the all -1 case is delayed. For example, a finish of (-1,-1,-1) followed by a
            // move within one second is never forwarded, while a finish with real times goes out
            // at once.
            if (-1 == startTime && -1 == endTime && -1 == currentTime) {
                restoreBtnState = Observable.timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long alarmReceiveMessageBeans) {
                                moveListener.onBarMoveFinish(startTime, endTime, currentTime);
                            }
                        });
            } else {
                moveListener.onBarMoveFinish(startTime, endTime, currentTime);
            }
        }
    };

    /**
     * 时间轴显示状态
     */
    public void clearTimeLine() {
        // Only turns off the bar's query-new-video-data flag.
        mTimerBarView.setQueryNewVideoData(false);
    }

    public void init(String timeZoneId, CloudTimebarView.OnBarMoveListener moveListener) {
        this.moveListener = moveListener;
        // initData runs before the mode, time zone and listeners are applied.
        mTimerBarView.initData();
        mTimerBarView.setUnitMode(ThingTimelineUnitMode.Mode_600);
        mTimerBarView.setTimeZone(CameraTimeUtil.getTimeZone(timeZoneId));
        mTimerBarView.setOnBarMoveListener(mOnRulerMoveListener);
        mTimerBarView.setOnSelectedTimeListener(new CloudTimebarView.OnSelectedTimeListener() {
            @Override
            public void onDragging(long startTime, long endTime) {
                // Updated on each drag callback, so the getters return the latest range until
                // showSelectTimeArea(false) sets both back to 0.
                mSelectStartTime = startTime;
                mSelectEndTime = endTime;
            }
        });
    }

    public boolean isSelectTimeArea() {
        // Returns false when the bar view was not found.
        return mTimerBarView != null ? mTimerBarView.isSelectTimeArea() : false;
    }

    /**
     * 空间翻转
     *
     * @param isPortrait isPortrait default true
     */
    public void screenChange(boolean isPortrait) {
        // In portrait, new params are built (full width, wrap height, placed below rl_day_list) in
        // place of the existing ones. In landscape, the existing params are changed: aligned to
        // the parent bottom, BELOW removed and height set to 46dp.
        this.isPortrait = isPortrait;
        RelativeLayout.LayoutParams params;
        if (isPortrait) {
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Passing 0 as the anchor clears the ALIGN_PARENT_BOTTOM rule.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.addRule(RelativeLayout.BELOW, R.id.rl_day_list);
        } else {
            params = (RelativeLayout.LayoutParams) mTimeViewRl.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.BELOW, 0);
            params.height = DensityUtil.dip2px(46);
        }
        mTimeViewRl.setLayoutParams(params);
        // The frame around the bar is 70dp tall in portrait and 46dp in landscape.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTimeBarViewFl.getLayoutParams();
        if (isPortrait) {
            layoutParams.height = DensityUtil.dip2px(70);
        } else {
            layoutParams.height = DensityUtil.dip2px(46);
        }
        mTimeBarViewFl.setLayoutParams(layoutParams);
    }

    public void setChangeOrientation(boolean isLandscape, int requestedOrientation) {
        if (mTimerBarView != null) {
            mTimerBarView.setChangeOrientation(isLandscape, requestedOrientation);
        }
    }

    public void setCurrentTimeConfig(long currentTime) {
        if (mTimerBarView != null) {
            // The input is in seconds and the bar expects milliseconds, so 90 becomes 90000.
            mTimerBarView.setCurrentTimeConfig(currentTime * 1000);
        }
    }

    public void showSelectTimeArea(boolean shoinSelect) {
        // When shown, the bar receives selection limits of 10 and 600. When hidden, the stored
        // range is cleared to 0 so the getters report no selection.
        mTimerBarView.showSelectTimeArea(shoinSelect);
        if (shoinSelect) {
            mTimerBarView.setSelectTimeAreaRange(10L, 600L);
        } else {
            mSelectStartTime = 0;
            mSelectEndTime = 0;
        }
    }

    /**
     * 拿到时间轴设备的ai数据
     *
     * @param aiTimePieceBeans 时间轴ai数据
     */
    public void updateAITimerRuler(List<AITimePieceBean> aiTimePieceBeans) {
        // The list is handed to the bar as given.
        mTimerBarView.setAiRecordDataExistTimeClipsList(aiTimePieceBeans);
    }

    /**
     * 拿到时间轴设备的单帧数据
     *
     * @param timePieceBeans   时间轴单帧数据
     * @param startSearchCalendarTime 开始时间
     */
    public void updateTimerRuler(List<TimePieceBean> timePieceBeans, long startSearchCalendarTime) {
        // Sets the clip list first, then moves the bar to the search start time in milliseconds.
        mTimerBarView.setRecordDataExistTimeClipsList(timePieceBeans);
        mTimerBarView.setCurrentTimeInMillisecond(startSearchCalendarTime);
    }

    /**
     * 更新当前时间，用于推进中的时间轴的更新
     */
    public void updateTimerRulerCurrentTime(long startSearchCalendarTime) {
        mTimerBarView.setCurrentTimeInMillisecond(startSearchCalendarTime);
    }

    private boolean isPortrait = true;


    private Activity activity;


    public CloudTimeLineAssist(Activity activity) {
        // Views are looked up immediately, so the activity's content view must already be set.
        this.activity = activity;
        findView();
    }


    /**
     * The cast is unchecked, so a view of the wrong type fails with ClassCastException only at the
     * assignment in findView.
     */
    @SuppressWarnings("unchecked")
    private <T> T findViewById(int id) {
        return (T) this.activity.findViewById(id);
    }


    private void findView() {
        mTimeViewRl = findViewById(R.id.ll_time_piece);
        mTimerBarView =  findViewById(R.id.camera_cloud_time_bar);
        mTimeBarViewFl = findViewById(R.id.camera_cloud_time_fl);
    }
}
