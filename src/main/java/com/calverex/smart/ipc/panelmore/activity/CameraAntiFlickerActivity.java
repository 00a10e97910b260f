/*
 * Shows the anti-flicker setting as a list screen built on BaseListActivity, with
 * CameraAntiFlickerPresenter doing the work. Only checked-item events reach the presenter; click
 * and switch events are ignored. The presenter is created in onCreate and is told about resume,
 * pause and destroy before the base class handles each.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraAntiFlickerPresenter;

public class CameraAntiFlickerActivity extends BaseListActivity {
    // 防闪烁
    private CameraAntiFlickerPresenter mPresenter;

    /**
     * Builds the launch intent, carrying the device id under "extra_camera_uuid".
     */
    public static Intent getGotoAntiFlickerActivityIntent(String deviceId , Context context){
        Intent intent = new Intent(context, CameraAntiFlickerActivity.class);
        intent.putExtra("extra_camera_uuid", deviceId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_anti_flicker);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraAntiFlickerPresenter(this, this, mDevId);
    }

    @Override
    public void onClick(String key) {

    }

    @Override
    public void onChecked(String key, boolean checkedState) {
        // The key names the list option whose checked state changed.
        mPresenter.onChecked(key, checkedState);
    }

    @Override
    public void onSwitched(String key, boolean switchState) {

    }

    @Override
    public void onResume() {
        // Guarded because the presenter is only created in onCreate.
        if(mPresenter != null){
            mPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if(mPresenter != null){
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
