/*
 * Shows a camera panel for a TOCO device. It sizes a 16:9 video surface to the screen width, shows
 * loading and error messages, shows the Wi-Fi signal, and animates the top bar and tool panel. On
 * creation it fetches common config and opens a dialog whose confirm button goes to the URL in
 * that config's TOCO transfer guide field. A CameraPanelPresenter drives the screen through the
 * ICameraPanelView callbacks and receives the onResume, onPause, onRestart and teardown calls.
 * Setup runs only when the base class found the device bean, and initPresenter must come before
 * initToolbar because the title is read from the presenter. Several view callbacks have empty
 * bodies.
 */
package com.calverex.smart.ipc.camera.tocopanel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.MenuItem;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.user.api.ICommonConfigCallback;
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.uiview.loading.CameraLoadingView;
import com.calverex.smart.camera.uiview.loading.LoadingImageViewButton;
import com.calverex.smart.camera.uiview.view.ToolBarTitleView;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.tocopanel.presenter.CameraPanelPresenter;
import com.calverex.smart.ipc.camera.tocopanel.view.ICameraPanelView;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;

/**
 * TOCO camera panel.
 */
@SuppressLint("MissingSuperCall")
public class TOCOCameraPanelActivity extends BaseCameraActivity implements ICameraPanelView, View.OnClickListener {
    private static final String TAG = "TOCOCameraPanelActivity";
    private CameraLoadingView mLoadingView;
    private CameraPanelPresenter mPresenter;
    /**
     * Makes destory call ActivityUtils.finishCamera only once. mPresenter.onDestroy still runs on
     * every call, because it comes before this check.
     */
    private boolean isDestoryed = false;
    /**
     * True while any playAni animation is running. A playAni request made during that time starts
     * no animation, and because its listener never fires, the target view's visibility is left
     * unchanged.
     */
    private boolean isAnimation = false;
    private SurfaceView mVideoView;
    private RelativeLayout mRlfullTopBar;
    private RelativeLayout mRlOperateToolPanel;
    private TextView mTvWifiSignal;
    private ToolBarTitleView mTBtitleView;
    private LoadingImageViewButton mIvMute;

    public static int UNMUTE = 0;

    public static int MUTE = 1;

    /**
     * The height is width * 9 / 16 in integer math: a 1080 px wide display gives 9720 / 16 =
     * 607.5, which truncates to 607.
     */
    private static final int ASPECT_RATIO_WIDTH = 9;

    private static final int ASPECT_RATIO_HEIGHT = 16;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the theme id is already in place while the base activity
        // initialises.
        CameraUIThemeUtils.setCurrentThemeId(2);
        super.onCreate(savedInstanceState);
        // isExitDeviceBean comes from the base class. When it is false, no layout is set and no
        // presenter is created.
        if (!isExitDeviceBean) {
            L.d(TAG, "device is not exist!!!");
            return;
        }
        setContentView(R.layout.camera_activity_toco_panel);
        initView();
        initPresenter();
        initToolbar();
        initControllerPanel();
        init();
    }

    private void initView() {
        findViewById(R.id.iv_camera_back).setOnClickListener(this);
        // The loading view gets the same width and height as the video surface, so it covers the
        // video area exactly.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int height = width * ASPECT_RATIO_WIDTH / ASPECT_RATIO_HEIGHT;
        mVideoView = findViewById(R.id.toco_video_view);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        mVideoView.setLayoutParams(params);
        mLoadingView = findViewById(R.id.lv_video_loading);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(width, height);
        mLoadingView.setLayoutParams(loadingParams);
        mRlOperateToolPanel = findViewById(R.id.rl_operate_tool_panel);
        mTvWifiSignal = findViewById(R.id.tv_wifi_signal);

        mIvMute = findViewById(R.id.iv_toco_mute);
        mIvMute.showImageView();

        mRlfullTopBar = findViewById(R.id.rl_camera_full_top_bar);
    }

    private void initControllerPanel() {

    }

    private void initPresenter() {
        mPresenter = new CameraPanelPresenter(this, this.getIntent(), this);

    }

    @Override
    public void initToolbar() {
        super.initToolbar();

        StatusBarCompat.setStatusBarColor(this, 0xFF161823);

        mTBtitleView = findViewById(R.id.tb_title_view);
        // Reads the name from mPresenter, which is why initPresenter runs before this method in
        // onCreate.
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null);
        // Every menu click takes the same route for mDevId, whichever item was tapped.
        setMenu(R.menu.camera_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                UrlRouterUtils.gotoOldCameraPanelMoreActivity(TOCOCameraPanelActivity.this, mDevId, 2);
                return true;
            }
        });
    }

    private void init() {
        // A successful fetch shows the dialog each time the activity is created; on an error,
        // nothing is shown.
        ThingIPCSdk.getHomeProxy().getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean result) {
                showDialog(result.getToco_transfer_guide());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
        // Teardown runs here only when the activity is finishing; onDestroy just calls super and
        // does not release the presenter.
        if (isFinishing()) {
            destory();
        }
    }

    private void destory() {
        // Checks the same device-bean flag as onCreate, so a screen that never built its presenter
        // also skips teardown.
        if (!isExitDeviceBean) {
            L.d(TAG, "device is not exist!!!");
            return;
        }
        mPresenter.onDestroy();
        if (isDestoryed) {
            return;
        }
        ActivityUtils.finishCamera();
        isDestoryed = true;
    }

    @Override
    public void startVideoLoading(int strId) {
        mLoadingView.setLoadingMsg(getResources().getString(strId));
        mLoadingView.setState(0);
    }

    @Override
    public void startErrorVideoLoading(int strId) {
        mLoadingView.setErrorMsg(getResources().getString(strId));
        mLoadingView.setState(2);
    }

    @Override
    public Surface getSurface() {
        SurfaceHolder holder = mVideoView.getHolder();
        return holder.getSurface();
    }

    @Override
    public void updateTitle() {
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
    }

    @Override
    public void updateWifiSignal(String signal) {
        // -10000 is only the starting value; if parsing fails, signalStr stays empty and the label
        // is hidden.
        int signalTemp = -10000;
        String signalStr = "";
        if (!TextUtils.isEmpty(signal)) {
            try {
                signalTemp = Integer.parseInt(signal);
                // "75" becomes "75%", "0" or "-60" are shown as dBm (for example "-60dBm"), and
                // "99" or higher leaves signalStr empty, which hides the label.
                if (signalTemp < 99) {
                    if (signalTemp > 0) {
                        signalStr = signalTemp + "%";
                    } else {

                        signalStr = signalTemp + "dBm";
                    }
                }

            } catch (NumberFormatException e) {
            }
            if (TextUtils.isEmpty(signalStr)) {
                mTvWifiSignal.setVisibility(View.GONE);
            } else {
                mTvWifiSignal.setText(getString(R.string.ipc_panel_netstatus_signal) + "  " + signalStr);
                mTvWifiSignal.setVisibility(View.VISIBLE);
            }
        } else {
            mTvWifiSignal.setVisibility(View.GONE);
        }
    }

    @Override
    public void screenToolBarShow(boolean show) {
        if (show) {
            playAni(mRlfullTopBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mRlOperateToolPanel, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            playAni(mRlfullTopBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mRlOperateToolPanel, R.anim.camera_push_down_out, View.GONE);
        }
    }

    @Override
    public void exit() {
        finish();
    }

    /**
     * Visibility is applied in onAnimationEnd, after the animation finishes, not when it starts.
     */
    private void playAni(final View view, int ani, final int visibility) {
        Animation animation = AnimationUtils.loadAnimation(this, ani);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                L.d("cameraPanelActivity", "onAnimationEnd ++++++++");
                // The operate tool panel always ends up VISIBLE, even when it is animated out with
                // GONE; only other views take the requested visibility.
                if (view.getId() == R.id.rl_operate_tool_panel)
                    view.setVisibility(View.VISIBLE);
                else
                    view.setVisibility(visibility);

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

    @Override
    public boolean isScreenOperatorVisible() {
        // Only the top bar is checked; the tool panel can be visible while this returns false.
        return mRlfullTopBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void updateRecordTime(String time) {

    }

    @Override
    public void startRecordRefresh() {

    }

    @Override
    public void stopRecordRefresh() {

    }

    @Override
    public void gotoTOCOCameraPlaybackActivity() {

    }

    @Override
    public void showElectricView(int visibility, String electricity, int electricityState) {
        String string = electricity;
    }

    @Override
    public void visiblityElectricView(boolean visibility) {

    }

    @Override
    public void toggleCameraDoorBellCharging(boolean charging) {

    }

    @Override
    public boolean isFront() {
        return isFront;
    }

    @Override
    public void protraitScreen() {
        // Restores the non-fullscreen portrait layout and re-sizes only the video surface with the
        // 9/16 rule; the loading view keeps the size set in initView.
        View rlPanelBack = findViewById(R.id.rl_camera_panel);
        rlPanelBack.setBackgroundResource(R.color.white);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int height = width * ASPECT_RATIO_WIDTH / ASPECT_RATIO_HEIGHT;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        mVideoView.setLayoutParams(params);

        mRlfullTopBar.setVisibility(View.GONE);
        mRlOperateToolPanel.setVisibility(View.VISIBLE);
        L.d("cameraPanelActivity", "mRlOperateToolPanel   ----------------");
    }

    @Override
    public void landscapeScreen() {
    }

    @Override
    public void homeBack() {
        CameraToastUtil.shortToast(this, " homeback !!!");
    }

    @Override
    public void setBtMuteStatus(int status) {

    }

    private void showDialog(String url) {
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this,
                getString(R.string.ipc_toco_unsupport_dig_title), getString(R.string.ipc_toco_unsupport_dig_body),
                getString(R.string.ipc_toco_unsupport_dig_detail), getString(R.string.cancel),
                false, false, new DialogBuilder.DialogClick() {

                    @Override
                    public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK click) {
                        // Only the confirm click opens the URL; every click returns true.
                        switch (click) {
                            case TYPE_CONFIRM:
                                UrlRouterUtils.gotoCloudHybridActivity(url);
                                break;
                        }
                        return true;
                    }
                }).show();
    }

    @Override
    public void initSystemBarColor() {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {
        // The back icon only forces portrait orientation; it does not finish the activity.
        if (R.id.iv_camera_back == v.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // record audio permission
            case 11:
                // An empty grantResults array, as happens when the request is interrupted, counts
                // as a denial and shows the toast.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    CameraToastUtil.shortToast(this, getString(R.string.pps_not_recording));
                }
                break;
            // storage permission
            case 10:
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    CameraToastUtil.shortToast(this, getString(R.string.pps_not_storage));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        L.d(TAG, "onRestart -----------");
        // Forwarded to the presenter after the base class has handled the restart.
        mPresenter.onRestart();
    }
}
