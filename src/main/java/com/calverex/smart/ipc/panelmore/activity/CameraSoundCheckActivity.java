/*
 * The sound-detection settings list. It builds its launch intent with the camera id under
 * "extra_camera_uuid" and creates a presenter in onCreate. It forwards resume, pause and destroy
 * to the presenter, along with checked, click and switch events.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSoundCheckPresenter;

public class CameraSoundCheckActivity extends BaseListActivity {

    private CameraSoundCheckPresenter mPresenter;

    public static Intent getGotoSoundCheckActivityIntent(String uuId, Context context){
        Intent intent =new Intent(context,CameraSoundCheckActivity.class);
        intent.putExtra("extra_camera_uuid",uuId);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate; onDestroy and the three event handlers use it without a
        // null check.
        mPresenter = new CameraSoundCheckPresenter(this, this, mDevId);
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        // The presenter is notified before the base onResume, and likewise before the base
        // onPause.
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
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onChecked(String key, boolean status) {
        // All three item events are forwarded, with the key and status passed through unchanged.
        mPresenter.onChecked(key, status);
    }

    @Override
    public void onClick(String key) {
        mPresenter.onClick(key);
    }

    @Override
    public void onSwitched(String key, boolean status) {
        mPresenter.onSwitched(key, status);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sound_detected_switch_settings);
    }

}
