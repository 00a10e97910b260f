/*
 * Shows up to three sliders, for brightness, contrast and sharpness, that adjust a camera's image.
 * CameraDisplayAdjustPresenter decides which sliders the device supports and supplies each one's
 * range, current value, step and unit. Unsupported sliders are hidden. Each visible slider shows
 * its value with a unit suffix and passes the chosen value back to the presenter. The presenter is
 * released in onDestroy.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraDisplayAdjustPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraLoadView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_display_adjust")
public class CameraDisplayAdjustActivity extends BaseCameraActivity implements ICameraLoadView {
    /**
     * One slider row per adjustment; each stays hidden when the presenter reports the feature as
     * unsupported.
     */
    private CameraSeekBarWithTitleLayout displayBrightLl;
    private CameraSeekBarWithTitleLayout displayContrastLl;
    private CameraSeekBarWithTitleLayout displaySharpnessLl;

    private CameraDisplayAdjustPresenter mPresenter;

    /**
     * Builds the launch intent, carrying the device id under "extra_camera_uuid".
     */
    public static Intent gotoCameraDisplayAdjustActivity(String deviceId , Context context) {
        Intent intent = new Intent(context, CameraDisplayAdjustActivity.class);
        intent.putExtra("extra_camera_uuid", deviceId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_display_adjust);
        initToolbar();
        // initView must run first, because initData configures the rows it looks up.
        initView();
        initData();
    }

    private void initData() {
        // Created before any row is configured, since every row's visibility and values come from
        // it.
        mPresenter = new CameraDisplayAdjustPresenter(this, mDevId, this);
        if ( mPresenter.isSupportDisplayBright() ) {
            displayBrightLl.setVisibility(View.VISIBLE);
            displayBrightLl.setTitle(getString(R.string.ipc_settings_display_brightness));
            displayBrightLl.setIcon(R.drawable.camera_display_bright_low, R.drawable.camera_display_bright_high);

            // Two-element array read as minimum then maximum, and applied before the initial
            // progress is set.
            int[] progressLimit = mPresenter.getDisplayBrightProgressRange();
            displayBrightLl.setProgressLimit(progressLimit[0], progressLimit[1]);
            int oldProgress = mPresenter.getDisplayBrightProgress();
            displayBrightLl.setProgress(oldProgress);
            displayBrightLl.setProgressStep(mPresenter.getDisplayBrightStep());
            // An empty unit from the presenter becomes "%", so a progress of 60 is labelled "60%".
            // The unit is fixed here for the listener's lifetime.
            final String displayBrightUnit = TextUtils.isEmpty(mPresenter.getDisplayBrightUnit()) ? "%" : mPresenter.getDisplayBrightUnit();
            String showProgress = oldProgress + displayBrightUnit;
            displayBrightLl.setShowProgress(showProgress);
            displayBrightLl.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View view, int progress) {
                    String showProgress = progress + displayBrightUnit;
                    displayBrightLl.setShowProgress(showProgress);
                }

                @Override
                public void onSeekProgressListener(View view, int progress) {
                    // Unlike onSeekProgress, this callback also hands the value to the presenter,
                    // which applies it to the device.
                    String showProgress = progress + displayBrightUnit;
                    displayBrightLl.setShowProgress(showProgress);
                    mPresenter.setDisplayBrightProgress(progress);
                }
            });
        } else {
            displayBrightLl.setVisibility(View.GONE);
        }

        // Contrast repeats the brightness setup with its own range, step, unit and presenter
        // setter.
        if(mPresenter.isSupportDisplayContrast()){
            displayContrastLl.setVisibility(View.VISIBLE);
            displayContrastLl.setTitle(getString(R.string.ipc_display_contrast));
            displayContrastLl.setIcon(R.drawable.camera_display_contrast_low, R.drawable.camera_display_contrast_high);
            int[] progressLimit = mPresenter.getDisplayContrastProgressRange();
            displayContrastLl.setProgressLimit(progressLimit[0], progressLimit[1]);
            int oldProgress = mPresenter.getDisplayContrastProgress();
            displayContrastLl.setProgress(oldProgress);
            displayContrastLl.setProgressStep(mPresenter.getDisplayContrastStep());
            final String displayContrastUnit = TextUtils.isEmpty(mPresenter.getDisplayContrastUnit()) ? "%" : mPresenter.getDisplayContrastUnit();
            String showProgress = oldProgress + displayContrastUnit;
            displayContrastLl.setShowProgress(showProgress);
            displayContrastLl.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View view, int progress) {
                    String showProgress = progress + displayContrastUnit;
                    displayContrastLl.setShowProgress(showProgress);
                }

                @Override
                public void onSeekProgressListener(View view, int progress) {
                    String showProgress = progress + displayContrastUnit;
                    displayContrastLl.setShowProgress(showProgress);
                    mPresenter.setDisplayAdjustContrastProgress(progress);
                }
            });
        }else {
            displayContrastLl.setVisibility(View.GONE);
        }

        // Sharpness follows the same pattern, with its value passed to
        // setDisplayAdjustSharpnessProgress.
        if(mPresenter.isSupportDisplaySharpness()){
            displaySharpnessLl.setVisibility(View.VISIBLE);
            displaySharpnessLl.setTitle(getString(R.string.ipc_settings_display_sharpness));
            displaySharpnessLl.setIcon(R.drawable.camera_display_contrast_low, R.drawable.camera_display_contrast_high);
            int[] progressLimit = mPresenter.getDisplaySharpnessProgressRange();
            displaySharpnessLl.setProgressLimit(progressLimit[0], progressLimit[1]);
            int oldProgress = mPresenter.getDisplaySharpnessProgress();
            displaySharpnessLl.setProgress(oldProgress);
            displaySharpnessLl.setProgressStep(mPresenter.getDisplaySharpnessStep());
            final String displaySharpnessUnit = TextUtils.isEmpty(mPresenter.getDisplaySharpnessUnit()) ? "%" : mPresenter.getDisplaySharpnessUnit();
            String showProgress = oldProgress + displaySharpnessUnit;
            displaySharpnessLl.setShowProgress(showProgress);
            displaySharpnessLl.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View view, int progress) {
                    String showProgress = progress + displaySharpnessUnit;
                    displaySharpnessLl.setShowProgress(showProgress);
                }

                @Override
                public void onSeekProgressListener(View view, int progress) {
                    String showProgress = progress + displaySharpnessUnit;
                    displaySharpnessLl.setShowProgress(showProgress);
                    mPresenter.setDisplayAdjustSharpnessProgress(progress);
                }
            });
        }else {
            displaySharpnessLl.setVisibility(View.GONE);
        }
    }

    private void initView() {
        displayBrightLl = findViewById(R.id.display_bright_Ll);
        displayContrastLl = findViewById(R.id.display_contrast_Ll);
        displaySharpnessLl = findViewById(R.id.display_sharpness_Ll);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_display_adjust_title);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public void onDestroy() {
        // Guarded in case the activity is destroyed before initData has created the presenter.
        if(mPresenter != null){
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_settings_display_adjust_title);
    }
}
