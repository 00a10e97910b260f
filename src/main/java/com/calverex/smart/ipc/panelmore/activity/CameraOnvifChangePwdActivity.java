/*
 * Collects a current and a new password in two InputPassLayout fields, and lets
 * CameraOnVifChangePwdPresenter carry out the change when the button is tapped. The presenter can
 * read both values through getCurrentPwd and getNewPwd and reports success through changeSucc.
 * changeSucc returns RESULT_OK, which CameraOnVifActivity checks for. A forced change, chosen by
 * an intent extra, hides the current-password row and supplies a fixed value in its place.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.view.InputPassLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraOnVifChangePwdPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraOnvifChangePwdView;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class CameraOnvifChangePwdActivity extends BaseCameraActivity implements ICameraOnvifChangePwdView {

    InputPassLayout etCurrentPass;
    InputPassLayout etNewPass;

    /**
     * If the intent lacks this extra, the screen reads it as false and asks for the current
     * password.
     */
    private static final String EXTRA_FORCE_CHANGE_PW = "extra_force_change_pw";

    CameraOnVifChangePwdPresenter mPresenter;

    /**
     * This flag is set in onCreate before initView runs, because initView reads it to decide
     * whether the current-password row is hidden.
     */
    private boolean isForceChangePw = false;

    @Override
    public String getPageName() {
        return null;
    }

    public static Intent gotoOnvifChangePwdActivity(Context context, String devId, boolean forceChangePwd) {
        Intent intent = new Intent(context, CameraOnvifChangePwdActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra(EXTRA_FORCE_CHANGE_PW,forceChangePwd);
        return intent;
    }

    private void initView() {
        initToolbar();
        setTitle(getString(R.string.ipc_settings_onvif_change_pwd));
        // With null, the base class's navigation handling is used for the toolbar's back icon.
        setDisplayHomeAsUpEnabled(null);
        etCurrentPass =  (InputPassLayout) findViewById(R.id.input_current_pass_layout);
        etNewPass =  (InputPassLayout) findViewById(R.id.input_new_pass_layout);
        ViewUtil.preventRepeatedClick(findViewById(R.id.tv_change_pass), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPresenter is assigned only after initView returns, but the listener reads the
                // field at tap time, and taps arrive after onCreate has finished.
                mPresenter.changePwd();
            }
        });

        // Hiding the whole row means the user cannot edit etCurrentPass in forced mode, and
        // getCurrentPwd does not read it.
        if (isForceChangePw){
            findViewById(R.id.ll_current_pass).setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read before setContentView and initView, because both the row visibility and
        // getCurrentPwd depend on it.
        isForceChangePw= getIntent().getBooleanExtra(EXTRA_FORCE_CHANGE_PW,false);
        setContentView(R.layout.activity_on_vif_change_pwd);
        initView();
        mPresenter = new CameraOnVifChangePwdPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getCurrentPwd() {
        // A forced change starts from the default password, so the current one is not asked for
        if (isForceChangePw){
            return "admin";
        }
        // On the normal path, the current password is whatever the user typed into the visible
        // row.
        return etCurrentPass.getInputText();
    }

    @Override
    public String getNewPwd() {
        return etNewPass.getInputText();
    }


    @Override
    public void changeSucc() {
        // RESULT_OK is set before leaving through onBackPressed, so the calling screen sees
        // success together with the closing of this one.
        setResult(RESULT_OK);
        onBackPressed();
    }
}
