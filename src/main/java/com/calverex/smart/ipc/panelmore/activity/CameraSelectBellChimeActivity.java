/*
 * Shows a list-based settings screen where a SelectChimePresenter handles checked rows. It is
 * created in onCreate from the activity and the inherited mDevId, and receives pause, resume and
 * destroy ahead of the base class. Click and switch events are accepted but do nothing here.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.SelectChimePresenter;

public class CameraSelectBellChimeActivity extends BaseListActivity {

    private SelectChimePresenter mPresenter;

    /**
     * Builds the launch intent with the device id under the extra key "extra_camera_uuid".
     */
    public static Intent gotoSelectBellChimeActivity(String uuid, final Context context) {
        Intent intent = new Intent(context, CameraSelectBellChimeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    private void initPresenter() {
        // The activity is passed in twice, along with the inherited device id.
        mPresenter = new SelectChimePresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_chime_type);
    }

    @Override
    public void onClick(String itemId) {

    }

    @Override
    public void onChecked(String itemId, boolean isChecked) {
        // Forwards the row id and checked state directly; depends on initPresenter having run in
        // onCreate.
        mPresenter.onChecked(itemId, isChecked);
    }

    @Override
    public void onSwitched(String itemId, boolean on) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // Destroys the presenter before the base class, without the null check that pause and
        // resume use.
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
