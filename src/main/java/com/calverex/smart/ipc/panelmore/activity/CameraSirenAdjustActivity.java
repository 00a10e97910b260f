/*
 * The siren adjustment screen, opened by the "camera_siren_adjust" page route. It inflates its own
 * layout instead of using a list, then binds three controls: a siren-sound row and two seek bars,
 * one for volume and one for duration. The ranges, steps, starting progress and units of the seek
 * bars come from the presenter. The sound row opens the siren sound picker. Each onResume
 * re-checks which controls the device supports and refreshes the chosen sound's name, so a sound
 * picked on the sub-page shows on return.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncSelectSirenSounds;
import com.calverex.smart.ipc.panelmore.presenter.CameraSirenAdjustPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraLoadView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_siren_adjust")
public class CameraSirenAdjustActivity extends BaseCameraActivity implements ICameraLoadView {

    private CameraSirenAdjustPresenter mPresenter;
    private RelativeLayout sirenChooseRl;
    /**
     * Despite its name, this seek bar controls the siren volume.
     */
    private CameraSeekBarWithTitleLayout displayBrightLl;
    /**
     * Despite its name, this seek bar controls the siren duration.
     */
    private CameraSeekBarWithTitleLayout displayContrastLl;
    private TextView sirenTitleTv;
    private TextView sirenSubTitleTv;

    public static Intent gotoCameraSirenAdjustActivity(String uuId, Context context) {
        Intent intent = new Intent(context, CameraSirenAdjustActivity.class);
        intent.putExtra("extra_camera_uuid", uuId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initToolbar and initView look up views. The presenter must
        // exist before initData, which reads its ranges and values.
        setContentView(R.layout.camera_siren_adjust);
        initToolbar();
        mPresenter = new CameraSirenAdjustPresenter(this, mDevId, this);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after the base onResume and is repeated on every resume, so visibility and the
        // sound name track the presenter's current state.
        updateSirenChoose();
    }

    @Override
    public void onDestroy() {
        // Guarded, although onCreate always assigns the presenter before the screen can be
        // destroyed normally.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }


    private void initView() {
        sirenChooseRl = findViewById(R.id.rl_siren_choose);
        sirenTitleTv = findViewById(R.id.tv_siren_title);
        sirenSubTitleTv = findViewById(R.id.tv_siren_sub_title);
        displayBrightLl = findViewById(R.id.display_bright_Ll);
        displayContrastLl = findViewById(R.id.display_contrast_Ll);
    }

    private void initData() {
        sirenChooseRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(CameraSelectSirenSoundActivity.getCameraSelectSirenSoundActivityIntent(mDevId, CameraSirenAdjustActivity.this));
            }
        });


        displayBrightLl.setTitle(getString(R.string.ipc_settings_siren_volume));
        displayBrightLl.setIcon(R.drawable.camera_ring_volume_0, R.drawable.camera_ring_volume_100);
        // Element 0 is used as the lower limit and element 1 as the upper limit; dLimit below
        // follows the same layout.
        int []vLimit = mPresenter.getSirenVolumeProgressRange();
        displayBrightLl.setProgressLimit(vLimit[0],vLimit[1]);
        displayBrightLl.setProgressStep(mPresenter.getSirenVolumeStep());
        int progress = mPresenter.getSirenVolumeProgress();
        displayBrightLl.setProgress(progress);
        // Falls back to "%" when the presenter gives an empty unit. For example, progress 60
        // displays as "60%".
        final String unit = TextUtils.isEmpty(mPresenter.getSirenVolumeUnit()) ? "%" : mPresenter.getSirenVolumeUnit();
        displayBrightLl.setShowProgress(progress + unit);
        // onSeekProgress only refreshes the label, while onSeekProgressListener also writes the
        // value to the presenter. The duration bar below works the same way.
        displayBrightLl.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
            @Override
            public void onSeekProgress(View view, int i) {
                displayBrightLl.setShowProgress(i+unit);
            }

            @Override
            public void onSeekProgressListener(View view, int i) {
                displayBrightLl.setShowProgress(i+unit);
                mPresenter.setSirenVolumeProgress(i);
            }
        });
        displayContrastLl.setTitle(getString(R.string.ipc_settings_siren_duration));
        displayContrastLl.setIcon(R.drawable.camera_siren_time_min, R.drawable.camera_siren_time_max);
        int []dLimit = mPresenter.getSirenDurationProgressRange();
        displayContrastLl.setProgressLimit(dLimit[0],dLimit[1]);
        displayContrastLl.setProgressStep(mPresenter.getSirenDurationStep());
        // progress is reused for the duration bar's starting value.
        progress = mPresenter.getSirenDurationProgress();
        displayContrastLl.setProgress(progress);

        // Falls back to the localized seconds string when the presenter's unit is empty, so 10
        // displays as 10 followed by that string.
        String unit2 = TextUtils.isEmpty(mPresenter.getSirenDurationProgressUnit()) ? getString(R.string.thing_countdown_second) : mPresenter.getSirenDurationProgressUnit();
        displayContrastLl.setShowProgress(progress+unit2);
        displayContrastLl.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
            @Override
            public void onSeekProgress(View view, int i) {
                displayContrastLl.setShowProgress(i+unit2);
            }

            @Override
            public void onSeekProgressListener(View view, int i) {
                displayContrastLl.setShowProgress(i+unit2);
                mPresenter.setSirenDurationProgress(i);
            }
        });
    }

    /**
     * Each control is shown only when the presenter reports support for it. The subtitle maps the
     * presenter's current sound value to a name through FuncSelectSirenSounds.
     */
    private void updateSirenChoose() {
        if (mPresenter.isSupportSirenSound()) {
            sirenChooseRl.setVisibility(View.VISIBLE);
            sirenTitleTv.setText(R.string.ipc_settings_siren_sound);
            sirenSubTitleTv.setText(FuncSelectSirenSounds.getRingtoneName(this, mPresenter.getSirenSoundValue()));
        } else {
            sirenChooseRl.setVisibility(View.GONE);
        }

        if (mPresenter.isSupportSirenVolume()) {
            displayBrightLl.setVisibility(View.VISIBLE);
        } else {
            displayBrightLl.setVisibility(View.GONE);
        }

        if (mPresenter.isSupportSirenDuration()){
            displayContrastLl.setVisibility(View.VISIBLE);
        } else {
            displayContrastLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_siren_adjust_title);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public String getPageName() {
        // The page name is the localized title string, so it changes with the app language.
        return getString(R.string.ipc_settings_siren_adjust_title);
    }
}
