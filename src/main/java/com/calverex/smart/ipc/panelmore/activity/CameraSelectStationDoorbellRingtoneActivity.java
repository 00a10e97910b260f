/*
 * A list screen for choosing the station doorbell ringtone, driven by a presenter. Its launch
 * intent carries the camera id, and the screen forwards resume, pause, destroy and checked events
 * to the presenter. Click and switch events are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSelectStationDoorbellRingtonePresenter;

public class CameraSelectStationDoorbellRingtoneActivity extends BaseListActivity {
    private CameraSelectStationDoorbellRingtonePresenter mPresenter;

    /**
     * Puts uuId under the "extra_camera_uuid" key; starting the activity is left to the caller.
     */
    public static Intent getCameraSelectStationDoorbellRingtoneIntent(String uuId, Context context){
        Intent intent = new Intent(context,CameraSelectStationDoorbellRingtoneActivity.class);
        intent.putExtra("extra_camera_uuid",uuId);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate; onChecked and onDestroy call the presenter without a null
        // check, so they depend on this having run.
        mPresenter = new CameraSelectStationDoorbellRingtonePresenter(this, this, mDevId);
    }

    @Override
    public void onResume() {
        // The presenter is notified before the base onResume runs; onPause keeps the same order.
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
    public void onChecked(String key, boolean status) {
        mPresenter.onChecked(key,status);
    }

    @Override
    public void onClick(String key) {

    }

    @Override
    public void onSwitched(String key, boolean status) {

    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_doorbell_set);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
