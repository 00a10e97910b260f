/*
 * Runs the playback screen for video recorded on a camera's storage card, or on an NVR for a
 * sub-device, with a zoomable video view, a timeline ruler, a portrait controller bar and a
 * full-screen overlay. The work is split with CameraPlaybackPanelPresenter: this class forwards
 * clicks, lifecycle events and timeline gestures to the presenter, and the presenter calls back
 * through the ICameraPlaybackView methods to change loading, error, play, record and download
 * state. onCreate must run setContentView, initPresenter, the camera check, initToolbar, initView
 * and initData in that order, because later steps read views and presenter values set by earlier
 * ones. Orientation changes reach screenViewConfigurationChanged, which swaps between
 * portraitScreen and fullScreen; those resize the video container and move the timeline bar.
 */
package com.calverex.smart.camera.blackpanel.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.blackpanel.presenter.CameraPlaybackPanelPresenter;
import com.calverex.smart.camera.blackpanel.view.ICameraPlaybackView;
import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoController;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.CloudProgressView;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.modular.annotation.ThingOptionalApi;

import java.lang.ref.WeakReference;
import java.util.List;

@ThingOptionalApi(
        types = {AbsCameraFloatWindowService.class}
)
@Deprecated
public class CameraPlaybackActivity extends BaseCameraActivity implements ICameraPlaybackView, RXClickUtils.IRxCallback, CameraCloudVideoController.OnChildClickListener {

    // Row of portrait playback controls. allControllerBtnEnableState shows it only while controls
    // are enabled and the presenter reports portrait.
    private RelativeLayout cameraVideoOperaRl;
    private CameraFullToolBar fullToolBar;

    // Set the first time the mobile-network tip is shown, so showCameraPlaybackUI shows that tip
    // at most once for each activity instance.
    private boolean isShowNetTip;// gprs 弹窗提示

    // Created in initPresenter during onCreate. Nearly every method here dereferences it, so none
    // of them may run before onCreate.
    protected CameraPlaybackPanelPresenter mPresenter;

    private CameraCloudVideoOpera mCameraCloudVideoOpera;
    private ScaleButtonView mScaleButton;
    private ScaleButtonView mScaleButtonFull;
    private MobileNetworkTipLayout mobileNetworkTipLayout;

    // Read from the "destroyCamera" intent extra, false by default, and handed to the presenter in
    // initData.
    private boolean destroyCamera;

    /**
     * 开始播放的时间
     */
    private int startPlaytime;

    // Shared by every playAni call. It is set in the animation start callback and cleared in the
    // end callback, and while it is set playAni starts no new animation.
    private boolean isAnimation = false;

    /**
     * 下载进度
     */
    private CloudProgressView mProgressView;

    // Start of the range dragged on the timeline. onDragging keeps it current, leaving selection
    // mode resets it to 0, and the download button sends it to the presenter.
    private long mSelectStartTime;//选中开始时间

    // End of the dragged range. It follows the same rules as mSelectStartTime and is reset to 0
    // along with it.
    private long mSelectEndTime;//选中结束时间

    // Flipped on each tap of the video view. The first tap passes true to setAutoRotation, the
    // second passes false, and so on.
    boolean autoRotation = true;

    private AlertDialog mDialog;

    // The activity is passed twice, once as the context and once as the view callback target,
    // together with the device id and the screen width.
    public void initPresenter() {
        mPresenter = new CameraPlaybackPanelPresenter(this, mDevId, this, getScreenWidth());
    }

    // Shows or hides the "no storage" panel and restyles the toolbar to match. It calls the
    // presenter and mTBTitleView, so it needs both initPresenter and initToolbar to have run.
    public void setPlaybackNoSdcardVisibility(boolean visibility) {
        playbackNoSdcard.setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (visibility) {
            ImageView imageView = playbackNoSdcard.findViewById(R.id.iv_icon);
            TextView title = playbackNoSdcard.findViewById(R.id.tv_title);
            TextView content = playbackNoSdcard.findViewById(R.id.tv_content);
            // NVR sub-devices get NVR storage wording and icon. Every other device gets the SD
            // card wording and icon. Both icons come from theme attributes.
            if (mPresenter.isNvrSubDevice()) {
                imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this,
                        R.attr.camera_playback_no_sdcard_nvr).resourceId);
                title.setText(getString(R.string.nvr_storage_page_none));
                content.setText(getString(R.string.nvr_storage_page_none_help_tip));
            } else {
                imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this,
                        R.attr.camera_playback_no_sdcard).resourceId);
                title.setText(getString(R.string.ipc_sdcard_page_none));
                content.setText(getString(R.string.ipc_sdcard_page_none_help_tip));
            }
        }
        // 无存储卡且为旧主题时使用浅色标题栏
        if (visibility
                && CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme) {
            // With the panel showing under the old theme, the bar is white with the dark back icon
            // and black title. Every other case, including hiding the panel, restores the
            // transparent bar with the white icon and title.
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

    // Toolbar title view, looked up in initToolbar. It must be bound before
    // setPlaybackNoSdcardVisibility recolors it.
    TextView mTBTitleView;

    @Override
    public void initToolbar() {
        super.initToolbar();
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        mTBTitleView = (TextView) findViewById(R.id.tb_title_view);
        mTBTitleView.setText(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null);
    }

    DrawableTextView mTvMonth;
    private ChronometerLayout mTimer;
    ImageView mIvFullScreen;
    private ImageView mMuteView;
    LoadingImageView mLoadingImageView;
    FlickerImageView mIvCameraPhoto;
    private PhotoLayout mCameraPhotoLayout;

    // Timeline ruler. It drives seeking through OnBarMoveListener and range selection through
    // OnSelectedTimeListener, and it receives the recorded clip list and the current play time
    // from the presenter.
    private CloudTimebarView mTimeView;

    private TextView mTvCameraSpeed;
    private TextView mTvCameraSpeedFullScreen;
    /**
     * 播放时间轴指示
     */
    private TextView mCameraVideoOsd;

    // Container whose layout params resetTimerBarView rewrites when the orientation changes.
    FrameLayout mFLTimeBarView;
    private ImageView mFullPlayBtn;
    private CameraFullScreenOperateLayout mCameraFullScreenOperateLayout;
    // Render view for the stream. It is created in initVideo and handed to the presenter through
    // generateMonitor.
    ThingCameraView mVideoView;

    CameraCloudVideoController mCameraVideoController;
    private LinearLayout playbackNoSdcard;

    // Binds every view and wires its clicks to rxOnClick. It reads presenter capabilities, so
    // initPresenter must come first. It ends with all playback controls disabled until the
    // presenter calls showCameraPlaybackUI.
    public void initView() {
        playbackNoSdcard = findViewById(R.id.playback_no_sdcard);

        //选择日期
        mTvMonth = findViewById(R.id.dtv_month);
        RXClickUtils.clickView(mTvMonth, this);

        // 界面横屏
        fullToolBar = findViewById(R.id.camera_full_screen_too_bar);
        this.initCameraFulltoolBar();

        //视频布局
        mLoadingImageView = findViewById(R.id.camera_loading_img);
        mTimer = findViewById(R.id.camera_record_ly);
        mIvCameraPhoto = findViewById(R.id.camera_iv_photo);
        mCameraPhotoLayout = findViewById(R.id.camera_photo_layout);
        mobileNetworkTipLayout = findViewById(R.id.camera_network_layout);
        RXClickUtils.clickView(mCameraPhotoLayout.getPhotoBtn(), this);

        mMuteView = (ImageView) findViewById(R.id.iv_camera_mute);
        RXClickUtils.clickView(mMuteView, this);

        mTvCameraSpeed = (TextView) findViewById(R.id.tv_camera_speed);
        // The speed label is shown only when the presenter reports speed support. The full-screen
        // label is handled separately by screenToolBarShow.
        mTvCameraSpeed.setVisibility(mPresenter.isSupportPlaySpeed() ? View.VISIBLE : View.GONE);
        RXClickUtils.clickView(mTvCameraSpeed, this);

        mTvCameraSpeedFullScreen = findViewById(R.id.tv_camera_speed_full_screen);
        RXClickUtils.clickView(mTvCameraSpeedFullScreen, this);

        cameraVideoOperaRl = (RelativeLayout) findViewById(R.id.camera_playback_opera_rl);
        mIvFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        RXClickUtils.clickView(mIvFullScreen, this);
        // Creates the video view before the rest of the layout code runs, because
        // requestVideoLayout and the scale buttons' callback both need mVideoView.
        this.initVideo();
        this.mCameraVideoOsd = (TextView) findViewById(R.id.tv_camera_video_osd);

        mTimeView = findViewById(R.id.ctv_playback);
        mTimeView.setUnitMode(ThingTimelineUnitMode.Mode_600);
        // The listener holds the activity only through a weak reference, so the ruler does not
        // keep a finished activity alive.
        mTimeView.setOnBarMoveListener(new OnBarMoveListener(this));
        // The ruler uses the device's time zone, the same zone updateDayText uses to turn the day
        // text into a timestamp.
        mTimeView.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));

        // Only records the range while dragging. Nothing is sent until the download confirm button
        // reaches rxOnClick.
        mTimeView.setOnSelectedTimeListener(new CloudTimebarView.OnSelectedTimeListener() {
            @Override
            public void onDragging(long startTime, long endTime) {
                mSelectStartTime = startTime;
                mSelectEndTime = endTime;
            }
        });

        mCameraVideoController = (CameraCloudVideoController) findViewById(R.id.camera_cloud_controller);
        mCameraCloudVideoOpera = (CameraCloudVideoOpera) findViewById(R.id.camera_cloud_opera);
        initController();
        timelineTip = findViewById(R.id.timeline_tip);
        // Starts the fading timeline hint as soon as its view is bound.
        showTip();
        mFLTimeBarView = (FrameLayout) findViewById(R.id.fl_timebar_view);

        //全屏布局
        mCameraFullScreenOperateLayout = (CameraFullScreenOperateLayout) findViewById(R.id.camera_full_screen_ol);
        this.initCameraFullOperate();
        mFullPlayBtn = (ImageView) findViewById(R.id.iv_camera_full_play);
        RXClickUtils.clickView(mFullPlayBtn, this);

        mScaleButton = findViewById(R.id.camera_playback_scale_button);
        mScaleButtonFull = findViewById(R.id.camera_playback_scale_button_full);

        // The portrait and full-screen scale buttons share this one callback, so both set the same
        // exact scale on the video view.
        ScaleButtonView.ClickCallback clickCallback = new ScaleButtonView.ClickCallback() {
            @Override
            public void onScale(float scaleFactor) {
                // 1. 更新放大值
                mVideoView.setExactScaleFactor(scaleFactor);
            }
        };

        mScaleButton.setClickCallback(clickCallback);
        mScaleButtonFull.setClickCallback(clickCallback);

        // 切换横竖屏
        this.requestVideoLayout(true);
        this.resetTimerBarView(mPresenter.isPortrait());
        // 灰化回放中所有控件
        this.allControllerBtnEnableState(false);
    }

    // Keeps both scale buttons showing the same factor. It is called from the video view's zoom
    // listener, so pinch zoom updates the button labels too.
    public void updateScaleButtonText(float scaleFactor) {
        mScaleButton.updateCurrentScaleFactor(scaleFactor);
        mScaleButtonFull.updateCurrentScaleFactor(scaleFactor);
    }

    @Override
    public void showVideoOsd(String currentTime) {
        if (this.mCameraVideoOsd != null) {
            this.mCameraVideoOsd.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mCameraVideoOsd.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(10);
            if (mPresenter.isPortrait()) {
                this.mCameraVideoOsd.setTextSize(10);
                layoutParams.leftMargin = DensityUtil.dip2px(10);
            } else {
                this.mCameraVideoOsd.setTextSize(14);
                layoutParams.leftMargin = DensityUtil.dip2px(64);
            }
            this.mCameraVideoOsd.setLayoutParams(layoutParams);
            this.mCameraVideoOsd.setText(currentTime);
        }
    }

    // The view callback is set before createVideoView, so the onCreated callback can reach the
    // presenter once the render view exists.
    public void initVideo() {
        mVideoView = (ThingCameraView) findViewById(R.id.camera_playback_video_view);
        mVideoView.setViewCallback(callback);
        mVideoView.createVideoView(mPresenter.getSdkProvider());

        mVideoView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float maxZoomCount, float zoomCount) {
                updateScaleButtonText(zoomCount);
            }
        });
    }

    private LinearLayout timelineTip;

    @Override
    public void onResume() {
        super.onResume();
        //onResume 时设置播放监听
        mPresenter.generateMonitor(mVideoView.createdView());
        mVideoView.onResume();
        mPresenter.onResume();
    }

    // --------------------------------------- 回调接口 -------------------------------------------

    AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            mPresenter.generateMonitor(o);
            mVideoView.setEapilViewTemple(mDevId, 4);
            mVideoView.setEapilViewMode(0);
            mVideoView.setEapilRenderType(0);
        }

        @Override
        public void videoViewClick() {
            mVideoView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;
            mPresenter.videoViewClick();
        }
    };

    // Intent values fall back to their defaults when there is no intent. updateDayText writes to
    // mTvMonth and mTimeView, so this must run after initView.
    private void initData() {
        if (getIntent() != null) {
            destroyCamera = getIntent().getBooleanExtra("destroyCamera", false);
            startPlaytime = getIntent().getIntExtra("extra_playback_start_time", 0);
        }
        mPresenter.setDestroyCamera(destroyCamera);
        updateDayText(mPresenter.getCurrentPlaybackDay());
        mPresenter.setStartPlayTime(startPlaytime);
    }

    // --------------------------------------- 生命周期 ------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.camera_playback_activity_newui_panel);
        this.initPresenter();
        if (!mPresenter.checkCameraInit()) {
            finish();
            return;
        }
        this.initToolbar();
        this.initView();
        this.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        if (this.timelineTip != null) {
            this.timelineTip.clearAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
        mVideoView.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        AbsCameraFloatWindowService cameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (cameraFloatWindowService != null) {
            cameraFloatWindowService.closeFloatWindow();
        }
    }

    @Override
    public void onBackPressed() {
        // 取消批量时，界面显示异常提供的防护
        CloudTimebarView timebarView = mTimeView;
        if (timebarView != null) {
            if (timebarView.isSelectTimeArea()) {
                showTimeBarSelectView(false);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        CloudTimebarView timebarView = mTimeView;
        if (timebarView != null) {
            timebarView.setChangeOrientation(true, configuration.orientation);
        }
        mPresenter.onConfigurationChanged(configuration);
    }

    // --------------------------------------- 生命周期 End ------------------------------------------

    @Override
    public void screenViewConfigurationChanged(boolean isPortrait) {
        if (isPortrait) {
            portraitScreen();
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
    public void noDeviceOnline() {
        mLoadingImageView.setState(4, getString(R.string.equipment_offline));
        // 灰化回放中所有控件
        this.allControllerBtnEnableState(false);
    }

    @Override
    public void showVideoLoading(int errCode, int msgRes) {

        setPlaybackNoSdcardVisibility(false);

        this.mTvMonth.setEnabled(true);

        this.showState(errCode, getString(msgRes), true);

        if (null != this.mCameraVideoOsd) {
            this.mCameraVideoOsd.setVisibility(View.GONE);
        }

    }

    @Override
    public void errorByNoSdcardCameraPlaybackUI() {

        // 上层UI控制的 显示提示信息
        setPlaybackNoSdcardVisibility(true);
        mTvMonth.setEnabled(false);

        if (null != this.mCameraVideoOsd) {
            this.mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    @Override
    public void errorBySdcardCameraPlaybackUI(int msgRes) {

        // 上层UI控制的 显示提示信息
        setPlaybackNoSdcardVisibility(false);

        mTvMonth.setEnabled(true);
        this.showState(4, getString(msgRes), false);
        // 灰化回放中所有控件
        this.allControllerBtnEnableState(false);

        if (null != this.mCameraVideoOsd) {
            this.mCameraVideoOsd.setVisibility(View.GONE);
        }

    }

    @Override
    public void errorCameraInBusy() {
        // 上层UI控制的 显示提示信息
        setPlaybackNoSdcardVisibility(false);
        mTvMonth.setEnabled(true);
        this.mLoadingImageView.setErrorState(getString(R.string.ipc_state_busy), getString(R.string.ipc_p2p_connect_retry));
        RXClickUtils.clickView(this.mLoadingImageView.getChildView(R.id.tv_error), this);
        // 灰化回放中所有控件
        this.allControllerBtnEnableState(false);
        if (null != this.mCameraVideoOsd) {
            this.mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    @Override
    public void errorCameraPlaybackUI(int errCode) {
        this.errorCameraPlaybackUI(getString(errCode));
    }

    @Override
    public void errorCameraPlaybackUI(String errMsg) {
        setPlaybackNoSdcardVisibility(false);
        this.mTvMonth.setEnabled(true);
        showErrorState(errMsg, getString(R.string.ipc_panel_monitor_retry));
        // 灰化回放中所有控件
        this.allControllerBtnEnableState(false);
        if (null != this.mCameraVideoOsd) {
            this.mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    /**
     * 错误显示
     */
    @Override
    public void errorCameraPlaybackUI(int errCode, int labRes) {
        setPlaybackNoSdcardVisibility(false);
        this.mTvMonth.setEnabled(false);
        showErrorState(getString(errCode), getString(labRes));
        // 灰化回放中所有控件
        this.allControllerBtnEnableState(false);
        if (null != this.mCameraVideoOsd) {
            this.mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCameraPlaybackUI() {
        this.showState(2, null, false);
        this.allControllerBtnEnableState(true);

        if (!isShowNetTip && "gprs".equals(NetworkUtil.getNetConnType(AppUtils.getContext()))) {
            mobileNetworkTipLayout.show();
            isShowNetTip = true;
        }
    }

    @Override
    public void setCurrentTimeInMillisecond(long currentTimeInMillisecond) {
        this.mTimeView.setCurrentTimeInMillisecond(currentTimeInMillisecond);
    }

    @Override
    public boolean isActivityFinishing() {
        return this.isFinishing();
    }

    @Override
    public String getPageName() {
        return getString(R.string.pps_flashback);
    }

    // One dispatcher for every view registered with RXClickUtils. The portrait mute icon and the
    // full-screen talk button both toggle mute. The full toolbar back returns to portrait.
    // tv_error retries. Both the photo link and the floating thumbnail open the local photo
    // gallery.
    @Override
    public void rxOnClick(View v) {
        if (R.id.iv_camera_mute == v.getId() || R.id.camera_full_talk_btn == v.getId()) {
            mPresenter.setMuteValue();
        } else if (R.id.iv_full_screen == v.getId()) {
            this.switchToLandscape();
        } else if (R.id.camera_toolbar_back == v.getId()) {// 切换竖屏
            this.switchToPortrait();
        } else if (R.id.iv_camera_full_play == v.getId()) {
            mPresenter.cameraPlaybackPauseOrResume();
        } else if (R.id.camera_full_record_btn == v.getId()) {
            mPresenter.handleRecordClick();
        } else if (R.id.dtv_month == v.getId()) {
            mPresenter.calendManagerShow();
        } else if (R.id.camera_full_snapshot_btn == v.getId()) {
            mPresenter.snapshotClick();
        } else if (R.id.tv_error == v.getId()) {
            mPresenter.doRetry();
        } else if (R.id.camera_tv_goto_photos == v.getId() || R.id.camera_iv_photo == v.getId()) {
            UrlRouterUtils.gotoLocalVideoPhoto(CameraPlaybackActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
        } else if (R.id.ll_cloud_download == v.getId()) {
            // Sends the range picked on the timeline. Both values are 0 when no drag has happened
            // since selection mode last ended.
            mPresenter.downloadSelect(mSelectStartTime, mSelectEndTime);
        } else if (R.id.tv_camera_speed == v.getId() || R.id.tv_camera_speed_full_screen == v.getId()) {
            mPresenter.setPlayBackSpeed();
        }
    }

    @Override
    public void updatePlayBackSpeed(String speedText) {
        mTvCameraSpeed.setText(speedText);
        mTvCameraSpeedFullScreen.setText(speedText);
    }

    @Override
    public void updateDayText(String day) {
        this.mTvMonth.setText(day);
        this.mTimeView.setCurrentTimeConfig(CameraTimeUtil.dateToStemp(day, "yyyy-MM-dd", CameraTimeUtil.getTimeZone(this.mDevId)));
    }

    @Override
    public void allControllerBtnEnableState(boolean isEnable) {

        if (isEnable && mPresenter.isPortrait()) {
            cameraVideoOperaRl.setVisibility(View.VISIBLE);
            mMuteView.setVisibility(View.VISIBLE);
            mIvFullScreen.setVisibility(View.VISIBLE);
            mIvFullScreen.setEnabled(true);
        } else {
            cameraVideoOperaRl.setVisibility(View.GONE);
            mMuteView.setVisibility(View.GONE);
            mIvFullScreen.setVisibility(View.GONE);
        }

        this.mCameraVideoController.setChildEnabled(isEnable, R.id.iv_cloud_snapshot, R.id.iv_cloud_play, R.id.iv_cloud_record, R.id.iv_cloud_delete, R.id.iv_cloud_download);

        this.mCameraFullScreenOperateLayout.allControllerEnableByPlayState(isEnable);
        mFullPlayBtn.setEnabled(isEnable);
        mFullPlayBtn.setAlpha(isEnable ? 1.0F : 0.5F);
        mTvCameraSpeedFullScreen.setEnabled(isEnable);
        mTvCameraSpeedFullScreen.setAlpha(isEnable ? 1.0F : 0.5F);

        if (!isEnable) {
            this.mTimer.stopRecordRefresh();
        }
        this.mScaleButtonFull.setEnabled(isEnable);
    }

    @Override
    public void otherControllerBtnEableLiveState(boolean isEnable) {
        this.mCameraVideoController.setChildEnabled(isEnable, R.id.iv_cloud_play, R.id.iv_cloud_snapshot);

        this.mCameraFullScreenOperateLayout.otherControllerEnableByRecordState(isEnable);
        this.mFullPlayBtn.setEnabled(isEnable);
        this.mScaleButtonFull.setEnabled(isEnable);
        this.mTvCameraSpeedFullScreen.setEnabled(isEnable);
        this.mTvCameraSpeedFullScreen.setAlpha(isEnable ? 1.0F : 0.5F);
        this.mMuteView.setEnabled(isEnable);
        this.mMuteView.setAlpha(isEnable ? 1.0F : 0.5F);
    }

    @Override
    public void muteView(int type) {
        ImageView ivMute = (ImageView) this.mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        if (0 == type) {
            // 取消静音
            mMuteView.setImageResource(R.drawable.camera_unmute);
            ivMute.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_unmute).resourceId);
        } else {
            // 已静音
            mMuteView.setImageResource(R.drawable.camera_mute);
            ivMute.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_mute).resourceId);
        }
    }

    // Clears the window fullscreen flag only when the base class's operateWindowFullScreenFlag
    // allows it. The control swap runs only when all the listed views are bound. If one is
    // missing, only the title bar and video sizes change.
    public void portraitScreen() {

        if (operateWindowFullScreenFlag()) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        //显示标题
        if (findViewById(R.id.action_bar_layout) != null) {
            findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        }

        this.requestVideoLayout(true);

        //底部控制
        if (this.mCameraVideoController != null && this.mCameraFullScreenOperateLayout != null &&//1
                this.cameraVideoOperaRl != null && this.mIvFullScreen != null && this.mMuteView != null &&//2
                this.mTvMonth != null && this.mFullPlayBtn != null && this.fullToolBar != null//3
                && mFLTimeBarView != null) {
            mCameraVideoController.setVisibility(View.VISIBLE);
            mCameraFullScreenOperateLayout.setVisibility(View.GONE);
            mTvCameraSpeedFullScreen.setVisibility(View.GONE);

            cameraVideoOperaRl.setVisibility(View.VISIBLE);
            mIvFullScreen.setVisibility(View.VISIBLE);
            mIvFullScreen.setEnabled(true);
            mMuteView.setVisibility(View.VISIBLE);

            mTvMonth.setVisibility(View.VISIBLE);
            mFullPlayBtn.setVisibility(View.GONE);
            fullToolBar.setVisibility(View.GONE);
            //竖屏改变时间布局
            this.resetTimerBarView(true);
            mScaleButtonFull.setVisibility(View.GONE);
        }

    }

    private void fullScreen() {

        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
        if (operateWindowFullScreenFlag()) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        //隐藏标题
        if (findViewById(R.id.action_bar_layout) != null) {
            findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        }
        this.requestVideoLayout(false);
        //底部控制
        if (this.mCameraVideoController != null && this.cameraVideoOperaRl != null &&//1
                this.mIvFullScreen != null && this.mMuteView != null && this.mTvMonth != null && mFLTimeBarView != null) {
            this.cameraVideoOperaRl.setVisibility(View.GONE);
            this.mIvFullScreen.setVisibility(View.GONE);
            this.mMuteView.setVisibility(View.GONE);
            this.mTvMonth.setVisibility(View.GONE);

            this.mCameraVideoController.setVisibility(View.GONE);

            // 全屏改变时间布局
            this.resetTimerBarView(false);

            // Called only after the portrait controls are hidden and the timeline has moved to the
            // bottom, so the presenter shows the full-screen overlay on the landscape layout.
            mPresenter.showFullScreen();
        }
    }

    /**
     * 设置 timerBar 的布局：竖屏时位于日期下方，横屏时贴底显示
     */
    private void resetTimerBarView(boolean isPortrait) {
        if (isPortrait) {
            ViewGroup parent = (ViewGroup) this.mFLTimeBarView.getParent();
            ViewGroup search = null;
            if (this.mFLTimeBarView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                search = (ViewGroup) this.mFLTimeBarView;
            } else if (parent.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                search = parent;
            }

            // 因为不需要 margin，所以返回一个新的即可
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(134));
            // Passing 0 as the rule's anchor removes ALIGN_PARENT_BOTTOM, which the landscape
            // branch may have added earlier.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.dtv_month);
            if (null != search) {
                search.setLayoutParams(layoutParams);
            }
        } else {

            View found = (ViewGroup) this.mFLTimeBarView.getParent();
            RelativeLayout.LayoutParams search = null;
            if (this.mFLTimeBarView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                found = (ViewGroup) this.mFLTimeBarView;
                search = (RelativeLayout.LayoutParams) found.getLayoutParams();
            } else if (found.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                search = (RelativeLayout.LayoutParams) found.getLayoutParams();
            }

            if (null != search) {
                search.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Clearing BELOW is required. Without it the bar would stay anchored under the
                // hidden date view as well as to the parent's bottom.
                search.addRule(RelativeLayout.BELOW, 0);
                search.height = DensityUtil.dip2px(46);
                found.setLayoutParams(search);
            }

        }
    }

    // Sizes the video, thumbnail and loading views for the orientation and does nothing until all
    // three are bound. One params object is assigned to all three, so they overlap exactly.
    public void requestVideoLayout(boolean isPortrait) {

        if (mVideoView != null && mIvCameraPhoto != null && mLoadingImageView != null) {

            // 切换竖屏全屏容器的大小
            RelativeLayout.LayoutParams layoutParams = getLayoutParamsForVideoView(isPortrait);
            mVideoView.setLayoutParams(layoutParams);
            mIvCameraPhoto.setLayoutParams(layoutParams);
            mLoadingImageView.setLayoutParams(layoutParams);

            if (isPortrait) {
                // The portrait branch only ever shows the scale button, when supported. It never
                // hides it, and the landscape branch hides it together with the timeline hint.
                if (mPresenter.isSupportScaleButton()) {
                    mScaleButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.timelineTip != null) {
                    this.timelineTip.setVisibility(View.GONE);
                }
                mScaleButton.setVisibility(View.GONE);
            }
            mVideoView.requestLayout();
        }
    }

    // Turns a finished drag on the ruler into a seek. Dragging in progress and touch-down events
    // are ignored.
    public static class OnBarMoveListener implements CloudTimebarView.OnBarMoveListener {

        private WeakReference<CameraPlaybackActivity> activityWeak;

        public OnBarMoveListener(CameraPlaybackActivity cloudPlaybackActivity) {
            this.activityWeak = new WeakReference<>(cloudPlaybackActivity);
        }

        @Override
        public void onBarMove(long startTime, long endTime, long currentTime) {
            // ignore here
        }

        @Override
        public void onBarMoveFinish(final long startTime, final long endTime, final long currentTime) {
            if (null != activityWeak) {
                if (null != activityWeak.get()) {
                    // When all three values are -1, no seek is made and the ruler is only re-armed
                    // for data queries.
                    if (-1 == startTime && -1 == endTime && -1 == currentTime) {
                        activityWeak.get().mTimeView.setCanQueryData();
                        return;
                    }
                    // The presenter decides whether an active recording must stop first.
                    // onContinue keeps the current position and re-arms the ruler. onStop builds a
                    // piece from the dragged times, seeks to it and then re-arms the ruler.
                    activityWeak.get().mPresenter.checkRecordingAction(new RecordCallback() {
                        @Override
                        public void onContinue() {
                            // 用户取消，取消定位。
                            activityWeak.get().mTimeView.setCanQueryData();
                        }

                        @Override
                        public void onStop() {
                            TimePieceBean timePieceBean = new TimePieceBean();
                            timePieceBean.setStartTime((int) startTime);
                            timePieceBean.setPlayTime((int) currentTime);
                            timePieceBean.setEndTime((int) endTime);
                            activityWeak.get().mPresenter.backVideoSeek(timePieceBean);
                            activityWeak.get().mTimeView.setCanQueryData();
                        }
                    });
                }
            }
        }

        @Override
        public void onBarActionDown() {
            //ignore here
        }
    }

    // In full screen the talk button acts as the mute toggle. It gets the themed background and
    // starts with the muted icon until muteView updates it.
    private void initCameraFullOperate() {

        // full screen message.
        RXClickUtils.clickView(this.mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn), this);
        RXClickUtils.clickView(this.mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_record_btn), this);
        //设置静音
        ImageView imageView = (ImageView) this.mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        imageView.setBackgroundResource((ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_operate_bg)).resourceId);
        imageView.setImageResource((ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_mute)).resourceId);
        RXClickUtils.clickView(this.mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn), this);
    }

    // Playback has no clarity or mute choices in the full toolbar, so those children are hidden
    // and only back is wired, which returns to portrait.
    private void initCameraFulltoolBar() {
        RXClickUtils.clickView(this.fullToolBar.getChildView(R.id.camera_toolbar_back), this);
        // 隐藏分辨率和静音
        this.fullToolBar.getChildView(R.id.camera_full_mute).setVisibility(View.GONE);
        this.fullToolBar.getChildView(R.id.camera_full_clarity).setVisibility(View.GONE);
    }

    // Hides download and delete when the presenter reports no support. It sets accessibility
    // labels on play, snapshot and record, and wires the download confirm button in the opera
    // panel to rxOnClick.
    private void initController() {
        if (!mPresenter.isSupportDownload()) {
            this.mCameraVideoController.setChildGone(R.id.iv_cloud_download);
        }
        if (!mPresenter.isSupportDeleteByDay()) {
            this.mCameraVideoController.setChildGone(R.id.iv_cloud_delete);
        }
        this.mCameraVideoController.setOnChildClickListener(this);
        this.mCameraVideoController.getChildView(R.id.iv_cloud_play).setContentDescription("thing_ipc_playback_play");
        this.mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setContentDescription("thing_ipc_playback_snap");
        this.mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_record_on");

        RXClickUtils.clickView(this.mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_download), this);
    }

    /**
     * 显示批量操作时间轴布局
     *
     * @param show  true:显示  false:不显示
     */
    @Override
    public void showTimeBarSelectView(boolean show) {
        showTimeBarSelectView(show, true);
    }

    @Override
    public void showTimeBarSelectView(boolean show, boolean isPlay) {
        if (show) {
            mPresenter.playbackPause();
        } else {
            mCameraCloudVideoOpera.setVisibility(View.GONE);
            mSelectStartTime = mSelectEndTime = 0;
            mTimeView.showSelectTimeArea(false);
            // 退出批量操作后，按需恢复播放
            if (isPlay) {
                mPresenter.playbackResume();
            }
        }
        mIvFullScreen.setEnabled(!show);
        mIvFullScreen.setAlpha(show ? 0.5f : 1f);
        mTvCameraSpeed.setEnabled(!show);
        mTvCameraSpeed.setAlpha(show ? 0.5f : 1f);
        mTvCameraSpeedFullScreen.setEnabled(!show);
        mTvCameraSpeedFullScreen.setAlpha(show ? 0.5f : 1f);
        mTvMonth.setEnabled(!show);
        mTvMonth.setAlpha(show ? 0.5f : 1f);
    }

    // A reconnecting state wins over busy, and busy wins over the requested state, so neither is
    // overwritten by a plain loading or error display. With extShow, type 3 binds the tv_error
    // retry and type 0 binds the tv_wake_up button.
    private void showState(int type, String msg, boolean extShow) {
        if (mPresenter.isReconnect()) {
            showConnecting();
            return;
        }
        if (mPresenter.isInBusy()) {
            errorCameraInBusy();
            return;
        }
        this.mLoadingImageView.setState(type, msg);
        if (extShow) {
            if (type == 3) {// 开启视频窗播放错误显示
                RXClickUtils.clickView(this.mLoadingImageView.getChildView(R.id.tv_error), this);
                return;
            }
            if (type == 0) {
                RXClickUtils.clickView(this.mLoadingImageView.getChildView(R.id.tv_wake_up), this);
            }
        }
    }

    // Uses the same reconnect and busy precedence as showState, then always binds the error button
    // to rxOnClick.
    private void showErrorState(String msg, String buttonText) {
        if (mPresenter.isReconnect()) {
            showConnecting();
            return;
        }
        if (mPresenter.isInBusy()) {
            errorCameraInBusy();
            return;
        }
        this.mLoadingImageView.setErrorState(msg, buttonText);
        RXClickUtils.clickView(this.mLoadingImageView.getChildView(R.id.tv_error), this);
    }

    @Override
    public void screenToolBarShow(boolean isShow) {
        if (isShow) {
            playAni(fullToolBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mFullPlayBtn, R.anim.camera_push_left_in, View.VISIBLE);
            playAni(this.mCameraFullScreenOperateLayout, R.anim.camera_newui_push_up_in, View.VISIBLE);
            if (mPresenter.isSupportPlaySpeed()) {
                playAni(mTvCameraSpeedFullScreen, R.anim.camera_newui_push_up_in, View.VISIBLE);
            }
            playAni(this.mTimeView, R.anim.camera_c_push_up_in, View.VISIBLE);
            if (mPresenter.isSupportScaleButton()) {
                playAni(this.mScaleButtonFull, R.anim.camera_push_left_in, View.VISIBLE);
            }
        } else {
            playAni(fullToolBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mFullPlayBtn, R.anim.camera_push_left_out, View.GONE);
            playAni(this.mCameraFullScreenOperateLayout, R.anim.camera_newui_push_down_out, View.GONE);
            if (mPresenter.isSupportPlaySpeed()) {
                playAni(mTvCameraSpeedFullScreen, R.anim.camera_newui_push_down_out, View.GONE);
            }
            playAni(this.mTimeView, R.anim.camera_push_down_out, View.GONE);
            if (mPresenter.isSupportScaleButton()) {
                playAni(this.mScaleButtonFull, R.anim.camera_push_left_out, View.GONE);
            }
        }
    }

    @Override
    public void updatePlayUIStatus(boolean isPlayed) {
        if (isPlayed) {
            ImageView btnPlay = (ImageView) this.mCameraVideoController.getChildView(R.id.iv_cloud_play);
            btnPlay.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_new_play).resourceId);
            btnPlay.setContentDescription("thing_ipc_playback_play");
            this.mCameraVideoController.setChildEnabled(true, R.id.iv_cloud_record);

            this.mFullPlayBtn.setImageResource(R.drawable.camera_full_screen_new_play);

            this.mMuteView.setEnabled(true);
            this.mMuteView.setAlpha(1f);
            this.mTimeView.setQueryNewVideoData(false);
        } else {
            ImageView btnPause = (ImageView) this.mCameraVideoController.getChildView(R.id.iv_cloud_play);
            btnPause.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_new_pause).resourceId);
            btnPause.setContentDescription("thing_ipc_playback_pause");
            // 回放暂停时不支持录像
            this.mCameraVideoController.setChildEnabled(false, R.id.iv_cloud_record);

            this.mFullPlayBtn.setImageResource(R.drawable.camera_full_screen_new_pause);

            this.mMuteView.setEnabled(false);
            this.mMuteView.setAlpha(0.5f);
        }
        this.mCameraFullScreenOperateLayout.allControllerEnableByPlayState(isPlayed);
        this.mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn).setEnabled(true);
        this.mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn).setAlpha(1.0f);
    }

    @Override
    public void playbackOverUI() {
        if (this.mIvFullScreen != null) {
            this.mIvFullScreen.setEnabled(false);
        }
    }

    @Override
    public void showPhoto(String imageNameKey, String localImagePath) {
        if (mPresenter.isPortrait()) {
            this.mCameraPhotoLayout.loadImage(imageNameKey, localImagePath);
        } else {
            this.mIvCameraPhoto.loadImage(imageNameKey);
            mPresenter.dismissPhotoDelay(3000);
            RXClickUtils.clickView(this.mIvCameraPhoto, this);
        }
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> timePieces, long playTime) {
        mTimeView.setRecordDataExistTimeClipsList(timePieces);
    }

    @Override
    public void clearTimeViewPieceData() {
        mTimeView.setQueryNewVideoData(false);
    }

    @Override
    public void controlTimeBar(boolean canTouch) {
        //VideoPlayback montior 暂停了，但是还是可以用手指滑动视频，滑动的时候数据会回调回来
        CloudTimebarView timebarView = mTimeView;
        if (timebarView != null) {
            timebarView.setNotTouch(canTouch);
        }
    }

    @Override
    public void onCameraVideoControllerChildClick(@IdRes int childId) {
        if (childId == R.id.iv_cloud_play) {
            mPresenter.cameraPlaybackPauseOrResume();
        } else if (childId == R.id.iv_cloud_snapshot) {
            mPresenter.snapshotClick();
        } else if (childId == R.id.iv_cloud_record) {

            mPresenter.handleRecordClick();
        } else if (childId == R.id.iv_cloud_delete) {
            //显示批量操作屏蔽部分UI 以及暂停播放
            showTimeBarSelectView(true);
            mPresenter.deleteCurrentDayPlayback();
        } else if (childId == R.id.iv_cloud_download) {
            //显示批量操作屏蔽部分UI 以及暂停播放
            mTimeView.showSelectTimeArea(true);
            mTimeView.setSelectTimeAreaRange(10, 10 * 60);
            mCameraCloudVideoOpera.setVisibility(View.VISIBLE);
            mCameraCloudVideoOpera.showDownloadView();
            showTimeBarSelectView(true);
        }
    }

    @Override
    public boolean isScreenOperatorVisible() {
        return mCameraFullScreenOperateLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showFormatSDCardDialog() {
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(CameraPlaybackActivity.this,
                "",
                getResources().getString(R.string.ipc_sdcard_state_abnormal_tip),
                getString(R.string.thing_confirm),
                getString(R.string.thing_cancel), true, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                mPresenter.formatSDcard();

                                showVideoLoading(4, R.string.ipc_sdcard_format);

                                break;
                            default:
                                break;
                        }

                        return true;
                    }
                }).show();
    }

    // Shows the connecting message and re-enables the date picker. showState and showErrorState
    // route here while the presenter reports a reconnect.
    public void showConnecting() {
        setPlaybackNoSdcardVisibility(false);
        this.mTvMonth.setEnabled(true);
        this.mLoadingImageView.setState(1, getString(R.string.ipc_errmsg_stream_connect));

        if (null != this.mCameraVideoOsd) {
            this.mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress(String title) {
        if (mProgressView == null) {
            mProgressView = new CloudProgressView(this);
        }
        mProgressView.isShowCancel(false);
        mProgressView.setProgressWithAnimation(100, title);
        mProgressView.showDialog();
    }

    @Override
    public void dismissProgress() {
        if (mProgressView != null) {
            mProgressView.onDestroy();
            mProgressView = null;
        }
    }

    @Override
    public void showDownloadProgress(int progress) {
        if (mProgressView != null) {
            String title;
            try {
                title = progress < 100 ? String.format(
                        getString(R.string.ipc_cloud_download_precent),
                        progress
                ) : getString(R.string.ipc_cloud_download_complete);
            } catch (Exception e) {
                title = progress + "%";
            }
            mProgressView.setProgressWithAnimation(progress, title);

        }
    }

    @Override
    public void showDownloadStart() {
        if (mProgressView == null) {
            mProgressView = new CloudProgressView(this);
        }
        mProgressView.isShowCancel(true);
        mProgressView.setOnCancelListener(new CloudProgressView.OnCancelListener() {
            @Override
            public void onCancel() {
                mPresenter.cancelDownload();
                mProgressView.onDestroy();

            }
        });
        mProgressView.showDialog();
    }

    @Override
    public void showToast(int content, int type) {
        int resId = R.drawable.camera_alert_tip;
        if (type == 0) {
            resId = R.drawable.camera_success_tip;
        } else if (type == 1) {
            resId = R.drawable.camera_error_tip;
        }
        CameraToastUtil.showTipToast(CameraPlaybackActivity.this, content, resId);
    }

    @Override
    public void dissmissPhoto() {
        this.mIvCameraPhoto.setVisibility(View.GONE);
    }

    @Override
    public void startSnapshot() {
        //截图，截图过程中有白光动画
        if (mPresenter.isPortrait()) {
            //竖屏使用中间动画
            this.mIvCameraPhoto.alphaAnimation();
        } else {
            //横屏截图动画
            mPresenter.dismissPhotoHandle();
            int[] repairLocation = calculateTranslationForSnapshotAnimation(findViewById(R.id.rl_camera_panel),
                    0.17F,
                    0.2F,
                    CameraPlaybackActivity.this.findViewById(R.id.camera_full_snapshot_btn));
            mIvCameraPhoto.setFlickerAnimation(
                    0.17F,
                    0.2F,
                    repairLocation[0],
                    repairLocation[1], 1000, true);
        }
    }

    @Override
    public void startVideoSnapshot() {
        //录像,横屏需要
        if (!mPresenter.isPortrait()) {
            mPresenter.dismissPhotoHandle();
            int[] repairLocation = calculateTranslationForSnapshotAnimation(findViewById(R.id.rl_camera_panel),
                    0.17F,
                    0.2F,
                    CameraPlaybackActivity.this.findViewById(R.id.camera_full_record_btn));
            mIvCameraPhoto.setFlickerAnimation(
                    0.17F,
                    0.2F,
                    repairLocation[0],
                    repairLocation[1], 1000, true);
        }

    }

    //---------------------Animation

    private void playAni(final View view, int aniRes, final int visibility) {
        Animation anim = AnimationUtils.loadAnimation(this, aniRes);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view.getId() == R.id.ctv_playback) { //时间轴根据屏幕方向显示不同状态
                    if (mPresenter.isPortrait()) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(visibility);
                    }
                } else {
                    view.setVisibility(visibility);
                }

                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if (!isAnimation && view != null) {
            view.startAnimation(anim);

        }
    }

    // Fades the hint between alpha 1.0 and 0.2 over 1500 ms, reversing each time. A repeat count
    // of 4 gives 5 passes, 7500 ms in all, ending faded, and the end callback then hides the hint.
    private void showTip() {
        timelineTip.clearAnimation();
        timelineTip.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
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

    //---------------------Animation End


    @Override
    public void startRecordRefresh() {
        this.mTimer.startRecordRefresh(this);

        this.mMuteView.setEnabled(false);
        this.mCameraFullScreenOperateLayout.recordState(true);
        this.mCameraVideoController.recordState(true);
        this.mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_record_on");
    }

    @Override
    public void stopRecordRefresh() {

        this.mTimer.stopRecordRefresh();

        this.mMuteView.setEnabled(true);
        this.mTimer.setVisibility(View.GONE);
        this.mCameraFullScreenOperateLayout.recordState(false);
        this.mCameraVideoController.recordState(false);
        this.mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_recode_off");
    }

    @Override
    public void setMaxScaleFactor(float maxScaleFactor) {
        if (maxScaleFactor > 0.0f) {
            mScaleButton.setMaxScaleFactor(maxScaleFactor);
            mScaleButtonFull.setMaxScaleFactor(maxScaleFactor);
            mVideoView.setMaxScaleFactor(maxScaleFactor);
        }
    }

    @Override
    public void setDeleteAndDownloadEnabled(boolean isEnabled) {

        this.mCameraVideoController.setChildEnabled(isEnabled, R.id.iv_cloud_delete, R.id.iv_cloud_download);
    }
}
