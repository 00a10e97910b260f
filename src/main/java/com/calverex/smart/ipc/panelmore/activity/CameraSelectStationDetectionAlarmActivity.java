/*
 * Shows a list-based settings screen that hands checked rows to a
 * CameraSelectStationDetectionAlarmPresenter. The presenter is created in onCreate from the
 * activity and the inherited mDevId. It hears pause, resume and destroy before the base class
 * does. The click and switch handlers are intentionally empty bodies.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSelectStationDetectionAlarmPresenter;

public class CameraSelectStationDetectionAlarmActivity extends BaseListActivity  {

    private CameraSelectStationDetectionAlarmPresenter mPresenter;

    /**
     * Builds the launch intent with the device id under the extra key "extra_camera_uuid".
     */
    public static Intent getCameraSelectStationDetectionAlarmIntent(String devId, final Context context) {
        Intent intent = new Intent(context, CameraSelectStationDetectionAlarmActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_selection_alarm_audio);
    }

    @Override
    public void onClick(String itemId) {

    }

    @Override
    public void onChecked(String itemId, boolean isChecked) {
        // Forwards the row id and checked state unchanged; relies on mPresenter having been set in
        // onCreate.
        mPresenter.onChecked(itemId, isChecked);
    }

    @Override
    public void onSwitched(String itemId, boolean on) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after the base onCreate with the activity passed twice and the inherited device
        // id.
        mPresenter = new CameraSelectStationDetectionAlarmPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The null check skips an unassigned presenter; otherwise it pauses before the base class
        // does.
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
