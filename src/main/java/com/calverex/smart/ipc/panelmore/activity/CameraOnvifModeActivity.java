/*
 * Shows the ONVIF IP type choices as a list and forwards checked items to
 * CameraOnvifModePresenter. The presenter is created in onCreate from this activity and mDevId and
 * is destroyed with it. Unlike most sibling screens, it gets no pause or resume calls, and clicks
 * and switches are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraOnvifModePresenter;

public class CameraOnvifModeActivity extends BaseListActivity{
    private CameraOnvifModePresenter mPresenter;


    /**
     * The device id goes under "extra_camera_uuid", the same key the other screens in this package
     * use.
     */
    public static Intent getGotoOnvifModeActivityIntent(String devId,Context context) {
        Intent intent = new Intent(context, CameraOnvifModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }





    @Override
    public String getActivityTitle() {
        return getString(R.string.onvif_ip_type_config);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed as both of the first two arguments, and the presenter it creates
        // handles every checked event here.
        mPresenter= new CameraOnvifModePresenter(this,this,mDevId);
    }

    @Override
    public void onDestroy() {
        if(mPresenter!=null){
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(String code) {
        //no need to implement
    }

    @Override
    public void onChecked(String code, boolean isChecked) {
        // No result is set when a choice is made, and CameraOnVifActivity reloads on any result
        // for BACK_COD_CHANGE_MODE whatever its result code.
        mPresenter.onChecked(code,isChecked);
    }

    @Override
    public void onSwitched(String code, boolean isChecked) {
        // no need to implement
    }

}
