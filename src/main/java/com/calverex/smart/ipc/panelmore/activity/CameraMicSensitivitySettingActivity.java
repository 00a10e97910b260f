/*
 * Lists microphone sensitivity choices in BaseListActivity's list and hands choice events to
 * CameraMicSensitivitySettingPresenter. The presenter is built in onCreate from this activity and
 * the base class's mDevId, and it is released in onDestroy. Only onChecked reaches the presenter,
 * while clicks and switch events are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraMicSensitivitySettingPresenter;

public class CameraMicSensitivitySettingActivity extends BaseListActivity {

    private CameraMicSensitivitySettingPresenter mPresenter;

    /**
     * The device id goes under "extra_camera_uuid", the extra key shared by the other settings
     * screens here.
     */
    public static Intent getJumpIntent(Context context, String devId) {
        Intent intent = new Intent(context, CameraMicSensitivitySettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_device_mic_sensitivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created after super.onCreate, so whatever the base class prepares there
        // exists before the presenter receives this activity as both its context and its view.
        mPresenter = new CameraMicSensitivitySettingPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(String code) {

    }

    @Override
    public void onChecked(String code, boolean isChecked) {
        // The item code and its new checked state are passed through unchanged, and the presenter
        // decides what that code means.
        mPresenter.onChecked(code,isChecked);
    }

    @Override
    public void onSwitched(String code, boolean isChecked) {

    }
}
