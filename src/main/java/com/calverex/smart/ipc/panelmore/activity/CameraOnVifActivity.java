/*
 * Lists ONVIF settings and routes row clicks and switch toggles to CameraOnVifPresenter, which can
 * open child screens through gotoActivityWithResult. Each child screen is started for a result,
 * and onActivityResult maps the returning request code to a presenter action. Results for the mode
 * and authentication codes always reload the data, while the password code opens ONVIF only on
 * RESULT_OK, which CameraOnvifChangePwdActivity sets in changeSucc. Checked events are not used on
 * this screen.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraOnVifPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraOnVifView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.stencil.utils.ActivityUtils;

@ThingPageRoute(path = "camera_onvif")
public class CameraOnVifActivity extends BaseListActivity implements ICameraOnVifView {

    /**
     * The three BACK_COD values are distinct request codes that onActivityResult tells apart, so
     * each one must stay unique.
     */
    public static final int BACK_COD_CHANGE_PSW = 0x7531;

    public static final int BACK_COD_CHANGE_MODE = 0X7532;

    public static final int BACK_COD_CHANGE_AUTHENTICATION = 0X7533;

    CameraOnVifPresenter mPresenter;

    public static Intent cameraOnVifActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraOnVifActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }


    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_onvif);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraOnVifPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(String code) {
        mPresenter.onClick(code);
    }

    @Override
    public void onChecked(String code, boolean isChecked) {
        //no need to implement
    }

    @Override
    public void onSwitched(String code, boolean isChecked) {
        mPresenter.onSwitch(code,isChecked);
    }

    @Override
    public void gotoActivityWithResult(Intent intent, int action) {
        // The action value is passed on as the request argument, and the BACK_COD constants are
        // the values onActivityResult later checks for.
        ActivityUtils.startActivityForResult(this, intent, action, 0, false);
    }

    @Override
    public void onActivityResult(int position, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(position, resultCode, intent);
        // The parameter named position holds the request code that Android passes first.
        if (position == BACK_COD_CHANGE_MODE) {
            // Mode results reload the list whatever the result code, so backing out of the child
            // screen still refreshes it.
            mPresenter.refreshData();
        } else if (position == BACK_COD_CHANGE_AUTHENTICATION) {
            mPresenter.refreshData();
        } else if (resultCode == RESULT_OK && position == BACK_COD_CHANGE_PSW) {
            mPresenter.openOnVif();
        }
    }
}
