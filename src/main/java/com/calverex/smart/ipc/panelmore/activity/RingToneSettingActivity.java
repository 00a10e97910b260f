/*
 * Shows the ringtone settings as a list page registered under the route path camera_ringtone_set.
 * Taps and slider changes are forwarded by row key to a RingToneSettingPresenter that onCreate
 * builds from this activity, passed twice, and mDevId, and that onDestroy releases. The
 * presenter's list is rebuilt on every resume.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.RingToneSettingPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_ringtone_set")
public class RingToneSettingActivity extends BaseListActivity {

    private RingToneSettingPresenter presenter;


    /**
     * Builds the launch intent, with the uuid carried under the extra key extra_camera_uuid.
     */
    public static Intent gotoRingToneSettingActivityIntent(String uuid, Context context) {
        Intent intent = new Intent(context, RingToneSettingActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);

        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_setting_ringtone_set);
    }

    @Override
    public void onChecked(String key, boolean isCheck) {

    }

    @Override
    public void onSwitched(String key, boolean isChecked) {

    }

    @Override
    public void onProgressChanged(String key, int value) {
        super.onProgressChanged(key, value);
        // Each callback skips the presenter while it is still null, that is, before onCreate has
        // assigned it.
        if (presenter != null) {
            presenter.resetDpValue(key, value);
        }
    }

    @Override
    public void onClick(String key) {
        if (presenter != null) {
            presenter.onClick(key);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RingToneSettingPresenter(this, this, mDevId);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Asks the presenter to rebuild the list each time the page returns to the foreground,
            // not only after creation.
            presenter.updateList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
