package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.DoorbellMessageLengthPresenter;

/**
 * <p>DoorbellMessageLengthActivity class.</p>
 * Doorbell message length menu
 * @see BaseListActivity
 */
public class DoorbellMessageLengthActivity extends BaseListActivity {

    private DoorbellMessageLengthPresenter presenter;

    /**
     * <p>gotoDoorbellMessageActivityIntent.</p>
     *
     * @param uuid a {@link String} object.
     * @param context a {@link Context} object.
     * @return a {@link Intent} object.
     */
    public static Intent gotoDoorbellMessageActivityIntent(String uuid, Context context){
        // Uses the same "extra_camera_uuid" key as the other setting pages in this package.
        Intent intent = new Intent(context,DoorbellMessageLengthActivity.class);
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
        return getString(R.string.doorbell_visitor_vmsg_duration);
    }

    /**
     * <p>onClick.</p>
     *
     * @param dpId a {@link String} object.
     */
    @Override
    public void onClick(String dpId) {

    }

    /**
     * <p>onChecked.</p>
     *
     * @param key a {@link String} object.
     * @param isChecked a boolean.
     */
    @Override
    public void onChecked(String key, boolean isChecked) {
        // Length choices arrive as checked rows, so this is the only row callback passed on.
        // Clicks and switches do nothing on this page.
        if (presenter != null) {
            presenter.onChecked(key, isChecked);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate. Until then presenter is null and checked events are
        // ignored.
        presenter = new DoorbellMessageLengthPresenter(this, this, mDevId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown has run.
        if (presenter != null) {
            presenter.onDestroy();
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

    }
}
