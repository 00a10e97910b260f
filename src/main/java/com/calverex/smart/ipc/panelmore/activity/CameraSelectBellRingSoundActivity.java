/*
 * Shows a list-based settings screen whose checked rows are handled by a
 * CameraSelectBellRingSoundPresenter built in onCreate. It shares the activity and the inherited
 * mDevId with the presenter. It notifies the presenter on pause, resume and destroy before the
 * base class. Click and switch callbacks are empty.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSelectBellRingSoundPresenter;

public class CameraSelectBellRingSoundActivity extends BaseListActivity  {

    private CameraSelectBellRingSoundPresenter mPresenter;

    /**
     * Builds the launch intent with the device id under the extra key "extra_camera_uuid".
     */
    public static Intent getGotoCameraSelectBellRingSoundActivityIntent(String devId, final Context context) {
        Intent intent = new Intent(context, CameraSelectBellRingSoundActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_ring_tune_select);
    }

    @Override
    public void onClick(String itemId) {

    }

    @Override
    public void onChecked(String itemId, boolean isChecked) {
        // Passes the row id and state through unchanged; mPresenter must already be assigned.
        mPresenter.onChecked(itemId, isChecked);
    }

    @Override
    public void onSwitched(String itemId, boolean on) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after the base onCreate, using the activity twice and the inherited device id.
        mPresenter = new CameraSelectBellRingSoundPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Null-guarded so a missing presenter is skipped before the base class pauses.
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

}
