/*
 * Lists motion-detection feature items and passes every list event to MotionMonitorPresenter. The
 * screen can be opened through its route path or through the static intent builder, and either way
 * it carries the device id under "extra_camera_uuid". The presenter is created in onCreate,
 * follows pause, resume and destroy ahead of the superclass, and receives onClick, onChecked and
 * onSwitched alike.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.MotionMonitorPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

/**
 * The route annotation registers this screen under "camera_motion_monitor", so it can be reached
 * by that path as well as by the intent builder below.
 */
@ThingPageRoute(path = "camera_motion_monitor")
public class CameraMotionMonitorActivity extends BaseListActivity {

    private MotionMonitorPresenter mPresenter;

    public static Intent getGotoMovementCheckActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraMotionMonitorActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_alarm_detected_feature_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives this activity twice along with mDevId, and it is the object every
        // forwarded event below relies on.
        mPresenter = new MotionMonitorPresenter(this, this, mDevId);
    }


    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        // The presenter is resumed before the superclass's onResume, and it is paused the same way
        // below.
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
        // Unlike the sensitivity and night screens, this one forwards plain clicks too, so tapping
        // a row can start something in the presenter.
        mPresenter.onClick(code);
    }

    @Override
    public void onChecked(String code, boolean isChecked) {
        mPresenter.onChecked(code, isChecked);
    }

    @Override
    public void onSwitched(String code, boolean isChecked) {
        // Switch toggles go to a separate presenter method from checks, so a row's switch and its
        // check state are handled apart.
        mPresenter.onSwitched(code, isChecked);
    }


}
