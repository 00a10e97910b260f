package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraIPCPIRPresenter;

/**
 * The camera's PIR: its switch and sensitivity.
 */
public class CameraIPCPIRActivity extends BaseListActivity {

    private CameraIPCPIRPresenter mPresenter;

    public static Intent getGotoIPCPIRActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraIPCPIRActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_pir_switch);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraIPCPIRPresenter(this, this, mDevId);
    }

    @Override
    public void onClick(String key) {
    }

    @Override
    public void onChecked(String key, boolean checked) {
    }

    @Override
    public void onSwitched(String key, boolean open) {
        mPresenter.onSwitched(key, open);
    }

    @Override
    public void onProgressChanged(String key, int progress) {
        mPresenter.onProgressChanged(key, progress);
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
