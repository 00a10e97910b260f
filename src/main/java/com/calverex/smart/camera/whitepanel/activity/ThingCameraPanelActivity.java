/*
 * The activity is the screen half of a camera panel: it inflates the layout, creates a
 * ThingCameraPanelPresenter, wires widget and gesture listeners to it, and implements
 * IThingCameraPanelView so the presenter can push state back into the views. User input flows out
 * through listener fields (ruler drag, calendar paging, video taps, PTZ gestures, clicks), each
 * forwarding to a presenter call. The presenter answers through the view methods, which show or
 * hide live-preview and playback controls, loading and error states, and dialogs. The presenter
 * reports full-screen state (isAllScreenStatus) and play mode (playMode), and many methods branch
 * on these two values. onCreate must build the presenter before the toolbar and views, because
 * both read device data from it.
 */
package com.calverex.smart.camera.whitepanel.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.PanelVersionUtil;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.uiview.loading.CameraLoadingView;
import com.calverex.smart.camera.uiview.timerrulerview.OldTimebarView;
import com.calverex.smart.camera.uiview.view.CameraControllerToolBar;
import com.calverex.smart.camera.uiview.view.CameraScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.PTZControlView;
import com.calverex.smart.camera.uiview.view.PTZPopupWindow;
import com.calverex.smart.camera.uiview.view.ToolBarTitleView;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.whitepanel.presenter.ThingCameraPanelPresenter;
import com.calverex.smart.camera.whitepanel.view.IThingCameraPanelView;
import com.calverex.smart.camera.whitepanel.widget.ThingControlBoardLayout;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;

import java.util.List;
import java.util.Map;

/**
 * The Thing camera panel activity.
 */
@SuppressLint("MissingSuperCall")
public class ThingCameraPanelActivity extends BaseCameraActivity implements IThingCameraPanelView, View.OnClickListener {

    private static final String TAG = "ThingCameraPanelActivity";

    private ThingCameraView mCameraView;

    private LayoutParams mCameraDirectLayoutParams = null;
    private LayoutParams mCameraBackLayoutParams = null;

    private ImageView mIvFullScreen;

    private View mVCameraScreenTopBar;

    private CameraScreenOperateLayout mCameraScreenOperateLayout;

    private RelativeLayout mMonitorVideoLayout;

    private CameraLoadingView mLoadingView;

    private TextView mTvWifiSignal;
    private TextView mTvRulerTime;

    /**
     * Installed on the loading view only by the full-screen branch of requestScreenLayout, so a
     * tap on the loading overlay still reaches the presenter's click handling; it returns true, so
     * the touch is consumed and goes no further.
     */
    private OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mPresenter.videoViewClick();
            return true;
        }
    };

    /**
     * Created in initPresenter during onCreate; almost every method and listener in the class
     * dereferences it, so none of them may run before onCreate has reached initPresenter.
     */
    protected ThingCameraPanelPresenter mPresenter;

    private CalendarManager mCalendarManager;

    private ImageView mIvCameraPlayBigSelector;
    private CameraControllerToolBar mRlCameraControllerToolBar;

    private ThingControlBoardLayout mControlBoardLayout;
    private PTZPopupWindow mptzWindow;
    private static final int TITLE_WIDTH = 170;
    private ToolBarTitleView mTBtitleView;


    /**
     * Calendar paging works with updateCalender: a month change sets the manager's query flag to
     * true before asking the presenter to refresh its cache, and updateCalender clears the flag
     * once the usable-day map arrives.
     */
    private CalendarManager.OnCalenderOperateListener mOnCalenderOperateListener = new CalendarManager.OnCalenderOperateListener() {
        @Override
        public void cancel() {

        }

        @Override
        public void onPreMonthClick(int year, int month) {
            // The final updateCache argument is true for the previous month and false for the next
            // month; that flag is the only difference between the two handlers.
            mCalendarManager.setQuery(true);
            mPresenter.updateCache(year, month, true);
        }

        @Override
        public void onNextMonthClick(int year, int month) {
            mCalendarManager.setQuery(true);
            mPresenter.updateCache(year, month, false);
        }

        // Selects the manager's current year, month and day, so "today" goes through the same
        // presenter path as a tap on a calendar cell.
        @Override
        public void onTodayClick() {
            mPresenter.chooseCalenderData(mCalendarManager.getCurYear(),
                    mCalendarManager.getCurMonth(),
                    mCalendarManager.getCurDay());
        }
    };

    /**
     * A cell marked unusable is ignored, so only days the calendar treats as usable reach
     * chooseCalenderData.
     */
    private Calendar.OnChooseListener mOnChooseListener = new Calendar.OnChooseListener() {
        @Override
        public void onSingleChoose(int year, int month, int day, boolean isUnusable, int row, int column) {
            if (!isUnusable) {
                mPresenter.chooseCalenderData(year, month, day);
            }
        }
    };
    /**
     * Set while a playAni animation is running and cleared when it ends; playAni will not start a
     * new animation while it is true.
     */
    private boolean isAnimation = false;
    /**
     * The presenter is checked for null because the loading view can keep this listener;
     * hidePlaybackUI and noDeviceOnline remove it, and hidePreviewUI installs it again.
     */
    private CameraLoadingView.OnRefreshListener mOnLoadingRefreashListener = new CameraLoadingView.OnRefreshListener() {
        @Override
        public void refresh() {
            if (mPresenter != null) {
                mPresenter.refresh();
            }
        }
    };

    /**
     * Drag handling on the timeline ruler: a press cancels the pending auto-hide of the controls,
     * each move updates the floating time label, and the release seeks playback and schedules the
     * hide again.
     */
    private OldTimebarView.OnBarMoveListener mOnRulerMoveListenr = new OldTimebarView.OnBarMoveListener() {

        @Override
        public void onBarMove(long a, long b, long time) {
            // A time of -1 means there is no position to show, so the label is hidden rather than
            // set to a formatted -1.
            if (time != -1) {
                mTvRulerTime.setVisibility(View.VISIBLE);
                String timeStr = CameraTimeUtil.timeFormat(time);
                mTvRulerTime.setText(timeStr);
            } else {
                mTvRulerTime.setVisibility(View.GONE);
            }

        }

        // The segment start, end and chosen position are narrowed from long to int to fill the
        // TimePieceBean that backVideoSeek takes; the time label is then hidden and the controls'
        // auto-hide is rescheduled, undoing onBarActionDown.
        @Override
        public void onBarMoveFinish(long a, long b, long finalProgress) {
            TimePieceBean bean = new TimePieceBean();
            bean.setStartTime((int) a);
            bean.setPlayTime((int) finalProgress);
            bean.setEndTime((int) b);
            mPresenter.backVideoSeek(bean);
            mTvRulerTime.setVisibility(View.GONE);
            mPresenter.hideOperateAction();
        }

        @Override
        public void onBarActionDown() {
            mPresenter.removeHideOperateAction();

        }
    };


    /**
     * Events from the video surface: onCreated hands the render object to generateMonitor, and
     * press-and-move gestures become camera moves that stop when the finger lifts.
     */
    private AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            mPresenter.generateMonitor(o);
        }

        @Override
        public void onActionUP() {
            mPresenter.stopCameraMove();
        }

        // The callback delivers the direction as an int, and parseDirectionFromString maps it to a
        // PTZDirection before the presenter sees it.
        @Override
        public void startCameraMove(int direction) {
            mPresenter.startCameraMove(PTZDirection.parseDirectionFromString(direction));
        }

        @Override
        public void videoViewClick() {
            mPresenter.videoViewClick();
        }
    };


    /**
     * Gives the control board the context, this view and the device id before any widgets are
     * built, since initWidget follows it.
     */
    private void initPanel() {
        mControlBoardLayout.initControlBoardPresenter(this, this, mPresenter.getDevId());
        // When LargeScreenUtil.showAsPad is true, initWidget is posted to run 500 ms later on the
        // board's own queue; otherwise it runs at once.
        if (LargeScreenUtil.showAsPad(this)) {
            mControlBoardLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mControlBoardLayout.initWidget();
                }
            }, 500l);
        } else {
            mControlBoardLayout.initWidget();
        }

    }

    private void initPresenter() {
        this.mPresenter = new ThingCameraPanelPresenter(this, mDevId, this);
    }

    @Override
    public CalendarManager getCalendManager() {
        return mCalendarManager;
    }

    /**
     * Looks up every widget and attaches listeners, then creates the video view with the
     * presenter's SDK provider; mPresenter must already exist, and requestVideoLayout at the end
     * relies on the media and operate layouts found above.
     */
    private void initView() {
        this.mCameraView = (ThingCameraView) this.findViewById(R.id.thing_cameraview);
        mTvRulerTime = findViewById(R.id.tv_ruler_time);
        this.mIvFullScreen = (ImageView) this.findViewById(R.id.iv_full_screen);
        this.mIvFullScreen.setOnClickListener(this);
        mLoadingView = (CameraLoadingView) findViewById(R.id.lv_video_loading);
        mLoadingView.setRefrechListener(mOnLoadingRefreashListener);
        mTvWifiSignal = (TextView) findViewById(R.id.tv_wifi_signal);
        mIvCameraPlayBigSelector = (ImageView) findViewById(R.id.iv_camera_big_selector);
        mIvCameraPlayBigSelector.setOnClickListener(this);
        this.findViewById(R.id.iv_camera_back).setOnClickListener(this);
        this.mVCameraScreenTopBar = this.findViewById(R.id.rl_camera_full_top_bar);
        mptzWindow = (PTZPopupWindow) findViewById(R.id.camera_ptz_window);
        this.mCameraScreenOperateLayout = (CameraScreenOperateLayout) findViewById(R.id.camera_screen_operate_layout);
        this.mCameraScreenOperateLayout.setmOnClickListener(this);
        this.mCameraScreenOperateLayout.setOnRuleMoveListener(mOnRulerMoveListenr);
        mRlCameraControllerToolBar = findViewById(R.id.rl_camera_controller_tool_bar);
        this.mControlBoardLayout = findViewById(R.id.rl_panel);
        mMonitorVideoLayout = this.findViewById(R.id.media_layout);
        // The callback is set before createVideoView, so the render object passed to onCreated can
        // reach generateMonitor.
        this.mCameraView.setViewCallback(callback);
        mCameraView.createVideoView(mPresenter.getSdkProvider());
        // Swipe-to-steer on the video surface is enabled only when the presenter reports PTZ
        // support; each swipe starts a move in one direction and onCancel stops it.
        if (mPresenter.isSupportPTZ()) {
            mCameraView.supportPTZ();
            mCameraView.supportRenderDirection(new OnRenderDirectionCallback() {
                @Override
                public void onUp() {
                    mPresenter.startCameraMove(PTZDirection.UP);
                }

                @Override
                public void onDown() {
                    mPresenter.startCameraMove(PTZDirection.DOWN);
                }

                @Override
                public void onLeft() {
                    mPresenter.startCameraMove(PTZDirection.LEFT);
                }

                @Override
                public void onRight() {
                    mPresenter.startCameraMove(PTZDirection.RIGHT);
                }

                @Override
                public void onCancel() {
                    mPresenter.stopCameraMove();
                }
            });
        }
        requestVideoLayout();
    }

    /**
     * Animates one view and sets its visibility only when the animation ends, so
     * isScreenOperatorVisible keeps reporting the old state until then. Operate-layout buttons are
     * disabled for the whole animation.
     */
    private void playAni(final View mv, int animId, final int
            visibility) {
        Animation anim = AnimationUtils.loadAnimation(this, animId);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
                mCameraScreenOperateLayout.setButtonClickState(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Outside full-screen the operate layout is forced visible at the end whatever
                // visibility was asked for, so a hide animation on it only plays and never removes
                // it.
                if (mv.getId() == R.id.camera_screen_operate_layout && !mPresenter.isAllScreenStatus()) {
                    mv.setVisibility(View.VISIBLE);
                } else {
                    mv.setVisibility(visibility);
                }
                isAnimation = false;
                mCameraScreenOperateLayout.setButtonClickState(true);

            }
        });
        // If an earlier animation is still running, the call is dropped; the listener has already
        // been set on the new Animation, but that animation never starts.
        if (!isAnimation && mv != null)
            mv.startAnimation(anim);

    }

    /**
     * Rearranges the screen between two layouts. With full true, the action bar and control board
     * come back and the video box sits below the bar at a 16:9 size; with full false, the action
     * bar and board are hidden and video and overlays fill the parent. Both branches then pick
     * controls by play mode.
     */
    private void requestScreenLayout(boolean full) {
        if (full) {
            // Window FLAG_FULLSCREEN is changed only when operateWindowFullScreenFlag allows it;
            // the false branch adds the flag under the same check.
            if (operateWindowFullScreenFlag()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
            mLoadingView.setOnTouchListener(null);
            this.mVCameraScreenTopBar.setVisibility(View.GONE);
            mControlBoardLayout.setVisibility(View.VISIBLE);
            LayoutParams params = this.getLayoutParamsForVideoView(full);
            params.topMargin = 0;
            params.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
            this.mMonitorVideoLayout.setLayoutParams(params);
            this.mIvFullScreen.setVisibility(View.VISIBLE);
            mCameraScreenOperateLayout.setVisibility(View.VISIBLE);
            mCameraScreenOperateLayout.showScreenOrigin();
            mCameraScreenOperateLayout.setLayoutParams(params);
            // Live mode shows the quality button and asks the presenter for the Wi-Fi text, while
            // playback shows the ruler and hides the Wi-Fi label, which only applies to live
            // video.
            if (mPresenter.playMode() == ICameraP2P.PLAYMODE.LIVE) {
                mTvRulerTime.setVisibility(View.GONE);
                mCameraScreenOperateLayout.showQuality();
                mPresenter.displayWifi();
            } else {
                mCameraScreenOperateLayout.removeQuality();
                mCameraScreenOperateLayout.showPlayBack();
                mCameraScreenOperateLayout.rulerSet();
                mTvWifiSignal.setVisibility(View.GONE);

            }

            // The PTZ window reappears only if it was open (isShow); the other branch hides it
            // without changing that flag, so it comes back in the same state.
            if (null != mptzWindow && mptzWindow.isShow()) {
                mptzWindow.setVisibility(View.VISIBLE);
            }

        } else {
            // The first child of the content root stops fitting system windows, so the video is
            // not padded below the status bar once the bar is hidden.
            ViewGroup rootView = findViewById(android.R.id.content);
            rootView.getChildAt(0).setFitsSystemWindows(false);
            if (operateWindowFullScreenFlag()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
            mLoadingView.setOnTouchListener(mOnTouchListener);
            this.mVCameraScreenTopBar.setVisibility(View.VISIBLE);
            mControlBoardLayout.setVisibility(View.GONE);
            LayoutParams params = this.getLayoutParamsForVideoView(full);
            params.topMargin = 0;
            this.mMonitorVideoLayout.setLayoutParams(params);
            this.mIvFullScreen.setVisibility(View.GONE);
            mTvWifiSignal.setVisibility(View.GONE);
            if (null != mptzWindow) {
                mptzWindow.setVisibility(View.GONE);
            }
            mCameraScreenOperateLayout.setVisibility(View.VISIBLE);
            mCameraScreenOperateLayout.setLayoutParams(params);
            // In the fill-parent layout, live mode calls setScreenFull(false) and playback calls
            // setScreenFull(true), the same pairing that showPreviewUI and showPlaybackUI use.
            if (mPresenter.playMode() == ICameraP2P.PLAYMODE.LIVE) {
                mCameraScreenOperateLayout.removeQuality();
                mCameraScreenOperateLayout.updateView(true);
                mCameraScreenOperateLayout.setScreenFull(false);
            } else {
                mCameraScreenOperateLayout.updateView(false);
                mCameraScreenOperateLayout.setScreenFull(true);
            }
        }
        // Both layouts are re-measured because their LayoutParams were replaced above.
        this.mMonitorVideoLayout.requestLayout();
        mCameraScreenOperateLayout.requestLayout();
    }

    /**
     * Initial layout used by initView: the media box and operate layout are placed below the
     * action bar at the 16:9 size from getLayoutParamsForVideoView(true).
     */
    private void requestVideoLayout() {
        LayoutParams params = this.getLayoutParamsForVideoView(true);
        params.topMargin = 0;
        params.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        // When the loading view is the only child of the media layout, it is made to fill its
        // parent so it covers the whole video box.
        if (mMonitorVideoLayout.getChildCount() == 1) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mLoadingView.setLayoutParams(layoutParams);
        }

        this.mMonitorVideoLayout.setLayoutParams(params);
        // A second LayoutParams object is built for the operate layout so the two views do not
        // share one mutable params instance.
        params = this.getLayoutParamsForVideoView(true);
        params.topMargin = 0;
        params.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        mCameraScreenOperateLayout.setLayoutParams(params);
        this.mMonitorVideoLayout.requestLayout();
    }


    @Override
    public void changeBtTalkbackStatus(boolean isOpen) {
        mCameraScreenOperateLayout.setTalkBackStatusFullScreen(isOpen);
    }

    /**
     * With true, the width is the screen width and the height is width * 9 / 16 in integer maths,
     * e.g. 1080 px gives 9720 / 16 = 607; with false, both sides are MATCH_PARENT.
     */
    @Override
    public LayoutParams getLayoutParamsForVideoView(boolean isLandScape) {
        LayoutParams params;
        if (isLandScape) {
            int screenWidth = this.getScreenWidth();
            params = new LayoutParams(0, 0);
            params.width = screenWidth;
            params.height = screenWidth * 9 / 16;
        } else {
            params = new LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        }
        return params;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void gotoCameraChimeActivity() {
        CameraSelectBellTypeActivity.gotoSelectBellTypeActivity(mPresenter.getDevId(), ThingCameraPanelActivity.this, 910);
    }

    /**
     * Playback could not show anything: status overrides the message (4 gives the SD-format
     * string, 5 and 2 the no-SD-card string, and 2 also opens the format dialog). Any other status
     * keeps the caller's message and shows the title's day arrows instead.
     */
    @Override
    public void hidePlaybackUI(int message, int status) {
        if (4 == status) {
            message = R.string.ipc_status_sdcard_format;
        } else if (5 == status) {
            message = R.string.ipc_status_nosdcard;
        } else if (2 == status) {
            message = R.string.ipc_status_nosdcard;
            showFormatSDCardDialog();
        } else {
            mTBtitleView.showAllView();
            StatusBarCompat.setTitleLayoutWidth(mTBtitleView, TITLE_WIDTH);
        }
        mRlCameraControllerToolBar.showPlayback();
        // The title arrows page the playback day back and forward through the presenter, the same
        // wiring as in showPlaybackUI.
        mTBtitleView.setOnLeftArrowClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.playbackDataInqueryBypreDay();
            }
        });
        mTBtitleView.setOnRightArrowClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.playbackDataInqueryNextDay();
            }
        });
        this.mCameraScreenOperateLayout.removeMutePreview();
        this.mIvFullScreen.setVisibility(View.GONE);
        mCameraScreenOperateLayout.removeQuality();
        mTvRulerTime.setVisibility(View.GONE);
        mIvCameraPlayBigSelector.setVisibility(View.GONE);
        // A message of -1 means none was given, so the no-records-today text is used; e.g. status
        // 0 with message -1 ends on that text.
        if (message != -1)
            mLoadingView.setErrorMsg(getResources().getString(message));
        else {
            mLoadingView.setErrorMsg(getResources().getString(R.string.ipc_playback_no_records_today));
        }
        // State 2 is the state every error screen in this class uses; the retry button is hidden
        // and the refresh listener removed, so the user cannot reload from here.
        mLoadingView.setState(2);
        mLoadingView.setErrorTextBtnVisibility(View.GONE);
        mLoadingView.setRefrechListener(null);
        mCameraScreenOperateLayout.removeRuler();
    }

    /**
     * Live preview failed: controls that need a stream are removed and the error is shown in state
     * 2, with the retry button visible and the refresh listener reinstalled so a tap calls
     * presenter.refresh.
     */
    @Override
    public void hidePreviewUI(int msg) {
        this.mCameraScreenOperateLayout.removeMutePreview();
        this.mCameraScreenOperateLayout.removeQuality();
        this.mIvFullScreen.setVisibility(View.GONE);
        mLoadingView.setErrorMsg(getString(msg));
        mLoadingView.setState(2);
        mLoadingView.setErrorTextBtnVisibility(View.VISIBLE);
        mLoadingView.setRefrechListener(mOnLoadingRefreashListener);
    }

    @Override
    public void initSystemBarColor() {
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * mPresenter must exist here because the title comes from getDeviceName, which is why onCreate
     * calls initToolbar after initPresenter.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        StatusBarCompat.setStatusBarColor(this, 0xff161823);
        mTBtitleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();
        this.setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null);
        this.setMenu(R.menu.camera_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // While a recording is running, the menu only asks whether to stop it; confirming
                // stops the recording without leaving the screen, and the more-settings screen
                // opens only when nothing is recording.
                if (mPresenter.isRecording()) {
                    Dialog alertDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(ThingCameraPanelActivity.this, getString(R.string.point_out), getString(R.string.pps_video_shift_tip), getString(R.string.Confirm), getString(R.string.cancel), false, false, new DialogBuilder.DialogClick() {
                        @Override
                        public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                            switch (click) {
                                case TYPE_CONFIRM:
                                    mPresenter.stopVideoRecord();
                                    break;
                                default:
                                    break;
                            }
                            return true;
                        }
                    });
                    alertDialog.show();
                } else {
                    // Panel version 1 opens the old settings screen with a fixed argument of 2;
                    // any other version opens the new one with the current theme id.
                    if (PanelVersionUtil.getCurrentPanelVersion() == 1) {
                        UrlRouterUtils.gotoOldCameraPanelMoreActivity(ThingCameraPanelActivity.this, mDevId, 2);
                    } else {
                        int currentThemeId = CameraUIThemeUtils.getCurrentThemeId();
                        UrlRouterUtils.gotoCameraPanelMoreActivity(ThingCameraPanelActivity.this, mDevId, currentThemeId);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Visibility is read from the top bar, which playAni updates only when its animation ends.
     */
    @Override
    public boolean isScreenOperatorVisible() {
        return mVCameraScreenTopBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Mute icon state: a non-zero muge means on. The hardware capability values are read per
     * device from SharedPreferences and default to -1 when missing.
     */
    @Override
    public void muteView(int muge, boolean isSwitchChange) {
        boolean isOn = false;
        if (muge != 0) {
            isOn = true;
        }
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(ThingCameraPanelActivity.this, mDevId);
        int hardwareCapability_count = sharedPreferencesUtil.getIntValue("hardwareCapability_count",-1);
        int hardwareCapability = sharedPreferencesUtil.getIntValue("hardwareCapability",-1);
        mCameraScreenOperateLayout.setHardwarCapability(hardwareCapability_count,hardwareCapability);
        // The mute control is removed when the count is 1 or unknown and the capability is 2 or
        // unknown; e.g. a device with neither key stored (-1, -1) gets no mute button, while a
        // count of 2 keeps it.
        if ((hardwareCapability_count == 1 || hardwareCapability_count == -1) && (hardwareCapability == 2 || hardwareCapability == -1)) {
            mCameraScreenOperateLayout.removeMutePreview();
        } else {
            // In full-screen the full-screen mute control is updated, with isSwitchChange passed
            // through; otherwise the preview icon's selected state is set and shown.
            if (mPresenter.isAllScreenStatus()) {
                mCameraScreenOperateLayout.updateMuteStatus(isOn, isSwitchChange);
                mCameraScreenOperateLayout.mutePreviewShowImageView();
            } else {
                mCameraScreenOperateLayout.setMutePreviewImageSelected(isOn);
                mCameraScreenOperateLayout.mutePreviewShowImageView();
                mCameraScreenOperateLayout.showMutePreview();
            }


        }
    }

    /**
     * Offline state: the same error state as playback failures, with retry and refresh removed and
     * the Wi-Fi label hidden.
     */
    @Override
    public void noDeviceOnline() {
        mLoadingView.setErrorMsg(getResources().getString(R.string.equipment_offline));
        mLoadingView.setState(2);
        mLoadingView.setErrorTextBtnVisibility(View.GONE);
        mLoadingView.setRefrechListener(null);
        mTvWifiSignal.setVisibility(View.GONE);
    }

    /**
     * Routes clicks for this activity and the operate layout, which receives this as its click
     * listener in initView; the quality and mute handlers first put their button into a loading
     * state and the presenter then updates it.
     */
    @Override
    public void onClick(View v) {
        if (R.id.iv_full_screen == v.getId()) {
            switchToLandscape();
        } else if (R.id.tv_quality == v.getId()) {
            mCameraScreenOperateLayout.qualityShowLoading();
            mPresenter.setVideoClarity();
        } else if (R.id.iv_camera_big_selector == v.getId() || R.id.iv_camera_play_screen == v.getId()) {
            mPresenter.videoPlaybackClick();
        } else if (R.id.iv_camera_back == v.getId()) {
            switchToPortrait();

        } else if (R.id.iv_camera_mute_preview_screen == v.getId()) {
            mCameraScreenOperateLayout.mutePreviewShowLoading();
            mPresenter.setMuteValue();
        } else if (R.id.iv_camera_speak_screen == v.getId()) {
            String permission = Manifest.permission.RECORD_AUDIO;
            // Request code 11 must match the case in onRequestPermissionsResult, where a refused
            // recording permission shows a toast; talkback starts here only when requestPermission
            // returns true.
            if (PermissionUtils.requestPermission(ThingCameraPanelActivity.this, permission, 11)) {
                mPresenter.talkBackClick();
            }
        }
    }

    /**
     * The presenter is told about each configuration change after the base class handles it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPresenter.onConfigurationChanged(newConfig);
    }

    /**
     * Setup order matters: the theme id is set before super.onCreate; the presenter is built
     * before the toolbar and views that read from it; the calendar manager needs the screen width;
     * initPanel needs the control board found by initView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        CameraUIThemeUtils.setCurrentThemeId(2);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_tycamera_panel);
        this.initPresenter();
        int sdkType =  mPresenter.getSdkProvider();
        // SDK provider 1 is refused with a toast and the camera screens are closed through
        // ActivityUtils; the early return skips all view setup.
        if (sdkType == 1) {
            CameraToastUtil.showToast(ThingCameraPanelActivity.this, R.string.ipc_tutk_not_support);
            ActivityUtils.finishCamera();
            return;
        }
        // A failed camera check only finishes this activity, also before any view or listener is
        // set up.
        boolean checkCameraInit = this.mPresenter.checkCameraInit();
        if (!checkCameraInit) {
            CameraToastUtil.shortToast(ThingCameraPanelActivity.this, R.string.ipc_tutk_not_support);
            finish();
            return;
        }
        this.initToolbar();
        this.initView();
        mCalendarManager = new CalendarManager(this, getScreenWidth());
        mCalendarManager.setOnCalenderShiftListener(mOnCalenderOperateListener);
        mCalendarManager.setOnChooseListener(mOnChooseListener);
        this.initPanel();
        // The device online check runs last, once every view it may update exists.
        this.mPresenter.checkDeviceOnline();
    }

    /**
     * The presenter is torn down before the base class, while the views it may touch are still in
     * place.
     */
    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Keep-screen-on is cleared under the same operateWindowFullScreenFlag check that onResume
     * uses to add it, then the video view and the presenter are paused in that order.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mCameraView.onPause();
        mPresenter.onPause();
    }

    /**
     * Code 10 is the storage request and code 11 the microphone request; an empty results array
     * counts as a denial and shows the matching toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 10:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    CameraToastUtil.shortToast(this, getString(R.string.pps_not_storage));
                }
                return;
            case 11:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    CameraToastUtil.shortToast(this, getString(R.string.pps_not_recording));
                }
                return;
            default:
                break;

        }

    }

    /**
     * The camera check runs again each time; if it fails, no monitor is attached and the toolbar
     * keeps its mode, but the video view still resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (operateWindowFullScreenFlag()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // presenter.onResume is skipped while checkCameraChime returns true, while the monitor is
        // still regenerated from the current video view and the toolbar follows the presenter's
        // play mode.
        if (mPresenter.checkCameraInit()) {
            if (!mPresenter.checkCameraChime()) {
                mPresenter.onResume();
            }
            mPresenter.generateMonitor(mCameraView.createdView());
            mRlCameraControllerToolBar.setPlayMode(mPresenter.playMode().getValue());
        }
        mCameraView.onResume();

    }

    /**
     * Shows or hides the full-screen top bar and operate layout together with slide animations; on
     * hide the ruler time label is hidden at once, not after the animation.
     */
    @Override
    public void screenToolBarShow(boolean isvisibility) {
        if (isvisibility) {
            playAni(mVCameraScreenTopBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mCameraScreenOperateLayout, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            mTvRulerTime.setVisibility(View.GONE);
            playAni(mVCameraScreenTopBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mCameraScreenOperateLayout, R.anim.camera_push_down_out, View.GONE);
        }
    }

    @Override
    public void screenViewShift(boolean isFull) {
        requestScreenLayout(isFull);
    }

    /**
     * Moves the calendar's selection to the day the presenter is showing.
     */
    @Override
    public void setCalanderManageDate(int year, int month, int day) {
        mCalendarManager.setCurrentSelectedDay(year, month, day);
    }



    /**
     * A clarity value of 4 shows the HD label and any other value shows standard; the quality
     * button itself is shown only outside full-screen.
     */
    @Override
    public void setClarityView(int libcameraClarity) {
        //camera_hd check
        if (libcameraClarity == 4) {
            mCameraScreenOperateLayout.setQualityText(getString(R.string.pps_hd));
        } else {
            mCameraScreenOperateLayout.setQualityText(getString(R.string.pps_standard));
        }
        mCameraScreenOperateLayout.showQualityText();
        mCameraScreenOperateLayout.qualitySetBackgroundRes(R.drawable.camera_shape_vedio_quality);
        if (!mPresenter.isAllScreenStatus()) {
            mCameraScreenOperateLayout.showQuality();
        }
    }

    /**
     * The null check allows calls before initView has found the operate layout.
     */
    @Override
    public void setSelectDay(String showTime) {
        if (mCameraScreenOperateLayout != null) {
            mCameraScreenOperateLayout.updateTimebarDay(showTime);
        }
    }

    /**
     * The calendar opens at the manager's current year and month; marking usable days comes back
     * through updateCalender.
     */
    @Override
    public void showCalander() {
        mPresenter.showBackDataCalender(mCalendarManager.getCurYear(), mCalendarManager.getCurMonth());
    }

    /**
     * Confirming formats the card and puts the loading view in state 2 with the formatting
     * message; the only other choice just closes.
     */
    @Override
    public void showFormatSDCardDialog() {
        Dialog dialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(ThingCameraPanelActivity.this, "", getResources().getString(R.string.ipc_sdcard_state_abnormal_tip), getString(R.string.thing_confirm),
                getString(R.string.thing_cancel), true, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                mPresenter.formatSDcard();
                                togglevideoLoading(2, getString(R.string.ipc_sdcard_format));
                                break;
                            default:
                        }
                        return false;
                    }
                });
        dialog.show();
    }

    /**
     * Opens the PTZ pad and marks it shown so requestScreenLayout can restore it; each arrow
     * starts a move and lifting the finger stops it.
     */
    @Override
    public void showPTZDialog() {
        mptzWindow.setVisibility(View.VISIBLE);
        mptzWindow.setShow(true);
        mptzWindow.bringToFront();

        mptzWindow.setmPtzLisenter(new PTZControlView.OnPTZTouchLisenter() {

            @Override
            public void onUp() {
                mPresenter.startCameraMove(PTZDirection.UP);
            }

            @Override
            public void onTouchEventUp() {
                mPresenter.stopCameraMove();
            }

            @Override
            public void onRight() {
                mPresenter.startCameraMove(PTZDirection.RIGHT);
            }

            @Override
            public void onLeft() {
                mPresenter.startCameraMove(PTZDirection.LEFT);
            }

            @Override
            public void onDown() {
                mPresenter.startCameraMove(PTZDirection.DOWN);
            }
        });

    }

    /**
     * Playback ended: same error layout as hidePlaybackUI but with the caller's message and the
     * play state set to stopped.
     */
    @Override
    public void showPlaybackOverUI(int msg) {
        this.mCameraScreenOperateLayout.removeMutePreview();
        this.mIvFullScreen.setVisibility(View.GONE);
        mCameraScreenOperateLayout.removeQuality();
        mTvRulerTime.setVisibility(View.GONE);
        mIvCameraPlayBigSelector.setVisibility(View.GONE);
        mLoadingView.setErrorMsg(getResources().getString(msg));
        mLoadingView.setState(2);
        mLoadingView.setErrorTextBtnVisibility(View.GONE);
        mLoadingView.setRefrechListener(null);
        mCameraScreenOperateLayout.updatePlayStatus(false);
    }

    /**
     * Playback controls: the title day arrows are wired, and outside full-screen the operate
     * layout gets the 16:9 box below the action bar with ruler, mute and full-screen button; in
     * full-screen only the screen-full flag is set.
     */
    @Override
    public void showPlaybackUI() {
        mTBtitleView.showAllView();
        mRlCameraControllerToolBar.showPlayback();
        StatusBarCompat.setTitleLayoutWidth(mTBtitleView, TITLE_WIDTH);
        mTBtitleView.setOnLeftArrowClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.playbackDataInqueryBypreDay();
            }
        });

        mTBtitleView.setOnRightArrowClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.playbackDataInqueryNextDay();
            }
        });

        mCameraScreenOperateLayout.removeQuality();
        if (!mPresenter.isAllScreenStatus()) {
            LayoutParams params = this.getLayoutParamsForVideoView(true);
            params.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
            mCameraScreenOperateLayout.setLayoutParams(params);
            mTvRulerTime.setVisibility(View.GONE);
            mCameraScreenOperateLayout.showMutePreview();
            mIvFullScreen.setVisibility(View.VISIBLE);
            mCameraScreenOperateLayout.removeQuality();
            mCameraScreenOperateLayout.showPlayBack();
            mCameraScreenOperateLayout.showRuler();
        } else {
            mCameraScreenOperateLayout.setScreenFull(true);
        }
    }

    /**
     * Live controls: outside full-screen the title arrows are cleared and the operate layout shows
     * direct, mute and quality controls below the action bar; in full-screen the title is hidden
     * and the screen-full flag cleared.
     */
    @Override
    public void showPreviewUI() {
        if (!mPresenter.isAllScreenStatus()) {
            mTBtitleView.showTitleView();
            mTBtitleView.setVisibility(View.VISIBLE);
            mTBtitleView.setOnLeftArrowClickListener(null);
            mTBtitleView.setOnRightArrowClickListener(null);
            LayoutParams params = this.getLayoutParamsForVideoView(true);
            params.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
            mCameraScreenOperateLayout.setLayoutParams(params);
            mCameraScreenOperateLayout.showDirect();
            mCameraScreenOperateLayout.showMutePreview();
            mIvFullScreen.setVisibility(View.VISIBLE);
            mCameraScreenOperateLayout.showQuality();
        } else {
            mTBtitleView.setVisibility(View.GONE);
            mCameraScreenOperateLayout.setScreenFull(false);
        }
    }

    /**
     * While recording, mute, full-screen, ruler and quality controls are removed so the mode
     * cannot change mid-recording; stopRecordRefresh restores them.
     */
    @Override
    public void startRecordRefresh(ICameraP2P.PLAYMODE playMode) {
        mCameraScreenOperateLayout.removeMutePreview();
        mIvFullScreen.setVisibility(View.GONE);
        mRlCameraControllerToolBar.setPlayMode(playMode.getValue());
        mRlCameraControllerToolBar.startRecordRefresh();
        mCameraScreenOperateLayout.removeRuler();
        mCameraScreenOperateLayout.removeQuality();
    }

    /**
     * After recording, the ruler comes back in playback and the quality button in any other mode,
     * matching what startRecordRefresh removed.
     */
    @Override
    public void stopRecordRefresh() {
        mCameraScreenOperateLayout.showMutePreview();
        mIvFullScreen.setVisibility(View.VISIBLE);
        mRlCameraControllerToolBar.stopRecordRefresh();
        if (mPresenter.playMode() == ICameraP2P.PLAYMODE.PLAYBACK) {

            mCameraScreenOperateLayout.showRuler();
        } else {
            mCameraScreenOperateLayout.showQuality();
        }
    }

    /**
     * The first argument is used as the loading view's state, not as a text message.
     */
    @Override
    public void togglevideoLoading(int msg, String result) {
        mLoadingView.setLoadingMsg(result);
        mLoadingView.setState(msg);
    }

    /**
     * Clears the query flag set by the calendar paging handlers, then marks the returned days as
     * usable.
     */
    @Override
    public void updateCalender(Map<String, List<String>> datas) {
        mCalendarManager.setQuery(false);
        mCalendarManager.addUsableDays(datas);
    }

    /**
     * The toolbar is first switched to support the reading, then given the text;
     * updateTemperatureSignal does the same for temperature.
     */
    @Override
    public void updateHumiditySignal(String message) {
        mRlCameraControllerToolBar.isSupportHumidity(true);
        mRlCameraControllerToolBar.showHumdity(message);
    }


    /**
     * The big play button is shown only while no video plays, and its selected state and the
     * operate layout follow the same flag.
     */
    @Override
    public void updatePlayUIStatus(boolean isVideoPlaying) {
        if (isVideoPlaying) {
            mIvCameraPlayBigSelector.setVisibility(View.GONE);
        } else {
            mIvCameraPlayBigSelector.setVisibility(View.VISIBLE);
        }
        mIvCameraPlayBigSelector.setSelected(isVideoPlaying);
        mCameraScreenOperateLayout.updatePlayStatus(isVideoPlaying);
    }

    @Override
    public void updateRecordTime(String showTime) {
        mRlCameraControllerToolBar.updateRecordTime(showTime);
    }

    @Override
    public void updateTemperatureSignal(String message) {
        mRlCameraControllerToolBar.isSupportTemperature(true);
        mRlCameraControllerToolBar.showTemperature(message);
    }


    /**
     * The time pieces are set before the scale is moved to currentTime, then rulerSet applies
     * both.
     */
    @Override
    public void updateTimerRuler(List<TimePieceBean> sdcardTimePieces, long currentTime) {
        mCameraScreenOperateLayout.updateRulerView(sdcardTimePieces);
        mCameraScreenOperateLayout.updateCurrentRulerViewScale(currentTime);
        mCameraScreenOperateLayout.rulerSet();
    }

    @Override
    public void updateTitle(String name) {
        mTBtitleView.setTitleView(name);
    }

    /**
     * An empty message hides the label in every mode; otherwise the label changes only in live
     * mode outside full-screen, and in any other case keeps its current state.
     */
    @Override
    public void updateWifiSignal(String message) {
        String signalStr = "";
        if (TextUtils.isEmpty(message)) {
            mTvWifiSignal.setVisibility(View.GONE);
            return;
        }
        if (mPresenter.playMode() == ICameraP2P.PLAYMODE.LIVE && !mPresenter.isAllScreenStatus()) {
            try {
                int signal = Integer.parseInt(message);
                // Values from 1 to 98 read as a percentage, zero or below as dBm, and 99 or more
                // are dropped; e.g. "75" gives 75%, "-60" gives -60dBm, while "99" or a non-number
                // hides the label.
                if (signal < 99) {
                    if (signal > 0) {
                        signalStr = signal + "%";
                    } else {
                        signalStr = signal + "dBm";
                    }
                }
            } catch (NumberFormatException e) {
                signalStr = "";
            }
            if (TextUtils.isEmpty(signalStr)) {
                mTvWifiSignal.setVisibility(View.GONE);
            } else {
                signalStr = getString(R.string.ipc_panel_netstatus_signal) + "  " + signalStr;
                mTvWifiSignal.setText(signalStr);
                mTvWifiSignal.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * For upgrade type 2 the cancel label is empty and the dialog's first flag is false; other
     * types get a cancel button. Confirming opens the upgrade panel with the current theme id.
     */
    @Override
    public void versionCheckSuccCallback(String newVersion, UpgradeInfoBean upgradeInfo) {
        Dialog versionCheckDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(ThingCameraPanelActivity.this, getString(R.string.firmware_has_upgrade_title),
                getString(R.string.new_version_title, newVersion) + "\n" + upgradeInfo.getDesc(),
                getString(R.string.firmware_upgrade_now),
                2 == upgradeInfo.getUpgradeType() ? "" : getString(R.string.cancel),
                2 != upgradeInfo.getUpgradeType(), false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                            int currentThemeId = CameraUIThemeUtils.getCurrentThemeId();
                            UrlRouterUtils.gotoOTAPanel(ThingCameraPanelActivity.this,mDevId,currentThemeId);
                            break;
                            default:
                            break;
                        }
                        return true;
                    }
                });
        versionCheckDialog.show();
    }

}
