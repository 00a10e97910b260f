/*
 * A detection settings screen, opened by the route "ipc_station_detection_alarm" or by the static
 * intent factory, that hands list input to a CameraStationDetectionPresenter. Clicks, switches and
 * progress changes go to the presenter, and checked events are dropped. The presenter is created
 * in onCreate after the base setup. Pause, resume and destroy reach it before the base class runs
 * its own handling.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraStationDetectionPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "ipc_station_detection_alarm")
public class CameraStationDetectionActivity extends BaseListActivity {

    private CameraStationDetectionPresenter mPresenter;

    /**
     * Returns an intent for this activity with the device id under "extra_camera_uuid". The caller
     * must start it.
     */
    public static Intent getCameraStationDetectionIntent(String mDevId,Context context) {
        Intent intent = new Intent(context, CameraStationDetectionActivity.class);
        intent.putExtra("extra_camera_uuid", mDevId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_detection_pir);
    }

    @Override
    public void onClick(String key) {
        // The key of the clicked row is passed through unchanged.
        mPresenter.onClick(key);
    }

    @Override
    public void onSwitched(String key, boolean close) {
        mPresenter.onSwitched(key, close);
    }

    /**
     * Checked events are ignored on this screen.
     */
    @Override
    public void onChecked(String key, boolean checked) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, so the presenter receives the inherited mDevId as the base
        // class left it.
        mPresenter = new CameraStationDetectionPresenter(this, this, mDevId);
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
        if (null != mPresenter) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    /**
     * Progress values are forwarded unchanged, with no range check at this level.
     */
    @Override
    public void onProgressChanged(String key, int progress) {
        mPresenter.onProgressChanged(key,progress);
    }

    @Override
    public void onResume() {
        if (null != mPresenter) {
            mPresenter.onResume();
        }
        super.onResume();
    }
}
