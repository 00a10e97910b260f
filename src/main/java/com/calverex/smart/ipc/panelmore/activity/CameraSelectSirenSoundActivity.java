/*
 * Shows a list-based settings screen where only checked rows matter, and they go to a
 * CameraSelectSirenSoundPresenter. The presenter is created in onCreate from the activity and the
 * inherited mDevId. It is told about pause, resume and destroy before the base class handles each.
 * Click and switch events are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSelectSirenSoundPresenter;

public class CameraSelectSirenSoundActivity extends BaseListActivity  {

    private CameraSelectSirenSoundPresenter mPresenter;

    /**
     * Builds the launch intent with the device id under the extra key "extra_camera_uuid".
     */
    public static Intent getCameraSelectSirenSoundActivityIntent(String devId, final Context context) {
        Intent intent = new Intent(context, CameraSelectSirenSoundActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_siren_sound);
    }

    @Override
    public void onClick(String itemId) {

    }

    @Override
    public void onChecked(String itemId, boolean isChecked) {
        // Forwards the checked row and its state unchanged; requires mPresenter from onCreate.
        mPresenter.onChecked(itemId, isChecked);
    }

    @Override
    public void onSwitched(String itemId, boolean on) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receives the activity twice and the inherited device id after base setup.
        mPresenter = new CameraSelectSirenSoundPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        // Destroyed before the base class, without the null check used in pause and resume.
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

}
