/*
 * Lets the user pick a ringtone from a checkable list; only check changes are forwarded. They go
 * to a SelectRingTonePresenter that onCreate builds from this activity and mDevId and that
 * onDestroy releases. The page has no route annotation, and gotoSelectRingToneActivityIntent
 * builds its launch intent with the uuid under extra_camera_uuid.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.SelectRingTonePresenter;

public class SelectRingToneActivity extends BaseListActivity {

    private SelectRingTonePresenter presenter;


    public static Intent gotoSelectRingToneActivityIntent(String uuid, Context context) {
        Intent intent = new Intent(context, SelectRingToneActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_ring_tune_select);
    }

    @Override
    public void onChecked(String key, boolean isCheck) {
        // The presenter stays null until onCreate assigns it; the checked row key and new state go
        // to it unchanged.
        if (presenter != null) {
            presenter.onChecked(key, isCheck);
        }
    }

    @Override
    public void onSwitched(String key, boolean isChecked) {

    }

    @Override
    public void onClick(String key) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SelectRingTonePresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
