/*
 * Opens and runs the firmware-update screen for a device in a mesh network. It reuses the parent
 * OTA activity's flow but builds a MeshOTAPresenter that also receives the mesh id. The static
 * launcher checks the device cache before starting the screen for a result. While the status is 2
 * (updating), a back press shows a warning dialog instead of leaving, and stopping the activity
 * posts a notification. The toolbar title keeps the screen on.
 */
package com.calverex.smart.panel.newota.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calverex.ota.R;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panel.newota.presenter.MeshOTAPresenter;
import com.calverex.smart.panel.newota.presenter.OTANormalPresenter;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.ActivityUtils;

public class MeshOtaUpdateActivity extends OTAUpdateActivity {
    private String meshId;

    /**
     * Launches only when the device plugin is available and its cache holds devId; otherwise it
     * logs and starts nothing. Request code 1002 has the same value as OTA_UPGRADE_FINISHED in the
     * parent.
     */
    public static void gotoOTAActivity(Activity context, String devId, String meshId, boolean isNight) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin != null && plugin.getDevListCacheManager().getDev(devId) != null) {
            Intent intent = new Intent(context, MeshOtaUpdateActivity.class);
            intent.putExtra("devId", devId);
            intent.putExtra("meshId", meshId);
            intent.putExtra("isNight", isNight);
            ActivityUtils.startActivityForResult(context, intent, 1002, 0, false);
        } else {
            L.e("BaseOtaUpdateActivity", "deviceBean =null");
        }
    }

    @Override
    public OTANormalPresenter getOtaNormalPresenter() {
        // Passes the mesh id read from the intent in initData, so meshId is still null here unless
        // initData has already run.
        return new MeshOTAPresenter(this, devId, meshId, this);
    }

    @Override
    public void initData() {
        super.initData();
        // Read after the parent's initData, which fills devId from the same intent.
        meshId = getIntent().getStringExtra("meshId");
    }

    @Override
    public boolean isUpdating() {
        return mOTAStatus == 2;
    }

    /**
     * Keep-screen-on is set on the toolbar title view, so it holds while that view is on screen;
     * nothing happens when the toolbar or its title view is missing.
     */
    public void keepScreenON() {
        if (mToolBar != null) {
            TextView textView = mToolBar.findViewById(R.id.toolbar_title);
            if (textView != null) {
                textView.setKeepScreenOn(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isUpdating()) {
            showBackDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.check_firmware_update);
        keepScreenON();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        otaNormalPresenter.onDestroy();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Only status 2, the same value isUpdating checks, posts a notification when the page
        // stops.
        if (mOTAStatus == 2) {
            showNotification();
        }
    }

    @Override
    public void showBackDialog() {
        // The dialog has an empty title and an empty cancel label, and both callbacks return true
        // without finishing the page, so a back press during an update leaves the user on this
        // screen.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.thing_ota_ble_back_tip),
                getString(R.string.thing_confirm), "", true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object dialog) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object dialog) {
                        return true;
                    }
                });
    }

}
