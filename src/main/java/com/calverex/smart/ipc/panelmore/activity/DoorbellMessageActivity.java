package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.DoorbellMessageSettingPresenter;

/**
 * <p>DoorbellMessageActivity class.</p>
 * Doorbell message settings
 * @see BaseListActivity
 */
public class DoorbellMessageActivity extends BaseListActivity {

    private DoorbellMessageSettingPresenter presenter;

    /**
     * <p>gotoDoorbellMessageSettingActivityIntent.</p>
     *
     * @param uuid a {@link String} object.
     * @param context a {@link Context} object.
     * @return a {@link Intent} object.
     */
    public static Intent gotoDoorbellMessageSettingActivityIntent(String uuid, Context context){
        // The uuid goes under "extra_camera_uuid", the same key
        // DoorbellVoiceSetActivity.checkIntent reads. Keep the key identical across these setting
        // pages.
        Intent intent = new Intent(context,DoorbellMessageActivity.class);
        intent.putExtra("extra_camera_uuid",uuid);
        return intent;
    }

    /**
     * <p>getActivityTitle.</p>
     *
     * @return a {@link String} object.
     */
    @Override
    public String getActivityTitle() {
        return getString(R.string.doorbell_vmsg_conf);
    }

    /**
     * <p>onClick.</p>
     *
     * @param dpId a {@link String} object.
     */
    @Override
    public void onClick(String dpId) {
        // presenter is null until onCreate has run, so clicks that arrive before then are dropped.
        if (presenter != null) {
            presenter.onClick(dpId);
        }
    }

    /**
     * <p>onChecked.</p>
     *
     * @param key a {@link String} object.
     * @param isChecked a boolean.
     */
    @Override
    public void onChecked(String key, boolean isChecked) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, so the base setup has run before mDevId is handed over.
        presenter = new DoorbellMessageSettingPresenter(this, this, mDevId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
        // Base handling runs first, then the presenter gets the new value under the same key.
        super.onProgressChanged(key, progress);
        if (presenter != null) {
            presenter.onSeekChanged(key, progress);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Runs on every return to the foreground, so rows show changes made on pages opened
            // from here.
            presenter.updateList();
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
        presenter.onSwitched(key, isChecked);
    }
}
