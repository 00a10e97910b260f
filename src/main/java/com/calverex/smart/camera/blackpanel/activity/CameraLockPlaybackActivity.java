/*
 * Playback screen that shows video rotated by an angle read from the launching intent's "rotateZ"
 * extra. initPresenter reads the angle before it builds the presenter. The view callback's
 * onCreated applies the same angle to the camera view once the render object exists. Angles that
 * are odd multiples of 90 hide the full-screen button. The full layout gives the video a fixed
 * share of screen height under the action bar and a white toolbar.
 */
package com.calverex.smart.camera.blackpanel.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.calverex.smart.camera.blackpanel.presenter.CameraLockPlaybackPresenter;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * Camera playback activity
 */
@Deprecated
public class CameraLockPlaybackActivity extends CameraPlaybackActivity {
    /**
     * Rotation in degrees, 0 when the extra is absent; it is read in initPresenter and read again
     * in onCreated.
     */
    private int rotateZ = 0;

    /**
     * True only for a nonzero angle that is not a multiple of 180: 90 gives (90+360)%180 = 90, so
     * true, while 180 gives 540%180 = 0, so false.
     */
    private boolean isPortrait() {
        int mRotateZ = rotateZ;
        if (mRotateZ != 0) {
            if ((mRotateZ + 360) % 180 != 0) {
                return true;
            }
        }
        return false;
    }

    private void updateOtherUI() {
        mFLTimeBarView.getLayoutParams().height = DensityUtil.dip2px(110);
        mCameraVideoController.getLayoutParams().height = DensityUtil.dip2px(48);
        mTvMonth.getLayoutParams().height = DensityUtil.dip2px(40);

    }

    @Override
    public void allControllerBtnEnableState(boolean enabled) {
        super.allControllerBtnEnableState(enabled);
        // Full screen is not offered for portrait-rotated video
        if (rotateZ != 0 && rotateZ % 180 != 0) {
            mIvFullScreen.setVisibility(View.GONE);
        }
    }

    @Override
    public void initPresenter() {
        // The angle must be read before the presenter is built, because it is a constructor
        // argument.
        rotateZ = getIntent().getIntExtra("rotateZ", 0);
        mPresenter = new CameraLockPlaybackPresenter(this, mDevId, this, getScreenWidth(), rotateZ);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        mToolBar.setBackgroundColor(Color.WHITE);

        mTBTitleView.setTextColor(Color.BLACK);
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back, null);
    }

    @Override
    public void initVideo() {
        mVideoView = (ThingCameraView) findViewById(R.id.camera_playback_video_view);
        mVideoView.setViewCallback(absVideoViewCallback);
        mVideoView.createVideoView(mPresenter.getSdkProvider());

        mVideoView.setZoomListener(new OnRenderZoomListener() {

            @Override
            public void onZoomFree(float scale, float position) {
                // The zoom position reported by the renderer drives the text of the scale button.
                updateScaleButtonText(position);
            }

        });
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void requestVideoLayout(boolean isFull) {
        super.requestVideoLayout(isFull);
        // Only the full layout is changed, and only once all three views exist, because each of
        // them receives the same params.
        if (isFull && mVideoView != null && mIvCameraPhoto != null && mLoadingImageView != null) {
            updateOtherUI();

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParamsForVideoView(isFull);
            // The video height is the 492/812 share of screen height, and the multiplication runs
            // before the integer division. For example, if dip2px gives 984 and 1624 on a 1624 px
            // screen, the height is 1624*984/1624 = 984 px.
            params.height = getScreenHeight() * DensityUtil.dip2px(492) / DensityUtil.dip2px(812);
            params.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);

            // One LayoutParams object is shared by the video, photo and loading views, so they
            // keep the same size and position.
            mVideoView.setLayoutParams(params);
            mIvCameraPhoto.setLayoutParams(params);
            mLoadingImageView.setLayoutParams(params);

            mVideoView.requestLayout();
        }
    }

    @Override
    public void setPlaybackNoSdcardVisibility(boolean visible) {
        super.setPlaybackNoSdcardVisibility(visible);

        // After the base call, this restores the white toolbar, black title and back icon, so the
        // screen matches initToolbar.
        mToolBar.setBackgroundColor(Color.WHITE);

        mTBTitleView.setTextColor(Color.BLACK);
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back, null);
    }

    /**
     * Callback from the camera view; onCreated hands the render object to the presenter for its
     * monitor and then sets up the view.
     */
    AbsVideoViewCallback absVideoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            mPresenter.generateMonitor(o);
            mVideoView.setEapilViewTemple(mDevId, 4);
            mVideoView.setEapilViewMode(0);
            mVideoView.setEapilRenderType(0);
            // Reloads the angle from the intent so the view is rotated the same way as the
            // presenter.
            rotateZ = getIntent().getIntExtra("rotateZ", 0);
            mVideoView.setRotateAngle(rotateZ);
            if (isPortrait()) {
                mIvFullScreen.setVisibility(View.GONE);
            }
        }

        @Override
        public void videoViewClick() {
            // Passes the current flag and then flips it, so successive taps alternate the value
            // sent to the view.
            mVideoView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;
            mPresenter.videoViewClick();
        }

    };

}
