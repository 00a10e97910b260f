/*
 * Runs a live camera panel screen. It builds the portrait and landscape views, passes user actions
 * (mute, clarity, snapshot, record, talk, PTZ, zoom, siren, menu routes) to an
 * ICameraPanelPresenter, and turns the presenter's callbacks into loading, error, enabled/disabled
 * and icon states. onCreate creates the presenter first, then runs initToolbar and initView, which
 * send clicks through RXClickUtils into rxOnClick; onResume binds the video surface to the
 * presenter. Real or faked orientation changes go through screenViewConfigurationChanged to swap
 * the portrait layout for the full-screen overlay. Teardown runs through destroy_2, which releases
 * UI state on its first call and destroys the presenter on a later one.
 */
package com.calverex.smart.camera.blackpanel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.ThingCameraEngine;
import com.calverex.smart.camera.base.IPCBaseUtil;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.callback.RecordDialogConfirmCallback;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.blackpanel.fragment.CameraCloudPlatformFragment;
import com.calverex.smart.camera.blackpanel.presenter.CameraPanelPresenter;
import com.calverex.smart.camera.blackpanel.utils.MenuPopUtil;
import com.calverex.smart.camera.blackpanel.view.ICameraPanelPresenter;
import com.calverex.smart.camera.blackpanel.view.ICameraPanelView;
import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.loading.LoadingItemView;
import com.calverex.smart.camera.uiview.tab.TabViewLayout;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.view.CallingLayout;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.uiview.view.RippleGroupView;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.modular.annotation.ThingOptionalApi;

/**
 * Every use of AbsCameraFloatWindowService goes through getCameraFloatWindowService and checks for
 * null, so the screen still works when no such service can be found.
 */
@ThingOptionalApi(types = {AbsCameraFloatWindowService.class})
public class CameraPanelActivity extends BaseCameraActivity implements ICameraPanelView, RXClickUtils.IRxCallback, FakeConfigurator {

    // Log tag, used when a back tap is ignored during a toolbar animation.
    private final static String TAG = "CameraPanelActivity";
    // Created in initPresenter before any view setup. Nearly every handler and view callback
    // dereferences it, so initToolbar and initView must not run before it is set.
    protected ICameraPanelPresenter mPresenter;
    // TextView,标题栏文本
    private TextView mTBTitleView;
    // 视频图像View
    private ThingCameraView mVideoView;
    // 直播加载显示View
    private LoadingImageView mLoadingImageView;
    // 截图闪动ImageView
    private FlickerImageView mIvCameraPhoto;
    private MobileNetworkTipLayout mobileNetworkTipLayout;
    private MobileNetworkTipLayout lowElectricTipLayout;
    private CameraFullToolBar mFullToolBar;
    private ConstraintLayout cameraVideoOperaCL;
    private LoadingItemView mIvCameraClarity;
    // WiFi信号文本
    private TextView mTvWifiSignal;
    //视频截图布局
    private PhotoLayout mCameraPhotoLayout;
    //录制计时器
    private ChronometerLayout mTimerLayout;
    //视频OSD文本
    private TextView mCameraVideoOsd;
    //全屏下的操作栏
    private CameraFullScreenOperateLayout mCameraFullScreenOperateLayout;
    //"对讲中"布局
    private CallingLayout callingLayout;
    //竖屏下操作按钮
    private TabViewLayout mTabViewLayout;
    //底部更多
    private CameraCloudPlatformFragment cameraCloudPlatformFragment;
    // Kept after initView so destroy_2 can queue the fragment's removal on it.
    private FragmentTransaction fragmentTransaction;
    //单向对讲波纹
    private RippleGroupView mRipSpeaking;
    private ImageView mCameraIvOverlay;
    // Mirrors the enabled state of the siren menu item; onOptionsItemSelected ignores siren taps
    // while it is false.
    private boolean isSirenClick;
    private FrameLayout actionBarFl;
    // Listener for the full-screen PTZ pad: each direction press sends that direction to the
    // presenter, and releasing the pad stops movement. fullScreen attaches it only on PTZ devices;
    // allControllerBtnEnableState and portraitScreen detach it by passing null.
    private final NewUIPTZControlView.OnPTZTouchLisenter ptzTouchListener = new NewUIPTZControlView.OnPTZTouchLisenter() {
        @Override
        public void onDown() {
            mPresenter.setPointDirection(PTZDirection.DOWN);
        }

        @Override
        public void onLeft() {
            mPresenter.setPointDirection(PTZDirection.LEFT);
        }

        @Override
        public void onRight() {
            mPresenter.setPointDirection(PTZDirection.RIGHT);
        }

        @Override
        public void onTouchEventUp() {
            mPresenter.stopPTZ();
        }

        @Override
        public void onUp() {
            mPresenter.setPointDirection(PTZDirection.UP);
        }

    };
    private View snapView;
    private View recordView;
    private View muteView;
    private View fullView;
    private View speakView;
    private LinearLayout cameraBottomLl;
    private LinearLayout guideLl;
    // Siren menu item. It stays null until onPrepareOptionsMenu runs, so the siren code checks it
    // before use.
    private MenuItem stateItem;
    private ImageView fullScreenSpeakView;
    // Set when a long press starts one-way talk and cleared when that finger lifts. It decides
    // whether lifting the finger stops talking, and while set the more menu ignores taps.
    private boolean isSpeakLongClick;
    private ScaleButtonView mScaleButton;
    private ScaleButtonView mScaleButtonFull;
    private AbsCameraFloatWindowService mCameraFloatWindowService;
    // Set by the first destroy_2 call; after that, destroy_2 only destroys the presenter.
    private boolean isDestroyed = false;
    // True while a playAni animation runs; new playAni calls and the landscape back button are
    // ignored until it clears.
    private boolean isAnimation = false;
    private AnimationDrawable animationDrawable;
    // Created on the thread that constructs the activity. It posts the delayed hide of the
    // landscape thumbnail, and destroy_2 clears all its pending work.
    private final Handler mHandler = new Handler();

    @Override
    public void initSystemBarColor() {
        // Clears FLAG_FULLSCREEN only when the base class allows this screen to change that window
        // flag; fullScreen and portraitScreen use the same check.
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 根据播放状态控制按钮是否可以进入点击状态
     *
     * @param enable true：可以进入点击状态，false：切换成不可点击状态
     */
    private void allControllerBtnEnableState(boolean enable) {
        // Disabled buttons are also set to half alpha, so the state can be seen on the portrait
        // tab buttons and the floating-window button alike.
        muteView.setEnabled(enable);
        snapView.setEnabled(enable);
        speakView.setEnabled(enable);
        recordView.setEnabled(enable);
        fullView.setEnabled(enable);
        mCameraIvOverlay.setEnabled(enable);

        muteView.setAlpha(enable ? 1f : 0.5f);
        snapView.setAlpha(enable ? 1f : 0.5f);
        speakView.setAlpha(enable ? 1f : 0.5f);
        recordView.setAlpha(enable ? 1f : 0.5f);
        fullView.setAlpha(enable ? 1f : 0.5f);
        mCameraIvOverlay.setAlpha(enable ? 1f : 0.5f);

        // The full-screen operate bar and toolbar take the same enable state, so both orientations
        // stay in step.
        mCameraFullScreenOperateLayout.allControllerEnableByPlayState(enable);
        mFullToolBar.otherControllerEnableState(enable);
        // The pad is detached while controls are disabled, so a press during connecting, offline
        // or error states sends no PTZ command.
        mFullPtzView.setOnPTZTouchLisenter(enable ? ptzTouchListener : null);

        //不可用时关闭对讲和录制显示
        if (!enable) {
            callingLayout.setVisibility(View.GONE);
            mRipSpeaking.dismissMonidicator();
            mRipSpeaking.setVisibility(View.GONE);
            mTimerLayout.stopRecordRefresh();
        }

        // The siren icon alpha drops to 102 of 255 (40%) while disabled. When controls come back,
        // the siren animation is resynced from the presenter's state, which may have changed while
        // they were off.
        if (null != stateItem) {
            this.isSirenClick = enable;
            stateItem.setEnabled(enable);
            stateItem.getIcon().setAlpha(enable ? 255 : 102);
            if (enable) {
                updateAlertSirenState(mPresenter.isOpenAlertSiren());
            }
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        actionBarFl = findViewById(R.id.action_bar_layout);

        // The status bar is painted opaque black (ARGB 0xff000000). The toolbar title is blanked,
        // so only mTBTitleView shows the device name.
        StatusBarCompat.setStatusBarColor(this, 0xff000000);
        mTBTitleView = findViewById(R.id.tb_title_view);
        // Reads the device name from the presenter, so initPresenter must already have run;
        // onDeviceUpdate rewrites the same view later.
        mTBTitleView.setText(mPresenter.getDeviceName());
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null);
        getToolBar().setTitle("");
        setSupportActionBar(getToolBar());
    }

    private void initTabView() {
        // Looks up the five portrait tab buttons. The enable and alpha helpers dereference these
        // fields, so this must run before any presenter callback changes control state.
        muteView = mTabViewLayout.getChildView(R.id.camera_iv_mute);
        snapView = mTabViewLayout.getChildView(R.id.camera_iv_snapshot);
        speakView = mTabViewLayout.getChildView(R.id.camera_iv_speaker);
        recordView = mTabViewLayout.getChildView(R.id.camera_iv_record);
        fullView = mTabViewLayout.getChildView(R.id.camera_iv_fullscreen);

        // All five buttons report to rxOnClick, which dispatches on view id; onTalkStatusChanged
        // may later replace the speaker button's handling.
        RXClickUtils.clickView(muteView, this);
        RXClickUtils.clickView(snapView, this);
        RXClickUtils.clickView(speakView, this);
        RXClickUtils.clickView(recordView, this);
        RXClickUtils.clickView(fullView, this);
    }

    private void initView() {
        // Order matters in initView: mFullToolBar is found before initCameraFulltoolBar,
        // mTabViewLayout before initTabView, and the video, loading, thumbnail and bottom views
        // before requestVideoLayout(true), since each helper reads those fields.
        guideLl = findViewById(R.id.guide_ll);
        mFullPtzView = findViewById(R.id.camera_full_ptz);
        mRipSpeaking = findViewById(R.id.camera_rgv_single_speaking);
        mIvCameraPhoto = findViewById(R.id.camera_iv_photo);
        mTvWifiSignal = findViewById(R.id.camera_tv_wifi);
        mFullToolBar = findViewById(R.id.camera_full_screen_too_bar);
        mCameraPhotoLayout = findViewById(R.id.camera_photo_layout);
        mobileNetworkTipLayout = findViewById(R.id.camera_network_layout);
        lowElectricTipLayout = findViewById(R.id.camera_low_electric_layout);
        RXClickUtils.clickView(mCameraPhotoLayout.getPhotoBtn(), this);
        initCameraFulltoolBar();
        mLoadingImageView = findViewById(R.id.camera_loading_img);
        mTimerLayout = findViewById(R.id.camera_record_ly);
        cameraVideoOperaCL = findViewById(R.id.camera_video_opera_cl);
        mIvCameraClarity = findViewById(R.id.iv_camera_clarity);
        RXClickUtils.clickView(mIvCameraClarity, this);
        mCameraIvOverlay = findViewById(R.id.camera_iv_overlay);
        // The floating-window button is made visible and clickable only when the service exists
        // and reports support; otherwise it keeps the visibility set in the layout.
        if (null != getCameraFloatWindowService() && getCameraFloatWindowService().isSupportFloatWindow()) {
            mCameraIvOverlay.setVisibility(View.VISIBLE);
            RXClickUtils.clickView(mCameraIvOverlay, this);
        }
        mVideoView = findViewById(R.id.camera_video_view);
        // The callback is set before createVideoView, so its onCreated hook can hand the created
        // surface to the presenter.
        mVideoView.setViewCallback(callback);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        // On PTZ devices, swipes on the video map to the four directions and a cancel stops
        // movement; other devices get no gesture mapping.
        if (mPresenter.isSupportPTZ()) {
            mVideoView.supportRenderDirection(new OnRenderDirectionCallback() {
                @Override
                public void onDown() {
                    mPresenter.setPointDirection(PTZDirection.DOWN);
                }

                @Override
                public void onUp() {
                    mPresenter.setPointDirection(PTZDirection.UP);
                }

                @Override
                public void onLeft() {
                    mPresenter.setPointDirection(PTZDirection.LEFT);
                }

                @Override
                public void onRight() {
                    mPresenter.setPointDirection(PTZDirection.RIGHT);
                }

                @Override
                public void onCancel() {
                    mPresenter.stopPTZ();
                }
            });
        }
        mScaleButton = findViewById(R.id.camera_view_scale_button);
        mScaleButtonFull = findViewById(R.id.camera_view_scale_button_full);
        // One callback serves both scale buttons, so a tap on either applies an exact zoom factor
        // to the video view.
        ScaleButtonView.ClickCallback clickCallback = new ScaleButtonView.ClickCallback() {
            @Override
            public void onScale(float currentScaleFactor) {
                mVideoView.setExactScaleFactor(currentScaleFactor);
            }
        };
        mScaleButton.setClickCallback(clickCallback);
        mScaleButtonFull.setClickCallback(clickCallback);

        // Only the portrait scale button is shown here; the full-screen one appears through
        // screenFullScaleButtonShow in landscape.
        if (mPresenter.isSupportScaleButton()) {
            mScaleButton.setVisibility(View.VISIBLE);
        }

        // Pinch zoom reports the total factor back to both scale buttons, so their labels follow
        // gestures as well as taps.
        mVideoView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float moveDegree, float totalDegree) {
                updateScaleButtonText(totalDegree);
            }
        });

        mCameraVideoOsd = findViewById(R.id.tv_camera_video_osd);
        //正在对讲层
        callingLayout = findViewById(R.id.camera_ll_speaking);
        mTabViewLayout = findViewById(R.id.camera_tab_layout);
        mCameraFullScreenOperateLayout = findViewById(R.id.camera_full_screen_ol);
        mCameraFullScreenOperateLayout.makeTalkToCenter();
        initCameraFullOperate();
        initTabView();
        cameraBottomLl = findViewById(R.id.camera_bottom);
        //初始化竖屏布局
        requestVideoLayout(true);

        // The cloud platform fragment is added once into the tab-more container; the else branch
        // runs only when the field already holds a fragment.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (cameraCloudPlatformFragment == null) {

            cameraCloudPlatformFragment = CameraCloudPlatformFragment.getInstance(mDevId);
            fragmentTransaction.add(R.id.camera_tab_more_layout, cameraCloudPlatformFragment).commit();
        } else {
            fragmentTransaction.show(cameraCloudPlatformFragment);
        }
    }

    // 初始化全屏工具栏点击监听
    private void initCameraFulltoolBar() {
        // Back, mute and clarity in the full-screen toolbar also send their clicks to rxOnClick.
        RXClickUtils.clickView(mFullToolBar.getChildView(R.id.camera_toolbar_back), this);
        RXClickUtils.clickView(mFullToolBar.getChildView(R.id.camera_full_mute), this);
        RXClickUtils.clickView(mFullToolBar.getChildView(R.id.camera_full_clarity), this);
    }

    private void initCameraFullOperate() {
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn), this);
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_record_btn), this);
        // Kept in a field because onTalkStatusChanged swaps this button's listeners and images
        // according to the call mode.
        fullScreenSpeakView = (ImageView) mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        RXClickUtils.clickView(fullScreenSpeakView, this);
    }

    private void initPresenter() {
        // The activity is passed as both the first and the third argument, together with the
        // device id; ICameraPanelView callbacks come back to this class.
        mPresenter = new CameraPanelPresenter(this, mDevId, this);
    }

    @Override
    public void doRetry() {
        // A sleeping device is woken through deviceSleepClick rather than rechecked; any other
        // state restarts with an online check.
        if (mPresenter.isDeviceSleep()) {
            deviceSleepClick();
            return;
        }
        mPresenter.checkDeviceOnline();
    }

    @Override
    public void rxOnClick(View view) {
        // The four talk ids all start talking through the presenter directly. The hold-to-talk
        // path instead uses the activity's own startSingeSpeaking from the long-click listeners.
        if (R.id.camera_iv_speaker == view.getId()
                || R.id.camera_talking_btn == view.getId()
                || R.id.camera_full_talk_btn == view.getId()
                || R.id.camera_full_talking_btn == view.getId()) {
            mPresenter.startSingeSpeaking();
        } else if (R.id.camera_iv_mute == view.getId()) {
            // Mute shows a spinner on the bar that was tapped; onMuteChanged or setMuteFail hides
            // it again.
            mTabViewLayout.showMuteLoading(true);
            mPresenter.switchMute();
        } else if (R.id.camera_full_mute == view.getId()) {
            mFullToolBar.showMuteLoading(true);
            mPresenter.switchMute();
        } else if (R.id.iv_camera_clarity == view.getId()) {
            // Portrait clarity switching runs only while the presenter reports clarity enabled.
            // The full-screen button shows the generic loading without that check, and
            // setClarityCallback hides it.
            if (mPresenter.isEnableClarity()) {
                mIvCameraClarity.showLoading();
                mPresenter.switchClarity();
            }
        } else if (R.id.camera_full_clarity == view.getId()) {
            showLoading();
            mPresenter.switchClarity();
        } else if (R.id.camera_iv_snapshot == view.getId() || R.id.camera_full_snapshot_btn == view.getId()) {
            startSnapshot();
        } else if (R.id.camera_iv_record == view.getId() || R.id.camera_full_record_btn == view.getId()) {
            mPresenter.startRecord();
        } else if (R.id.camera_iv_fullscreen == view.getId()) {
            switchToLandscape();
        } else if (R.id.tv_error == view.getId() || R.id.tv_wake_up == view.getId()) {
            doRetry();
        } else if (R.id.camera_toolbar_back == view.getId()) {
            // While a toolbar slide animation runs, a back tap is only logged, so orientation does
            // not switch mid-animation.
            if (isAnimation) {
                L.e(TAG, "click back ignore");
                return;
            }
            switchToPortrait();
        } else if (R.id.camera_tv_goto_photos == view.getId() || R.id.camera_iv_photo == view.getId()) {
            //前往相册
            UrlRouterUtils.gotoLocalVideoPhoto(CameraPanelActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
        } else if (R.id.camera_iv_overlay == view.getId()) {
            // Needs a non-empty device id and the service. The window opens with the video aspect
            // ratio, and the camera screens are finished through ActivityUtils.finishCamera only
            // when the service reports success.
            if (!TextUtils.isEmpty(mDevId) && null != getCameraFloatWindowService()) {
                getCameraFloatWindowService().openFloatWindow(this, mDevId, mPresenter.getVideoAspectRadio(), new AbsCameraFloatWindowService.Callback() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            ActivityUtils.finishCamera();
                        }
                    }
                });
            }
        }
    }


    @Override
    public boolean isPlayInFloatWindow(String devId) {
        // Returns false when no floating-window service can be found.
        if (null != getCameraFloatWindowService()) {
            return getCameraFloatWindowService().isPlayInFloatWindow(devId);
        }
        return false;
    }

    private AbsCameraFloatWindowService getCameraFloatWindowService() {
        // Lazy lookup by interface name. A null result is not cached, so the lookup repeats on
        // each call until a service is found.
        if (null == mCameraFloatWindowService) {
            mCameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        }
        return mCameraFloatWindowService;
    }

    // 停止单向对讲
    private void stopSingleSpeaking() {
        // Reverses startSingeSpeaking: clears the ripple, restores the talk-off description,
        // re-enables the other buttons, then tells the presenter to stop.
        mRipSpeaking.clearWaveAnimation();
        mTabViewLayout.setViewDescription(R.id.camera_iv_speaker, "thing_ipc_talk_off");
        speakControlBtnEnable(true);
        mRipSpeaking.setVisibility(View.GONE);
        mPresenter.stopSingleSpeaking();
    }

    // 开始单向对讲
    private void startSingeSpeaking() {
        // The UI enters the talking state only when the presenter reports that talk started; on
        // false nothing on screen changes.
        if (mPresenter.startSingeSpeaking()) {
            mRipSpeaking.showMonidicator();
            mTabViewLayout.setViewDescription(R.id.camera_iv_speaker, "thing_ipc_talk_on");
            speakControlBtnEnable(false);
            mRipSpeaking.showWaveAnimation();
        }
    }

    //正在说话界面各按钮状态
    private void speakControlBtnEnable(boolean enable) {
        // The speaker button is deliberately left enabled so the hold can continue and end; mute,
        // snapshot, record and clarity are disabled while talking.
        muteView.setEnabled(enable);

        snapView.setEnabled(enable);

        recordView.setEnabled(enable);

        mIvCameraClarity.setEnabled(enable);

        muteView.setAlpha(enable ? 1f : 0.5f);
        snapView.setAlpha(enable ? 1f : 0.5f);
        recordView.setAlpha(enable ? 1f : 0.5f);
        mIvCameraClarity.setAlpha(enable ? 1f : 0.5f);

        mCameraFullScreenOperateLayout.otherControllerEnableBySpeakState(enable);
        mFullToolBar.otherControllerEnableState(enable);
    }

    /**
     * 截图，横屏下截图飞向截图按钮
     */
    private void startSnapshot() {
        // Animation runs only when presenter.snapshot() returns true. In portrait the thumbnail
        // just flashes in place.
        if (mPresenter.snapshot()) {
            //竖屏状态直接闪动,不需任何滑动
            if (mPresenter.isPortrait()) {
                mIvCameraPhoto.alphaAnimation();
            } else {
                // Any pending hide from an earlier thumbnail is cancelled first, so it cannot hide
                // the new one mid-flight. The thumbnail then flies toward the full-screen snapshot
                // button over 1000 ms.
                mHandler.removeCallbacks(mDismissPhotoRunnable);
                View decorView = findViewById(R.id.rl_camera_panel);
                int[] points = calculateTranslationForSnapshotAnimation(decorView,
                        0.17f, 0.2f,
                        findViewById(R.id.camera_full_snapshot_btn));
                mIvCameraPhoto.setFlickerAnimation(0.17f,
                        0.2f, points[0], points[1], 1000, true);
            }
        }
    }


    // Hides the landscape thumbnail. showPhoto posts it 3000 ms later, each new flight animation
    // removes it, and destroy_2 clears it.
    private final Runnable mDismissPhotoRunnable = () -> mIvCameraPhoto.setVisibility(View.GONE);

    public void addPointAnimation() {
        mPresenter.addSnapshotPoint();
    }

    // 竖屏显示截图布局，横屏显示截图并3秒后隐藏
    private void showPhoto(String path, String tips) {
        // Portrait shows the image and tip text in the photo layout. Landscape loads the flying
        // thumbnail, schedules its hide after 3 s, and makes it tappable; tapping opens the local
        // gallery through rxOnClick.
        if (mPresenter.isPortrait()) {
            mCameraPhotoLayout.loadImage(path, tips);
            return;
        }
        mIvCameraPhoto.loadImage(path);
        mHandler.postDelayed(mDismissPhotoRunnable, 3000L);
        RXClickUtils.clickView(mIvCameraPhoto, this);
    }

    // type：0 成功，1 失败，其他为提醒
    private void showToast(int resId, int type) {
        // Example: showToast(R.string.fail, 1) uses the error icon, while deviceSleepClick passes
        // 2 and gets the alert icon. Every toast sits at the top, offset 102 dp.
        int iconResId;
        if (type == 0) {
            iconResId = R.drawable.camera_success_tip;
        } else if (type == 1) {
            iconResId = R.drawable.camera_error_tip;
        } else {
            iconResId = R.drawable.camera_alert_tip;
        }
        CameraToastUtil.showTipToast(this, resId, iconResId, 0, Gravity.TOP, 0, DensityUtil.dip2px(102f));
    }

    // 截图结果回调
    @Override
    public void snapshotCallBack(boolean result, String path) {
        // Success shows the saved image with its tip; failure only shows a failure toast.
        if (result) {
            showPhoto(path, getResources().getString(R.string.ipc_screenshot_saved_tips_android));
        } else {
            showToast(R.string.fail, 1);
        }
    }

    @Override
    public void snapshotPointCallback(boolean result, String path) {
        if (result) {
            mIvCameraPhoto.loadImage(path);

            // Places a small thumbnail flight. rHeight is the 16:9 video height for the screen
            // width, dHeight adds 88 dp (176/2), and the target top is the screen height minus
            // half of dHeight minus 60 dp. Example: a width of 1080 gives rHeight 1080*9/16 = 607
            // (integer division drops the .5) and offset 1080*0.125 = 135 px.
            int screenWidth = getScreenWidth();
            int screenHeight = getScreenHeight();

            int rHeight = screenWidth * 9 / 16;
            int dHeight = rHeight + DensityUtil.dip2px(176 / 2f);
            int topMargin = screenHeight - dHeight / 2 - DensityUtil.dip2px(60);
            int offset = (int) (screenWidth * 0.125);
            // Zero scale factors, a 700 ms duration and false for the last flag, unlike the
            // 0.17/0.2, 1000 ms, true flight used for snapshots and recordings.
            mIvCameraPhoto.setFlickerAnimation(0, 0,
                    offset, topMargin, 700, false);
        } else {
            showToast(R.string.fail, 1);
        }
    }

    // 录制开始回调
    @Override
    public void onRecordBegin() {
        // Starts the timer, switches both record buttons to the recording look, and disables the
        // other controls; the record button itself stays usable so recording can be stopped.
        mTimerLayout.startRecordRefresh(this);
        mCameraFullScreenOperateLayout.recordState(true);
        mTabViewLayout.setImage(R.id.camera_iv_record, R.drawable.camera_recording, "thing_ipc_record_on");
        otherControllerBtnEnableByRecordState(false);
    }

    // 录制结束回调
    @Override
    public void videoRecordCallBack(boolean result, String path) {
        // The timer stops and controls are re-enabled whether or not saving worked. On success in
        // landscape the thumbnail flies toward the record button, then showPhoto reuses the
        // snapshot preview with the video tip.
        stopRecordRefresh();
        otherControllerBtnEnableByRecordState(true);
        if (result) {
            if (!mPresenter.isPortrait()) {
                mHandler.removeCallbacks(mDismissPhotoRunnable);
                View decorView = findViewById(R.id.rl_camera_panel);
                int[] points = calculateTranslationForSnapshotAnimation(decorView,
                        0.17f, 0.2f,
                        findViewById(R.id.camera_full_record_btn));
                mIvCameraPhoto.setFlickerAnimation(0.17f,
                        0.2f, points[0], points[1], 1000, true);
            }

            showPhoto(path, getResources().getString(R.string.ipc_video_saved_tips_android));
        } else {
            showToast(R.string.ipc_errmsg_record_failed, 1);
        }
    }

    // 录制失败回调
    @Override
    public void onRecordFail(int errorInfo) {
        // Error 0 is handled as a full failure, resetting the timer and controls. Error 1 only
        // shows the parameter-change message and leaves the recording UI as it is. Any other code
        // is ignored.
        if (0 == errorInfo) {
            stopRecordRefresh();
            showToast(R.string.fail, 1);
            otherControllerBtnEnableByRecordState(true);
        } else if (1 == errorInfo) {
            showToast(R.string.ipc_para_change_rec_break, 1);
        }

    }

    // 停止录制计时
    @Override
    public void stopRecordRefresh() {
        // Restores the record icon and its description only; callers re-enable the other controls
        // themselves.
        mTimerLayout.stopRecordRefresh();
        mCameraFullScreenOperateLayout.recordState(false);
        mTabViewLayout.setImage(R.id.camera_iv_record, R.drawable.camera_record_video, "thing_ipc_record_off");
    }

    @Override
    public void onConnectFail() {
        // Connect failure and device sleep both show an error whose button label differs;
        // showErrorState wires that button to doRetry, which wakes a sleeping device.
        errorCameraLiveUI(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry);
    }

    @Override
    public void onDeviceSleep() {
        errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
    }

    @Override
    public void onDeviceUpdate() {
        mTBTitleView.setText(mPresenter.getDeviceName());
    }

    @Override
    public void onDeviceOffline() {
        // State 4 is set directly on the loading view, skipping the reconnect check in showState;
        // controls are disabled and the OSD is hidden.
        mLoadingImageView.setState(4, getString(R.string.equipment_offline));
        allControllerBtnEnableState(false);
        if (null != mCameraVideoOsd) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }

    }

    @Override
    public void showVideoOsd(String value) {
        // This is the only place the OSD is shown; the loading, error and offline paths all hide
        // it.
        if (null != mCameraVideoOsd) {
            mCameraVideoOsd.setVisibility(View.VISIBLE);
            mCameraVideoOsd.setText(value);
        }
    }

    @Override
    public void onConnecting() {
        // Connecting and previewing both show loading state 1 and keep controls disabled until
        // onPreviewCallback(true) arrives.
        showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
        allControllerBtnEnableState(false);
    }

    @Override
    public void onPreviewing() {
        // The clarity icon is synced from the presenter before the stream shows. The device's
        // maximum zoom is pushed to the scale buttons and the video only on scale-capable devices.
        onClarityChanged(mPresenter.getCurrentVideoClarity());
        showVideoLoading(1, R.string.ipc_status_stream);
        allControllerBtnEnableState(false);
        if (mPresenter.isSupportScaleButton()) {
            //设备请求的目标最大缩放
            setMaxScaleFactor(mPresenter.getMaxScaleFactor());
        }
    }

    @Override
    public void onPreviewCallback(boolean isSuccess) {
        if (isSuccess) {
            // State 2 is shown without wiring the retry or wake buttons, and all controls are
            // enabled before the one-time hints are checked.
            showState(2, null, false);
            allControllerBtnEnableState(true);
            //引导页
            initGuideView();

            //当前网络处于流量模式，直播期间提醒用户
            if (!isShowNetTip) {
                //判断当前网络状态是否为流量模式
                if (("gprs").equals(NetworkUtil.getNetConnType(AppUtils.getContext()))) {
                    // The mobile data hint appears only when the connection type string equals
                    // "gprs", and at most once per activity instance because isShowNetTip stays
                    // true afterwards.
                    mobileNetworkTipLayout.setText(getString(R.string.ipc_play_mobileplay_tips));
                    mobileNetworkTipLayout.show();
                    isShowNetTip = true;
                }
            }

            // The low battery hint covers 1 to 20 inclusive: 15 shows it, while 0 and 21 do not.
            int electricValue = mPresenter.getElectricValue();
            if (electricValue > 0 && electricValue <= 20) {
                showWirelessElectricity();
            }

            // Debug builds only: shows whether the camera engine currently uses soft or hard video
            // decoding.
            if (IPCBaseUtil.isDebug()) {
                findViewById(R.id.camera_decode_tv).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.camera_decode_tv)).setText(ThingCameraEngine.getInstance().getCurVideoSoftDecodeStatus() ? "Soft Decode" : "Hard Decode");
            }
        } else {
            // A failed preview shows an error whose button retries through doRetry.
            errorMonitorUI(R.string.ipc_status_stream_failed, R.string.ipc_panel_monitor_retry);
        }
    }

    private void showWirelessElectricity() {
        // Shown at most once per activity instance, guarded by isShowLowElectricTip.
        if (null != lowElectricTipLayout && !isShowLowElectricTip) {
            lowElectricTipLayout.setText(getString(R.string.ipc_preview_low_battery_hint));
            lowElectricTipLayout.show();
            isShowLowElectricTip = true;
        }
    }

    @Override
    public void onWifiSignalUpdate(String value) {
        // An empty value hides the label in any orientation; a non-empty value updates the label
        // only in portrait.
        if (TextUtils.isEmpty(value)) {
            mTvWifiSignal.setVisibility(View.GONE);
            return;
        }
        if (mPresenter.isPortrait()) {
            String signalStatus;
            try {
                // Examples: "99" or more hides the label, "75" becomes "75%", "-60" becomes
                // "-60dBm", "0" becomes "0dBm", and a non-numeric "abc" becomes "abc%".
                int signalValue = Integer.parseInt(value);
                if (signalValue >= 99) {
                    signalStatus = "";
                } else if (signalValue > 0) {
                    signalStatus = signalValue + "%";
                } else {
                    signalStatus = signalValue + "dBm";
                }
            } catch (NumberFormatException exception) {
                //如果数字转化错误，就进行进度赋值
                signalStatus = value + "%";
            }
            if (TextUtils.isEmpty(signalStatus)) {
                mTvWifiSignal.setVisibility(View.GONE);
            } else {
                // Two spaces separate the localized signal label and the value.
                mTvWifiSignal.setText(String.format("%s  %s", getString(R.string.ipc_panel_netstatus_signal), signalStatus));
                mTvWifiSignal.setVisibility(View.VISIBLE);
            }
        }
    }

    // Used for a failed preview, while errorCameraLiveUI serves connect failure and sleep. Both
    // show the error through showErrorState, which shows connecting instead during a reconnect,
    // then disable controls and hide the OSD.
    private void errorMonitorUI(int titleID, int errorResId) {
        showErrorState(getString(titleID), getString(errorResId));
        allControllerBtnEnableState(false);
        if (null != mCameraVideoOsd) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }

    }

    private void errorCameraLiveUI(int titleID, int errorResId) {
        showErrorState(getString(titleID), getString(errorResId));
        allControllerBtnEnableState(false);
        if (null != mCameraVideoOsd) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }

    }

    // Passes needDefaultAction true, so state 3 or 0 would wire the retry or wake buttons; the
    // callers in this class pass state 1.
    private void showVideoLoading(int iconID, int textResId) {
        showState(iconID, getString(textResId), true);
        if (null != mCameraVideoOsd) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    /**
     * 展示连接中状态
     */
    public void showConnecting() {
        // Used by showState and showErrorState during a reconnect; sets state 1 directly, so it
        // cannot loop back through the reconnect check.
        mLoadingImageView.setState(1, getString(R.string.ipc_errmsg_stream_connect));
        if (null != mCameraVideoOsd) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    // 切换静音模式成功
    @Override
    public void onMuteChanged(int muteState) {
        ImageView muteFull = ((ImageView) mFullToolBar.getChildView(R.id.camera_full_mute));
        // muteState 0 means sound on and gets the unmute icons; any other value gets the mute
        // icons. The spinner is stopped on the full toolbar when it is visible, otherwise on the
        // tab bar.
        if (0 == muteState) {
            mTabViewLayout.setImage(R.id.camera_iv_mute, R.drawable.camera_unmute, "thing_ipc_speaker_on");
            muteFull.setImageResource(R.drawable.camera_unmute);
        } else {
            muteFull.setImageResource(R.drawable.camera_mute);
            mTabViewLayout.setImage(R.id.camera_iv_mute, R.drawable.camera_mute, "thing_ipc_speaker_off");
        }
        if (isScreenOperatorVisible()) {
            mFullToolBar.showMuteLoading(false);
        } else {
            mTabViewLayout.showMuteLoading(false);
        }
    }

    // 切换静音模式失败
    @Override
    public void setMuteFail() {
        // On failure the icons are redrawn from the presenter's current mute state (1 when muting,
        // 0 otherwise), which also clears the spinner.
        onMuteChanged(mPresenter.isMuting() ? 1 : 0);
        showToast(R.string.fail, 1);
    }

    // Flags kept per activity instance, so the network and battery hints appear at most once even
    // though onPreviewCallback runs on every successful preview.
    private boolean isShowNetTip;
    private boolean isShowLowElectricTip;

    // 切换清晰度模式成功
    @Override
    public void onClarityChanged(int clarity) {
        ImageView imageView = (ImageView) mFullToolBar.getChildView(R.id.camera_full_clarity);

        // Clarity 2 gets the SD icons and any other value the HD icons, on both the portrait and
        // full-screen buttons; showImageView ends the portrait button's loading look.
        if (clarity == 2) {
            mIvCameraClarity.setImageResource(R.drawable.camera_sd);
            imageView.setImageResource(R.drawable.camera_sd);
            mIvCameraClarity.setContentDescription("thing_ipc_sd");
        } else {
            mIvCameraClarity.setImageResource(R.drawable.camera_hd);
            mIvCameraClarity.setContentDescription("thing_ipc_hd");
            imageView.setImageResource(R.drawable.camera_hd);
        }
        mIvCameraClarity.showImageView();
    }

    // 设置清晰度模式返回的数据
    @Override
    public void setClarityCallback(boolean isSuccess, int clarity) {
        // Loading is hidden in both cases. On failure the portrait clarity button is restored from
        // its spinner and a failure toast is shown.
        hideLoading();
        if (isSuccess) {
            onClarityChanged(clarity);
        } else {
            if (mPresenter.isPortrait()) {
                mIvCameraClarity.showImageView();
            }
            showToast(R.string.fail, 1);
        }
    }

    // 切换对讲模式回调
    @Override
    public void onCallModeChanged(int currentCallMode) {
        // Only mode 2 gets the double-speak icon; mode 1 and any other value use the single speak
        // icon.
        if (1 == currentCallMode) {
            mTabViewLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_speak, "");
        } else if (2 == currentCallMode) {
            mTabViewLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_double_speak, "");
        } else {
            mTabViewLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_speak, "");
        }
    }

    // 开始对讲失败
    @Override
    public void startTalkFail() {
        showToast(R.string.fail, 1);
    }

    // 切换对讲状态
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onTalkStatusChanged(boolean isTalking, int callMode) {
        // Mode 2 is tap-to-toggle: the long-press and touch handling is removed, and both talk
        // buttons send clicks to rxOnClick. Talking shows the calling layout and the speaking
        // icons; not talking hides it and restores the idle icons.
        if (2 == callMode) {
            mTabViewLayout.setLongClickLisener(null, null);
            RXClickUtils.clickView(mTabViewLayout.getChildView(R.id.camera_iv_speaker), this);
            fullScreenSpeakView.setOnLongClickListener(null);
            RXClickUtils.clickView(fullScreenSpeakView, this);
            if (isTalking) {
                callingLayout.setVisibility(View.VISIBLE);
                callingLayout.startCalling(this);
                mTabViewLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_double_speaking, "");
                fullScreenSpeakView.setImageResource(R.drawable.camera_full_screen_double_speaking);
            } else {
                callingLayout.setVisibility(View.GONE);
                callingLayout.stopCalling();
                mTabViewLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_double_speak, "");
                fullScreenSpeakView.setImageResource(R.drawable.camera_full_screen_double_speak);
            }
        } else {
            //单项对讲
            mTabViewLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_speak, "");
            // Other modes are hold-to-talk. The tab speaker is registered with a null RX callback,
            // a long press starts one-way talk and sets isSpeakLongClick, and lifting or
            // cancelling stops talk only when a long press actually started it.
            RXClickUtils.clickView(mTabViewLayout.getChildView(R.id.camera_iv_speaker), null);
            mTabViewLayout.setLongClickLisener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startSingeSpeaking();
                    isSpeakLongClick = true;
                    return true;
                }

            }, new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mRipSpeaking.showMonidicator();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (isSpeakLongClick) {
                                stopSingleSpeaking();
                                isSpeakLongClick = false;
                            }
                            mRipSpeaking.dismissMonidicator();
                            mRipSpeaking.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }

                    // Returning false leaves the touch unconsumed, so the view still detects the
                    // long press.
                    return false;
                }
            });
            fullScreenSpeakView.setImageResource(R.drawable.camera_full_screen_talk);
            // The full-screen talk button gets the same hold-to-talk behaviour; its click listener
            // is cleared, so a short tap does nothing.
            fullScreenSpeakView.setOnClickListener(null);
            fullScreenSpeakView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startSingeSpeaking();
                    isSpeakLongClick = true;
                    return true;
                }

            });
            fullScreenSpeakView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mRipSpeaking.showMonidicator();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (isSpeakLongClick) {
                                stopSingleSpeaking();
                                isSpeakLongClick = false;
                            }
                            mRipSpeaking.dismissMonidicator();
                            mRipSpeaking.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }

                    return false;
                }

            });
        }
        // The full-screen overlay reflects the talking state in every call mode.
        mCameraFullScreenOperateLayout.talkState(isTalking);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme id is set before super.onCreate; the gallery, settings and OTA routes later
        // read it through getCurrentThemeId.
        CameraUIThemeUtils.setCurrentThemeId(1);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.camera_activity_newui_panel);

        //初始化Presenter
        initPresenter();

        // When the presenter reports that camera init failed, the activity finishes without
        // building the toolbar or views.
        if (mPresenter.checkCameraInit()) {
            initToolbar();
            initView();
        } else {
            finish();
        }
        AudioUtils.getModel(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.camera_panel_menu_toolbar, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Runs each time the menu is prepared: stateItem is refreshed and given a new
        // AnimationDrawable as its icon, shown only when the presenter supports the siren. With no
        // presenter, the visibility stays as inflated.
        stateItem = menu.findItem(R.id.action_state);
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.camera_station_signal_animation);
        stateItem.setIcon(animationDrawable);
        if (null != mPresenter) {
            stateItem.setVisible(mPresenter.isSupportAlertSiren());
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        // Back goes through the recording check: while recording, the user confirms stopping
        // before leaving, and cancelling keeps the screen open.
        isRecording(new RecordDialogConfirmCallback() {

            @Override
            public void onConfirm() {
                CameraPanelActivity.super.onBackPressed();
            }
        });
    }

    public void isRecording(RecordDialogConfirmCallback callback) {
        checkRecordingAction(callback);
    }

    // 录制中先确认停止录制，再执行回调
    private void checkRecordingAction(final RecordDialogConfirmCallback callback) {
        // While recording, confirm stops recording and then runs the callback; any other click
        // just closes the dialog, since onClick returns true. When not recording, the callback
        // runs at once. A null callback is allowed on both paths.
        if (mPresenter.isRecording()) {
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(CameraPanelActivity.this,
                    getString(R.string.point_out), getString(R.string.pps_video_shift_tip),
                    getString(R.string.Confirm), getString(R.string.cancel), false,
                    true, new DialogBuilder.DialogClick() {
                        @Override
                        public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                            switch (click) {
                                case TYPE_CONFIRM:
                                    mPresenter.stopVideoRecord();
                                    if (callback != null) {
                                        callback.onConfirm();
                                    }
                                    break;
                                default:
                                    break;
                            }
                            return true;
                        }
                    }).show();
            return;
        }
        if (callback != null) {
            callback.onConfirm();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //打开更多菜单
        if (item.getItemId() == R.id.action_qrcode) {

            // While one-way talk is held by a long press, the more menu is ignored.
            if (isSpeakLongClick) {
                return true;
            }
            MenuPopUtil menuPopUtil = new MenuPopUtil();
            // The share entry is offered only when the SDK provider is not 3 and the presenter
            // reports the device is not shared.
            boolean isShare = mPresenter.getSdkProvider() != 3 && mPresenter.isNotShare();
            menuPopUtil.showPopWindow(this, mToolBar, mPresenter.isSupportSleep(), isShare, new MenuPopUtil.MenuItemCallback() {

                @Override
                public void privacyCall() {
                    isRecording(new RecordDialogConfirmCallback() {

                        @Override
                        public void onConfirm() {
                            // Sleep toggling needs the device online; otherwise only an offline
                            // toast is shown.
                            if (!isDeviceOnline()) {
                                CameraToastUtil.showTipToast(AppUtils.getContext(), R.string.equipment_offline, R.drawable.camera_alert_tip);
                                return;
                            }
                            deviceSleepClick();
                        }
                    });
                }


                @Override
                public void photoCall() {
                    isRecording(new RecordDialogConfirmCallback() {

                        @Override
                        public void onConfirm() {
                            UrlRouterUtils.gotoLocalVideoPhoto(CameraPanelActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                        }
                    });

                }

                @Override
                public void reviewCall() {
                    isRecording(new RecordDialogConfirmCallback() {

                        @Override
                        public void onConfirm() {
                            // Playback and multiview keep the connection (keepConnect(true)); the
                            // settings route passes false.
                            mPresenter.keepConnect(true);
                            UrlRouterUtils.gotoCameraPlaybackActivity(CameraPanelActivity.this, mDevId);
                        }
                    });
                }

                @Override
                public void setCall() {
                    isRecording(new RecordDialogConfirmCallback() {

                        @Override
                        public void onConfirm() {
                            mPresenter.keepConnect(false);
                            UrlRouterUtils.gotoCameraPanelMoreActivity(CameraPanelActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                        }
                    });
                }

                @Override
                public void multiviewCall() {
                    isRecording(new RecordDialogConfirmCallback() {

                        @Override
                        public void onConfirm() {
                            mPresenter.keepConnect(true);
                            // Request code 10000 matches the check in onActivityResult, which
                            // mutes the panel when the user comes back.
                            UrlRouterUtils.gotoCameraMultiPanelActivity(CameraPanelActivity.this, mDevId, null, 10000, false, null);
                        }
                    });
                }

                @Override
                public void messageCall() {
                    isRecording(new RecordDialogConfirmCallback() {

                        @Override
                        public void onConfirm() {
                            UrlRouterUtils.gotoCameraMessageCenter(CameraPanelActivity.this, mDevId, null);
                        }
                    });
                }
            });
        } else if (item.getItemId() == R.id.action_state) {
            // Ignored while controls are disabled. Turning the siren off is immediate; turning it
            // on needs confirmation, and cancelling does nothing.
            if (!isSirenClick) {
                return true;
            }

            if (mPresenter.isOpenAlertSiren()) {
                mPresenter.requestAlertSiren(false);
            } else {
                CameraDialogUtil.getInstance().getConfirmAndCancelDialog(CameraPanelActivity.this,
                        getString(R.string.ipc_alert_siren_dialog), "", getString(R.string.thing_confirm), getString(R.string.thing_cancel), false,
                        false, new DialogBuilder.DialogClick() {
                            @Override
                            public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                                switch (click) {
                                    case TYPE_CONFIRM:
                                        mPresenter.requestAlertSiren(true);
                                        break;
                                }
                                return true;
                            }
                        }).show();
            }
        } else {
            // Any other item, including home/up, goes through onBackPressed and its recording
            // check.
            onBackPressed();
        }
        return true;
    }

    private boolean isDeviceOnline() {
        return mPresenter.isDeviceOnline();
    }

    @Override
    public void versionCheckSuccessCallback(String currentVersion, UpgradeInfoBean upgradeInfoBean) {
        //如果是强制升级，不显示稍后更新按钮
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(CameraPanelActivity.this,
                getString(R.string.firmware_has_upgrade_title), getString(R.string.new_version_title, currentVersion) + "\n" + upgradeInfoBean.getDesc(),
                getString(R.string.firmware_upgrade_now),
                (2 == upgradeInfoBean.getUpgradeType()) ? "" : getString(R.string.cancel),
                (2 != upgradeInfoBean.getUpgradeType()), false,
                new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                //打开升级界面
                                UrlRouterUtils.gotoOTAPanel(CameraPanelActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                }).show();
    }

    @Override
    public void stopSingleSpeakingWithOutMute() {
        // Only clears the ripple; the buttons and the presenter are left alone, unlike
        // stopSingleSpeaking.
        mRipSpeaking.clearWaveAnimation();
        mRipSpeaking.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Coming back to the foreground closes any floating window the service has open.
        if (null != getCameraFloatWindowService()) {
            getCameraFloatWindowService().closeFloatWindow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video pauses before the presenter. When finishing, destroy_2 releases UI state
        // early, so onDestroy later only destroys the presenter.
        mVideoView.onPause();
        mPresenter.onPause();
        if (this.isFinishing()) {
            destroy_2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds the already created surface on every resume, in addition to the binding done by
        // the onCreated callback.
        mPresenter.bindMonitor(mVideoView.createdView());
        mVideoView.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从多画面页面返回
        if (requestCode == 10000) {
            // Mutes through the presenter first, then draws the muted icons with state 1.
            mPresenter.onPauseMute();
            onMuteChanged(1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For codes 10 and 11, a denial or an empty result shows the storage or recording
        // permission toast; a grant does nothing further here.
        if (requestCode == 10) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                CameraToastUtil.shortToast(this, getString(R.string.pps_not_storage));
            }
        } else if (requestCode == 11) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                CameraToastUtil.shortToast(this, getString(R.string.pps_not_recording));
            }
        }
    }

    // The record button and its full-screen counterpart are left out, so recording can still be
    // stopped while everything else is disabled.
    private void otherControllerBtnEnableByRecordState(boolean enable) {
        //静音按钮
        muteView.setEnabled(enable);
        //截图按钮
        snapView.setEnabled(enable);
        //说话按钮
        speakView.setEnabled(enable);
        //全屏按钮
        fullView.setEnabled(enable);
        //清晰度按钮
        mIvCameraClarity.setEnabled(enable);
        mCameraFullScreenOperateLayout.otherControllerEnableByRecordState(enable);
        mFullToolBar.otherControllerEnableState(enable);

        muteView.setAlpha(enable ? 1f : 0.5f);
        snapView.setAlpha(enable ? 1f : 0.5f);
        speakView.setAlpha(enable ? 1f : 0.5f);
        fullView.setAlpha(enable ? 1f : 0.5f);
        mIvCameraClarity.setAlpha(enable ? 1f : 0.5f);
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed exactly once. If nothing was released yet, the first call
        // releases UI state and sets the flag, and the second destroys the presenter. If onPause
        // already released it, only the unconditional call runs.
        if (!isDestroyed) {
            destroy_2();
        }
        destroy_2();
        super.onDestroy();
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait is treated as landscape. The presenter is updated
        // before the views, which read isPortrait.
        boolean isPortrait = false;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }
        mPresenter.setPortrait(isPortrait);
        screenViewConfigurationChanged(isPortrait);
    }

    @Override
    public String getPageName() {
        return "CameraPanelActivity";
    }

    // 第一次调用释放界面资源，再次调用时销毁Presenter
    private void destroy_2() {
        // Two-phase teardown. The first call clears handler work, sets the flag, queues the
        // fragment's removal on the stored transaction and drops the fragment reference; any later
        // call only destroys the presenter.
        if (isDestroyed) {
            if (mPresenter != null) {
                mPresenter.onDestroy();
            }
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        isDestroyed = true;
        if (fragmentTransaction != null && cameraCloudPlatformFragment != null) {
            fragmentTransaction.remove(cameraCloudPlatformFragment);
            cameraCloudPlatformFragment = null;
        }

    }

    private void initGuideView() {
        // The guide overlay stays visible until tapped once; the tap stores false under "isFirst".
        // This runs on every successful preview, so the listener is attached again each time.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(CameraPanelActivity.this, "CameraPanelActivity_tip");
        if (sharedPreferencesUtil.getBooleanValue("isFirst", true)) {
            guideLl.setVisibility(View.VISIBLE);
        } else {
            guideLl.setVisibility(View.GONE);
        }
        guideLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                guideLl.setVisibility(View.GONE);
                sharedPreferencesUtil.putBooleanValue("isFirst", false);
            }
        });
    }

    private void fullScreen() {
        //移除"进入全屏"时多余的状态栏的空间
        ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
        // Stops the root content view from fitting system windows in full screen.
        mContentView.getChildAt(0).setFitsSystemWindows(false);

        if (operateWindowFullScreenFlag()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // If any needed view is missing, for example after a failed init, no view changes are
        // made; only the window flag is applied.
        if (null != actionBarFl && null != mFullPtzView && null != mTvWifiSignal && null != callingLayout && null != cameraVideoOperaCL && null != mIvCameraClarity) {
            actionBarFl.setVisibility(View.GONE);
            requestVideoLayout(false);
            //不支持云台的不显示云台控制
            if (mPresenter.isSupportPTZ()) {
                mFullPtzView.setVisibility(View.VISIBLE);
                mFullPtzView.setOnPTZTouchLisenter(ptzTouchListener);
            } else {
                mFullPtzView.setVisibility(View.GONE);
            }
            if (mPresenter.isDoubleTalking()) {
                callingLayout.setVisibility(View.VISIBLE);
                callingLayout.startCalling(this);
            } else {
                callingLayout.stopCalling();
                callingLayout.setVisibility(View.GONE);
            }
            cameraVideoOperaCL.setVisibility(View.GONE);
            mIvCameraClarity.setVisibility(View.GONE);
            mTvWifiSignal.setVisibility(View.GONE);
            mScaleButton.setVisibility(View.GONE);
            // The overlay is toggled to the opposite of the toolbar's visibility. playAni changes
            // visibility only when the animation ends, so the PTZ and scale checks still read the
            // old state and move together with the toolbar.
            screenToolBarShow(!isScreenOperatorVisible());
            if (mPresenter.isSupportPTZ()) {
                screenFullPtzShow(!isScreenOperatorVisible());
            }
            if (mPresenter.isSupportScaleButton()) {
                screenFullScaleButtonShow(!isScreenOperatorVisible());
            }
        }
    }

    public void portraitScreen() {
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (null != actionBarFl && null != mFullToolBar && null != mCameraFullScreenOperateLayout && null != cameraVideoOperaCL
                && null != mIvCameraClarity && null != mTvWifiSignal) {
            actionBarFl.setVisibility(View.VISIBLE);
            mFullToolBar.setVisibility(View.GONE);
            mCameraFullScreenOperateLayout.setVisibility(View.GONE);
            mScaleButtonFull.setVisibility(View.GONE);
            // The PTZ pad is hidden and detached only on PTZ devices; the portrait scale button
            // comes back only when supported.
            if (mPresenter.isSupportPTZ() && null != mFullPtzView) {
                mFullPtzView.setVisibility(View.GONE);
                mFullPtzView.setOnPTZTouchLisenter(null);
            }
            cameraVideoOperaCL.setVisibility(View.VISIBLE);
            mIvCameraClarity.setVisibility(View.VISIBLE);
            mTvWifiSignal.setVisibility(View.VISIBLE);

            // A running two-way call keeps its calling layout visible after rotating back to
            // portrait.
            if (mPresenter.isDoubleTalking() && null != callingLayout) {
                callingLayout.setVisibility(View.VISIBLE);
                callingLayout.startCalling(this);
            }

            if (mPresenter.isSupportScaleButton()) {
                mScaleButton.setVisibility(View.VISIBLE);
            }
            requestVideoLayout(true);
        }
    }

    // 横竖屏幕切换
    public void screenViewConfigurationChanged(boolean isPortrait) {
        if (isPortrait) {
            portraitScreen();
        } else {
            fullScreen();
        }
        // Any snapshot or recording preview is hidden on rotation, so a preview laid out for the
        // old orientation does not stay on screen.
        if (null != mCameraPhotoLayout && null != mIvCameraPhoto) {
            mCameraPhotoLayout.setVisibility(View.GONE);
            mIvCameraPhoto.setVisibility(View.GONE);
        }

        if (null != mCameraVideoOsd) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCameraVideoOsd.getLayoutParams();
            // OSD layout: portrait uses a 10 dp left margin and 10 sp text, landscape 64 dp and 14
            // sp; the top margin is 10 dp in both.
            params.topMargin = DensityUtil.dip2px(10);
            if (isPortrait) {
                mCameraVideoOsd.setTextSize(10);
                params.leftMargin = DensityUtil.dip2px(10);
            } else {
                mCameraVideoOsd.setTextSize(14);
                params.leftMargin = DensityUtil.dip2px(64);
            }
            mCameraVideoOsd.setLayoutParams(params);
        }
    }

    private void stopSignalPlay() {
        // Stopping also resets to the first frame, so the icon rests on a fixed frame while the
        // siren is off.
        if (null != animationDrawable && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }

    }

    private void startSignalPlay() {
        if (null != animationDrawable && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public void updateAlertSirenState(boolean newState) {
        if (null == stateItem) {
            return;
        }
        if (newState) {
            startSignalPlay();
        } else {
            stopSignalPlay();
        }

    }

    private void showState(int state, String errMsg, boolean needDefaultAction) {
        // During a reconnect every state request is replaced by the connecting display. With
        // needDefaultAction, state 3 wires tv_error and state 0 wires tv_wake_up, both leading to
        // doRetry.
        if (mPresenter.isReconnect()) {
            showConnecting();
            return;
        }
        mLoadingImageView.setState(state, errMsg);
        if (needDefaultAction) {
            if (state == 3) {
                RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
            } else if (state == 0) {
                RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_wake_up), this);
            }
        }
    }

    private void showErrorState(String title, String content) {
        if (mPresenter.isReconnect()) {
            showConnecting();
            return;
        }
        mLoadingImageView.setErrorState(title, content);
        // The error view's button is always wired to retry through rxOnClick.
        RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
    }

    // 设备休眠方法
    public void deviceSleepClick() {
        // 只有分享用户没有权限唤醒或休眠
        if (!mPresenter.isNotShare()) {
            // Shared users get an alert-type toast and nothing else.
            showToast(R.string.ipc_errmsg_awaken_without_permission, 2);
            return;
        }

        // Waking shows a loading state and asks to disable sleep. Going to sleep mutes, stops
        // talk, playback and recording if active, disconnects, and only then asks the device to
        // sleep.
        if (mPresenter.isDeviceSleep()) {
            showVideoLoading(1, R.string.ipc_status_awake);
            mPresenter.enableDeviceSleep(false);
        } else {
            mPresenter.setPauseMute();
            if (mPresenter.isTalking()) {
                mPresenter.stopTalk();
            }

            if (mPresenter.isPlaying()) {
                mPresenter.stopPlay();
            }

            if (mPresenter.isRecording()) {
                mPresenter.stopVideoRecord();
            }

            mPresenter.disconnect();
            mPresenter.enableDeviceSleep(true);
        }
    }

    private boolean isScreenOperatorVisible() {
        // The full-screen toolbar's visibility stands for whether the whole landscape overlay is
        // shown.
        return mFullToolBar.getVisibility() == View.VISIBLE;
    }

    private void requestVideoLayout(boolean isPortrait) {
        if (null == mVideoView) {
            return;
        }
        // The same params go to the video, the loading view and the thumbnail so they cover the
        // same area, and the bottom area is shown only in portrait. The method returns early
        // before the video view exists.
        RelativeLayout.LayoutParams layoutParams = super.getLayoutParamsForVideoView(isPortrait);
        mVideoView.setLayoutParams(layoutParams);
        mLoadingImageView.setLayoutParams(layoutParams);
        mIvCameraPhoto.setLayoutParams(layoutParams);
        if (isPortrait) {
            cameraBottomLl.setVisibility(View.VISIBLE);
        } else {
            cameraBottomLl.setVisibility(View.GONE);
        }

        mVideoView.requestLayout();
    }

    private void screenToolBarShow(boolean isShow) {
        if (isShow) {
            // The toolbar slides from the top and the operate layout from the bottom, at the same
            // time.
            playAni(mFullToolBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_up_in, View.VISIBLE);
        } else {
            playAni(mFullToolBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_down_out, View.GONE);
        }
    }

    private void screenFullPtzShow(boolean isShow) {
        if (isShow) {
            playAni(mFullPtzView, R.anim.camera_push_left_in, View.VISIBLE);
        } else {
            playAni(mFullPtzView, R.anim.camera_push_left_out, View.GONE);
        }
    }

    private void playAni(View view, int id, final int visibility) {
        // A new animation is loaded on each call, and the target visibility is applied only when
        // it ends. If another animation is flagged as running or the view is null, nothing starts
        // and the visibility stays unchanged.
        Animation mAnimation = AnimationUtils.loadAnimation(this, id);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibility);
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (!isAnimation && view != null) {
            view.startAnimation(mAnimation);
        }
    }

    // onCreated hands the new surface to the presenter. A tap on the video toggles the landscape
    // overlay, but never in portrait or while recording.
    private AbsVideoViewCallback callback = new AbsVideoViewCallback() {

        @Override
        public void onCreated(Object o) {
            mPresenter.bindMonitor(o);
        }

        @Override
        public void videoViewClick() {
            if (!mPresenter.isPortrait() && !mPresenter.isRecording()) {
                screenToolBarShow(!isScreenOperatorVisible());
                if (mPresenter.isSupportPTZ()) {
                    screenFullPtzShow(!isScreenOperatorVisible());
                }
                if (mPresenter.isSupportScaleButton()) {
                    screenFullScaleButtonShow(!isScreenOperatorVisible());
                }
            }
        }
    };

    // Full-screen PTZ pad, assigned in initView and read by the enable, full-screen and portrait
    // code.
    private NewUIPTZControlView mFullPtzView;

    private void screenFullScaleButtonShow(boolean isShow) {
        if (isShow) {
            playAni(mScaleButtonFull, R.anim.camera_push_left_in, View.VISIBLE);
        } else {
            playAni(mScaleButtonFull, R.anim.camera_push_left_out, View.GONE);
        }
    }

    private void setMaxScaleFactor(float maxScaleFactor) {
        // Non-positive factors are ignored, leaving the previous limits on both buttons and the
        // video.
        if (maxScaleFactor > 0f) {
            mScaleButton.setMaxScaleFactor(maxScaleFactor);
            mScaleButtonFull.setMaxScaleFactor(maxScaleFactor);
            mVideoView.setMaxScaleFactor(maxScaleFactor);
        }
    }

    private void updateScaleButtonText(float currentScaleFactor) {
        mScaleButton.updateCurrentScaleFactor(currentScaleFactor);
        mScaleButtonFull.updateCurrentScaleFactor(currentScaleFactor);
    }

    @Override
    public void fakeConfigurationChanged(boolean isLandscape) {
        // A faked change takes the same path as a real one: presenter first, then views.
        mPresenter.setPortrait(!isLandscape);
        screenViewConfigurationChanged(!isLandscape);
    }

}
