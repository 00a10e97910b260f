/*
 * Shows the motion alarm interval choices in BaseListActivity's list, with
 * CameraMotionAlarmInterValPresenter doing the work. onCreate builds the presenter from this
 * activity and mDevId, and onPause, onResume and onDestroy each reach the presenter before the
 * superclass call. Of the three list events, only onChecked is forwarded.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraMotionAlarmInterValPresenter;

public class CameraMotionAlarmInterValActivity extends BaseListActivity {
    private CameraMotionAlarmInterValPresenter mPresenter;


    /**
     * Unlike the microphone screen's builder, this one takes the device id first and the context
     * second, and it stores the id under "extra_camera_uuid".
     */
    public static Intent getCameraMotionAlarmInterValActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraMotionAlarmInterValActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    private void initPresenter(){
        // The activity fills both of the first two parameters, and mDevId is the device id held by
        // the base class.
        mPresenter= new CameraMotionAlarmInterValPresenter(this,this,mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_alarm_interval);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created only after super.onCreate has run, so the base list screen is
        // ready before the presenter is attached to it.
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
        // A checked interval option is forwarded by its code, and the presenter turns it into the
        // chosen setting.
        mPresenter.onChecked(code,isChecked);
    }

    @Override
    public void onSwitched(String code, boolean isChecked) {
        // no need to implement
    }
}
