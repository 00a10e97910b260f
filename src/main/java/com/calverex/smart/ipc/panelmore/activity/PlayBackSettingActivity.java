package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.PlayBackSettingPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

/**
 * <p>PlayBackSettingActivity class.</p>
 * Video playback setting menu
 * @see BaseListActivity
 */
@ThingPageRoute(path = "ipc_recording_forward_rewind_config")
public class PlayBackSettingActivity extends BaseListActivity {

    private String TAG = PlayBackSettingActivity.class.getSimpleName();
    private PlayBackSettingPresenter presenter;

    /**
     * <p>gotoPlayBackSettingActivityIntent.</p>
     *
     * @param uuid a {@link String} object.
     * @param context a {@link Context} object.
     * @return a {@link Intent} object.
     */
    public static Intent gotoPlayBackSettingActivityIntent(String uuid, Context context){
        // Uses the same "extra_camera_uuid" key as the other setting pages in this package.
        Intent intent = new Intent(context,PlayBackSettingActivity.class);
        intent.putExtra("extra_camera_uuid",uuid);
        return intent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate so the base setup runs first. mDevId is passed as it stands
        // at that point.
        presenter = new PlayBackSettingPresenter(this, this, mDevId);
    }

    /**
     * <p>getActivityTitle.</p>
     *
     * @return a {@link String} object.
     */
    @Override
    public String getActivityTitle() {
        return getString(R.string.recording_settings);
    }

    /**
     * <p>onChecked.</p>
     *
     * @param menuId a {@link String} object.
     * @param isChecked a boolean.
     */
    @Override
    public void onChecked(String menuId, boolean isChecked) {

    }

    /**
     * <p>onClick.</p>
     *
     * @param menuId a {@link String} object.
     */
    @Override
    public void onClick(String menuId) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * <p>onProgressChanged.</p>
     *
     * @param key a {@link String} object.
     * @param progress a int.
     */
    @Override
    public void onProgressChanged(String key, int progress) {
        if (presenter != null) {
            // Slider rows go to the int overload of resetDpValue. Nothing is sent while presenter
            // is null.
            presenter.resetDpValue(key, progress);
        }
    }

    /**
     * <p>onSwitched.</p>
     *
     * @param key a {@link String} object.
     * @param isChecked a boolean.
     */
    @Override
    public void onSwitched(String key, boolean isChecked) {
        if (presenter != null) {
            // Switch rows go to the boolean overload of resetDpValue. Menu clicks and checks do
            // nothing on this page.
            presenter.resetDpValue(key,isChecked);
        }
    }
}
