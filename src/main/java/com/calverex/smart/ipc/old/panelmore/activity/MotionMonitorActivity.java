/*
 * A list screen for motion detection settings. A static factory builds the Intent that opens it,
 * carrying the device id under "extra_camera_uuid". Each check, switch and click from a row is
 * passed to a presenter as a string key, and the presenter decides what the key does.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.presenter.MotionMonitorPresenter;

public class MotionMonitorActivity extends BaseListActivity {

    private MotionMonitorPresenter mPresenter;

    /**
     * Callers pass the device id here; the key written must match the one the base activity reads.
     */
    public static Intent getGotoMovementCheckActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, MotionMonitorActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created after super.onCreate returns, because it needs mDevId.
        mPresenter = new MotionMonitorPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base activity is destroyed.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_motion_settings);
    }

    @Override
    public void onChecked(String key, boolean checked) {
        mPresenter.onChecked(key, checked);
    }

    @Override
    public void onSwitched(String key, boolean switchStatus) {
        mPresenter.onSwitched(key, switchStatus);
    }

    @Override
    public void onClick(String key) {
        mPresenter.onClick(key);
    }
}
