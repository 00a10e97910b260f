/*
 * A device sound screen, opened by the route "camera_volume_adjust" or by the static factory, that
 * sends clicks, switches and progress changes to a CameraVoiceVolumeAdjustPresenter and ignores
 * checked events. It also declares OnItemOperateListener. Each time the screen resumes, the base
 * class resumes first and the presenter then rebuilds the setting list.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraVoiceVolumeAdjustPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_volume_adjust")
public class CameraVoiceVolumeAdjustActivity extends BaseListActivity implements OnItemOperateListener {

    private CameraVoiceVolumeAdjustPresenter mPresenter;

    /**
     * Returns an intent for this activity with the device id under "extra_camera_uuid". The caller
     * must start it.
     */
    public static Intent getGotoVoiceVolumeAdjustActivityIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraVoiceVolumeAdjustActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_device_sound);
    }

    @Override
    public void onClick(String key) {
        mPresenter.onClick(key);
    }

    @Override
    public void onSwitched(String key, boolean close) {
        mPresenter.onSwitched(key, close);
    }

    @Override
    public void onChecked(String key, boolean checked) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so the presenter receives the inherited mDevId as the base
        // class left it.
        mPresenter = new CameraVoiceVolumeAdjustPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Called without a null check, so it relies on onCreate having assigned the presenter.
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onProgressChanged(String key, int progress) {
        // Progress values reach the presenter unchanged, with no range check here.
        mPresenter.onProgressChanged(key, progress);
    }

    @Override
    public void onResume() {
        // Unlike onPause, the base class runs first here. Then the presenter resumes and refreshes
        // the setting list on every return to the screen.
        super.onResume();
        mPresenter.onResume();
        mPresenter.updateSettingList();

    }

}
