/*
 * Shows screen settings as a list page registered under camera_screen_set. Switch toggles and
 * slider moves are passed, keyed by row, to a ScreenSettingPresenter that onCreate builds from
 * this activity and mDevId, while check and click events are ignored. The presenter is released in
 * onDestroy.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.ScreenSettingPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_screen_set")
public class ScreenSettingActivity extends BaseListActivity {
    private String TAG = ScreenSettingActivity.class.getSimpleName();

    private ScreenSettingPresenter presenter;

    public static Intent gotoScreenSettingActivityIntent(String uuid, Context context) {
        Intent intent = new Intent(context, ScreenSettingActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);

        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_setting_screen_set);
    }

    @Override
    public void onChecked(String key, boolean isCheck) {
    }

    @Override
    public void onClick(String key) {

    }

    /**
     * Both resetDpValue overloads are used, each keyed by the row that changed: a boolean for
     * switches here and an int for sliders below. The null check skips the presenter until
     * onCreate has assigned it.
     */
    @Override
    public void onSwitched(String key, boolean isChecked) {
        if (presenter != null) {
            presenter.resetDpValue(key, isChecked);
        }
    }

    @Override
    public void onProgressChanged(String key, int value) {
        if (presenter != null) {
            presenter.resetDpValue(key, value);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ScreenSettingPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

}
