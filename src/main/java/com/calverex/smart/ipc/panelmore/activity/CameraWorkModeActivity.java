/*
 * A work-mode settings screen, opened by the route "camera_work_mode" or by the static factory,
 * that forwards checked-row events to a CameraWorkModePresenter and ignores clicks and switches.
 * The presenter is created in onCreate once the base setup has run. Pause, resume and destroy
 * reach it before the base class handles each one.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraWorkModePresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_work_mode")
public class CameraWorkModeActivity extends BaseListActivity {

    private CameraWorkModePresenter mPresenter;

    /**
     * Only builds the intent, with the device id under "extra_camera_uuid". Starting it is left to
     * the caller.
     */
    public static Intent gotoCameraWorkModeActivityIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraWorkModeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_camera_mode);
    }

    @Override
    public void onClick(String key) {

    }

    @Override
    public void onSwitched(String key, boolean close) {

    }

    @Override
    public void onChecked(String key, boolean checked) {
        mPresenter.onChecked(key,checked);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so the presenter receives the inherited mDevId as the base
        // class left it.
        mPresenter = new CameraWorkModePresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        // Presenter cleanup runs before the base class tears the activity down.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Skips the presenter if it was never assigned.
        if(null!=mPresenter){
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if(null!=mPresenter){
            mPresenter.onResume();
        }
        super.onResume();
    }
}
