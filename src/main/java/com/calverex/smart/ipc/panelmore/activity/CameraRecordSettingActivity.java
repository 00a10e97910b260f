package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraRecordSettingPresenter;

/**
 * The memory card's recording settings.
 */
public class CameraRecordSettingActivity extends BaseListActivity {

    private CameraRecordSettingPresenter mPresenter;

    public static Intent getCameraRecordSettingActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraRecordSettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_record_mode_timing_setting);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraRecordSettingPresenter(this, this, mDevId);
    }

    @Override
    public void onClick(String key) {
        mPresenter.onClick(key);
    }

    @Override
    public void onChecked(String key, boolean checked) {
        mPresenter.onChecked(key, checked);
    }

    @Override
    public void onSwitched(String key, boolean open) {
        mPresenter.onSwitched(key, open);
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
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
