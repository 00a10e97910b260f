/*
 * A settings list screen that passes checked-row events to a CameraSoundSensitivityPresenter built
 * for the inherited mDevId. The static factory stores the device id under "extra_camera_uuid".
 * onCreate creates the presenter, and the presenter is told of pause, resume and destroy before
 * the base class runs its own handling. Click and switch events are ignored here.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSoundSensitivityPresenter;

public class CameraSoundSensitivityActivity extends BaseListActivity {

    private CameraSoundSensitivityPresenter mPresenter;

    /**
     * Returns an intent for this activity with the device id under "extra_camera_uuid", the same
     * key the other factories in this package use. The caller must start the intent.
     */
    public static Intent getCameraSoundSensitivityActivityIntent(String mDevId, Context context) {
        Intent intent = new Intent(context, CameraSoundSensitivityActivity.class);
        intent.putExtra("extra_camera_uuid", mDevId);
        return intent;
    }

    /**
     * Runs from onCreate after super.onCreate has returned, so the presenter receives mDevId as
     * the base class left it.
     */
    private void initPresenter() {
        mPresenter = new CameraSoundSensitivityPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_motion_sensitivity_settings_tips);
    }

    /**
     * Row clicks have no effect on this screen.
     */
    @Override
    public void onClick(String key) {

    }

    @Override
    public void onSwitched(String key, boolean close) {

    }

    /**
     * Checked events are the only list input that reaches the presenter. They are passed through
     * without checks.
     */
    @Override
    public void onChecked(String key, boolean checked) {
        mPresenter.onChecked(key, checked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The guard skips the presenter if it was never assigned.
        if (null != mPresenter) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (null != mPresenter) {

            mPresenter.onResume();
        }
        super.onResume();
    }
}
