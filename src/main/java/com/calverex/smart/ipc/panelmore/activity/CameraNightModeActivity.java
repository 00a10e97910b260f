/*
 * Shows the night vision options in BaseListActivity's list and passes selections to
 * CameraNightModePresenter. The page is reachable by the "camera_ir_night_vision" route or by its
 * intent builder, either way with the device id under "extra_camera_uuid". The presenter lives
 * from onCreate to onDestroy and receives pause and resume before the superclass does. Only
 * checked events are forwarded to it.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraNightModePresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

/**
 * The route name "camera_ir_night_vision" is the one callers must use to open this screen without
 * the static builder.
 */
@ThingPageRoute(path = "camera_ir_night_vision")
public class CameraNightModeActivity extends BaseListActivity {

    private CameraNightModePresenter mPresenter;

    /**
     * The builder takes the device id first and the context second.
     */
    public static Intent getGotoNightModeActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraNightModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_night_vision);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built right after the base class has set up the list screen, and it
        // receives this activity as both its context and its view.
        mPresenter = new CameraNightModePresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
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
    public void onClick(String code) {
        //no need to implement
    }

    @Override
    public void onChecked(String code, boolean isChecked) {
        // A chosen night vision option reaches the presenter as its code together with its checked
        // state.
        mPresenter.onChecked(code,isChecked);
    }

    @Override
    public void onSwitched(String code, boolean isChecked) {
        // no need to implement
    }
}
