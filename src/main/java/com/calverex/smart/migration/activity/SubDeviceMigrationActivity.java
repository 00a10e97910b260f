/*
 * The page where the user enters a device code to start a sub-device migration. It shows the
 * device name from the "dev_name" extra and keeps the confirm button enabled only while the input
 * is non-empty. Confirm, help and choose-gateway clicks are forwarded to
 * SubDeviceMigrationPresenter. A code can arrive in three ways: the presenter fills it through
 * setTargetCode, the gateway selection page returns it to onActivityResult, or the user types it.
 * The choose-gateway link is made visible through showGetDeviceListButton.
 */
package com.calverex.smart.migration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calverex.smart.migration.R;
import com.calverex.smart.migration.presenter.SubDeviceMigrationPresenter;
import com.calverex.smart.migration.view.ISubDeviceMigrationView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.stencil.base.activity.BaseActivity;

public class SubDeviceMigrationActivity extends BaseActivity implements ISubDeviceMigrationView {
    private SubDeviceMigrationPresenter presenter;
    private TextView tvDeviceToDevice;
    private TextView tvChooseGateway;
    private RelativeLayout inputWrapper;
    private EditText etInput;
    private Button button;
    private TextView tvHelper;

    private void initData() {
        presenter.initData();
    }

    private void initPresenter() {
        // The argument order here is (activity, intent, view), unlike the other migration
        // presenters, which take the intent last.
        presenter = new SubDeviceMigrationPresenter(this, getIntent(), this);
    }

    private void initView() {
        tvDeviceToDevice = findViewById(R.id.tv_migration_dev_to_dev);
        inputWrapper = findViewById(R.id.rl_input);
        etInput = findViewById(R.id.et_input_code);
        button = findViewById(R.id.iv_device_code_confirm);
        tvHelper = findViewById(R.id.tv_get_help);
        tvChooseGateway = findViewById(R.id.tv_get_code_from_device);
        String devName = getIntent().getStringExtra("dev_name");
        // The device name from the launching intent fills the placeholder in the content text.
        String text = String.format(getResources().getString(R.string.thing_migration_content_text), devName);
        tvDeviceToDevice.setText(text);
        // The input row's background takes the theme's B1 colour through greyColor.
        inputWrapper.setBackgroundColor(ThingTheme.INSTANCE.greyColor(ThingTheme.INSTANCE.getB1()));
    }

    @Override
    public String getPageName() {
        return SubDeviceMigrationActivity.class.getName();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the gateway selection page carrying the chosen device code
        if (requestCode == 272
                && resultCode == 273) {
            // Only the pair 272/273 is handled, and it carries the chosen code as
            // "selectedDevCode". An empty or missing code leaves the input unchanged. For example,
            // "ABC123" is written to the input and the cursor is placed at index 6.
            String devCode = data.getStringExtra("selectedDevCode");
            if (!TextUtils.isEmpty(devCode)) {
                etInput.setText(devCode);
                // Puts the cursor after the last character. The watcher is already attached at
                // this point, so setText also enables the button.
                etInput.setSelection(devCode.length());
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_sub_device);
        initToolbar();
        initView();
        initPresenter();
        initData();
        // Runs after initPresenter so every click finds a presenter. It also runs after initData,
        // so text set during initData does not reach the watcher.
        setListener();
    }

    private void setListener() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The button tracks emptiness on every change. Typing "A" enables it, and deleting
                // back to "" disables it.
                button.setEnabled(!TextUtils.isEmpty(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is passed exactly as typed, with no trimming or validation here.
                String code = etInput.getText().toString();
                presenter.startMigration(code);
            }
        });

        tvHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getHelp();
            }
        });

        tvChooseGateway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.goChooseDeviceActivity();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void setDisplayHomeAsUpEnabled() {
        // -1 marks a title bar without its own color
        if (-1 == this.mTitleBarColor) {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), null);
        } else {
            this.setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
        }
    }

    @Override
    public void setTargetCode(String code) {
        // Acts only once the input and button are bound. The button is enabled directly because
        // this can run from initData before setListener attaches the text watcher. code must not
        // be null, because its length is read.
        if (etInput != null && button != null) {
            etInput.setText(code);
            etInput.setSelection(code.length());
            button.setEnabled(true);
        }
    }

    @Override
    public void showGetDeviceListButton() {
        // Reveals the link that opens the gateway selection page through the presenter.
        tvChooseGateway.setVisibility(View.VISIBLE);
    }
}
