/*
 * Shows a list-based settings screen for one device on top of BaseListActivity, and only checked
 * toggles are acted on. A CameraPIRPresenter is created in onCreate. It receives those check
 * events and the pause, resume and destroy lifecycle calls.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraPIRPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_pir")
public class CameraPIRActivity extends BaseListActivity  {

    private CameraPIRPresenter mPresenter;

    /**
     * Builds the launch intent, storing the device id under the extra key "extra_camera_uuid"; the
     * context only serves as the intent's origin.
     */
    public static Intent getGotoPIRActivityIntent(String devId, final Context context) {
        Intent intent = new Intent(context, CameraPIRActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_pir_switch);
    }

    @Override
    public void onClick(String itemId) {

    }

    @Override
    public void onChecked(String itemId, boolean isChecked) {
        // Passes the row id and its new state through unchanged, relying on onCreate having
        // already assigned mPresenter.
        mPresenter.onChecked(itemId, isChecked);
    }

    @Override
    public void onSwitched(String itemId, boolean on) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mDevId is the inherited device id field; the activity itself is handed to the presenter
        // twice.
        mPresenter = new CameraPIRPresenter(this, this, mDevId);

    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The presenter is notified before the base class handles the pause; the null check skips
        // it when no presenter was assigned.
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
