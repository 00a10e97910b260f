/*
 * Drives the generic firmware-update screen on top of the base OTA activity. Checks, upgrade
 * start, cancel and auto-upgrade changes go to an OTANormalPresenter, which initPresenter builds
 * from the devId taken from the intent. Callbacks such as the showDialog overloads,
 * onStatusChanged and setOTAStatus update the screen. Dialogs are tracked in two maps:
 * dismissDialogMap holds open dialogs, and dialogMap holds dialogs that were closed because the
 * page was not in the foreground; those are shown again on the next onResume. Any resume after the
 * first dismisses the tracked dialogs and recreates the page.
 */
package com.calverex.smart.panel.newota.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.ota.R;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity;
import com.calverex.smart.panel.newota.presenter.OTALogRecorder;
import com.calverex.smart.panel.newota.presenter.OTANormalPresenter;
import com.calverex.smart.panel.newota.utils.OTACheckUtils;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OTAUpdateActivity extends BaseOtaUpdateActivity {

    /**
     * Created by initPresenter through the overridable getOtaNormalPresenter factory, and only
     * when devId is non-null.
     */
    protected OTANormalPresenter otaNormalPresenter;
    public static final int OTA_START = 0x05;
    public static final int OTA_NB_SEND_COMMAND = 0x04;

    public static final String INTENT_KEY_OTA_UPGRADE_STATE = "ota_upgrade_state";

    /**
     * Request code used when the details page is opened for a result.
     */
    public static final int OTA_UPGRADE_FINISHED = 1002;

    /**
     * Dialogs closed because the page was in the background when they were built; handleDialog
     * shows them again and empties the map on resume. Keys are millisecond timestamps.
     */
    protected Map<String, Dialog> dialogMap = new HashMap<>();

    /**
     * Dialogs tracked as open; each one removes itself through its dismiss listener, and
     * dismissAllDialog closes whatever remains.
     */
    protected Map<String, Dialog> dismissDialogMap = new HashMap<>();

    /**
     * True until the first onResume, so that later resumes can be told apart from it and trigger a
     * recreate.
     */
    private boolean isFirstRequest = true;

    @Override
    public void showDialog(final String title, final String tips) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    final Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(OTAUpdateActivity.this, title, tips,
                            getString(R.string.ota_I_know), "", false, new BooleanConfirmAndCancelListener() {
                                @Override
                                public boolean onCancel(Object dialog) {
                                    return false;
                                }

                                @Override
                                public boolean onConfirm(Object dialog) {
                                    otaNormalPresenter.checkOTAInfo();
                                    return true;
                                }
                            });

                    // When the dialog closes, its entry is found by value and removed, so
                    // dismissDialogMap keeps only dialogs that are still open.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (dismissDialogMap.containsValue(dialog)) {
                                String dialogKey = findKey(dismissDialogMap, dialog);
                                if (!TextUtils.isEmpty(dialogKey)) {
                                    dismissDialogMap.remove(dialogKey);
                                }
                            }
                        }
                    });

                    // Two dialogs registered in the same millisecond share a key, so the later put
                    // replaces the earlier entry.
                    dismissDialogMap.put(System.currentTimeMillis() + "", dialog);
                    String pageName = getClass().getName();
                    Class<?> activityClazz;
                    try {
                        // Class.forName on the runtime class name resolves the current class, so a
                        // subclass such as the mesh screen checks its own name for foreground
                        // state.
                        activityClazz = Class.forName(pageName);
                        if (!otaNormalPresenter.isForeground(OTAUpdateActivity.this, activityClazz.getName())) {
                            // A dialog built while another page is on top is closed at once and
                            // queued in dialogMap, to be shown again by the next onResume.
                            dialog.dismiss();
                            dialogMap.put(System.currentTimeMillis() + "", dialog);
                        }
                    } catch (ClassNotFoundException e) {
                    }


                }
            }
        });
    }

    @Override
    public void showDialog(String title, String tips, BooleanConfirmAndCancelListener listener) {
        // Passes an empty cancel label and the localized acknowledge text as the confirm label,
        // leaving the button actions to the caller's listener.
        showDialog(title, tips, "", getString(R.string.ota_I_know), listener);
    }

    @Override
    public void showDialog(final String title, final String tips, final String cancel,
                           final String confirm, final BooleanConfirmAndCancelListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the two-argument overload, this one also skips destroyed activities; the
                // caller's listener decides what each button does.
                if (!isFinishing() && !isDestroyed()) {
                    final Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(OTAUpdateActivity.this, title, tips,
                            confirm, cancel, false, listener);

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (dismissDialogMap.containsValue(dialog)) {
                                String dialogKey = findKey(dismissDialogMap, dialog);
                                if (!TextUtils.isEmpty(dialogKey)) {
                                    dismissDialogMap.remove(dialogKey);
                                }
                            }
                        }
                    });

                    dismissDialogMap.put(System.currentTimeMillis() + "", dialog);
                    String pageName = getClass().getName();
                    Class<?> activityClazz;
                    try {
                        activityClazz = Class.forName(pageName);
                        if (!otaNormalPresenter.isForeground(OTAUpdateActivity.this, activityClazz.getName())) {
                            dialog.dismiss();
                            dialogMap.put(System.currentTimeMillis() + "", dialog);
                        }
                    } catch (ClassNotFoundException e) {
                    }


                }
            }
        });
    }

    /**
     * Does nothing unless this page is in the foreground, so dialogs stay tracked while it is in
     * the background.
     */
    private void dismissAllDialog() {
        if (otaNormalPresenter.isForeground(this, getClass().getName())) {
            if (dismissDialogMap != null && !dismissDialogMap.isEmpty()) {
                for (Map.Entry<String, Dialog> entry : dismissDialogMap.entrySet()) {
                    Dialog dialog = entry.getValue();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * A linear scan returns the first key whose dialog equals the given one. It returns null for
     * an empty map or when nothing matches, and callers treat that as nothing to remove.
     */
    private String findKey(Map<String, Dialog> map, Dialog dialog) {
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, Dialog> entry : map.entrySet()) {
                if (entry.getValue().equals(dialog)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * Requires the plugin and a cached device, otherwise it only logs. Both branches open the
     * details page with devId and isNight, but capability 8 starts it without a result, while any
     * other value uses request code OTA_UPGRADE_FINISHED.
     */
    public static void gotoOTAActivity(Activity context, String devId, boolean isNight) {

        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin != null && plugin.getDevListCacheManager().getDev(devId) != null) {
            if (plugin.getDevListCacheManager().getDev(devId).getProductBean().getCapability() == 8) {
                Intent intent = new Intent(context, FirmwareUpgradeDetailsActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("isNight", isNight);
                ActivityUtils.startActivity(context, intent, 0, false);
            } else {
                Intent intent = new Intent(context, FirmwareUpgradeDetailsActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("isNight", isNight);
                ActivityUtils.startActivityForResult(context, intent, OTA_UPGRADE_FINISHED, 0, false);
            }
        } else {
            L.e("BaseOtaUpdateActivity", "deviceBean =null");
        }
    }

    private void handleDialog() {
        // Remove through the iterator so several queued dialogs can be shown in one pass
        Iterator<Map.Entry<String, Dialog>> iterator = dialogMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Dialog> entry = iterator.next();
            Dialog dialog = entry.getValue();
            if (dialog != null) {
                dialog.show();
            }
            // Each entry is removed whether or not its dialog was null, so the queue is empty
            // after one pass.
            iterator.remove();
        }
    }

    private void onUpgradeButtonClick() {
        String tips;
        // Tips are chosen in order of priority: a device that cannot keep alive gets the inactive
        // warning even when it can be controlled. Otherwise canControl picks the can-control text,
        // and anything else gets the generic warning. For example, canKeepAlive false with
        // canControl true yields ota_update_inactivite_warning_txt.
        if (!otaNormalPresenter.canKeepAlive()) {
            tips = getString(R.string.ota_update_inactivite_warning_txt);
        } else if (otaNormalPresenter.canControl()) {
            tips = getString(R.string.ota_update_warning_text_can_control);
        } else {
            tips = getString(R.string.ota_update_warning_txt);
        }
        showDialog(getString(R.string.ota_update_warning), tips,
                getString(R.string.cancel), getString(R.string.ota_update_begin), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object dialog) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object dialog) {
                        // Confirm logs the manual-start event with position "mannul" and then
                        // calls startOTA; cancel only closes the dialog.
                        Map<String, Object> params = new HashMap<>();
                        params.put("position", "mannul");
                        OTALogRecorder.getInstance().handleLog("thing_q0hmmdlvzzhf4k42c07071h09v5fexv4", params);
                        startOTA();
                        return true;
                    }
                });
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
        // Releases the presenter after the base finish; onDestroy does the same.
        otaNormalPresenter.onDestroy();
    }

    public OTANormalPresenter getOtaNormalPresenter() {
        // Factory hook called from initPresenter; the mesh subclass returns its own presenter
        // type.
        return new OTANormalPresenter(this, devId, this);
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initData() {
        super.initData();

        // devId comes only from the intent extra, so a missing extra leaves it null and makes
        // initPresenter skip presenter setup.
        devId = getIntent().getStringExtra("devId");
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // Without a device id no presenter is built and neither check runs.
        if (null == devId) {
            return;
        }

        this.otaNormalPresenter = getOtaNormalPresenter();

        // Requests update information first, then the auto-upgrade switch state.
        otaNormalPresenter.checkOTAInfo();
        otaNormalPresenter.checkForAutoUpgradeSwitchState();
    }

    @Override
    public boolean isControl() {
        return otaNormalPresenter.canControl();
    }

    @Override
    public boolean isForceUpdate() {
        return otaNormalPresenter.isForceUpdate();
    }

    @Override
    public boolean isUpdating() {
        // Status 2 is the only value treated as updating; setOTAStatus stores whatever value it
        // receives.
        return mOTAStatus == 2;
    }

    @Override
    public void onAutoUpgradeSwitchChange(boolean isOn) {
        super.onAutoUpgradeSwitchChange(isOn);

        // Turning the switch on needs confirmation: cancel flips the button back off, while
        // confirm logs with position "auto" and saves true. Turning it off saves false at once,
        // with no dialog.
        if (isOn) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FamilyDialogUtils.showConfirmAndCancelDialog(OTAUpdateActivity.this, "", getString(R.string.thing_firmware_auto_upgrade_switch_open_tip),
                            getString(R.string.thing_confirm), getString(R.string.thing_cancel), false, new BooleanConfirmAndCancelListener() {
                                @Override
                                public boolean onCancel(Object dialog) {
                                    switchAutoUpgradeButtonState(false);
                                    return true;
                                }

                                @Override
                                public boolean onConfirm(Object dialog) {
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("position", "auto");
                                    OTALogRecorder.getInstance().handleLog("thing_q0hmmdlvzzhf4k42c07071h09v5fexv4", params);
                                    otaNormalPresenter.modifyAutoUpgradeSwitchState(true);
                                    return true;
                                }
                            });
                }
            });
        } else {
            otaNormalPresenter.modifyAutoUpgradeSwitchState(false);
        }
    }

    public void onCancelButtonClick() {
        // A cancel request is confirmed first, and only the confirm button logs the event and
        // calls cancelUpgrade.
        showDialog(getString(R.string.ota_update_confirm_cancel_title),
                getString(R.string.ota_update_confirm_cancel_content),
                getString(R.string.cancel), getString(R.string.Confirm),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object dialog) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object dialog) {
                        HashMap<String, Object> params = new HashMap<>();
                        OTALogRecorder.getInstance().handleLog("thing_2btrz77fzedhwq6phad2fiw4thing3vfqxc", params);
                        otaNormalPresenter.cancelUpgrade();
                        return true;
                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.check_firmware_update);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        otaNormalPresenter.onDestroy();
    }

    @Override
    public void onOperationButtonClick() {
        // One operation button serves both actions, chosen by isOperateForCancelButton at the
        // moment of the click.
        if (isOperateForCancelButton()) {
            onCancelButtonClick();
        } else {
            onUpgradeButtonClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dialogs queued while the page was in the background are shown before the recreate check.
        if (dialogMap.size() > 0) {
            handleDialog();
        }
        // The first resume only clears the flag. Every later resume dismisses the open tracked
        // dialogs and recreates the activity, so returning to the page rebuilds it.
        if (isFirstRequest) {
            isFirstRequest = false;
        } else {
            L.d("BaseOtaUpdateActivity", "----> onResume => Recreate page ...");
            dismissAllDialog();
            recreate();
        }
    }

    @Override
    public void onStatusChanged(int status) {
        // Only statuses 2 and 5 close the tracked dialogs and the loading view; any other status
        // is ignored.
        if (status != 2 && status != 5) {
            return;
        }
        dismissAllDialog();
        hideLoadingView();
    }

    @Override
    public void setOTAStatus(int otaStatus) {
        L.d("BaseOtaUpdateActivity", "setOTAStatus: new status is: " + otaStatus);
        // The stored value drives isUpdating and the mesh subclass's back and stop handling.
        this.mOTAStatus = otaStatus;
    }

    /**
     * 开始升级
     */
    @Override
    public void startOTA() {

        // No upgrade starts if no device bean is found for devId. Sub-devices of a dynamic gateway
        // go through election OTA, and all other devices start with a Wi-Fi signal check.
        DeviceBean deviceBean = this.getDeviceBean(devId);
        if (null == deviceBean) {
            return;
        }

        if (OTACheckUtils.isSubOfDynamicGateway(deviceBean)) {
            otaNormalPresenter.startElectionOta();
        } else {
            otaNormalPresenter.checkWifiSignal();
        }
    }

    @Override
    public boolean useNightMode() {
        // Reads the isNight extra on every call, defaulting to false, and caches it in
        // isNightTheme.
        isNightTheme = getIntent().getBooleanExtra("isNight", false);
        return isNightTheme;
    }
}
