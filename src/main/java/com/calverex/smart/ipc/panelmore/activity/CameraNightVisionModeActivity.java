/*
 * Shows the night vision mode choices as a list and forwards selections to
 * CameraNightVisionModePresenter. The screen is registered under the route path
 * "camera_night_version_mode" and also has a static builder that stores the device id under
 * "extra_camera_uuid". The presenter is created in onCreate, is told of resume and pause before
 * the superclass, and is destroyed in onDestroy. Only onChecked reaches the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraNightVisionModePresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

/**
 * Callers opening this page by route must use the path exactly as written here.
 */
@ThingPageRoute(path = "camera_night_version_mode")
public class CameraNightVisionModeActivity extends BaseListActivity {

    private CameraNightVisionModePresenter mPresenter;

    /**
     * As with the other night screen, the device id comes first and the context second.
     */
    public static Intent getGotoNightVisionModeActivityIntent(String devId,Context context) {
        Intent intent = new Intent(context, CameraNightVisionModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }



    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_nightvision_mode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created after super.onCreate, with this activity in both of the first
        // two positions and the base class's mDevId.
        mPresenter = new CameraNightVisionModePresenter(this,this,mDevId);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onClick(String code) {
        //no need to implement
    }

    @Override
    public void onChecked(String code, boolean isChecked) {
        // A checked mode is forwarded as its code and state, and the presenter decides what
        // follows.
        mPresenter.onChecked(code,isChecked);
    }

    @Override
    public void onSwitched(String code, boolean isChecked) {
        // no need to implement
    }
}
