/*
 * Shows a list-based settings screen whose checked toggles go to a CameraReversalPresenter. The
 * presenter is created in onCreate with the activity and the inherited device id. It is notified
 * on pause, resume and destroy before the base class handles each event. Two intent factories
 * differ only in whether an extra boolean flag is attached.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraReversalPresenter;

public class CameraReversalActivity extends BaseListActivity  {

    private CameraReversalPresenter mPresenter;

    /**
     * Builds the launch intent with only the device id under "extra_camera_uuid"; no "isAppPlayer"
     * extra is set.
     */
    public static Intent getGotoCameraReversalActivityIntent(String uuid, final Context context) {
        Intent intent = new Intent(context, CameraReversalActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    public static Intent getGotoCameraReversalActivityIntent(String uuid, final Context context, boolean isAppPlayer) {
        Intent intent = new Intent(context, CameraReversalActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        // Adds a boolean "isAppPlayer" extra alongside the device id; nothing in this class reads
        // it.
        intent.putExtra("isAppPlayer",isAppPlayer);
        return intent;
    }
    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_picture_flip);
    }

    @Override
    public void onClick(String itemId) {

    }

    @Override
    public void onChecked(String itemId, boolean isChecked) {
        // Forwards the row id and state unchanged; mPresenter must have been assigned in onCreate.
        mPresenter.onChecked(itemId, isChecked);
    }

    @Override
    public void onSwitched(String itemId, boolean on) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraReversalPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before the base class, with no null check here, unlike pause
        // and resume.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Guards against a missing presenter before forwarding the pause, then lets the base class
        // run.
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
