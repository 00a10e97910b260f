/*
 * Shows a list-based settings screen whose row clicks and checks are both passed to a
 * CameraRecordModePresenter as typed operations. The presenter is built in onCreate and follows
 * the activity through pause, resume and destroy. A check first shows a loading state before the
 * presenter is told.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraRecordModePresenter;

public class CameraRecordModeActivity extends BaseListActivity {

    private CameraRecordModePresenter mPresenter;

    /**
     * Builds the launch intent with the device id under "extra_camera_uuid".
     */
    public static Intent gotoCameraRecordModeActivity(String uuid, Context context) {
        Intent intent = new Intent(context, CameraRecordModeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    private void initPresenter() {
        // Receives the activity twice plus the inherited mDevId; it must exist before onClick or
        // onChecked can be handled.
        mPresenter = new CameraRecordModePresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sdcard_record_mode_settings);
    }

    @Override
    public void onClick(String itemId) {
        // Clicks carry no state, so false is passed as a placeholder for the checked flag.
        mPresenter.onOperate(itemId, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    @Override
    public void onChecked(String itemId, boolean isChecked) {
        // Loading is shown before the operation is sent, so the presenter's path is what must end
        // it.
        showLoading();
        mPresenter.onOperate(itemId, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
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
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The presenter is paused before the base class; the null check covers a presenter that
        // was never assigned.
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
