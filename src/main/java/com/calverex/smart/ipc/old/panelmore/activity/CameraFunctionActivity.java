/*
 * List of the device's basic features built on BaseListActivity. The presenter is created after
 * the base onCreate with the resolved device id. The list is rebuilt on every onResume, so values
 * changed on other screens show up when the user returns. Switch and click events go to the
 * presenter, while check events are ignored.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.presenter.CameraFunctionPresenter;

/**
 * 设备的功能列表界面
 */
public class CameraFunctionActivity extends BaseListActivity {
    private CameraFunctionPresenter mPresenter;

    public static Intent getGotoFunctionActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraFunctionActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_feature_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must be created after super.onCreate, which resolves mDevId.
        mPresenter = new CameraFunctionPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so the first list fill happens here rather than in
        // onCreate.
        mPresenter.updateSettingList();
    }

    @Override
    public void onChecked(String item, boolean isChecked) {
    }

    @Override
    public void onSwitched(String item, boolean isChecked) {
        mPresenter.onSwitched(item, isChecked);
    }

    @Override
    public void onClick(String item) {
        mPresenter.onClick(item);
    }

}
