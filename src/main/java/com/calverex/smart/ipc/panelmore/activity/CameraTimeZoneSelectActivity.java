/*
 * A list screen reached by the route "camera_time_zone_select". Unlike the other screens here, it
 * has no static intent factory. Checked events go to a CameraTimeZoneSelectPresenter built in
 * onCreate, and clicks and switches are ignored. Pause, resume and destroy reach the presenter
 * before the base class handles them.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraTimeZoneSelectPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_time_zone_select")
public class CameraTimeZoneSelectActivity extends BaseListActivity {

    private CameraTimeZoneSelectPresenter mPresenter;

    /**
     * Reads the inherited mDevId, so it is called from onCreate only after super.onCreate has run.
     */
    private void initPresenter() {
        mPresenter = new CameraTimeZoneSelectPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_motion_sensitivity_settings);
    }

    @Override
    public void onClick(String key) {

    }

    @Override
    public void onSwitched(String key, boolean close) {

    }

    @Override
    public void onChecked(String key, boolean checked) {
        // Checked events are the only list input forwarded to the presenter.
        mPresenter.onChecked(key, checked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // Presenter cleanup runs before the base class tears the activity down.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The guard skips the presenter if it was never assigned.
        if (null != mPresenter) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (null != mPresenter) {
            mPresenter.onResume();
        }
        super.onResume();
    }
}
