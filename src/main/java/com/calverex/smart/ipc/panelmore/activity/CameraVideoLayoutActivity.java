/*
 * A video layout screen, opened by the route "camera_video_layout" or by the static factory, that
 * forwards checked-row events to a CameraVideoLayoutPresenter built in onCreate. Clicks and
 * switches are ignored. The presenter receives no pause or resume calls and is only told of
 * destroy.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraVideoLayoutPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_video_layout")
public class CameraVideoLayoutActivity extends BaseListActivity {

    private CameraVideoLayoutPresenter mPresenter;

    /**
     * Despite its name, this only builds the intent, with the device id under "extra_camera_uuid".
     * Starting it is left to the caller.
     */
    public static Intent gotoCameraVideoLayoutActivity(String uuid, Context context) {
        Intent intent = new Intent(context, CameraVideoLayoutActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_video_layout);
    }

    @Override
    public void onClick(String key) {

    }

    @Override
    public void onSwitched(String key, boolean close) {

    }

    @Override
    public void onChecked(String key, boolean checked) {
        mPresenter.onChecked(key, checked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, so the presenter receives the inherited mDevId as the base
        // class left it.
        mPresenter = new CameraVideoLayoutPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        // Skips cleanup if the presenter was never assigned. The base class still runs its own
        // onDestroy.
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
