/*
 * The progress page shown while a migration is in one of its init states.
 * MigrationLoadingPresenter, built from the launching intent, subscribes to MQTT and loads data.
 * It then drives the page through refreshState, which turns a status string into a progress text,
 * and showDeviceIcon, which loads the source and target device images. onCreate binds the views
 * before creating the presenter, so these callbacks have widgets to update.
 */
package com.calverex.smart.migration.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.migration.R;
import com.calverex.smart.migration.presenter.MigrationLoadingPresenter;
import com.calverex.smart.migration.view.IMigrationLoadingView;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.stencil.base.activity.BaseActivity;

public class MigrationLoadingActivity extends BaseActivity implements IMigrationLoadingView {

    private MigrationLoadingPresenter presenter;
    private TextView tvState;
    private SimpleDraweeView sourceIcon;
    private SimpleDraweeView targetIcon;

    private void initData() {
        presenter.initData();
    }

    private void initPresenter() {
        presenter = new MigrationLoadingPresenter(this, this, getIntent());
        // The MQTT subscription is set up right after construction and before initData, so updates
        // are listened for before the first data load.
        presenter.registerMqtt();
    }

    private void initView() {
        tvState = findViewById(R.id.tv_migration_state);
        sourceIcon = findViewById(R.id.sd_source);
        targetIcon = findViewById(R.id.sd_target);
    }

    @Override
    public String getPageName() {
        return MigrationLoadingActivity.class.getName();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(this.getString(R.string.thing_migration_toolbar_title));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_loading);
        initToolbar();
        initView();
        // Runs after initView so the text and icon fields are set before the presenter can use
        // them.
        initPresenter();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the presenter field is only assigned inside onCreate.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void refreshState(String status) {
        // Only the three init states change the text. Any other status, for example a finished
        // state, leaves the previous text showing.
        if (TextUtils.equals(status, "DEVICE_CONFIG_INIT")) {
            tvState.setText(getResources().getString(R.string.thing_migration_state_device_init));
        } else if (TextUtils.equals(status, "DEVICE_DATA_INIT")) {
            tvState.setText(getResources().getString(R.string.thing_migration_state_gateway_init));
        } else if (TextUtils.equals(status, "OS_CONFIG_INIT")) {
            tvState.setText(getResources().getString(R.string.thing_migration_state_os_init));
        }
    }

    @Override
    public void setDisplayHomeAsUpEnabled() {
        // -1 marks a title bar without its own color
        if (-1 == this.mTitleBarColor) {
            // No click listener is supplied, unlike MigrationResultActivity, which routes back
            // clicks to its presenter.
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), null);
        } else {
            this.setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
        }
    }

    @Override
    public void showResult(String status) {
    }

    @Override
    public void showDeviceIcon(String sourceURL, String targetURL) {
        if (!TextUtils.isEmpty(sourceURL)) {
            // Each URL is percent-decoded with Uri.decode before being handed to the image view.
            // An empty or null URL leaves that icon as it was.
            sourceIcon.setImageURI(Uri.decode(sourceURL));
        }

        if (!TextUtils.isEmpty(targetURL)) {
            targetIcon.setImageURI(Uri.decode(targetURL));
        }
    }
}
