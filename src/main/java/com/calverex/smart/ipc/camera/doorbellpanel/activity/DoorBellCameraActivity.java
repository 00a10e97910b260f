/*
 * Hosts a doorbell camera's live video panel as a passive view. DoorBellCameraPresenter is built
 * in onCreate and owns connection, playback, recording, mute, talkback and quality, while this
 * activity implements IDoorBellCameraView and only reshapes the screen when the presenter calls
 * back. Lifecycle calls are forwarded in a fixed order: onResume hands the created video view to
 * the presenter and clears its keep-connect flag, onPause pauses it, and onDestroy releases it
 * through destory(). Leaving for the playback, settings or upgrade pages first sets keep-connect
 * so the stream survives the transition.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.PanelVersionUtil;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.loading.CameraLoadingView;
import com.calverex.smart.camera.uiview.view.CameraControllerToolBar;
import com.calverex.smart.camera.uiview.view.CameraScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.ToolBarTitleView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.doorbellpanel.presenter.DoorBellCameraPresenter;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.ControlBoardLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.utils.WidgetUtils;

/**
 * Desc: 视频通话界面（用于 doorbell）
 */
@ThingOptionalApi(types = {AbsCameraFloatWindowService.class})
@ThingPageRoute(path = "doorbell_camera_panel")
public class DoorBellCameraActivity extends BaseCameraActivity implements IDoorBellCameraView {
    /**
     * 显示比例，总长度
     */
    private static final int ASPECT_RATIO_DENO = 16;
    /**
     * 显示比例，宽度
     */
    private static final int ASPECT_RATIO_ELEMENT = 9;

    // Also returned by getPageName, so the page is identified by this tag string.
    private static final String TAG = "DoorBellCameraActivity";

    // Created only in onCreate after the device bean check passes; almost every other method
    // dereferences it without a null check, so they assume onCreate got past that check.
    private DoorBellCameraPresenter mPresenter;

    private RelativeLayout mMonitorVideoLayout;

    private ThingCameraView mVideoView; //摄像头取流界面
    private View mVCameraScreenTopBar;
    private CameraScreenOperateLayout mCameraScreenOperateLayout;
    private CameraControllerToolBar mRlCameraControllerToolBar;
    private ControlBoardLayout mControlBoardLayout;
    private RelativeLayout mRlcontroller;

    private ImageView mIvFullScreen;
    //wifi信号
    private TextView mTvWifiSignal;
    //loadingView
    private CameraLoadingView mLoadingView;
    // Shared by onPause and onDestroy through destory(): the presenter is released only once the
    // flag is already true when destory() runs.
    private boolean isDestoryed = false;
    //标题和相关按钮
    private ToolBarTitleView mTBtitleView;

    // The first call only marks the page; the second one releases the presenter
    private void destory() {
        // onDestroy sets the flag just before calling here, so that call always takes this branch
        // and releases the presenter when one exists.
        if (isDestoryed) {
            if (mPresenter != null)
                mPresenter.onDestroy();
        } else {
            isDestoryed = true;
        }

    }

    //Camera loadingView retry listener
    private CameraLoadingView.OnRefreshListener onRefreshListener = new CameraLoadingView.OnRefreshListener() {
        // Installed by showNoPreviewUI and showWirelessWake so the loading view's retry asks the
        // presenter to try again; showPreviewUI and noDeviceOnline set the listener back to null.
        @Override
        public void refresh() {
            mPresenter.doRetry();
        }
    };

    // Lets the content root draw under the system bars and hides the control board; fullScreen
    // pairs it with requestVideoLayout(true), which also sets FLAG_FULLSCREEN.
    private void hideToolBar() {
        View view = ((ViewGroup) findViewById(Window.ID_ANDROID_CONTENT)).getChildAt(0);
        view.setFitsSystemWindows(false);
        mControlBoardLayout.setVisibility(View.GONE);

    }

    // Counterpart of hideToolBar used by portraitScreen; it only clears FLAG_FULLSCREEN and does
    // not restore fitsSystemWindows on the content root.
    private void showToolBar() {

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    // Must run after initPresenter, because the control board is given this activity twice (as
    // context and as view) plus the presenter's device id.
    private void initControllerPanel() {
        mControlBoardLayout = findViewById(R.id.contorller_panel);
        mControlBoardLayout.initControlBoardPresenter(this, this, mPresenter.getDeviceId());

    }


    /**
     * Start connect and play
     */
    @Override
    public void enableWirlessAwakeSucc() {
        // Once the presenter reports that wireless wake-up succeeded, the connection is started.
        mPresenter.connect();
    }

    @Override
    public void exit() {
        finish();
    }


    // Landscape layout: the video fills the window, the portrait controls and action bar are
    // hidden, and the full-screen top bar and operate layout take over. portraitScreen reverses
    // each of these steps.
    @Override
    public void fullScreen() {
        // Order matters: requestVideoLayout(true) replaces the layout params of both the video
        // container and the operate layout, and the visibility changes below are applied on top of
        // that.
        hideToolBar();
        requestVideoLayout(true);
        mRlcontroller.setVisibility(View.GONE);
        mControlBoardLayout.setVisibility(View.GONE);
        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        mVCameraScreenTopBar.setVisibility(View.VISIBLE);
        mCameraScreenOperateLayout.setVisibility(View.VISIBLE);
        mCameraScreenOperateLayout.updateView(true);
        mCameraScreenOperateLayout.setScreenFull(false);
        mIvFullScreen.setVisibility(View.GONE);
        mTvWifiSignal.setVisibility(View.GONE);

    }


    @Override
    public String getPageName() {
        return TAG;
    }


    @Override
    public void gotoDoorBellCameraPlaybackActivity() {
        // Keeps the P2P connection alive while the playback page is in front; onResume sets it
        // back to false when this page returns.
        mPresenter.setKeepConnect(true);// goto playback activity
        Bundle bundle = new Bundle();
        // The playback page receives the device id under this key.
        bundle.putString("extra_camera_uuid", mDevId);
        UrlBuilder urlBuilder = new UrlBuilder(DoorBellCameraActivity.this, "doorbell_camera_playback_panel").putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    @Override
    public void hideElectricView() {
        mRlCameraControllerToolBar.hideElectric();
    }

    @Override
    public void initSystemBarColor() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    public void initToolbar() {
        // The base toolbar is set up first; the title, back icon and menu below are layered onto
        // it.
        super.initToolbar();
        mTBtitleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null);
        setMenu(R.menu.camera_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A menu tap during recording does not navigate. It asks the user to confirm, and
                // confirming only stops the recording, so a second tap is needed to open the
                // settings page.
                if (mPresenter.isRecording()) {
                    CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                            DoorBellCameraActivity.this,
                            getString(R.string.point_out),
                            getString(R.string.pps_video_shift_tip),
                            getString(R.string.Confirm),
                            getString(R.string.cancel), false, false, new DialogBuilder.DialogClick() {
                                @Override
                                public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                                    switch (click) {
                                        case TYPE_CONFIRM:// Confirm to stop recording
                                            mPresenter.stopVideoRecord();
                                            break;
                                        default:
                                            break;
                                    }
                                    return true;
                                }
                            }).show();
                } else {
                    // Set before routing so the stream is not torn down while the settings page is
                    // open.
                    mPresenter.setKeepConnect(true);//when connect in panel more activity,don't disconnect
                    // Panel version 1 routes to the older settings page with the fixed argument 2;
                    // any other version routes to the newer page with the current theme id.
                    if (PanelVersionUtil.getCurrentPanelVersion() == 1) {
                        UrlRouterUtils.gotoOldCameraPanelMoreActivity(DoorBellCameraActivity.this, mDevId, 2);
                    } else {
                        UrlRouterUtils.gotoCameraPanelMoreActivity(DoorBellCameraActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                    }

                }
                return true;
            }
        });


    }

    @Override
    public boolean isScreenOperatorVisible() {
        // The full-screen top bar is shown only in landscape, so its visibility is used as the
        // test for whether screen operators are on display.
        return mVCameraScreenTopBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void noDeviceOnline() {
        // Offline state: an error message with the retry button hidden and the retry listener
        // removed, so the user cannot retry from here. The Wi-Fi label is hidden as well.
        mLoadingView.setErrorMsg(getResources().getString(R.string.equipment_offline));
        mLoadingView.setState(2);
        mLoadingView.setErrorTextBtnVisibility(View.GONE);
        mLoadingView.setRefrechListener(null);
        mTvWifiSignal.setVisibility(View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The presenter decides how to react to the rotation; this activity only changes layout
        // when the presenter calls fullScreen or portraitScreen.
        super.onConfigurationChanged(newConfig);
        if (mPresenter != null)
            mPresenter.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        //defualt theme ID will be setting firstly time
        CameraUIThemeUtils.setCurrentThemeId(2);
        // The theme id is set to 2 before super.onCreate so the base class and any page opened
        // later read that value.
        super.onCreate(savedInstanceState);
        // When the base class found no device bean, the method returns before the content view and
        // presenter exist.
        if (!isExitDeviceBean) {
            L.d(TAG, "device is not exist!!!");
            return;
        }

        setContentView(R.layout.camera_activity_doorbel_panel);
        //Init presenter
        initPresenter();
        // If the camera cannot be initialised, the views are never bound; a toast is shown and the
        // page finishes.
        if (mPresenter.checkCameraInit()) {
            initView();
            initToolbar();
            // Asked only after initView, because the presenter answers through showElectricView or
            // hideElectricView, which need the controller toolbar.
            mPresenter.displayElectricView();
        } else {
            CameraToastUtil.shortToast(this, R.string.ipc_tutk_not_support);
            finish();
        }

    }

    @Override
    public void onDestroy() {
        // Paired with the call in onPause when the page is finishing: that call only sets the
        // flag, so the presenter is released here. When onPause did not see isFinishing, the flag
        // is set first so the presenter is still released here.
        isDestoryed = true;
        // Runs before super.onDestroy so the presenter is released while the activity is still
        // intact.
        destory();
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back first stops any recording, then default handling finishes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.stopVideoRecord();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the keep-screen-on flag that onResume added, so the screen may turn off while
        // the page is hidden.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mVideoView.onPause();
        // The presenter is paused only when the camera initialised, matching the check in
        // onResume.
        if (mPresenter.checkCameraInit()) {
            mPresenter.onPause();
        }
        // When the page is finishing, this first destory() call only sets the flag; the release
        // then happens in onDestroy.
        if (isFinishing()) {
            destory();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            // Code 11 matches the RECORD_AUDIO request made by the talkback button in
            // mOnClickListener. An empty result array counts as a denial, and so does a denied
            // first entry; either shows a toast.
            case 11:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    CameraToastUtil.shortToast(this, getString(R.string.pps_not_recording));
                }
                break;
            // Code 10 is handled the same way but with the storage message; the request that uses
            // it is made elsewhere.
            case 10:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    CameraToastUtil.shortToast(this, getString(R.string.pps_not_storage));
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the screen on while live video is visible; onPause clears it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mVideoView.onResume();
        // Cleared on every return, so a keep-connect set before leaving for playback or settings
        // lasts only while those pages are in front.
        mPresenter.setKeepConnect(false);
        if (mPresenter.checkCameraInit()) {
            // The created surface is handed to the presenter before onResume so it has a target to
            // render into when streaming resumes.
            mPresenter.generateCameraView(mVideoView.createdView());
            mPresenter.onResume();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

        super.onSaveInstanceState(outState, outPersistentState);
        // This overload runs only for persistable state; it writes the same "devId" key as the
        // overload below but without the null check.
        outState.putString("devId", mPresenter.getDeviceId());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guards the case where onCreate returned early or the presenter was never built.
        if (mPresenter != null) {
            outState.putString("devId", mPresenter.getDeviceId());
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The float window service is optional; when it is present, its floating window is closed
        // while the full panel is visible.
        AbsCameraFloatWindowService cameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().
                findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (cameraFloatWindowService != null) {
            cameraFloatWindowService.closeFloatWindow();
        }

    }

    //恢复为竖屏
    @Override
    public void portraitScreen() {
        // Reverses fullScreen: the video goes back to 16:9 under the action bar, the portrait
        // controls return, and the presenter is asked to redisplay Wi-Fi, since updateWifiSignal
        // hides the label in full-screen status.
        showToolBar();
        requestVideoLayout(false);
        mPresenter.displayWifi();
        mRlcontroller.setVisibility(View.VISIBLE);
        mControlBoardLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        mVCameraScreenTopBar.setVisibility(View.GONE);
        mCameraScreenOperateLayout.showScreenOrigin();
        mCameraScreenOperateLayout.showQuality();
        mCameraScreenOperateLayout.showQualityText();
        mIvFullScreen.setVisibility(View.VISIBLE);

    }

    @Override
    public void removeWakeUpLayout() {
        // Uses the same loading view state, 1, that showPreviewUI sets.
        mLoadingView.setState(1);
    }

    @Override
    public void screenToolBarShow(boolean needChange) {
        // true slides the full-screen top bar and operate layout in; false slides them out. Both
        // go through playAni, so a call made while an animation runs is dropped.
        if (needChange) {
            playAni(mVCameraScreenTopBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mCameraScreenOperateLayout, R.anim.camera_c_push_up_in, View.VISIBLE);

        } else {
            playAni(mVCameraScreenTopBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mCameraScreenOperateLayout, R.anim.camera_push_down_out, View.GONE);
        }
    }


    @Override
    public void setBtMuteStatus(int muteStatus) {
        // Only status 2 counts as muted; for example, 1 or 0 shows unmuted.
        boolean isMute = muteStatus == 2;
        mCameraScreenOperateLayout.updateMuteStatus(isMute, true);
        mCameraScreenOperateLayout.mutePreviewShowImageView();
        mCameraScreenOperateLayout.showMutePreview();
    }


    @Override
    public void setBtTalkbackStatus(int status) {
        // Only status 2 counts as talkback on.
        boolean isTalkBack = status == 2;
        mCameraScreenOperateLayout.setTalkBackStatusFullScreen(isTalkBack);
    }

    @Override
    public void showElectricView(int resId, String content, int battery) {
        // The text from the resource id and the presenter's content are joined with three spaces,
        // and the battery value is passed alongside.
        content = getString(resId) + "   " + content;
        mRlCameraControllerToolBar.isSupportElectric(true);
        mRlCameraControllerToolBar.showElectric(content, battery);
    }

    // Set on the video view in initView before createVideoView, so the created render object
    // reaches the presenter through generateMonitor; taps on the video are forwarded to the
    // presenter too.
    private AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            super.onCreated(o);
            mPresenter.generateMonitor(o);
        }

        @Override
        public void videoViewClick() {
            mPresenter.videoViewClick();
        }
    };


    @Override
    public void showNoPreviewUI(String failReason) {
        // Failure state: the portrait controller is hidden, the error is shown with retry wired to
        // doRetry, and the mute preview and quality controls are removed from the operate layout.
        mRlcontroller.setVisibility(View.GONE);
        mLoadingView.setErrorMsg(failReason);
        mLoadingView.setState(2);
        mLoadingView.setRefrechListener(onRefreshListener);
        mCameraScreenOperateLayout.removeMutePreview();
        mCameraScreenOperateLayout.removeQuality();
    }

    @Override
    public void showPreviewUI() {
        mLoadingView.setState(1);
        mRlcontroller.setVisibility(View.VISIBLE);
        mLoadingView.setRefrechListener(null);
        // Built once from the operate layout's current params with an extra BELOW rule, then
        // cached and reused on every later preview.
        if (mCameraDirectLayoutParams == null) {
            mCameraDirectLayoutParams = new RelativeLayout.LayoutParams(mCameraScreenOperateLayout.getLayoutParams());
            mCameraDirectLayoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        }
        // Replaces the params that requestVideoLayout last shared with the video container,
        // pinning the operate layout under the action bar.
        mCameraScreenOperateLayout.setLayoutParams(mCameraDirectLayoutParams);
        mCameraScreenOperateLayout.showDirect();
        mCameraScreenOperateLayout.mutePreviewShowImageView();
        mCameraScreenOperateLayout.toggleFullOperator(true);
        // When the presenter is already in full-screen status, for example a preview that restarts
        // while in landscape, the full-screen layout is re-applied instead of showing the portrait
        // quality and mute controls.
        if (mPresenter.isAllScreenStatus()) {
            fullScreen();
            mIvFullScreen.setVisibility(View.GONE);
        } else {
            mCameraScreenOperateLayout.showMutePreview();
            mCameraScreenOperateLayout.showScreenOrigin();
            mCameraScreenOperateLayout.showQuality();
            mCameraScreenOperateLayout.showQualityText();
        }
    }

    @Override
    public void showWirelessWake() {
        // Same error layout as showNoPreviewUI, with the wake-up failure message and retry
        // enabled.
        mRlcontroller.setVisibility(View.GONE);
        mLoadingView.setErrorMsg(getResources().getString(R.string.ipc_status_awake_failed));
        mLoadingView.setState(2);
        mLoadingView.setRefrechListener(onRefreshListener);
    }

    @Override
    public void startRecordRefresh() {
        // The full-screen button is hidden while recording and comes back in stopRecordRefresh, so
        // orientation cannot be switched mid-recording from this button.
        mIvFullScreen.setVisibility(View.GONE);
        mRlCameraControllerToolBar.startRecordRefresh();
    }


    @Override
    public void startVideoLoading(int state, String loadingTxt) {
        // The presenter chooses both the message and the loading view state.
        mLoadingView.setLoadingMsg(loadingTxt);
        mLoadingView.setState(state);
    }


    @Override
    public void stopRecordRefresh() {
        mIvFullScreen.setVisibility(View.VISIBLE);
        mRlCameraControllerToolBar.stopRecordRefresh();
    }


    @Override
    public void updateMonitorQualityBt(boolean isHighDefinition) {
        // Picks the HD or standard label, then shows it with the quality background.
        if (isHighDefinition) {
            String highStr = getString(R.string.pps_hd);
            mCameraScreenOperateLayout.setQualityText(highStr);
        } else {
            String standardStr = getString(R.string.pps_standard);
            mCameraScreenOperateLayout.setQualityText(standardStr);
        }
        mCameraScreenOperateLayout.showQualityText();
        mCameraScreenOperateLayout.qualitySetBackgroundRes(R.drawable.camera_shape_vedio_quality);
    }


    @Override
    public void updateRecordTime(String text) {
        mRlCameraControllerToolBar.updateRecordTime(text);
    }


    @Override
    public void updateTitle(String name) {
        mTBtitleView.setTitleView(name);
    }


    @Override
    public void updateWifiSignal(String signal) {
        String signalValue = "";
        // The label is hidden when the value is empty or the presenter is in full-screen status.
        if (!TextUtils.isEmpty(signal) && !mPresenter.isAllScreenStatus()) {
            int signalValueInt;
            try {
                signalValueInt = Integer.parseInt(signal);
                // Values below 99 and above 0 are shown as a percentage, and values of 0 or below
                // as dBm; 99 and above are hidden. For example, "75" gives "75%", "-60" gives
                // "-60dBm", "0" gives "0dBm", and "120" leaves signalValue empty.
                if (signalValueInt < 99) {
                    if (signalValueInt > 0) {
                        signalValue = signalValueInt + "%";
                    } else {
                        signalValue = signalValueInt + "dBm";
                    }
                }
            } catch (NumberFormatException e) {
                // not a number: the signal stays hidden
            }
            // Covers both the out-of-range and the unparsable cases: both leave signalValue empty.
            if (TextUtils.isEmpty(signalValue)) {
                mTvWifiSignal.setVisibility(View.GONE);
            } else {
                mTvWifiSignal.setText(getString(R.string.ipc_panel_netstatus_signal) + "  " + signalValue);
                mTvWifiSignal.setVisibility(View.VISIBLE);
            }
        } else {
            mTvWifiSignal.setVisibility(View.GONE);
        }

    }

    // Click listener for the video operation buttons
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The full-screen and back buttons only request an orientation; the layout switch
            // follows through onConfigurationChanged and the presenter.
            if (R.id.iv_full_screen == v.getId()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (R.id.tv_quality == v.getId()) {// Click to switch clarity
                // The presenter can refuse a clarity switch, in which case no loading indicator is
                // shown.
                if (mPresenter.isClickClarity()) {
                    mCameraScreenOperateLayout.qualityShowLoading();
                    mPresenter.monitorQualityShift();
                }
            } else if (R.id.iv_mute == v.getId()) {//mute
                // The portrait mute button shows a loading state until setBtMuteStatus reports the
                // new status; the full-screen mute button calls the presenter directly.
                mCameraScreenOperateLayout.mutePreviewShowLoading();
                mPresenter.muteClick();
            } else if (R.id.iv_camera_back == v.getId()) {// Full-screen click to restore
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (R.id.iv_camera_mute_preview_screen == v.getId()) {
                mPresenter.muteClick();
            } else if (R.id.iv_camera_speak_screen == v.getId()) {
                // Talkback starts only when requestPermission returns true. Request code 11 is the
                // one checked in onRequestPermissionsResult.
                if (PermissionUtils.requestPermission(DoorBellCameraActivity.this, Manifest.permission.RECORD_AUDIO, 11)) {
                    mPresenter.talkBackClick();
                }
            }

        }
    };


    @Override
    public void versionCheckSuccCallback(UpgradeInfoBean upgradeInfoBean) {
        // The message combines the version title and the description on separate lines.
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                this,
                getString(R.string.firmware_has_upgrade_title),
                getString(R.string.new_version_title, upgradeInfoBean.getVersion())
                        + "\n" +
                        upgradeInfoBean.getDesc(),
                getString(R.string.firmware_upgrade_now),
                (2 == upgradeInfoBean.getType()) ? null : getString(R.string.cancel),
                2 != upgradeInfoBean.getType(),
                false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                UrlRouterUtils.gotoOTAPanel(DoorBellCameraActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                                break;
                            default:
                                break;
                        }

                        return true;
                    }
                }).show();
    }

    // Lazily filled by showPreviewUI and kept for the life of the activity.
    private RelativeLayout.LayoutParams mCameraDirectLayoutParams = null;


    // Set while any playAni animation runs, so a second playAni call in that time is dropped and
    // its visibility change never happens.
    private boolean isAnimation = false;

    private void playAni(final View view, int ResId, final int visibility) {

        // The listener is attached even when the guard below skips starting the animation; in that
        // case it never fires.
        Animation animation = AnimationUtils.loadAnimation(this, ResId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the presenter is not in full-screen status, the operate layout is always
                // left visible, whatever visibility was requested; other views simply take the
                // requested value.
                if (view.getId() == R.id.camera_screen_operate_layout) {
                    if (!mPresenter.isAllScreenStatus()) {
                        view.setVisibility(View.VISIBLE);
                    } else
                        view.setVisibility(visibility);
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
            view.startAnimation(animation);
        }
    }


    /***
     * 屏幕长宽比16：9
     */
    private void requestVideoLayout(boolean isFullScrean) {
        // Full screen: the content root stops fitting system windows, the window goes full screen,
        // and both size values are -1, which is MATCH_PARENT, with no top margin.
        if (isFullScrean) {
            //全屏
            View view = ((ViewGroup) findViewById(Window.ID_ANDROID_CONTENT)).getChildAt(0);
            view.setFitsSystemWindows(false);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The same params object is applied to the video container and the operate layout, so
            // both take this size.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMonitorVideoLayout.getLayoutParams();
            lp.height = -1;
            lp.width = -1;
            lp.topMargin = 0;
            mMonitorVideoLayout.setLayoutParams(lp);
            mCameraScreenOperateLayout.setLayoutParams(lp);
        } else {
            //竖屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Portrait: width equals the screen width and height uses integer division by 16/9;
            // for example, 1080 px wide gives 1080 * 9 / 16 = 607 px high, below the action bar.
            int screenWidth = WidgetUtils.getScreenWidth(this);
            int videoWidth = screenWidth;
            int videoHeight = videoWidth * ASPECT_RATIO_ELEMENT / ASPECT_RATIO_DENO;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMonitorVideoLayout.getLayoutParams();
            lp.width = videoWidth;
            lp.height = videoHeight;
            lp.topMargin = 0;
            lp.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
            mMonitorVideoLayout.setLayoutParams(lp);
            mCameraScreenOperateLayout.setLayoutParams(lp);
            mMonitorVideoLayout.requestLayout();
        }
    }


    private void initView() {
        mMonitorVideoLayout = findViewById(R.id.previewView);
        mVideoView = findViewById(R.id.camera_video_view);
        // The callback must be set before createVideoView so that the presenter receives the
        // created render object.
        mVideoView.setViewCallback(callback);//set surface call back
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        mVCameraScreenTopBar = findViewById(R.id.rl_camera_full_top_bar);
        findViewById(R.id.iv_camera_back).setOnClickListener(mOnClickListener);
        mCameraScreenOperateLayout = findViewById(R.id.camera_screen_operate_layout);
        mCameraScreenOperateLayout.setmOnClickListener(mOnClickListener);

        mRlcontroller = findViewById(R.id.rl_controller);
        mIvFullScreen = findViewById(R.id.iv_full_screen);
        mIvFullScreen.setOnClickListener(mOnClickListener);
        mTvWifiSignal = findViewById(R.id.tv_wifi_signal);
        mLoadingView = findViewById(R.id.lv_video_loading);
        mRlCameraControllerToolBar = findViewById(R.id.rl_camera_controller_tool_bar);
        // Puts the controller toolbar in live mode rather than playback.
        mRlCameraControllerToolBar.setPlayMode(ICameraP2P.PLAYMODE.LIVE.getValue());
        // The first layout is always portrait 16:9; full screen is applied later by the presenter
        // or by showPreviewUI.
        requestVideoLayout(false);
        initControllerPanel();
    }


    /**
     * 初始化 DoorBell 的 Presenter
     */
    private void initPresenter() {
        // Whether the page was opened in wake-up mode comes from the "doorbell_wakeup" extra and
        // defaults to false.
        boolean isAwakeMode = getIntent().getBooleanExtra("doorbell_wakeup", false);
        mPresenter = new DoorBellCameraPresenter(this, mDevId, isAwakeMode, this);
    }


}
