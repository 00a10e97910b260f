/*
 * Runs the playback screen for one camera's recorded footage, shown through a video view with a
 * timeline ruler, a horizontal day strip and a month calendar. User actions go to a presenter
 * obtained from a micro service: choosing a day, dragging the timeline, snapshot, record, mute,
 * speed, download, delete-by-day and event filtering. The presenter answers through the
 * IPlayBackView callbacks, above all onPlayVideoStatus, which switch loading and error overlays,
 * enable or disable controls and redraw the timeline. Real and faked orientation changes both pass
 * through onScreenViewConfigurationChanged into fullScreen or portraitScreen, which resize the
 * video container and rebuild the timeline container's layout params. Shared fields such as
 * hasNoSdcard, isPortrait, isVFullScreen and the selected time range link these paths. initData
 * and the callbacks rely on the views, calendar and assist objects that initView creates.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.calverex.sdk.api.IThingCubeHttpBridge;
import com.calverex.sdk.api.IThingCubeHybridUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraMVPActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.playback.DefaultIPlayBackPanelMicroServiceImpl;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.camera.uiview.view.CameraPlayBackVideoController;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.OrientationListener;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.camera.utils.chaos.DensityUtil;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.action.DialogActionListener;
import com.calverex.smart.ipc.camera.panel.ui.playback.adapter.PlayBackDayAdapter;
import com.calverex.smart.ipc.camera.panel.ui.playback.assist.PlayBackDialogAssist;
import com.calverex.smart.ipc.camera.panel.ui.playback.assist.PlaybackSpeedAssist;
import com.calverex.smart.ipc.camera.panel.ui.playback.utils.RotateUtil;
import com.calverex.smart.ipc.camera.panel.ui.playback.widget.PlayBackEventFilterBottomSheet;
import com.calverex.smart.ipc.camera.panel.ui.playback.widget.QuickPlayView;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.AbsCameraDoorLockService;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.base.utils.FoldableManager;
import com.calverex.smart.ipc.panel.api.bean.DownloadTrackEventOut;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager;
import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackView;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;
import com.calverex.smart.ipc.panel.api.playback.service.IPlayBackPanelMicroService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.statapi.StatService;
import com.calverex.stencil.utils.Api35E2EUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * StatService is declared as a required API and the float-window service as optional. Even so, the
 * code looks up both at runtime and null-checks the results before using them.
 */
@ThingRequireApi(types = {StatService.class})
@ThingOptionalApi(types = AbsCameraFloatWindowService.class)
public class CameraPlayBackPanelActivity extends BaseCameraMVPActivity<IPlayBackPresenter> implements IPlayBackView, RXClickUtils.IRxCallback, CameraPlayBackVideoController.OnChildClickListener, FakeConfigurator {

    // Plain "no storage" panel. setPlaybackNoSdcardVisibility shows it when cloud storage is not
    // supported for the device, and also fills it with the NVR texts for NVR sub-devices.
    public LinearLayout playbackNoSdcard;
    // Set the first time the mobile-network tip is shown in showCameraPlaybackUI. After that the
    // tip does not appear again for this activity instance.
    public boolean isShowNetTip;

    public MobileNetworkTipLayout mobileNetworkTipLayout;
    // Created lazily in onResume and disabled in onPause. It is only enabled while recordings can
    // be shown (hasNoSdcard false). setPlaybackNoSdcardVisibility disables it again when the
    // no-storage panel appears.
    private OrientationListener mOrientationListener;
    public PhotoLayout mCameraPhotoLayout;
    // No-storage variant that carries the cloud banner and a buy/open button. It is used when the
    // device supports cloud storage.
    public RelativeLayout playbackNoSdcardCommon;
    public LoadingImageView mLoadingImageView;
    public RecyclerView rv_day_list;
    // Quick-play control shown over the portrait video. It plays or pauses and jumps the timeline
    // by the configured quick-play length.
    public QuickPlayView portraitQuickView;
    // Landscape counterpart of portraitQuickView. It shares the same click listener and is shown
    // and hidden with the full-screen toolbar animations.
    public QuickPlayView landscapeQuickView;
    public ImageView iv_play_calendar;
    //事件过滤
    public ImageView iv_event_filter;

    // Landscape-only thumbnail of a just-saved snapshot or recording. showPhoto schedules it to be
    // dismissed after 3000 ms under handler key 2096.
    public FlickerImageView mIvCameraPhoto;
    public ImageView portraitPlayOnlyBtn;
    // Timeline ruler. It draws the recorded clips, reports drags through OnBarMoveListener and
    // also hosts the range selector used by download and delete.
    public PlayBackTimebarView mTimeView;
    public TextView mCameraVideoOsd;

    public CalendarManager calendarManager;
    public PlayBackDayAdapter dayAdapter;
    public ChronometerLayout mTimer;
    public TextView mTvCameraSpeed;
    public TextView mTvCameraSpeedFullScreen;
    public TextView mTBTitleView;
    public ImageView mMuteView;
    // Key under which querySdCardFormatPercent posts its delayed progress request to handlerUtil.
    public static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;
    // Read from the launching intent (default false) and passed to the presenter's initStartTime
    // in initData.
    public boolean destroyCamera;
    public CameraPlayBackVideoController mCameraVideoController;
    public CameraFullToolBar fullToolBar;
    public RelativeLayout rl_video;
    public RelativeLayout rl_time;
    // Start and end of the range the user drags on the timeline; see also mSelectEndTime. The
    // download button passes both to the dialog assist. showTimeBarSelectView(false, ...) resets
    // both to 0.
    public long mSelectStartTime;
    public long mSelectEndTime;
    public LinearLayout cameraVideoOperaRl;
    public CameraCloudVideoOpera mCameraCloudVideoOpera;
    public String TAG = "CameraPlayBackPanelActivity111";
    // True between onAnimationStart and onAnimationEnd of an animation started by playAni. While
    // it is true, a further playAni call starts nothing, so that view's visibility is left as it
    // was.
    public boolean isAnimation = false;
    public CameraFullScreenOperateLayout mCameraFullScreenOperateLayout;
    // Intent extra (default 0) handed to the presenter's initStartTime, which returns the date
    // text shown in the day strip.
    public int startPlaytime = 0;
    public ScaleButtonView mScaleButton;
    public ScaleButtonView mScaleButtonFull;
    public LinearLayout timelineTip;
    private View mToolbarContainer;

    // Intent extra combined with the device id in RotateUtil.getRotate to give the rotation passed
    // to snapshot and video recording.
    public int rotateZ = 0;
    // Intent extra used in initData as the starting value of isVFullScreen, so the panel can open
    // in vertical full-screen mode.
    public boolean defaultShowTabs;
    private LinearLayout loadingView;
    // Intent extra that is forwarded unchanged to the presenter in initView.
    public boolean isLowPowerDevice;

    // Returns the cached flag that onScreenViewConfigurationChanged maintains, not the live
    // configuration. It starts as true, so everything before the first orientation change treats
    // the screen as portrait.
    @Override
    public boolean isPortrait() {
        return isPortrait;
    }

    // fullScreen uses this to show the animated full-screen toolbar only when the operate layout
    // is not already visible.
    public boolean isScreenOperatorVisible() {
        return mCameraFullScreenOperateLayout.getVisibility() == View.VISIBLE;
    }

    // Runs delayed actions keyed by an int: 2096 for hiding the landscape photo thumbnail and
    // MSG_REQUEST_SD_FORMAT_PERCENT for polling format progress. onDestroy releases it.
    public HandlerUtil handlerUtil = new HandlerUtil();

    // Wraps the dialog assist's recording check. On the continue path it first turns off the
    // timeline's new-data query and then forwards the call. The stop path only forwards. A null
    // recordCallback is accepted, and the check still runs.
    public void checkRecordingAction(RecordCallback recordCallback) {
        dialogAssist.checkRecordingAction(new RecordCallback() {
            @Override
            public void onContinue() {
                mTimeView.setQueryNewVideoData(false);
                if (recordCallback != null) {
                    recordCallback.onContinue();
                }
            }

            @Override
            public void onStop() {
                if (recordCallback != null) {
                    recordCallback.onStop();
                }
            }
        });
    }

    // Maps each supported playback speed to its label string. onPlayBackSpeed falls back to the
    // 1.0x label for any speed missing from this map.
    private final Map<PlayVideoSpeed.Speed, Integer> speedStrMap = new HashMap<PlayVideoSpeed.Speed, Integer>() {
        {
            put(PlayVideoSpeed.Speed.THING_SPEED_05TIMES, R.string.camera_playback_speed_05X);
            put(PlayVideoSpeed.Speed.THING_SPEED_10TIMES, R.string.camera_playback_speed_10X);
            put(PlayVideoSpeed.Speed.THING_SPEED_15TIMES, R.string.camera_playback_speed_15X);
            put(PlayVideoSpeed.Speed.THING_SPEED_20TIMES, R.string.camera_playback_speed_20X);
            put(PlayVideoSpeed.Speed.THING_SPEED_40TIMES, R.string.camera_playback_speed_40X);
            put(PlayVideoSpeed.Speed.THING_SPEED_80TIMES, R.string.camera_playback_speed_80X);
            put(PlayVideoSpeed.Speed.THING_SPEED_160TIMES, R.string.camera_playback_speed_160X);
            put(PlayVideoSpeed.Speed.THING_SPEED_320TIMES, R.string.camera_playback_speed_320X);
        }
    };


    public ThingCameraView mVideoView;
    private StatService statService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_playback_panel_layout;
    }

    private void initEdgeToEdgeInsets() {
    }

    // Top padding applied in portraitScreen. Because it returns 0, portrait ends with the same top
    // padding of 0 that fullScreen sets.
    private int containerPaddingTop() {
        return 0;
    }

    // Asks the presenter for the cloud storage state. The answer comes back asynchronously through
    // hasBuycloudStorage.
    private void cloudStorateIsRuning() {
        mPresenter.queryCloudStorageStatus();
    }

    // Whether the device already has cloud storage. It decides the label of the no-storage panel's
    // button and whether a click opens the cloud storage page or the purchase flow.
    private boolean isCloundStorageRunning = false;

    // Acts only when the answer differs from the stored flag, and then re-applies the current
    // no-storage state so the button label and click target refresh. Example: with hasNoSdcard
    // still at its initial true, a true answer flips the flag and calls
    // setPlaybackNoSdcardVisibility(true), which shows the panel with the "go to cloud" text.
    @Override
    public void hasBuycloudStorage(boolean isBuyCloudStorage) {
        if (isCloundStorageRunning != isBuyCloudStorage) {
            isCloundStorageRunning = isBuyCloudStorage;
            setPlaybackNoSdcardVisibility(hasNoSdcard);
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The status bar is forced black so it matches the dark toolbar set up below.
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        mToolbarContainer = findViewById(R.id.action_bar_layout);
        // Looked up through a different R class than the other views here. Its height is only
        // adjusted when the action bar container exists.
        View statusBar = findViewById(com.calverex.smart.ipc.camera.ui.R.id.v_status_bar);
        mTBTitleView = findViewById(R.id.tb_title_view);
        mTBTitleView.setText(getPageName());

        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null);
        if (mToolbarContainer != null) {
            statusBar.setBackgroundColor(Color.BLACK);
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            // Under forced edge-to-edge the spacer view takes the real status bar height so
            // content starts below it. Otherwise it collapses to 0 height.
            if (Api35E2EUtil.forceEdge2Edge(MicroContext.getApplication())) {
                params.height = DensityUtil.getStatusBarHeight(this);
            } else {
                params.height = 0;
            }
            statusBar.setLayoutParams(params);
        }

    }

    // Starts as true, so onResume locks portrait until a playback status hides the no-storage
    // panel. setPlaybackNoSdcardVisibility is the single place that updates it, together with the
    // orientation listener.
    private boolean hasNoSdcard = true;

    // Builds the month calendar using the device's time zone. A day choice restarts playback for
    // that date, and month and today navigation issue new calendar queries.
    public void initCalendar() {
        calendarManager = new CalendarManager(mContext, getScreenWidth());
        calendarManager.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));
        calendarManager.resetSelectCurrentDay();
        calendarManager.setOnChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean unUsable, int dayType, int state) {
                L.d(TAG, "onSingleChoose year:" + year + " month" + month + " day " + day + " overdue " + unUsable + "");
                // A dayType of 0 means the choice should also close the calendar. An unusable
                // (overdue) day is ignored unless it is chosen this way.
                boolean isDismiss = dayType == 0;

                if (unUsable && !isDismiss) {
                    return;
                }
                // Old timing events are cleared before a new "choose date" timing starts, so the
                // report measures only this selection.
                clearTrack();
                if (eventReportService != null) {
                    TimeTrackEventIn trackStart = TimeTrackEventIn.create(mDevId, "playback choose date Preview outflow time");
                    eventReportService.trackEventIn(trackStart);
                }
                // The selected day is stored first, because both the strip text and the playback
                // date below are read back from the calendar manager.
                calendarManager.setCurrentSelectedDay(year, month, day);
                updateDayText(calendarManager.getChooseDayString2());
                chooseCalenderData(calendarManager.getChooseDayString());
                if (isDismiss) {
                    calendarManager.dismiss();
                }
            }
        });
        calendarManager.setOnCalenderShiftListener(new CalendarManager.OnCalenderOperateListener() {
            @Override
            public void onPreMonthClick(int year, int month) {
                // Marks the calendar as querying before requesting the new month.
                // onPlayBackCalendarDataFromMonth clears the flag only when that month returns
                // data.
                calendarManager.setQuery(true);
                queryCalendData(year, month);
            }

            @Override
            public void onNextMonthClick(int year, int month) {
                calendarManager.setQuery(true);
                queryCalendData(year, month);
            }

            @Override
            public void cancel() {
            }

            @Override
            public void onTodayClick() {
                // Jumps to today the same way a day choice does, but uses the calendar's today
                // strings instead of the selected-day strings.
                calendarManager.setQuery(true);
                updateDayText(calendarManager.getTodayString2());
                chooseCalenderData(calendarManager.getTodayString());
            }
        });
    }

    // Requests the month's recorded days with the flag true, the same flag calendarManagerShow
    // uses. The LOADING_STREAM path in onPlayVideoStatus passes false instead.
    public void queryCalendData(int year, int month) {
        mPresenter.getPlayBackCalendarDataFromMonth(true, year, month);
    }

    private boolean isPortrait = true;

    // Shared by real configuration changes and fakeConfigurationChanged. It updates isPortrait
    // first because fullScreen, portraitScreen and the controls they touch read it. When returning
    // to portrait while paused, the quick view is set to the paused icon and made visible. Both
    // snapshot thumbnails are hidden on every change.
    public void onScreenViewConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        if (mTimeView != null) {
            mTimeView.setChangeOrientation(true, orientation);
        }
        if (isPortrait) {
            if (mPresenter.getPlayStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                portraitQuickView.playStateChange(false);
                portraitQuickView.showOrHide(true, false);
            }
            portraitScreen(false);
        } else {
            fullScreen();
        }
        if (mCameraPhotoLayout != null) {
            mCameraPhotoLayout.setVisibility(View.GONE);
        }
        if (mIvCameraPhoto != null) {
            mIvCameraPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onScreenViewConfigurationChanged(newConfig);
        L.d(TAG, "onConfigurationChanged");
    }

    @Override
    public void initData() {
        // The presenter returns the date to display. An empty result falls back to the calendar's
        // currently selected day.
        String chosedDate = mPresenter.initStartTime(startPlaytime, destroyCamera);
        updateDayText(TextUtils.isEmpty(chosedDate) ? calendarManager.getChooseDayString2() : chosedDate);
        // Vertical full screen starts from the intent's defaultShowTabs, and the controller button
        // mirrors it before the first layout pass.
        isVFullScreen = defaultShowTabs;
        mCameraVideoController.setVFullScreenClicked(isVFullScreen);
        requestVideoLayout(isPortrait(), false);
        // Every control starts disabled. The PLAY status in onPlayVideoStatus (through
        // showCameraPlaybackUI) enables them once video is actually playing.
        allControllerBtnEnableState(false);
        cloudStorateIsRuning();
        mPresenter.queryBannerInfo(mDevId);
    }

    // Heights in dp that match the literal values used in requestVideoLayout (134, 44, 52) and in
    // resetTimerBarView's landscape height (46).
    public final int TimerPortraitHeightDp = 134;
    public final int TimerLanceHeightDp = 46;
    public final int TimeDayHeightDp = 52;
    public final int ControlHeightDp = 44;

    // Cleared by the foldable callback in onCreate. While false, the sensor listener never unlocks
    // orientation and the full-screen button shows a toast instead.
    private boolean isSupportLandscape = true;
    private PlayBackEventFilterBottomSheet eventFilterBottomSheet;

    private PlayBackDialogAssist dialogAssist;

    // Runs only when system auto-rotate is on and landscape is allowed. If the sensor reports the
    // opposite of a locked requested orientation, the lock is released to UNSPECIFIED so the
    // system can follow the sensor. Example: after the full-screen button requests LANDSCAPE,
    // turning the phone upright reports PORTRAIT and unlocks rotation.
    private final OrientationListener.OnChangedListener mOnChangedListener = currentOrientation -> {
        boolean isSystemAutoRotateEnable = isSystemAutoRotateEnabled();
        L.i(TAG, "isSystemAutoRotateEnabled=" + isSystemAutoRotateEnable + " currentOrientation " + currentOrientation);
        if (isSystemAutoRotateEnable && isSupportLandscape) {
            if ((Configuration.ORIENTATION_PORTRAIT == currentOrientation && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ||
                    (Configuration.ORIENTATION_LANDSCAPE == currentOrientation && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                L.i(TAG, "OrientationListener OnChanged");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    };
    // Reads ACCELEROMETER_ROTATION, where 1 means auto-rotate is on and a missing value counts as
    // 0. Any exception is logged and treated as off.
    private boolean isSystemAutoRotateEnabled() {
        try {
            return Settings.System.getInt(MicroContext.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        } catch (Exception e) {
            L.d(TAG, "isSystemAutoRotateEnabled exception");
            e.printStackTrace();
        }
        return false;
    }

    private FoldableManager mFoldableManager;

    @Override
    public void onCreate(Bundle bundle) {
        // Devices whose SDK provider is 1 are refused: a toast is shown, the camera screens are
        // finished, and the method returns before any service lookups or the fold listener.
        super.onCreate(bundle);
        if (mPresenter.getSdkProvider() == 1) {
            CameraToastUtil.showToast(this, R.string.ipc_tutk_not_support);
            ActivityUtils.finishCamera();
            return;
        }
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        // The event report service may be absent. Every use of it in this class checks it for
        // null.
        eventReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (eventReportService != null) {
            TimeTrackEventIn trackStart = TimeTrackEventIn.create(mDevId, "playback Preview outflow time");
            eventReportService.trackEventIn(trackStart);
        }

        mFoldableManager = new FoldableManager();
        // The fold callback can arrive off the main thread, so its work is posted to the UI
        // thread. A foldable report with fold direction 0 disables landscape and locks portrait
        // for the rest of this instance.
        mFoldableManager.initWindowInfoTracker(this, (isFoldable, foldDirection) -> this.runOnUiThread(() -> {
            L.i(TAG, "FoldableManager callback foldable " + isFoldable + " foldDirection " + foldDirection);
            if (isFoldable && foldDirection == 0) {
                isSupportLandscape = false;//设置禁止landscape属性
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any camera float window is closed when this screen becomes visible.
        AbsCameraFloatWindowService instance = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (instance != null) {
            instance.closeFloatWindow();
        }
        // Paired with removeWindowLayoutInfoListener in onStop, so fold updates are received only
        // while the activity is started.
        mFoldableManager.addWindowLayoutInfoListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mFoldableManager.removeWindowLayoutInfoListener();
    }

    @Override
    public void onDestroy() {
        // Stops the repeating tip animation and drops the pending delayed actions before the base
        // class tears down, so no queued runnable touches a destroyed screen.
        if (timelineTip != null) {
            timelineTip.clearAnimation();
        }
        if (handlerUtil != null) {
            handlerUtil.onDestroy();
        }
        mPlaybackSpeedAssist.hideSpeedView();
        super.onDestroy();
    }

    // Horizontal strip of recorded days. A tap restarts playback for that day through the same
    // steps as a calendar choice, but without the usability check.
    public void initDayRecyclerView() {
        rv_day_list = findViewById(R.id.rv_day_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_day_list.setLayoutManager(mLayoutManager);
        rv_day_list.setContentDescription("thing_ipc_playback_date");
        dayAdapter = new PlayBackDayAdapter(this, new PlayBackDayAdapter.OnItemClickListener() {

            @Override
            public void onClick(PlayBackDateBean bean) {
                clearTrack();
                if (eventReportService != null) {
                    TimeTrackEventIn timeTrackEventIn = TimeTrackEventIn.create(mDevId, "playback choose date Preview outflow time");
                    eventReportService.trackEventIn(timeTrackEventIn);
                }
                // Year, month and day arrive as strings. Integer.valueOf throws
                // NumberFormatException if any of them is not numeric.
                calendarManager.setCurrentSelectedDay(Integer.valueOf(bean.getYear()), Integer.valueOf(bean.getMonth()), Integer.valueOf(bean.getDay()));
                updateDayText(calendarManager.getChooseDayString2());
                chooseCalenderData(calendarManager.getChooseDayString());
            }
        });
        rv_day_list.setAdapter(dayAdapter);
    }

    // Both quick views share one listener. The centre button toggles play and pause. The left and
    // right buttons call quickJumpTime with true and false respectively, each with the presenter's
    // configured quick-play length. The portrait play button also toggles play state.
    public void initPlayAndQuickView() {
        portraitPlayOnlyBtn = findViewById(R.id.iv_play);

        portraitQuickView = findViewById(R.id.portrait_quick_view);
        // The portrait quick view also receives the standalone play button, presumably so it can
        // be used when quick play is unsupported (its behaviour is in QuickPlayView).
        portraitQuickView.setSupportQuick(mPresenter.getQuickPlayConfig().isSupport(), portraitPlayOnlyBtn);
        QuickPlayView.ClickListener listener = new QuickPlayView.ClickListener() {
            @Override
            public void onQuickCenterClick() {
                mPresenter.checkPlayStatus();
            }

            @Override
            public void onQuickLeftClick() {
                mTimeView.quickJumpTime(true, mPresenter.getQuickPlayConfig().getLength());
            }

            @Override
            public void onQuickRightClick() {
                mTimeView.quickJumpTime(false, mPresenter.getQuickPlayConfig().getLength());
            }
        };

        portraitPlayOnlyBtn.setOnClickListener(v -> mPresenter.checkPlayStatus());
        portraitQuickView.setListener(listener);

        landscapeQuickView = findViewById(R.id.landscape_play_quick);
        landscapeQuickView.setSupportQuick(mPresenter.getQuickPlayConfig().isSupport());
        landscapeQuickView.setListener(listener);
    }

    @NonNull
    @Override
    public IBasePresenter initPresenter() {
        // Resolves the playback micro service, using the default implementation when none is
        // registered, and asks it for the presenter bound to mDevId. mDevId must therefore already
        // hold the device id when this runs.
        return (IBasePresenter) ((IPlayBackPanelMicroService) MicroServiceHelper.create(AbsPlayBackPanelMicroService.class)
                .setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class)
                .getService(IPlayBackPanelMicroService.class))
                .getPresenter(this.mDevId).getResult();
    }

    @Override
    public void initView(Bundle bundle) {
        // The dialog and speed assists are created first because later setup steps and almost
        // every callback use them.
        dialogAssist = new PlayBackDialogAssist(this, mPresenter);

        mPlaybackSpeedAssist = new PlaybackSpeedAssist(this, mPresenter, new PlaybackSpeedAssist.PlaybackSpeedListener() {
            @Override
            public void onPlaybackSpeedChanged(PlayVideoSpeed.Speed speed) {
                // A speed chosen in the speed UI goes straight to the presenter. The label updates
                // later, when onPlayBackSpeed reports the result.
                mPresenter.setPlayBackSpeed(speed);
            }
        });


        if (!mPresenter.isCameraInit()) {
            finish();
        }

        AbsCameraDoorLockService doorLockService = (AbsCameraDoorLockService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraDoorLockService.class.getName());
        if (doorLockService != null) {
            // The optional door lock service is initialised for this device when it is present.
            doorLockService.onInit(mDevId);
        }

        if (getIntent() != null) {
            // Missing extras fall back to 0 or false. When there is no intent at all, the
            // presenter is never told about low-power mode.
            rotateZ = getIntent().getIntExtra("rotateZ", 0);
            defaultShowTabs = getIntent().getBooleanExtra("defaultShowTabs", false);
            startPlaytime = getIntent().getIntExtra("extra_playback_start_time", 0);
            destroyCamera = getIntent().getBooleanExtra("destroyCamera", false);
            isLowPowerDevice = getIntent().getBooleanExtra("extra_low_power_device", false);
            mPresenter.setLowPowerDevice(isLowPowerDevice);
        }
        initToolbar();
        //日历
        initCalendar();
        //列表
        initDayRecyclerView();
        //时间条顺序播放和倍数播放
        initPlayAndQuickView();

        rl_time = findViewById(R.id.rl_time);
        playbackNoSdcard = findViewById(R.id.playback_no_sdcard);
        playbackNoSdcardCommon = findViewById(R.id.playback_no_sdcard_common);
        iv_play_calendar = findViewById(R.id.iv_play_calendar);
        iv_event_filter = findViewById(R.id.iv_event_filter);
        // The event filter button stays hidden unless the presenter reports support, but its click
        // handler is registered either way.
        if (mPresenter.isSupportEventFilter()) {
            iv_event_filter.setVisibility(View.VISIBLE);
        }
        RXClickUtils.clickView(iv_event_filter, this);
        RXClickUtils.clickView(iv_play_calendar, this);
        initCameraFulltoolBar();
        mLoadingImageView = findViewById(R.id.camera_loading_img);
        rl_video = findViewById(R.id.rl_video);
        initEdgeToEdgeInsets();
        mTimer = findViewById(R.id.camera_record_ly);
        mIvCameraPhoto = findViewById(R.id.camera_iv_photo);
        mCameraPhotoLayout = findViewById(R.id.camera_photo_layout);
        mobileNetworkTipLayout = findViewById(R.id.camera_network_layout);
        RXClickUtils.clickView(mCameraPhotoLayout.getPhotoBtn(), this);
        mMuteView = findViewById(R.id.iv_camera_mute);
        RXClickUtils.clickView(mMuteView, this);
        mTvCameraSpeed = findViewById(R.id.tv_camera_speed);
        mTvCameraSpeed.setVisibility(mPresenter.isSupportPlaySpeed() ? View.VISIBLE : View.GONE);
        RXClickUtils.clickView(mTvCameraSpeed, this);
        mTvCameraSpeedFullScreen = findViewById(R.id.tv_camera_speed_full_screen);
        RXClickUtils.clickView(mTvCameraSpeedFullScreen, this);
        cameraVideoOperaRl = findViewById(R.id.camera_playback_opera_rl);
        mVideoView = findViewById(R.id.camera_playback_video_view);

        // The view callback is set before createVideoView so that onCreated can hand the created
        // render view to the presenter.
        mVideoView.setViewCallback(callback);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        // Pinch zoom on the video keeps both scale buttons showing the current factor.
        mVideoView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float zoomFactor, float currentScaleFactor) {
                updateScaleButtonText(currentScaleFactor);
            }
        });
        mCameraVideoOsd = findViewById(R.id.tv_camera_video_osd);
        mTimeView = findViewById(R.id.ctv_playback);
        mTimeView.setUnitMode(ThingTimelineUnitMode.Mode_600);
        // The bar-move listener holds the activity only weakly; see OnBarMoveListener.
        mTimeView.setOnBarMoveListener(new OnBarMoveListener(this));
        mTimeView.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));
        // While a range is dragged, its bounds are kept here so the download action can read them.
        mTimeView.setOnSelectedTimeListener(new PlayBackTimebarView.OnSelectedTimeListener() {
            @Override
            public void onDragging(long startTime, long endTime) {
                mSelectStartTime = startTime;
                mSelectEndTime = endTime;
            }
        });
        mCameraVideoController = findViewById(R.id.camera_cloud_controller);
        mCameraCloudVideoOpera = findViewById(R.id.camera_cloud_opera);
        initController();
        showTimelineTip();

        mFLTimeBarView = findViewById(R.id.fl_timebar_view);

        mCameraFullScreenOperateLayout = findViewById(R.id.camera_full_screen_ol);
        initCameraFullOperate();

        mScaleButton = findViewById(R.id.camera_playback_scale_button);
        mScaleButtonFull = findViewById(R.id.camera_playback_scale_button_full);
        // Both scale buttons share one callback that sets the video's exact zoom factor.
        ScaleButtonView.ClickCallback callback = (float scale) -> mVideoView.setExactScaleFactor(scale);
        mScaleButton.setClickCallback(callback);
        mScaleButtonFull.setClickCallback(callback);
        loadingView = findViewById(R.id.loading_view);
        controlMuteViewVisible();
    }

    // Pulses the timeline tip from full opacity to 0.2 over 1500 ms and back. REVERSE with
    // repeatCount 4 gives five runs, about 7500 ms in total, after which the tip is hidden and its
    // animation cleared.
    public void showTimelineTip() {
        timelineTip = findViewById(R.id.timeline_tip);
        timelineTip.clearAnimation();
        timelineTip.setVisibility(View.VISIBLE);
        Animation alphaAnimation = new AlphaAnimation(1f, 0.2f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(4);
        timelineTip.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                timelineTip.setVisibility(View.GONE);
                timelineTip.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void controlMuteViewVisible() {
        // Pickup support defaults to true when no camera SDK instance is available. Portrait shows
        // only the small mute button and landscape only the full-screen one, each gated by that
        // support.
        IThingIPCCore build = ThingIPCSdk.getCameraInstance();
        boolean isSupport = true;
        if (build != null) {
            isSupport = build.getCameraConfig(mDevId).isSupportPickup();
        }
        ImageView muteViewFullScreen = mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        if (isPortrait) {
            mMuteView.setVisibility(isSupport ? View.VISIBLE : View.GONE);
            muteViewFullScreen.setVisibility(View.GONE);
        } else {
            mMuteView.setVisibility(View.GONE);
            muteViewFullScreen.setVisibility(isSupport ? View.VISIBLE : View.GONE);
        }
    }

    // Wires the full-screen snapshot, record and talk buttons. The talk button is themed with the
    // mute icon and handled as mute in rxOnClick. It is hidden when pickup is unsupported.
    public void initCameraFullOperate() {
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn), this);
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_record_btn), this);

        ImageView muteViewFullScreen = mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        muteViewFullScreen.setBackgroundResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_operate_bg).resourceId);
        muteViewFullScreen.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_mute).resourceId);
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn), this);

        IThingIPCCore cameraUtril = ThingIPCSdk.getCameraInstance();
        if (cameraUtril != null) {
            muteViewFullScreen.setVisibility(cameraUtril.getCameraConfig(mDevId).isSupportPickup() ? View.VISIBLE : View.GONE);
        }
    }

    // Hides download and delete-by-day when unsupported, routes controller clicks to
    // onCameraVideoControllerChildClick and registers the opera bar's download button for click
    // handling.
    public void initController() {
        if (!mPresenter.isSupportDownload()) {
            mCameraVideoController.setChildGone(R.id.iv_cloud_download);
        }
        if (!mPresenter.isSupportDeleteByDay()) {
            mCameraVideoController.setChildGone(R.id.iv_cloud_delete);
        }
        mCameraVideoController.setOnChildClickListener(this);
        mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setContentDescription("thing_ipc_playback_play");
        mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setContentDescription("thing_ipc_playback_snap");
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_record_on");
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_download), this);
    }

    public void initCameraFulltoolBar() {
        fullToolBar = findViewById(R.id.camera_full_screen_too_bar);
        // The full-screen toolbar keeps only its back button. Mute and clarity are hidden here
        // because the operate layout provides mute.
        RXClickUtils.clickView(fullToolBar.getChildView(R.id.camera_toolbar_back), this);
        fullToolBar.getChildView(R.id.camera_full_mute).setVisibility(View.GONE);
        fullToolBar.getChildView(R.id.camera_full_clarity).setVisibility(View.GONE);
    }

    // When the render view is created, the presenter binds its monitor to it.
    public AbsVideoViewCallback callback = new AbsVideoViewCallback() {

        @Override
        public void onCreated(Object view) {
            mPresenter.generateMonitor(mVideoView.createdView());
        }
    };

    @Override
    public void onResume() {
        if (mVideoView != null) {
            // The monitor is bound again on every resume, before the video view itself resumes.
            mPresenter.generateMonitor(mVideoView.createdView());
            mVideoView.onResume();
        }
        super.onResume();

        if (null == mOrientationListener) {
            mOrientationListener = new OrientationListener(this, mOnChangedListener);
        }
        // While hasNoSdcard is true, rotation is locked to portrait instead of following the
        // sensor.
        if (!hasNoSdcard) {
            mOrientationListener.enable();
        } else {
            // 如果sdcard没有录像直接切换成竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // Non-positive factors are ignored. A positive factor becomes the zoom limit of both scale
    // buttons and of the video view.
    @Override
    public void onMaxScaleFactor(float maxScaleFactor) {
        if (maxScaleFactor > 0) {
            mScaleButton.setMaxScaleFactor(maxScaleFactor);
            mScaleButtonFull.setMaxScaleFactor(maxScaleFactor);
            mVideoView.setMaxScaleFactor(maxScaleFactor);
        }
    }

    @Override
    public void onPause() {
        if (mVideoView != null) {
            mVideoView.onPause();
        }
        // Range selection is cancelled without resuming playback, unless a download is running and
        // still needs the selected range.
        if (!mPresenter.isDownloading()) {
            showTimeBarSelectView(false, false);
        }
        dialogAssist.onPause();
        super.onPause();

        // Timing events are cleared on pause, so a measurement never spans a trip out of the
        // screen.
        clearTrack();
        if (null != mOrientationListener) {
            mOrientationListener.disable();
        }
    }

    // Passing true blocks touch on the timeline, for example while the device sleeps.
    public void controlTimeBar(boolean notTouch) {
        if (mTimeView != null) {
            mTimeView.setNotTouch(notTouch);
        }
    }

    // Removes all three playback timing events. Every new trackEventIn in this class is preceded
    // by a call here.
    private void clearTrack() {
        if (eventReportService != null) {
            //清除资源与数据
            eventReportService.removeTrackEvent("playback choose date Preview outflow time",
                    "playback draw Preview outflow time",
                    "playback Preview outflow time");
        }
    }

    public void fullScreen() {
        // Layout no longer fits system windows, and the window flag is added only when the base
        // class allows it.
        ViewGroup rootView = findViewById(android.R.id.content);
        rootView.getChildAt(0).setFitsSystemWindows(false);
        if (operateWindowFullScreenFlag()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (findViewById(R.id.action_bar_layout) != null) {
            findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        }
        final View rootContainer = findViewById(R.id.rl_camera_panel);
        if (rootContainer != null) {
            rootContainer.setPadding(rootContainer.getPaddingLeft(), 0, rootContainer.getPaddingRight(), rootContainer.getPaddingBottom());
        }
        // The video is resized for landscape before the null guard, so the layout changes even if
        // the control views are not bound yet.
        requestVideoLayout(false, false);

        // Returns early when called before initView has bound the portrait controls.
        if (mCameraVideoController == null || cameraVideoOperaRl == null || mMuteView == null || mFLTimeBarView == null) {
            return;
        }

        cameraVideoOperaRl.setVisibility(View.GONE);
        mMuteView.setVisibility(View.GONE);
        mCameraVideoController.setVisibility(View.GONE);
        rl_time.setVisibility(View.GONE);
        portraitQuickView.showOrHide(false, false);
        // The full-screen toolbar is shown only when the operate layout is hidden, which avoids
        // toggling it off when it is already visible.
        screenToolBarShow(!isScreenOperatorVisible());
        mPlaybackSpeedAssist.dismissSpeedDlg();
        controlMuteViewVisible();
    }

    @Override
    public void onBackPressed() {
        // Back runs only after the recording check ends on the stop path. An open range selection
        // is closed first, and the screen is left only when nothing is selected.
        dialogAssist.checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                super.onStop();
                if (mTimeView != null && mTimeView.isSelectTimeArea()) {
                    showTimeBarSelectView(false);
                } else {
                    CameraPlayBackPanelActivity.super.onBackPressed();
                }
            }
        });
    }

    // Reverses fullScreen: it restores the action bar and padding, resizes the video for portrait
    // (optionally animated), shows the portrait controls and hides every landscape-only view.
    public void portraitScreen(boolean animation) {
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (findViewById(R.id.action_bar_layout) != null) {
            findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        }

        final View rootContainer = findViewById(R.id.rl_camera_panel);
        if (rootContainer != null) {
            int top = containerPaddingTop();
            rootContainer.setPadding(rootContainer.getPaddingLeft(), top, rootContainer.getPaddingRight(), rootContainer.getPaddingBottom());
        }
        requestVideoLayout(true, animation);

        // Same early return as in fullScreen, for calls that arrive before the views are bound.
        if (mCameraVideoController == null || mCameraFullScreenOperateLayout == null || cameraVideoOperaRl == null
                || mMuteView == null || landscapeQuickView == null || fullToolBar == null || mFLTimeBarView == null) {
            return;
        }
        mCameraVideoController.setVisibility(View.VISIBLE);
        mCameraFullScreenOperateLayout.setVisibility(View.GONE);
        mTvCameraSpeedFullScreen.setVisibility(View.GONE);
        cameraVideoOperaRl.setVisibility(View.VISIBLE);
        landscapeQuickView.setVisibility(View.GONE);
        fullToolBar.setVisibility(View.GONE);
        rl_time.setVisibility(View.VISIBLE);
        mScaleButtonFull.setVisibility(View.GONE);
        mPlaybackSpeedAssist.hideSpeedView();
        controlMuteViewVisible();
    }

    public void recordClick() {
        // Request code 10 is used for the storage permission. If it is not granted yet, nothing is
        // recorded on this tap.
        if (!PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            return;
        }
        boolean isRecording = mPresenter.isRecording();
        // Toggles recording. A new recording is written to the device's record path and named with
        // the current time in milliseconds.
        if (isRecording) {
            mPresenter.stopRecordVideo(true);
        } else {
            String videoRecPath = IPCCameraUtils.recordPath(mDevId);
            mPresenter.startVideoRecord(getApplicationContext(),
                    RotateUtil.getRotate(rotateZ, mDevId), videoRecPath, String.valueOf(System.currentTimeMillis()));
        }

    }

    // Portrait operation buttons appear only when enabled in portrait. Snapshot, record, delete
    // and download also need control permission, while the full-screen button needs only enable.
    // Disabling also stops the record timer.
    public void allControllerBtnEnableState(boolean enable) {
        if (enable && isPortrait()) {
            cameraVideoOperaRl.setVisibility(View.VISIBLE);
            controlMuteViewVisible();
        } else {
            cameraVideoOperaRl.setVisibility(View.GONE);
            mMuteView.setVisibility(View.GONE);
        }
        boolean controlPermission = mPresenter.hasControlPermission();
        mCameraVideoController.setChildEnabled(enable && controlPermission, R.id.iv_cloud_snapshot, R.id.iv_cloud_record, R.id.iv_cloud_delete, R.id.iv_cloud_download);
        mCameraVideoController.setChildEnabled(enable, R.id.iv_full_screen);
        mCameraFullScreenOperateLayout.allControllerEnableByPlayState(enable, controlPermission);
        landscapeQuickView.enable(enable);
        speedBtnControl(enable);
        if (!enable) {
            mTimer.stopRecordRefresh();
        }
        mScaleButtonFull.setEnabled(enable);
    }

    // Enables or disables the controls that must be locked while recording: snapshot, landscape
    // quick view, full scale button, speed and mute. A disabled mute button is shown at half
    // opacity.
    public void otherControllerBtnEableLiveState(boolean enable) {
        mCameraVideoController.setChildEnabled(enable, R.id.iv_cloud_snapshot);
        mCameraFullScreenOperateLayout.otherControllerEnableByRecordState(enable);
        landscapeQuickView.enable(enable);
        mScaleButtonFull.setEnabled(enable);
        speedBtnControl(enable);
        mMuteView.setEnabled(enable);
        mMuteView.setAlpha(enable ? 1.0f : 0.5f);
    }


    @Override
    public void rxOnClick(View view) {
        // The portrait mute button and the full-screen talk button both toggle mute.
        if (R.id.iv_camera_mute == view.getId() || R.id.camera_full_talk_btn == view.getId()) {
            mPresenter.switchMute();
        } else if (R.id.camera_toolbar_back == view.getId()) {
            this.switchToPortrait();
        } else if (R.id.camera_full_record_btn == view.getId()) {
            recordClick();
        } else if (R.id.iv_play_calendar == view.getId()) {
            calendarManagerShow();
        } else if (R.id.iv_event_filter == view.getId()) {
            // The presenter fetches the supported events, and the filter sheet opens in
            // onSupportEventInfo.
            mPresenter.queryEventInfo();
        } else if (R.id.camera_full_snapshot_btn == view.getId()) {
            startSnapshot();
        } else if (R.id.tv_error == view.getId()) {
            mPresenter.retryPlay();
        } else if (R.id.camera_tv_goto_photos == view.getId() || R.id.camera_iv_photo == view.getId()) {
            //本地相册入口
            UrlRouterUtils.gotoLocalVideoPhoto(this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
        } else if (R.id.ll_cloud_download == view.getId()) {
            // On cancel the range selection is closed and playback resumed before the default
            // cancel handling.
            dialogAssist.startDownLoad(mSelectStartTime, mSelectEndTime, new DialogActionListener() {
                @Override
                public boolean onCancel(Object info) {
                    showTimeBarSelectView(false);
                    return super.onCancel(info);
                }
            });
        } else if (R.id.tv_camera_speed == view.getId() || R.id.tv_camera_speed_full_screen == view.getId()) {
            // Portrait uses a dialog for speed and landscape uses an inline view. In landscape,
            // opening the inline view first hides the full-screen toolbar.
            if (isPortrait) {
                if (mPlaybackSpeedAssist.isShowSpeedDlg()) {
                    mPlaybackSpeedAssist.dismissSpeedDlg();
                } else {
                    mPlaybackSpeedAssist.showSpeedDlg();
                }
            } else {
                if (mPlaybackSpeedAssist.isShowSpeedView()) {
                    mPlaybackSpeedAssist.hideSpeedView();
                } else {
                    if (!isPortrait) {
                        screenToolBarShow(false);
                    }
                    mPlaybackSpeedAssist.showSpeedView();
                }
            }
        }
    }

    // A random id is attached both to the stat event and to the URL request so the two can be
    // matched. Cube devices get a JSON config opened in the cloud web container, and other devices
    // get a URL opened through the web router. Failures show a toast with the error code or
    // message.
    private void gotoBuyCloudStorage() {

        String rtId = RandomStringGenerator.generateRandomRtId();
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("utm_rtid", rtId);
        if (this.statService != null) {
            this.statService.event("thing_BfPAyYgHRNW1ubSFgZr3hzpcbUEXI8jU", stringStringHashMap);
        }
        AbsCameraBizService cameraBizService = (AbsCameraBizService) MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        if (cameraBizService != null) {
            IThingCloudCamera thingCloudCamera = cameraBizService.createCloudCameraInside(mDevId);
            if (isCubeDevice(mDevId)) {
                thingCloudCamera.getCloudStorageUrlConfig(true, FamilyManagerUtils.getCurrentHomeId() + "", mDevId, rtId, ThingUtil.getLang(AppUtils.getContext()), new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONObject jsonObject, String apiName) {
                        CameraToastUtil.shortToast(AppUtils.getContext(), AppUtils.getContext().getString(com.calverex.smart.camera.panelimpl.R.string.fail) + "(" + bizResponse.getErrorCode() + ")");
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONObject jsonObject, String apiName) {
                        CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(mContext, jsonObject, null);
                    }
                });
            } else {
                thingCloudCamera.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId(), mDevId, new IThingResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bizOwner", "ipc");
                        bundle.putString("Uri", result);
                        Context context = mContext;
                        // Falls back to the application context when the activity context is null.
                        if (context == null) {
                            context = ThingSdk.getApplication();
                        }
                        UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", bundle));
                    }

                    @Override
                    public void onError(String code, String message) {
                        CameraToastUtil.shortToast(AppUtils.getContext(), AppUtils.getContext().getString(com.calverex.smart.camera.panelimpl.R.string.fail) + "(" + message + ")");
                    }
                });
            }
        }
    }

    // Returns false whenever the bridge or its hybrid utils cannot be obtained.
    private boolean isCubeDevice(String devId) {
        IThingCubeHttpBridge thingCubeHttpBridge = PluginManager.service(IThingCubeHttpBridge.class);
        IThingCubeHybridUtils thingCubeHybridUtils = null;
        if (thingCubeHttpBridge != null) {
            thingCubeHybridUtils = thingCubeHttpBridge.thingCubeHybridUtils();
        }
        if (thingCubeHybridUtils != null) {
            return thingCubeHybridUtils.isCubeDevId(devId);
        }
        return false;
    }

    // Animates the landscape overlays in or out together. The speed label and the full-screen
    // scale button take part only when the presenter supports them.
    public void screenToolBarShow(boolean isShow) {
        L.i(TAG, "screenToolBarShow: " + isShow);
        if (isShow) {
            playAni(fullToolBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(landscapeQuickView, R.anim.camera_push_left_in, View.VISIBLE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_up_in, View.VISIBLE);
            if (mPresenter.isSupportPlaySpeed()) {
                playAni(mTvCameraSpeedFullScreen, R.anim.camera_newui_push_up_in, View.VISIBLE);
            }
            playAni(mTimeView, R.anim.camera_c_push_up_in, View.VISIBLE);
            if (mPresenter.isSupportScaleButton()) {
                playAni(mScaleButtonFull, R.anim.camera_push_left_in, View.VISIBLE);
            }
        } else {
            playAni(fullToolBar, R.anim.camera_push_up_out, View.GONE);
            playAni(landscapeQuickView, R.anim.camera_push_left_out, View.GONE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_down_out, View.GONE);
            if (mPresenter.isSupportPlaySpeed()) {
                playAni(mTvCameraSpeedFullScreen, R.anim.camera_newui_push_down_out, View.GONE);
            }
            playAni(mTimeView, R.anim.camera_push_down_out, View.GONE);
            if (mPresenter.isSupportScaleButton()) {
                playAni(mScaleButtonFull, R.anim.camera_push_left_out, View.GONE);
            }
        }
    }

    //----------------------------------CallBack---------------------------------------

    @Override
    public void onCameraVideoControllerChildClick(int viewId) {
        // Dispatches the portrait controller's buttons. Delete and download both open range
        // selection, which pauses playback until the selection is closed.
        if (viewId == R.id.iv_cloud_snapshot) {
            startSnapshot();
        } else if (viewId == R.id.iv_cloud_record) {
            recordClick();
        } else if (viewId == R.id.iv_cloud_delete) {
            showTimeBarSelectView(true);
            // When the delete dialog is dismissed, the selection closes and playback resumes.
            dialogAssist.deleteCurrentDayData(new DialogActionListener() {
                @Override
                public boolean onDismiss(Object info) {
                    showTimeBarSelectView(false);
                    return super.onDismiss(info);
                }
            });
        } else if (viewId == R.id.iv_cloud_download) {
            mTimeView.showSelectTimeArea(true);
            // Limits the selectable download range to between 10 and 600 on the timeline's scale.
            mTimeView.setSelectTimeAreaRange(10L, 600L);
            mCameraCloudVideoOpera.setVisibility(View.VISIBLE);
            mCameraCloudVideoOpera.showDownloadView();
            showTimeBarSelectView(true);
        } else if (viewId == R.id.iv_full_screen) {
            if (isSupportLandscape) {
                switchToLandscape();
            } else {
                CameraToastUtil.shortToast(this, R.string.ipc_full_screen_not_support);
            }
        } else if (viewId == R.id.iv_vertical_full_screen && !videoAnimationHelper.isAnimationRunning()) {
            isVFullScreen = !isVFullScreen;
            mCameraVideoController.setVFullScreenClicked(isVFullScreen);
            portraitScreen(true);
        }
    }

    @Override
    public void onWakeUpDev(boolean success) {
        // A failed wake-up shows a permission tip. A successful one shows the waking state.
        if (!success) {
            showToast(R.string.ipc_errmsg_awaken_without_permission, 2);
        } else {
            showVideoLoading(1, R.string.ipc_status_awake);
        }
    }

    @Override
    public void onDevSleepStatus(boolean isSleep) {
        // The timeline is locked while the device sleeps and unlocked when the sleep status
        // clears.
        controlTimeBar(isSleep);
        if (isSleep) {
            errorCameraPlaybackUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
        }
    }

    @Override
    public void onDeviceOnlineStatus(CameraDevOnlineStatus devOnlineStatus) {
        // An offline device disables every control. Statuses not listed here change nothing.
        switch (devOnlineStatus) {
            case SLEEP:
                errorCameraPlaybackUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
                break;
            case OFFLINE:
                mLoadingImageView.setState(4, CameraPlayBackPanelActivity.this.getString(R.string.equipment_offline));
                allControllerBtnEnableState(false);
                break;
            case BUS:
                errorCameraInBusy();
                break;
        }
    }

    @Override
    public void onSnapShootResult(boolean success, String extraInfo) {
        // On success the thumbnail animates from the full-screen snapshot button (in landscape
        // only) and the saved image is shown.
        if (success) {
            startVideoSnapshot(R.id.camera_full_snapshot_btn);
            showPhoto(extraInfo, mContext.getResources().getString(R.string.ipc_screenshot_saved_tips_android));
        } else {
            showToast(R.string.fail, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onRecordStatus(PlayBackRecordStatus status) {
        // Stop report: the record timer always stops. Controls are unlocked unless playback has
        // reached OVER. A successful stop shows the saved video.
        if (!status.isRecord()) {
            stopRecordRefresh();
            if (status.getStatus() != VideoPlayStatus.PlayStatus.OVER) {
                otherControllerBtnEableLiveState(true);
                setDeleteAndDownloadEnabled(true);
            }
            if (status.isSuccess()) {
                String extraInfo = status.getMsg();
                startVideoSnapshot(R.id.camera_full_record_btn);
                showPhoto(extraInfo, mContext.getResources().getString(R.string.ipc_video_saved_tips_android));
            } else {
                showToast(R.string.ipc_errmsg_record_failed, Toast.LENGTH_LONG);
            }
        } else {
            // Start report: success starts the timer and locks conflicting controls. A negative
            // error code only shows a "recording broken by parameter change" toast. Any other
            // failure resets the controls.
            if (status.isSuccess()) {
                startRecordRefresh();
                otherControllerBtnEableLiveState(false);
                setDeleteAndDownloadEnabled(false);
            } else {
                if (status.getErrCode() < 0) {
                    showToast(R.string.ipc_para_change_rec_break, Toast.LENGTH_LONG);
                } else {
                    stopRecordRefresh();
                    showToast(R.string.fail, Toast.LENGTH_LONG);
                    otherControllerBtnEableLiveState(true);
                    setDeleteAndDownloadEnabled(true);
                }
            }
        }
    }

    @Override
    public void noShareControl() {
        dialogAssist.showNoShareControlTip();
    }

    @Override
    public void onMuteStatus(boolean isSuccess, boolean isMute) {
        if (isSuccess) {
            ImageView muteViewFullScreen = mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
            if (!isMute) {
                mMuteView.setImageResource(R.drawable.camera_unmute);
                muteViewFullScreen.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_unmute).resourceId);
            } else {
                mMuteView.setImageResource(R.drawable.camera_mute);
                muteViewFullScreen.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_mute).resourceId);
            }
        } else {
            showToast(R.string.fail, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onSdcardFormat(boolean success, String msg) {
        // A started format is followed by a progress poll after 1000 ms.
        if (success) {
            querySdCardFormatPercent(1000);
        } else {
            if (!TextUtils.isEmpty(msg) && dialogAssist != null) {
                dialogAssist.showTipToast(mContext, msg, false);
            }
        }
    }

    @Override
    public void onSdcardFormatPercent(boolean success, int percent) {
        // Progress 0 to 99 schedules another poll in 1000 ms, exactly 100 reports success, and any
        // other value reports failure. Example: 45 updates the progress dialog and polls again. A
        // failed query retries after 6000 ms. Nothing happens without a dialog assist.
        if (success) {
            if (dialogAssist != null) {
                dialogAssist.showSdcardFormatProgress(percent,
                        mContext.getString(R.string.pps_formate_sd), 150L);
                if (percent >= 0 && percent < 100) {
                    querySdCardFormatPercent(1000);
                } else if (percent == 100) {
                    showToast(R.string.pps_format_succeed, Toast.LENGTH_SHORT);
                    showVideoLoading(4, R.string.pps_format_succeed);
                } else {
                    showToast(R.string.fail, Toast.LENGTH_LONG);
                }
            }
        } else {
            querySdCardFormatPercent(6000);
        }
    }

    @Override
    public void onDownLoadResult(PlayBackDownLoadStatus playBackDownLoadStatus) {
        switch (playBackDownLoadStatus.getStatus()) {
            case START:
                if (playBackDownLoadStatus.isSuccess()) {
                    dialogAssist.showDownloadProgress(0);
                } else {
                    // A START failure carries an int code. -1 is skipped without any dialog.
                    int result = (int) playBackDownLoadStatus.getObject();
                    if (result == -1) {
                        break;
                    }
                    dialogAssist.showDownloadFinish(false, mDevId, result, null);
                }
                break;
            case PROGRESS:
                int percent = (int) playBackDownLoadStatus.getObject();
                dialogAssist.showDownloadProgress(percent);
                break;
            case FINISH:
                if (playBackDownLoadStatus.isSuccess()) {
                    dialogAssist.showDownloadFinish(true, mDevId, 0, null);
                } else {
                    int errorCode = (int) playBackDownLoadStatus.getObject();
                    dialogAssist.showDownloadFinish(false, mDevId, errorCode, null);
                }
                // After a finished download the selection closes and playback resumes, and the
                // result object is reported as the download rate event.
                showTimeBarSelectView(false);
                if (eventReportService != null) {
                    DownloadTrackEventOut trackEventOut = new DownloadTrackEventOut(mDevId, playBackDownLoadStatus.getObject().toString(), false, "video download rate");
                    eventReportService.trackEventOut(trackEventOut);
                }
                break;
            case STOP:
                showTimeBarSelectView(false);
                dialogAssist.dismissDownLoadProgress();
                break;
        }
    }

    @Override
    public void onPlayBackCalendarDataFromMonth(Map<String, List<String>> map) {
        // A non-empty month marks those days usable and ends the query state. An empty or null
        // result leaves the calendar querying.
        if (map != null && map.size() != 0) {
            calendarManager.setQuery(false);
            calendarManager.addUsableDays(map);
        } else {
            calendarManager.setQuery(true);
        }
    }

    @Override
    public void onPlayBackDateList(List<PlayBackDateBean> list) {
        // The strip is refreshed in full after every update.
        dayAdapter.updateData(list);
        dayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayBackSpeed(PlayVideoSpeed playVideoSpeed) {
        // Only successful reports with a speed change the labels, and both labels always show the
        // same text.
        if (playVideoSpeed != null && playVideoSpeed.isSuccess()) {
            if (playVideoSpeed.getSpeed() != null) {
                Integer speedStrId = speedStrMap.get(playVideoSpeed.getSpeed());
                if (speedStrId == null) {
                    speedStrId = R.string.camera_playback_speed_10X;
                }
                mTvCameraSpeed.setText(getString(speedStrId));
                mTvCameraSpeedFullScreen.setText(getString(speedStrId));
            }
        }
    }

    @Override
    public void onRecVideoFrameInfo(boolean osdShow, long timeStamp) {
        // Frame timestamps arrive in seconds and the timeline works in milliseconds. Example: 12
        // becomes 12000.
        timeStamp *= 1000;
        setCurrentTimeInMillisecond(timeStamp);
        if (osdShow) {
            // A formatting failure only skips the on-screen time, not the timeline update above.
            try {
                showVideoOsd(CameraTimeUtil.timeYMDHMSFormat(timeStamp, mDevId));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onPlayVideoStatus(VideoPlayStatus videoPlayStatus) {
        switch (videoPlayStatus.getStatus()) {
            case LOADING_STREAM:
                if (videoPlayStatus.isSuccess()) {
                    showVideoLoading(1, R.string.ipc_status_stream);
                    allControllerBtnEnableState(false);
                    // When the day strip is still empty, loading a stream also requests the
                    // current month's recorded days.
                    if (dayAdapter != null && dayAdapter.isEmpty()) {
                        mPresenter.getPlayBackCalendarDataFromMonth(false, calendarManager.getCurYear(), calendarManager.getCurMonth());
                    }
                    // An object of false clears the ruler.
                    if (videoPlayStatus.getObject() != null && !((boolean) videoPlayStatus.getObject())) {
                        updateTimerRuler(null, null, 0);
                    }
                }
                break;
            case CONNECTING:
                if (videoPlayStatus.isSuccess()) {
                    showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
                    allControllerBtnEnableState(false);
                } else {
                    if (videoPlayStatus.getObject() != null && videoPlayStatus.getObject() instanceof Integer && (int) videoPlayStatus.getObject() < 0) {
                        int errCode = (int) videoPlayStatus.getObject();
                        // Maps a negative code to a string resource named after its absolute
                        // value. Example: -3 looks up ipc_error_3. A missing resource yields 0, so
                        // the generic connect-fail text is used.
                        int stringId = getResources().getIdentifier("ipc_error_" + Math.abs(errCode), "string", getPackageName());
                        if (stringId == 0) {
                            stringId = R.string.ipc_errmsg_stream_connectfail;
                        }
                        // These two codes show the error without a retry button.
                        if (errCode == -115 || errCode == -60000) {
                            errorCameraPlaybackUI(this.getString(stringId) + "(" + errCode + ")", "");
                        } else {
                            errorCameraPlaybackUI(this.getString(stringId) + "(" + errCode + ")", this.getString(R.string.ipc_panel_monitor_retry));
                        }
                    } else {
                        errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail);
                    }
                }
                break;
            case P2P_CONNECTED:
                // On connection the speed label becomes visible for the current orientation and is
                // reset to 1.0x. Download and delete are re-evaluated against the presenter.
                if (mPresenter.isSupportPlaySpeed()) {
                    if (isPortrait()) {
                        mTvCameraSpeed.setVisibility(View.VISIBLE);
                    } else {
                        playAni(mTvCameraSpeedFullScreen, R.anim.camera_newui_push_up_in, View.VISIBLE);
                    }
                    onPlayBackSpeed(new PlayVideoSpeed(true, PlayVideoSpeed.Speed.THING_SPEED_10TIMES));
                } else {
                    mTvCameraSpeed.setVisibility(View.GONE);
                    mTvCameraSpeedFullScreen.setVisibility(View.GONE);
                }
                controlMuteViewVisible();
                if (!mPresenter.isSupportDownload()) {
                    mCameraVideoController.setChildGone(R.id.iv_cloud_download);
                } else {
                    mCameraVideoController.setChildVisible(R.id.iv_cloud_download);
                }
                if (!mPresenter.isSupportDeleteByDay()) {
                    mCameraVideoController.setChildGone(R.id.iv_cloud_delete);
                } else {
                    mCameraVideoController.setChildVisible(R.id.iv_cloud_delete);
                }
                break;
            case PAUSE:
                if (isPortrait()) {
                    portraitQuickView.showOrHide(true, false);
                }
                updatePlayUIStatus(false);
                break;
            case RECORD_LOADING:
                // Only a failed record load changes the UI, and a successful one is ignored.
                if (!videoPlayStatus.isSuccess()) {
                    hideLoading();
                    errorCameraPlaybackUI(R.string.ipc_errormsg_data_load_failed, R.string.ipc_panel_monitor_retry);
                    updateTimerRuler(null, null, 0);
                } else {
                    break;
                }
                break;
            case RECORD_EMPTY:
                hideLoading();
                // No recordings for the day shows a plain message with no retry, and the ruler is
                // cleared.
                errorBySdcardCameraPlaybackUI(R.string.ipc_playback_no_records_today);
                updateTimerRuler(null, null, 0);
                break;
            case PLAY:
                hideLoading();
                controlTimeBar(false);
                if (videoPlayStatus.isSuccess()) {
                    // Playback UI and play icons update only when not recording, so the controls
                    // locked by recording stay locked.
                    if (!mPresenter.isRecording()) {
                        showCameraPlaybackUI();
                        updatePlayUIStatus(true);
                    }
                    if (videoPlayStatus.getObject() != null) {
                        PlayBackBean playBackBean = (PlayBackBean) videoPlayStatus.getObject();
                        // The ruler is redrawn only when both the clip list and the current clip
                        // are present.
                        if (playBackBean.getCurrentTimePieceBean() != null && playBackBean.getTimePieceBeans() != null) {
                            updateTimerRuler(playBackBean.getTimePieceBeans(), playBackBean.getCurrentTimePieceBean(), playBackBean.getCurrentTimePieceBean().getStartTimeInMillisecond());
                        }
                    }
                } else {
                    errorCameraPlaybackUI(R.string.ipc_status_stream_failed);
                }
                break;
            case PREVIEW_PLAY:
                if (videoPlayStatus.getObject() != null) {
                    PlayBackBean playBackBean = (PlayBackBean) videoPlayStatus.getObject();
                    if (playBackBean.getCurrentTimePieceBean() != null && playBackBean.getTimePieceBeans() != null) {
                        updateTimerRuler(playBackBean.getTimePieceBeans(), playBackBean.getCurrentTimePieceBean(), playBackBean.getCurrentTimePieceBean().getStartTimeInMillisecond());
                    }
                }
                break;
            // With a clip, the end state also locks controls and the landscape switch, and moves
            // the ruler to the clip's end (seconds × 1000).
            case OVER:
                if (videoPlayStatus.getObject() != null) {
                    PlayBackBean playBackBean = (PlayBackBean) videoPlayStatus.getObject();
                    showVideoLoading(4, R.string.ipc_video_end);
                    updatePlayUIStatus(false);
                    otherControllerBtnEableLiveState(false);
                    if (mCameraVideoController != null) {
                        mCameraVideoController.setHFullScreenEnable(false);
                    }
                    if (playBackBean.getCurrentTimePieceBean() != null) {
                        setCurrentTimeInMillisecond(playBackBean.getCurrentTimePieceBean().getEndTime() * 1000L);
                    }
                } else {
                    showVideoLoading(4, R.string.ipc_video_end);
                }
                break;
            case SDCARD_FORMAT:
                errorBySdcardCameraPlaybackUI(R.string.ipc_status_sdcard_format);
                break;
            case NO_SDCARD:
                errorByNoSdcardCameraPlaybackUI();
                break;
            case SDCARD_ERROR:
                errorBySdcardCameraPlaybackUI(R.string.ipc_status_nosdcard);
                // XVR sub-devices only get a tip, whose confirm closes the screen. Other devices
                // are offered formatting, and confirming shows the format state.
                if (mPresenter.isXvrSubDevice()) {
                    dialogAssist.showFormatSDCardTipDialog(new DialogActionListener() {
                        @Override
                        public boolean onConfirm(Object info) {
                            CameraPlayBackPanelActivity.this.finish();
                            return true;
                        }
                    });
                } else {
                    dialogAssist.showFormatSDCardDialog(new DialogActionListener() {
                        @Override
                        public boolean onConfirm(Object info) {
                            showVideoLoading(4, R.string.ipc_sdcard_format);
                            return super.onConfirm(info);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onSupportEventInfo(boolean success, ArrayList<PlayBackSupportEventBean> eventInfoBeans) {
        // The sheet is created on first use and reused afterwards. It opens only when the event
        // query succeeded.
        initEventFilterBottomSheet();
        if (success) {
            eventFilterBottomSheet.setFilterData(eventInfoBeans);
            eventFilterBottomSheet.show(getSupportFragmentManager());
        } else {
            CameraToastUtil.shortToast(this, R.string.ipc_errmsg_op_failed);
        }
    }

    private void initEventFilterBottomSheet() {
        if (eventFilterBottomSheet == null) {
            eventFilterBottomSheet = new PlayBackEventFilterBottomSheet(this, getScreenWidth(), getScreenHeight());
            eventFilterBottomSheet.setListener(new PlayBackEventFilterBottomSheet.FilterSheetListener() {
                @Override
                public void onResult(boolean isConfirm, List<PlayBackSupportEventBean> eventInfoBeans) {
                    L.i(TAG, "onResult: " + isConfirm + " " + eventInfoBeans);
                    // Only a confirmed filter restarts playback, for the calendar's current day
                    // with the chosen events.
                    if (isConfirm) {
                        String day = calendarManager.getChooseDayString();
                        mPresenter.startPlayBackWithEventFilter(day, true, eventInfoBeans);
                    }
                }
            });
        }
    }

    //----------------------------------Func---------------------------------------

    public void updatePlayUIStatus(boolean isPlay) {
        // Syncs the play/pause icons, record and mute availability with the play state. Snapshot
        // in full screen stays enabled whenever control permission exists, even while paused.
        portraitQuickView.playStateChange(isPlay);
        landscapeQuickView.playStateChange(isPlay);
        boolean controlPermission = mPresenter.hasControlPermission();
        if (isPlay) {
            mCameraVideoController.setChildEnabled(controlPermission, R.id.iv_cloud_record);

            mMuteView.setEnabled(true);
            mMuteView.setAlpha(1.0f);
            // While playing, the timeline stops querying for new data.
            mTimeView.setQueryNewVideoData(false);
        } else {
            mCameraVideoController.setChildEnabled(false, R.id.iv_cloud_record);
            mMuteView.setEnabled(false);
            mMuteView.setAlpha(0.5f);
        }
        mCameraFullScreenOperateLayout.allControllerEnableByPlayState(isPlay, controlPermission);
        if (controlPermission) {
            mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn).setEnabled(true);
            mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn).setAlpha(1.0f);
        }
    }

    public void updateScaleButtonText(float scale) {
        mScaleButton.updateCurrentScaleFactor(scale);
        mScaleButtonFull.updateCurrentScaleFactor(scale);
    }


    public void setDeleteAndDownloadEnabled(boolean enable) {
        mCameraVideoController.setChildEnabled(enable, R.id.iv_cloud_delete, R.id.iv_cloud_download);
    }

    // Starts the record timer, blocks mute and switches both record buttons to the recording look.
    public void startRecordRefresh() {
        mTimer.startRecordRefresh(this);
        mMuteView.setEnabled(false);
        mCameraFullScreenOperateLayout.recordState(true);
        mCameraVideoController.recordState(true);
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_record_on");
    }

    // Undoes startRecordRefresh and hides the timer.
    public void stopRecordRefresh() {
        mTimer.stopRecordRefresh();
        mMuteView.setEnabled(true);
        mTimer.setVisibility(View.GONE);
        mCameraFullScreenOperateLayout.recordState(false);
        mCameraVideoController.recordState(false);
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_recode_off");
    }

    // Hides the no-storage panel, re-enables the calendar and filter, and shows the state with
    // retry wiring.
    public void showVideoLoading(int state, int stringId) {
        setPlaybackNoSdcardVisibility(false);
        iv_play_calendar.setEnabled(true);
        iv_event_filter.setEnabled(true);
        showState(state, CameraPlayBackPanelActivity.this.getString(stringId), true);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    // Storage-related message without retry. Every control is disabled.
    public void errorBySdcardCameraPlaybackUI(int stringId) {
        setPlaybackNoSdcardVisibility(false);
        iv_play_calendar.setEnabled(true);
        iv_event_filter.setEnabled(true);
        showState(4, CameraPlayBackPanelActivity.this.getString(stringId), false);
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    // Shows the no-storage panel and blocks calendar and filter, since there are no recordings to
    // pick from.
    public void errorByNoSdcardCameraPlaybackUI() {
        setPlaybackNoSdcardVisibility(true);
        iv_play_calendar.setEnabled(false);
        iv_event_filter.setEnabled(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    // Error with the standard retry button. The single-argument version keeps the calendar and
    // filter usable.
    public void errorCameraPlaybackUI(int stringId) {
        setPlaybackNoSdcardVisibility(false);
        iv_play_calendar.setEnabled(true);
        iv_event_filter.setEnabled(true);
        showErrorState(getString(stringId), getString(R.string.ipc_panel_monitor_retry));
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    public void errorCameraPlaybackUI(int stringId, int buttonNameId) {
        // A button id of 0 means no button text.
        errorCameraPlaybackUI(getString(stringId), buttonNameId == 0 ? "" : getString(buttonNameId));
    }

    public void errorCameraPlaybackUI(String error, String buttonName) {
        // The no-storage panel stays visible when it is already shown. Calendar and filter are
        // disabled during this kind of error.
        if (!this.hasNoSdcard) {
            setPlaybackNoSdcardVisibility(false);
        }
        iv_play_calendar.setEnabled(false);
        iv_event_filter.setEnabled(false);
        showErrorState(error, buttonName);
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    PlaybackSpeedAssist mPlaybackSpeedAssist;
    public FrameLayout mFLTimeBarView;

    // Disabled speed controls are dimmed, and any open speed dialog or inline view is closed.
    private void speedBtnControl(boolean isControl) {
        if (mTvCameraSpeed != null) {
            mTvCameraSpeed.setEnabled(isControl);
            mTvCameraSpeed.setAlpha(isControl ? 1.0f : 0.5f);
        }
        if (mTvCameraSpeedFullScreen != null) {
            mTvCameraSpeedFullScreen.setEnabled(isControl);
            mTvCameraSpeedFullScreen.setAlpha(isControl ? 1.0f : 0.5f);
        }
        if (!isControl) {
            mPlaybackSpeedAssist.dismissSpeedDlg();
            mPlaybackSpeedAssist.hideSpeedView();
        }
    }

    private void banner(CameraCloudBannerBean cameraCloudBannerBean) {
        SimpleDraweeView draweeView = playbackNoSdcardCommon.findViewById(R.id.iv_no_sdcard_banner_bg);
        // Without banner data the default cloud image is used and the texts stay as they are.
        if (cameraCloudBannerBean == null) {
            draweeView.setImageResource(R.drawable.camera_buy_cloud_layer);
            return;
        }
        TextView tvTitle = playbackNoSdcardCommon.findViewById(R.id.tv_no_sdcard_banner_title);
        TextView tvDetail = playbackNoSdcardCommon.findViewById(R.id.tv_no_sdcard_banner_detail);
        tvTitle.setText(cameraCloudBannerBean.getTitle());
        tvDetail.setText(cameraCloudBannerBean.getDesc());
        GenericDraweeHierarchy genericDraweeHierarchy = draweeView.getHierarchy();
        // The default image is also used as the failure image if the remote one cannot load.
        genericDraweeHierarchy.setFailureImage(R.drawable.camera_buy_cloud_layer, ScalingUtils.ScaleType.FIT_XY);
        AbstractDraweeController controller = (AbstractDraweeController) ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setOldController(draweeView.getController()))
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {
                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // After the image is set, the detail text is limited to as many lines as
                        // fit. Example: a 100 px view with 20 px lines gets 5 lines. A line height
                        // of 0 is treated as 20.
                        int lineHeight = tvDetail.getLineHeight();
                        if (lineHeight == 0) lineHeight = 20;
                        int viewHeight = tvDetail.getHeight();
                        if (viewHeight > 0) {
                            int maxLines = viewHeight / lineHeight;
                            tvDetail.setMaxLines(maxLines);
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                    }

                    @Override
                    public void onRelease(String id) {
                    }
                })
                .setUri(cameraCloudBannerBean.getImageUrl())
                .build();
        draweeView.setHierarchy(genericDraweeHierarchy);
        draweeView.setController(controller);
    }

    @Override
    public void onBannerInfoSuccess(CameraCloudBannerBean cameraCloudBannerBean) {
        banner(cameraCloudBannerBean);
    }

    @Override
    public void onBannerInfoFail(CameraCloudBannerBean cameraCloudBannerBean) {
        banner(null);
    }

    @Override
    public String onDeleteDataResult(boolean isSuccess) {
        // A successful delete closes the selection without resuming and clears the ruler. The
        // chosen day is returned on success and an empty string otherwise.
        if (isSuccess) {
            showTimeBarSelectView(false, false);
            updateTimerRuler(null, null, 0);
        }
        dialogAssist.showDeleteResultDialog(isSuccess);
        return isSuccess ? calendarManager.getChooseDayString() : "";
    }

    public void dismissPhoto() {
        mIvCameraPhoto.setVisibility(View.GONE);
    }

    // Portrait shows the photo layout with its message. Landscape shows the thumbnail, hides it
    // after 3000 ms and makes it open the local album on click.
    public void showPhoto(String imgPath, String message) {
        if (mIvCameraPhoto == null || mCameraPhotoLayout == null) return;
        if (isPortrait()) {
            mCameraPhotoLayout.loadImage(imgPath, message);
        } else {
            mIvCameraPhoto.loadImage(imgPath);
            handlerUtil.postAction(2096, new Runnable() {
                @Override
                public void run() {
                    dismissPhoto();
                }
            }, 3000);
            RXClickUtils.clickView(mIvCameraPhoto, CameraPlayBackPanelActivity.this);
        }
    }

    public void showConnecting() {
        setPlaybackNoSdcardVisibility(false);
        iv_play_calendar.setEnabled(true);
        // Only the calendar is re-enabled here, and the filter button is left as it is.
        mLoadingImageView.setState(1, CameraPlayBackPanelActivity.this.getString(R.string.ipc_errmsg_stream_connect));
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    // Busy state with a retry button routed to rxOnClick, where it calls retryPlay.
    public void errorCameraInBusy() {
        setPlaybackNoSdcardVisibility(false);
        mLoadingImageView.setErrorState(getString(R.string.ipc_state_busy), getString(R.string.ipc_p2p_connect_retry));
        RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), CameraPlayBackPanelActivity.this);
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    // Reconnecting and busy take precedence over the requested state. Retry wiring is added only
    // when asked: state 3 wires the error button and state 0 the wake-up button.
    private void showState(int state, String error, boolean showRetry) {
        if (mPresenter.isReconnect()) {
            showConnecting();
            return;
        }
        if (mPresenter.isInBusy()) {
            errorCameraInBusy();
            return;
        }
        mLoadingImageView.setState(state, error);
        if (!showRetry) {
            return;
        }
        if (state == 3) {
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
        } else if (state == 0) {
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_wake_up), this);
        }
    }

    // Same precedence as showState. The error button is always wired to retry.
    private void showErrorState(String error, String button) {
        if (mPresenter.isReconnect()) {
            showConnecting();
            return;
        }
        if (mPresenter.isInBusy()) {
            errorCameraInBusy();
            return;
        }
        mLoadingImageView.setErrorState(error, button);
        RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), CameraPlayBackPanelActivity.this);
    }

    // The on-screen time uses smaller text and a 10 dp left margin in portrait, and larger text
    // and a 64 dp margin in landscape.
    public void showVideoOsd(String time) {
        if (mCameraVideoOsd == null) return;
        mCameraVideoOsd.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCameraVideoOsd.getLayoutParams();
        layoutParams.topMargin = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(10.0f);

        if (isPortrait()) {
            mCameraVideoOsd.setTextSize(10);
            layoutParams.leftMargin = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(10.0f);
        } else {
            mCameraVideoOsd.setTextSize(14);
            layoutParams.leftMargin = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(64.0f);
        }
        mCameraVideoOsd.setLayoutParams(layoutParams);

        mCameraVideoOsd.setText(time);
    }

    public void updateTimerRuler(List<TimePieceBean> clips, TimePieceBean currentTimePieceBean, long currentTime) {
        L.i(TAG, "updateTimerRuler: " + clips + " " + currentTimePieceBean);
        // Null clips clear the ruler.
        mTimeView.setRecordDataExistTimeClipsList(clips, currentTimePieceBean);
    }

    public void chooseCalenderData(String date) {
        // Starts playback of the given day string, which is in the calendar's format.
        mPresenter.startPlayBack(date, true);
    }

    public void updateDayText(String date) {
        dayAdapter.setSelectTime(date);
        // Parses the yyyy-MM-dd date in the device's time zone to set the ruler's day.
        mTimeView.setCurrentTimeConfig(CameraTimeUtil.dateToStemp(date, "yyyy-MM-dd", CameraTimeUtil.getTimeZone(mDevId)));
    }

    public void calendarManagerShow() {
        checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                // The calendar query runs only after the recording check ends on the stop path.
                mPresenter.getPlayBackCalendarDataFromMonth(true, calendarManager.getCurYear(), calendarManager.getCurMonth());
            }
        });

    }

    public boolean isVFullScreen = false;

    // Portrait height comes from getLayoutParamsForVideoView. Vertical full screen instead
    // subtracts the timer, control and day bar heights, capped at a quarter of the screen.
    // Example: if those give 402+132+156=690 px on a 2400 px screen, 690 exceeds 600, so the
    // halved timer sum (say 489 px) is subtracted: 2400-489=1911.
    public void requestVideoLayout(boolean isPortrait, boolean animate) {
        if (rl_video != null) {
            RelativeLayout.LayoutParams layoutParams = getLayoutParamsForVideoView(isPortrait);
            if (isPortrait) {
                if (Api35E2EUtil.forceEdge2Edge(MicroContext.getApplication())) {
                    layoutParams.topMargin = DensityUtil.getStatusBarHeight(this);
                }
                mTimeView.setHFullScreen(true);
                if (isVFullScreen) {
                    int topHeight = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(134.0f)
                            + com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(44.0f)
                            + com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(52.0f);
                    int screenHeight = getScreenHeight();
                    int quarterScreen = screenHeight / 4;
                    if (topHeight > quarterScreen) {
                        // 时间条高度减半后再限制为屏幕的1/4
                        layoutParams.height = screenHeight - Math.min(com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(67.0f)
                                + com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(44.0f)
                                + com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(52.0f), quarterScreen);
                    } else {
                        layoutParams.height = screenHeight - Math.min(topHeight, quarterScreen);
                    }
                }
                mCameraVideoController.setAlpha(0.5f);
                if (animate) {
                    int startHeight = rl_video.getLayoutParams().height;
                    int endHeight = layoutParams.height;
                    // Leaving vertical full screen resets the timer bar as the resize starts, and
                    // entering it resets the bar when the resize ends.
                    videoAnimationHelper.startVideoAnimation(rl_video, layoutParams, startHeight, endHeight,
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    if (!isVFullScreen) {
                                        resetTimerBarView(isPortrait);
                                    }
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (isVFullScreen) {
                                        // 全屏视频
                                        resetTimerBarView(isPortrait);
                                    }

                                }
                            }, 150L);
                } else {
                    rl_video.setLayoutParams(layoutParams);
                    resetTimerBarView(isPortrait);
                }

            } else {
                mTimeView.setHFullScreen(false);
                rl_video.setLayoutParams(layoutParams);
                mVideoView.requestLayout();
                resetTimerBarView(isPortrait);
            }
            // In landscape the tip and the portrait scale button are hidden. In portrait the scale
            // button shows only if supported.
            if (!isPortrait) {
                if (timelineTip != null) {
                    timelineTip.setVisibility(View.GONE);
                }
                mScaleButton.setVisibility(View.GONE);
            } else {
                if (mPresenter.isSupportScaleButton()) {
                    mScaleButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // Applies the params to whichever of the timer bar or its parent sits in a RelativeLayout.
    // Portrait is 200 dp below rl_time, or stretched to the bottom in vertical full screen.
    // Landscape is 46 dp at the bottom.
    public void resetTimerBarView(boolean isPortrait) {
        RelativeLayout.LayoutParams params;
        View temp = null;
        if (isPortrait) {
            ViewGroup parentView = (ViewGroup) mFLTimeBarView.getParent();
            if (mFLTimeBarView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                temp = mFLTimeBarView;
            } else if (parentView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                temp = parentView;
            } else {
                temp = null;
            }
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (isVFullScreen) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.BELOW, R.id.rl_time);
            } else {
                params.height = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(200.0f);
                params.addRule(RelativeLayout.BELOW, R.id.rl_time);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            }
            if (temp != null) {
                temp.setLayoutParams(params);
            }
        } else {
            ViewGroup parentView = (ViewGroup) mFLTimeBarView.getParent();
            if (mFLTimeBarView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                temp = mFLTimeBarView;
            } else if (parentView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                temp = parentView;
            } else {
                temp = null;
            }
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (temp != null) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.BELOW, 0);
                params.height = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(46.0f);
                temp.setLayoutParams(params);
            }
        }

    }

    // Holds the activity weakly so the timeline does not keep it alive. Every callback returns
    // quietly once it is collected.
    public static class OnBarMoveListener implements PlayBackTimebarView.OnBarMoveListener {
        private WeakReference<CameraPlayBackPanelActivity> activityWeak;

        public OnBarMoveListener(CameraPlayBackPanelActivity activity) {
            activityWeak = new WeakReference<>(activity);
        }

        @Override
        public void onBarMove(long startTime, long endTime, long playTime) {
        }

        @Override
        public void onBarMoveFinish(long startTime, long endTime, long playTime, long timeLineType, boolean isEvent) {
            if (activityWeak == null || activityWeak.get() == null) return;
            // All three values being -1 only re-enables data queries.
            if (-1 == startTime && -1 == endTime && -1 == playTime) {
                activityWeak.get().mTimeView.setCanQueryData();
                return;
            }
            activityWeak.get().checkRecordingAction(new RecordCallback() {
                @Override
                public void onStop() {
                    // The seek runs only after the recording check, and the long values are
                    // narrowed to int for the clip. A new "draw" timing starts afterwards.
                    TimePieceBean timePieceBean = new TimePieceBean();
                    timePieceBean.setStartTime((int) startTime);
                    timePieceBean.setPlayTime((int) playTime);
                    timePieceBean.setEndTime((int) endTime);
                    timePieceBean.setType(timeLineType);
                    timePieceBean.setEvent(isEvent);
                    activityWeak.get().mPresenter.seekPlayVideo(timePieceBean);
                    activityWeak.get().mTimeView.setCanQueryData();
                    activityWeak.get().clearTrack();
                    if (activityWeak.get().eventReportService != null) {
                        activityWeak.get().eventReportService.trackEventIn(TimeTrackEventIn.create(activityWeak.get().mDevId, "playback draw Preview outflow time"));
                    }
                }

                @Override
                public void onContinue() {
                    activityWeak.get().mTimeView.setCanQueryData();
                }
            });

        }

        @Override
        public void onBarActionDown() {

        }
    }


    private AbsCameraEventReportService eventReportService;

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public boolean isActivityFinishing() {
        return isFinishing();
    }

    // Moves the ruler's cursor. The value is in milliseconds.
    public void setCurrentTimeInMillisecond(long timeInMillisecond) {
        mTimeView.setCurrentTimeInMillisecond(timeInMillisecond);
    }

    // Landscape only. It cancels the pending thumbnail dismissal and flies the thumbnail from the
    // given button.
    public void startVideoSnapshot(@IdRes int viewId) {
        if (isPortrait()) {
            return;
        }
        handlerUtil.cancelAction(2096);
        int[] translationContainer = com.calverex.smart.camera.uiview.utils.AnimationUtils.calculateTranslationForSnapshotAnimation(
                findViewById(R.id.rl_camera_panel),
                0.17f,
                0.2f,
                findViewById(viewId));
        mIvCameraPhoto.setFlickerAnimation(0.17f, 0.2f, translationContainer[0], translationContainer[1], 1000L, true);
    }

    public void startSnapshot() {
        // Same permission gate as recordClick. The snapshot uses the device's snapshot path and
        // rotation.
        if (!PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            return;
        }
        String imgPath = IPCCameraUtils.recordSnapshotPath(mDevId);
        mPresenter.snapshot(this, RotateUtil.getRotate(rotateZ, mDevId), imgPath);
    }

    public void setPlaybackNoSdcardVisibility(boolean visible) {
        // The orientation listener is toggled only on a real change. Showing the panel also locks
        // portrait.
        if (hasNoSdcard != visible) {
            if (visible) {
                if (null != mOrientationListener) {
                    mOrientationListener.disable();
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                if (null != mOrientationListener) {
                    mOrientationListener.enable();
                }
            }
        }
        hasNoSdcard = visible;
        if (visible) {
            boolean isSupportCloud = false;
            // Cloud support selects which panel appears and logs a stat event.
            IThingIPCCloud thingCloudCamera = ThingIPCSdk.getCloud();
            if (thingCloudCamera != null) {
                isSupportCloud = thingCloudCamera.isSupportCloudStorage(mDevId);
            }
            if (isSupportCloud) {
                playbackNoSdcard.setVisibility(View.GONE);
                playbackNoSdcardCommon.setVisibility(View.VISIBLE);
                if (statService != null) {
                    statService.event("thing_zMGBw4HUFg0CqsIbi8O3wbQTk3PIkIrs");
                }
            } else {
                playbackNoSdcard.setVisibility(View.VISIBLE);
                playbackNoSdcardCommon.setVisibility(View.GONE);
            }
            // NVR sub-devices get storage texts on the plain panel. Devices without cloud support
            // get the no-SD texts and return before the theme update below.
            if (DeviceInfoUtils.isNvrSubDevice(mDevId)) {
                ImageView imageView = playbackNoSdcard.findViewById(R.id.iv_icon);
                TextView titleView = playbackNoSdcard.findViewById(R.id.tv_title);
                TextView contentView = playbackNoSdcard.findViewById(R.id.tv_content);
                imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_playback_no_sdcard_nvr).resourceId);
                titleView.setText(getString(R.string.nvr_storage_page_none));
                contentView.setText(getString(R.string.nvr_storage_page_none_help_tip));
            } else if (!isSupportCloud) {
                ImageView imageView = playbackNoSdcard.findViewById(R.id.iv_icon);
                TextView titleView = playbackNoSdcard.findViewById(R.id.tv_title);
                TextView contentView = playbackNoSdcard.findViewById(R.id.tv_content);
                imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_playback_no_sdcard).resourceId);
                titleView.setText(getString(R.string.ipc_sdcard_page_sdcard_none_cloud_had));
                contentView.setText(getString(R.string.ipc_sdcard_page_sdcard_none_cloud_had_tip));
                return;
            } else {
                ImageView imageView = playbackNoSdcardCommon.findViewById(R.id.iv_icon);
                TextView titleView = playbackNoSdcardCommon.findViewById(R.id.tv_title);
                TextView contentView = playbackNoSdcardCommon.findViewById(R.id.tv_content);
                imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_playback_no_sdcard).resourceId);
                titleView.setText(getString(R.string.ipc_sdcard_page_sdcard_none_cloud_had));
                contentView.setText(getString(R.string.ipc_sdcard_page_sdcard_none_cloud_had_tip));
                Button tvBuy = playbackNoSdcardCommon.findViewById(R.id.btn_open_now);
                if (isCloundStorageRunning) {
                    tvBuy.setText(getString(R.string.ipc_sdcard_page_sdcard_none_goto_cloud));
                } else {
                    tvBuy.setText(getString(R.string.ipc_sdcard_page_sdcard_none_buy_cloud));
                }
                // The card and the button share one click handler, which reads
                // isCloundStorageRunning at click time, not when the panel was built.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isCloundStorageRunning) {
                            UrlRouterUtils.gotoCameraCloudStorageActivity(mContext, mDevId, -1, false);
                        } else {
                            gotoBuyCloudStorage();
                        }
                    }
                };
                playbackNoSdcardCommon.findViewById(R.id.cardview_buy_cloud).setOnClickListener(onClickListener);
                playbackNoSdcardCommon.findViewById(R.id.btn_open_now).setOnClickListener(onClickListener);
            }
        } else {
            playbackNoSdcard.setVisibility(View.GONE);
            playbackNoSdcardCommon.setVisibility(View.GONE);
        }
        // The old theme gets a white toolbar with dark text while the panel is visible. Otherwise
        // the toolbar is transparent with white text.
        if (visible && CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme) {
            setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back, null);
            if (mToolBar != null) {
                mToolBar.setBackgroundColor(Color.WHITE);
            }
            mTBTitleView.setTextColor(Color.BLACK);
        } else {
            setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null);
            if (mToolBar != null) {
                mToolBar.setBackgroundColor(Color.TRANSPARENT);
            }
            mTBTitleView.setTextColor(Color.WHITE);
        }
    }

    // Shows the playing state and enables every control. The mobile-data tip is shown at most
    // once.
    public void showCameraPlaybackUI() {
        showState(2, null, false);
        allControllerBtnEnableState(true);
        if (!isShowNetTip && "gprs".equals(NetworkUtil.getNetConnType(AppUtils.getContext()))) {
            mobileNetworkTipLayout.show();
            isShowNetTip = true;
        }
    }

    public void showToast(int stringId, int time) {
        // Shows nothing when the dialog assist is not created yet.
        if (dialogAssist != null) {
            dialogAssist.showTipToast(this, getResources().getString(stringId), true);
        }
    }

    public void querySdCardFormatPercent(long delay) {
        handlerUtil.postAction(MSG_REQUEST_SD_FORMAT_PERCENT, new Runnable() {
            @Override
            public void run() {
                // Skipped when the presenter is gone by the time the delay ends.
                if (mPresenter != null) {
                    L.i(TAG, "querySdCardFormatPercent");
                    mPresenter.requestSDFormatPercent();
                }
            }
        }, delay);
    }

    public void playAni(View view, int aniId, int visibility) {
        Animation aniIn = AnimationUtils.loadAnimation(this, aniId);
        aniIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //竖屏时时间条保持显示
                if (view.getId() == R.id.ctv_playback && isPortrait()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(visibility);
                }
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // A null view or an animation still running means no animation starts.
        if (!isAnimation && view != null) {
            view.startAnimation(aniIn);
        }
    }

    public VideoAnimationHelper videoAnimationHelper = new VideoAnimationHelper();

    public void showTimeBarSelectView(boolean show) {
        showTimeBarSelectView(show, true);
    }

    // Showing a selection pauses playback. Hiding it clears the range and resumes playback only if
    // isNeedPause. Either way, full screen, speed, calendar and filter are blocked (dimmed) while
    // selecting.
    public void showTimeBarSelectView(boolean show, boolean isNeedPause) {
        if (show) {
            mPresenter.playBackPauseOrResume(true);
        } else {
            mCameraCloudVideoOpera.setVisibility(View.GONE);
            mSelectStartTime = 0;
            mSelectEndTime = 0;
            mTimeView.showSelectTimeArea(false);
            if (isNeedPause) {
                mPresenter.playBackPauseOrResume(false);
            }
        }
        //选择时间段时禁止全屏切换
        mCameraVideoController.setHFullScreenEnable(!show);
        speedBtnControl(!show);
        //选择时间段时禁止查询其他天的视频
        iv_play_calendar.setEnabled(!show);
        iv_play_calendar.setAlpha(show ? 0.5f : 1.0f);
        iv_event_filter.setEnabled(!show);
        iv_event_filter.setAlpha(show ? 0.5f : 1.0f);
    }

    @Override
    public boolean isSystemBarsPadding() {
        return false;
    }

    @Override
    public void fakeConfigurationChanged(boolean isLandscape) {
        // Builds a configuration with only the orientation set, so the view logic runs without a
        // real configuration change.
        Configuration configuration = new Configuration();
        configuration.orientation = isLandscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        onScreenViewConfigurationChanged(configuration);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        super.hideLoading();
    }

    @Override
    public String getPageName() {

        // A non-empty title extra overrides the default page name.
        if (getIntent() != null) {
            String title = getIntent().getStringExtra("ipc_album_nav_title");
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }

        return getString(R.string.pps_flashback);

    }

    @Override
    public int getCurrentThemeResId() {
        return CameraUIThemeUtils.getCurrentThemeResId();
    }
}
