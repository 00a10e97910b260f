/*
 * Plays a camera's live video, turns the camera to a named preset point and lets the user steer
 * and zoom it. onCreate must run toolbar, views, presenter, then listeners, since each step uses
 * fields set by the one before. The video view reports its created surface object through
 * callback, and onResume passes it again, to presenter.generateMonitor. The presenter reports
 * loading, live, offline and error states through the view methods, which drive mLoadingImageView.
 * Some of those states make an error or wake-up label tappable so the presenter can retry. A
 * toolbar menu item stores the camera's current position as the point.
 */
package com.calverex.smart.ipc.presetpoint.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;
import com.calverex.smart.ipc.presetpoint.present.CameraPresetPointPreviewPresenter;

/**
 * @ClassName CameraPresetPointPreviewActivity
 **/
public class CameraPresetPointPreviewActivity extends BaseCameraActivity implements CameraPresetPointPreviewContract.ICameraPresetPointPreviewView, RXClickUtils.IRxCallback {

    private RelativeLayout mVideoLayout;
    private ThingCameraView mVideoView;
    private LoadingImageView mLoadingImageView;
    private NewUIPTZControlView ptzControlView;
    private LinearLayout controlLl;
    private ImageView controlEnlargeIv;
    private ImageView controlShrinkIv;

    /**
     * Point name taken from the "point" intent extra; it is used for the title, the initial
     * rotation and the menu save.
     */
    private String point;

    /**
     * Each direction press forwards that direction to the presenter, and lifting the finger stops
     * the motion. It is only attached when the presenter reports PTZ support.
     */
    private NewUIPTZControlView.OnPTZTouchLisenter onPTZTouchListener = new NewUIPTZControlView.OnPTZTouchLisenter() {
        @Override
        public void onUp() {
            mPresenter.setPointDirection(PTZDirection.UP);
        }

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
    };
    private CameraPresetPointPreviewPresenter mPresenter;
    /**
     * When the video view has created its rendering object, it is handed to the presenter so the
     * monitor can bind to it.
     */
    private AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            super.onCreated(o);
            mPresenter.generateMonitor(o);
        }
    };

    /**
     * Needs mPresenter, so it runs after initPresenter. A supportDirection of 1 disables up/down,
     * 2 disables left/right and -1 disables both; any other value leaves all four directions
     * active.
     */
    private void initListener() {
        ptzControlView.setOnPTZTouchLisenter(mPresenter.isSupportPTZ() ? onPTZTouchListener : null);
        int supportDirection = mPresenter.supportDirection();
        if (supportDirection == 1) {
            ptzControlView.setNotSupportUD(true);
        } else if (supportDirection == 2) {
            ptzControlView.setNotSupportLR(true);
        } else if (supportDirection == -1) {
            ptzControlView.setNotSupportUD(true);
            ptzControlView.setNotSupportLR(true);
        }

        controlLl.setVisibility(mPresenter.isSupportFocus() ? View.VISIBLE : View.GONE);
        // Pressing starts the enlarge focus and lifting stops it. Returning true consumes the
        // gesture, which is what lets this listener receive the later ACTION_UP.
        controlEnlargeIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPresenter.setFocus(CameraFocus.ENLARGE);
                        break;
                    case MotionEvent.ACTION_UP:
                        mPresenter.stopFocus();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // Same press-and-hold pattern as enlarge, but with CameraFocus.SHRINK.
        controlShrinkIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPresenter.setFocus(CameraFocus.SHRINK);
                        break;
                    case MotionEvent.ACTION_UP:
                        mPresenter.stopFocus();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Uses mVideoView and point, both set in initView. The camera is only rotated when a non-empty
     * point name was passed in.
     */
    private void initPresenter() {
        mPresenter = new CameraPresetPointPreviewPresenter(this, mDevId, this);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        if (!TextUtils.isEmpty(point)) {
            mPresenter.rotatePoint(point);
        }
    }

    private void initView() {
        mVideoLayout = (RelativeLayout) findViewById(R.id.cloud_video_layout);
        mVideoView = (ThingCameraView) findViewById(R.id.camera_video_view);
        mVideoView.setViewCallback(callback);
        mLoadingImageView = (LoadingImageView) findViewById(R.id.camera_loading_img);
        ptzControlView = (NewUIPTZControlView) findViewById(R.id.ptz_control);
        controlLl = (LinearLayout) findViewById(R.id.cloud_platform_control);
        controlEnlargeIv = (ImageView) findViewById(R.id.cloud_platform_control_enlarge);
        controlShrinkIv = (ImageView) findViewById(R.id.cloud_platform_control_shrink);

        requestVideoLayout();

        // Read here so that the title and initPresenter both see it; the name fills the format
        // argument of the title string.
        point = getIntent().getStringExtra("point");

        setTitle(String.format(getString(R.string.ipc_settings_preset_item), point));
    }

    private void requestVideoLayout() {
        int screenWidth = getScreenWidth();
        // Video area is width × 9 / 16 with integer division, e.g. 1080 → 607 px, and the cast
        // requires a LinearLayout parent.
        int screenHeight = screenWidth * 9 / 16;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVideoLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        layoutParams.topMargin = 0;
        mVideoLayout.setLayoutParams(layoutParams);
        mVideoLayout.requestLayout();

        // In a pad layout the PTZ pad is fixed at a 140 dp square, converted to pixels by
        // DensityUtil.
        if (LargeScreenUtil.showAsPad(this)) {
            ViewGroup.LayoutParams ptzLayoutParams = ptzControlView.getLayoutParams();
            ptzLayoutParams.height = DensityUtil.dip2px(140);
            ptzLayoutParams.width = DensityUtil.dip2px(140);
            ptzControlView.setLayoutParams(ptzLayoutParams);
        }
    }

    @Override
    public void errorCameraLiveUI(int errorMsg, int errorCode) {
        // Both strings are resource ids resolved here. The error label is then bound to rxOnClick
        // so a tap triggers a retry.
        mLoadingImageView.setErrorState(getString(errorMsg), getString(errorCode));
        RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
    }

    @Override
    public void errorMonitorUI(int errorMsg, int errorCode) {
        mLoadingImageView.setErrorState(getString(errorMsg), getString(errorCode));
        RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_settings_preset_point);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        TypedValue backImage = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage);
        setDisplayHomeAsUpEnabled(backImage.resourceId, null);
        // The menu action saves the camera's current position as this point. The guard covers a
        // tap before initPresenter has assigned mPresenter.
        setMenu(R.menu.camera_preset_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (mPresenter != null) {
                    mPresenter.setPresetSet(point);
                }
                return true;
            }
        });
    }

    @Override
    public void noDeviceOnline() {
        // Loading state 4 shows the offline message.
        mLoadingImageView.setState(4, getString(R.string.equipment_offline));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CameraUIThemeUtils.setCurrentThemeId(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_preset_point_preview_activity);
        initToolbar();
        initView();
        initPresenter();
        initListener();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video view is paused before the presenter, the reverse of the order used in
        // onResume.
        mVideoView.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the monitor to the already created view before the video and presenter resume,
        // so playback has a target after returning from pause.
        mPresenter.generateMonitor(mVideoView.createdView());
        mVideoView.onResume();
        mPresenter.onResume();
    }

    @Override
    public void rxOnClick(View view) {
        // The error label and the wake-up label both lead to the same retry.
        if (R.id.tv_error == view.getId() || R.id.tv_wake_up == view.getId()) {
            mPresenter.doRetry();
        }
    }

    @Override
    public void showCameraLiveUI() {
        // State 2 switches the loading view to the live video display.
        mLoadingImageView.setState(2, null);
    }

    @Override
    public void showVideoLoading(int statusCode, int statusString) {
        mLoadingImageView.setState(statusCode, getString(statusString));
        // Only state 3 makes the error label tappable and only state 0 the wake-up label; other
        // states bind no retry tap.
        if (statusCode == 3) {
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
        } else if (statusCode == 0) {
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_wake_up), this);
        }
    }
}
