/*
 * Shows motion sensitivity levels as a list, with CameraMotionSensitivityPresenter handling the
 * choices. The page is registered under the "camera_motion_sensitivity" route, and its static
 * builder stores the device id under "extra_camera_uuid". onCreate sets up the presenter through
 * initPresenter, and pause, resume and destroy reach the presenter first. Only checked events are
 * forwarded, while clicks and switches are left empty.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraMotionSensitivityPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

/**
 * The route path lets the page be opened by name instead of through
 * getCameraMotionSensitivityActivityIntent.
 */
@ThingPageRoute(path = "camera_motion_sensitivity")
public class CameraMotionSensitivityActivity extends BaseListActivity {

    private CameraMotionSensitivityPresenter mPresenter;

    public static Intent getCameraMotionSensitivityActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraMotionSensitivityActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }


    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_motion_sensitivity_settings);
    }


    private void initPresenter() {
        // The activity is passed in both of the first two roles, and mDevId is the device id held
        // by the base list activity.
        mPresenter = new CameraMotionSensitivityPresenter(this, this, mDevId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPresenter is called after super.onCreate, so the list screen from the base class
        // exists before the presenter is attached.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onPause() {
        if (mPresenter != null) {
            // The presenter is paused before the superclass's onPause, and the same order is used
            // for resume.
            mPresenter.onPause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onClick(String code) {
        //no need to implement
    }

    @Override
    public void onChecked(String code, boolean isChecked) {
        // The selected level's code and checked state go unchanged to the presenter.
        mPresenter.onChecked(code, isChecked);
    }

    @Override
    public void onSwitched(String code, boolean isChecked) {
        // no need to implement
    }

}
