/*
 * Runs a one-shot flow that tries to obtain a precise device location for a caller and report it
 * to a listener. requirePreciseLocationImmediate first reads the user's stored answer for a key,
 * which may lead to a consent dialog. The flow then checks the system location switch, then the
 * coarse and fine runtime permissions through a bridge, and finally asks LocationService for a
 * location. Settings screens and permission prompts resume the flow through onActivityResult and
 * onRequestPermissionsResult, which use request codes to tell the steps apart. Every refusal or
 * dead end reports NO_VALUE for both values. A lifecycle observer keeps a location-switch receiver
 * registered only between resume and pause, and tears everything down on destroy.
 */
package com.calverex.smart.location.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.calverex.listener.IPermissionAwareListener;
import com.calverex.listener.IPermissionRequireBridge;
import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.basic.wrapper.lifecycle.ThingWrapperLifecycle;
import com.calverex.smart.location.utils.AppUtils;
import com.calverex.smart.location.utils.PermissionUtil;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.location.LocationService;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.Arrays;
import java.util.Map;

/**
 * The three dialog fields are shared state: the flow steps set them,
 * isHightAccuracyLocationGrantRequiring reads them, and onSubjectiveDestroy dismisses them. The
 * listener and bridge fields are set per request and cleared on destroy, so any later callback
 * only logs.
 */
public class ThingLocationRequireManager implements IPermissionAwareListener {
    private static final String TAG = "ThingLocationRequireManager";

    /** [open application details settings] */
    public static final int REQUEST_OPEN_APP_DETAIL = 0x1002;
    /** [open GPS location switch] */
    public static final int REQUEST_OPEN_GPS = 0x1001;
    /** [request location permissions] */
    public static final int REQUEST_PERMISSION_LOCATION = 0x1003;
    /** [request fine location permission] */
    public static final int REQUEST_FINE_PERMISSION_LOCATION = 0x1004;

    /** [NO_VALUE double] */
    public static final double NO_VALUE = 0d;

    /** [fine location permission] */
    public static final String PERMISSION_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    /** [locationPermissions] */
    private final String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, PERMISSION_FINE_LOCATION};

    /** [System LifeCycle] */
    @Nullable
    private Lifecycle lifecycle;
    /** [System LifeCycle Observer] */
    @Nullable
    private LifecycleEventObserver mObserver;

    /** [Activity] */
    private Activity mContext;

    /** [IPermissionRequireBridge] */
    @Nullable
    private IPermissionRequireBridge mPermissionRequireBridge;
    /** [LocationImmediateListener] */
    @Nullable
    private LocationImmediateListener mLocationListener;

    /** [BroadcastReceiver] */
    @Nullable
    private GpsStatusReceiver mLocationReceiver;

    /** [Precise Location Require Dialog] */
    @Nullable
    private LocationPermissionDialog mPermissionDialog;
    /** [Open GPS Location Source Settings Dialog] */
    @Nullable
    private Dialog mOpenLocationInfoDialog;
    /** [Permission Rationale Dialog] */
    @Nullable
    private Dialog mPermissionRationaleDialog;

    /**
     * Only an AppCompatActivity gets a lifecycle observer. With a plain Activity, no GPS receiver
     * is registered and teardown happens only if onSubjectiveDestroy is called directly.
     */
    public ThingLocationRequireManager(Activity activity) {
        this.mContext = activity;
        if (activity instanceof AppCompatActivity) {
            lifecycle = new ThingWrapperLifecycle(((AppCompatActivity) activity).getLifecycle());
            mObserver = (source, event) -> {
                L.d(TAG, "onStateChanged, event: " + event.name());
                // Registering on resume and unregistering on pause limits the receiver to the
                // foreground. When the user comes back from a settings page, the next resume
                // registers it again.
                if (event == Lifecycle.Event.ON_RESUME) {
                    registerBroadcastReceiver();
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    unRegisterBroadcastReceiver();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    onSubjectiveDestroy();
                }
            };
            lifecycle.addObserver(mObserver);
        }
    }

    /**
     * @description check location permission
     */
    private void checkLocationPermission() {
        // Fine location wins outright. Coarse only means the user picked approximate location, so
        // only the fine upgrade is asked for. With neither permission, both are asked for under
        // REQUEST_PERMISSION_LOCATION. The answer comes back in onRequestPermissionsResult.
        if (hasFineLocation()) {
            L.d(TAG, "has location permission");
            onPermissionGrant();
        } else if (hasCoarseLocation()) {
            // hold on, request for fine location permission
            requestFineLocationPermission();
        } else {
            if (mPermissionRequireBridge != null) {
                mPermissionRequireBridge.onPermissionRequired(mContext, locationPermissions, REQUEST_PERMISSION_LOCATION);
            } else {
                L.e(TAG, "IPermissionRequireBridge released.");
            }
        }
    }

    /**
     * @description check system GPS location switch
     */
    private void checkPermission() {
        // The system location switch is checked before any permission. When it is off, the flow
        // waits on the dialog and continues from onGpsStatusChanged or from onActivityResult with
        // REQUEST_OPEN_GPS.
        if (!PermissionUtil.checkSystemGPSLocation(mContext)) {
            showOpenLocationInfoDialog();
        } else {
            checkLocationPermission();
        }
    }

    /**
     * @return has coarse location permission
     */
    private boolean hasCoarseLocation() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return has fine location permission
     */
    private boolean hasFineLocation() {
        return ContextCompat.checkSelfPermission(mContext, PERMISSION_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @description ON LOCATION SWITCHED CHANGED
     */
    private void onGpsStatusChanged() {
        // Acts only while the turn-on-location dialog is visible, so a switch change at any other
        // stage is ignored. If the user turns location on elsewhere while the dialog shows, the
        // dialog closes and the permission step starts.
        if (mOpenLocationInfoDialog != null && mOpenLocationInfoDialog.isShowing()) {
            // need to re-check GPS location
            L.d(TAG, "Open location info dialog is showing. need recheck GPS location.");
            if (PermissionUtil.checkSystemGPSLocation(mContext)) {
                mOpenLocationInfoDialog.dismiss();
                checkLocationPermission();
            }
        }
    }

    /**
     * @description On Permission Grant
     */
    private void onPermissionGrant() {
        L.i(TAG, "onPermissionGrant");
        // The service is looked up by its interface name.
        LocationService api = MicroContext.findServiceByInterface(LocationService.class.getName());
        if (api == null) return;
        if (mLocationListener != null) {
            // The location result reaches the caller through the wrapped listener that
            // requirePreciseLocationImmediate installed.
            api.getLocationImmediate(mLocationListener);
        } else {
            L.e(TAG, "onPermissionGrant, LocationImmediateListener released.");
        }
    }

    /**
     * @param reason any interrupt reason
     * @description On Precise Location Interrupt
     */
    private void onProcessInterrupt(String reason) {
        // Shared end point for every refusal path; the reason string is only logged.
        L.e(TAG, "onProcessInterrupt, reason: " + reason);
        if (mLocationListener != null) {
            // Failure is reported as NO_VALUE for both values.
            mLocationListener.getLocationResult(NO_VALUE, NO_VALUE);
        } else {
            L.e(TAG, "onProcessInterrupt, LocationImmediateListener released.");
        }
    }

    /**
     * @description open application details settings
     */
    private void openAppDetailsSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's detail page, where the user can grant fine location by
        // hand. The return lands in onActivityResult with REQUEST_OPEN_APP_DETAIL.
        Uri uri = Uri.fromParts("package", AppUtils.getPackageName(mContext), null);
        intent.setData(uri);
        ActivityUtils.startActivityForResult(mContext, intent, REQUEST_OPEN_APP_DETAIL, 0, false);
    }

    /**
     * @description open GPS location source settings
     */
    private void openLocationSettingPage() {
        // If starting the settings screen throws, the error is only logged.
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            ActivityUtils.startActivityForResult(mContext, intent, REQUEST_OPEN_GPS, 0, false);
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    /**
     * @description register location switched changed broadcast receiver
     */
    private void registerBroadcastReceiver() {
        // The receiver instance is reused; pause unregisters it, so each resume registers the same
        // object once more.
        if (mLocationReceiver == null) {
            mLocationReceiver = new GpsStatusReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        mContext.registerReceiver(mLocationReceiver, filter);
    }

    /**
     * @description request fine location permission, only the "Approximate Location only" case
     */
    private void requestFineLocationPermission() {
        // Sends the same permission array as the first request but a different code.
        // onRequestPermissionsResult uses that code so it does not ask for the fine upgrade a
        // second time.
        if (mPermissionRequireBridge != null) {
            mPermissionRequireBridge.onPermissionRequired(mContext, locationPermissions, REQUEST_FINE_PERMISSION_LOCATION);
        } else {
            L.e(TAG, "IPermissionRequireBridge released.");
        }
    }

    /**
     * @description show location permission rationale dialog
     */
    private void showLocationRationaleDialog() {
        // Shown when fine location was refused but Android still allows a rationale. Confirm sends
        // the user to the app details page; cancel ends the flow.
        mPermissionRationaleDialog = FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                mContext.getResources().getString(R.string.thing_location_auth_apply_sub_title),
                mContext.getResources().getString(R.string.thing_location_auth_apply_content),
                mContext.getResources().getString(R.string.thing_confirm),
                mContext.getResources().getString(R.string.thing_cancel),
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        onProcessInterrupt("SHOW_REQUEST_PERMISSION_RATIONALE OF ACCESS_FINE_LOCATION, STILL REFUSE.");
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        openAppDetailsSettings();
                        return true;
                    }
                });
    }

    /**
     * @description show open GPS location source settings dialog
     */
    private void showOpenLocationInfoDialog() {
        // The returned dialog is kept so onGpsStatusChanged can dismiss it and the showing check
        // can see it. Confirm opens the location source settings; cancel ends the flow.
        mOpenLocationInfoDialog = FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                mContext.getResources().getString(R.string.thing_simple_confirm_title),
                mContext.getResources().getString(R.string.thing_location_notify_location_setup),
                mContext.getResources().getString(R.string.setup),
                mContext.getResources().getString(R.string.thing_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        onProcessInterrupt("REFUSE TO OPEN GPS LOCATION SOURCE SETTINGS");
                    }

                    @Override
                    public void onConfirmClick() {
                        openLocationSettingPage();
                    }
                });
    }

    /**
     * @param dimensionKey SharedPreferences key
     * @param arg          json args for location dialog
     * @description show precise location dialog
     */
    private void showPermissionDialog(final String dimensionKey, final Map<String, Object> arg) {
        // arg must be non-null, and its "subject" entry is cast to String, so any other type
        // throws ClassCastException. The positive button stores "true" under dimensionKey, so
        // later requests skip this dialog and go straight to checkPermission. The negative button
        // stores "false", so later requests end at once unless mustAuth is true.
        mPermissionDialog = new LocationPermissionDialog(mContext, false, null);

        String subTitle = mContext.getString(R.string.thing_location_auth_apply_title, (String) arg.get("subject"));
        mPermissionDialog.setLocationSubject(subTitle);
        mPermissionDialog.setLocationSubjectLogo(AppUtils.getApplicationIcon(mContext));
        String title = (String) arg.get("location_title");
        String desc = (String) arg.get("location_desc");
        mPermissionDialog.setPositiveListener((dialog, which) -> {
            PreferencesUtil.set(dimensionKey, "true");
            checkPermission();
        });
        mPermissionDialog.setNegativeListener((dialog, which) -> {
            PreferencesUtil.set(dimensionKey, "false");
            onProcessInterrupt("REQUIRE_PRECISE_LOCATION_DIALOG, REFUSED");
        });
        // Title and description are applied after show(). A missing or empty value keeps whatever
        // the dialog shows by default.
        mPermissionDialog.show();

        if (!TextUtils.isEmpty(title)) {
            mPermissionDialog.setLocationTitle(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            mPermissionDialog.setLocationDesc(desc);
        }
    }

    /**
     * @description try dismiss open GPS location source settings dialog
     */
    private void tryDismissOpenLocationInfoDialog() {
        // Null when the dialog was never shown during this manager's life.
        if (mOpenLocationInfoDialog != null) {
            mOpenLocationInfoDialog.dismiss();
        }
    }

    /**
     * @description try dismiss permission rationale dialog
     */
    private void tryDismissPermissionRationaleDialog() {
        // Null unless a permission refusal reached the rationale branch.
        if (mPermissionRationaleDialog != null) {
            mPermissionRationaleDialog.dismiss();
        }
    }

    /**
     * @description try dismiss precise location require dialog
     */
    private void tryDismissPrecisePermissionDialog() {
        // Null unless showPermissionDialog ran.
        if (mPermissionDialog != null) {
            mPermissionDialog.dismiss();
        }
    }

    /**
     * @description unRegister location switched changed broadcast receiver
     */
    private void unRegisterBroadcastReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example a second pause without a resume in between. The exception is
        // caught and logged.
        if (mLocationReceiver != null) {
            try {
                mContext.unregisterReceiver(mLocationReceiver);
            } catch (Exception e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Returns true while any of the three dialogs is visible, meaning the flow is waiting on the
     * user.
     */
    @Override
    public boolean isHightAccuracyLocationGrantRequiring() {
        boolean isPreciseLocationRequireDialogShow = mPermissionDialog != null && mPermissionDialog.isShowing();
        boolean isOpenLocationInfoDialogShow = mOpenLocationInfoDialog != null && mOpenLocationInfoDialog.isShowing();
        boolean isRationaleDialogShow = mPermissionRationaleDialog != null && mPermissionRationaleDialog.isShowing();
        L.i(TAG, "isPreciseLocationRequireDialogShow: " + isPreciseLocationRequireDialogShow +
                ", isOpenLocationInfoDialogShow: " + isOpenLocationInfoDialogShow +
                ", isRationaleDialog: " + isRationaleDialogShow);

        // if there are any dialogs showing, it means we need high accuracy location permissions
        return isPreciseLocationRequireDialogShow
                || isOpenLocationInfoDialogShow
                || isRationaleDialogShow;
    }

    @Override
    public void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        L.d(TAG, "onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
        // resultCode is ignored; the switch state is read again directly, because leaving the
        // settings page is the only signal available.
        if (REQUEST_OPEN_GPS == requestCode) {
            L.d(TAG, "result from GPS settings, resultCode: " + resultCode);
            if (PermissionUtil.checkSystemGPSLocation(mContext)) {
                checkLocationPermission();
            } else {
                onProcessInterrupt("GPS NOT OPEN");
            }
        } else if (REQUEST_OPEN_APP_DETAIL == requestCode) {
            L.d(TAG, "result from Application details settings, resultCode: " + resultCode);
            // Only fine location counts here; a coarse-only grant after visiting app details still
            // ends the flow as refused.
            if (hasFineLocation()) {
                onPermissionGrant();
            } else {
                onProcessInterrupt("ACCESS_FINE_LOCATION PERMISSION NOT GRANT.");
            }
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        L.d(TAG, "onRequestPermissionsResult, requestCode: " + requestCode
                + ", permissions: " + Arrays.toString(permissions)
                + ", grantResults: " + Arrays.toString(grantResults));
        // Worked case: the first request uses 0x1003 and the user picks approximate. Coarse is
        // granted and 0x1003 differs from 0x1004, so fine is requested once more. If the user
        // picks approximate again, the code is 0x1004, so control falls through to the rationale
        // check. There the rationale dialog is shown if Android permits it; otherwise the flow
        // ends as refused.
        if (hasFineLocation()) {
            onPermissionGrant();
        } else if (hasCoarseLocation() && requestCode != REQUEST_FINE_PERMISSION_LOCATION) {
            // currently, permission ACCESS_COARSE_LOCATION is granted.
            requestFineLocationPermission();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            L.i(TAG, "shouldShowRequestPermissionRationale of ACCESS_FINE_LOCATION");
            showLocationRationaleDialog();
        } else {
            L.i(TAG, "shouldn't show request permission rationale of ACCESS_FINE_LOCATION");
            onProcessInterrupt("ACCESS_FINE_LOCATION PERMISSION NOT GRANT.");
        }
        // Returns true on every path, whatever the request code.
        return true;
    }

    /**
     * Dismisses any open dialog and drops the bridge and listener, so late results from settings
     * or permission prompts only log. The broadcast receiver is not touched here; unregistering it
     * is left to the pause handler.
     */
    @Override
    public void onSubjectiveDestroy() {
        L.i(TAG, "onSubjectiveDestroy.");
        tryDismissPrecisePermissionDialog();
        tryDismissOpenLocationInfoDialog();
        tryDismissPermissionRationaleDialog();

        if (mPermissionRequireBridge != null) {
            mPermissionRequireBridge = null;
        }

        if (mLocationListener != null) {
            mLocationListener = null;
        }

        // Removing the observer and clearing lifecycle ends the lifecycle callbacks.
        if (mObserver != null) {
            if (lifecycle != null) {
                lifecycle.removeObserver(mObserver);
                lifecycle = null;
            }
            mObserver = null;
        }
    }

    /**
     * @param dimensionKey               the key for SharedPreferences, the main theme for permission require
     * @param permissionArgMap           json arguments, at least, subject of the dimension
     * @param PermissionRequireBridge    bridge used to request the location permissions
     * @param locationImmediateListener  location result
     */
    public void requirePreciseLocationImmediate(final String dimensionKey,
                                                final Map<String, Object> permissionArgMap,
                                                IPermissionRequireBridge PermissionRequireBridge,
                                                LocationImmediateListener locationImmediateListener) {
        // Each call replaces the listener and bridge. A second call made while a flow is still
        // pending redirects that flow's result to the new listener.
        this.mLocationListener = new AutoReleaseLocationImmediateListener(this, locationImmediateListener);
        this.mPermissionRequireBridge = PermissionRequireBridge;

        boolean mustAuth = false;
        // mustAuth is honoured only when it is stored as a Boolean; any other type leaves it
        // false.
        if (permissionArgMap.containsKey("mustAuth")
                && permissionArgMap.get("mustAuth") instanceof Boolean) {
            mustAuth = (boolean) permissionArgMap.get("mustAuth");
        }

        // The stored string decides the branch. Empty means the user was never asked, so the
        // dialog is shown. "true" goes to the switch and permission checks. "false" shows the
        // dialog again only with mustAuth. Any other value ends the flow.
        String result = PreferencesUtil.getString(dimensionKey);
        L.d(TAG, "requirePreciseLocationImmediate "
                + " mustAuth=" + mustAuth
                + ",result=" + result
                + ",dimensionKey=" + dimensionKey);
        if (TextUtils.isEmpty(result)) {
            // The dialog branches and checkPermission are posted to the UI thread.
            ThreadEnv.ui().execute(() -> showPermissionDialog(dimensionKey, permissionArgMap));
        } else if ("true".equals(result)) {
            ThreadEnv.ui().execute((this::checkPermission));
        } else if ("false".equals(result) && mustAuth) {
            ThreadEnv.ui().execute(() -> showPermissionDialog(dimensionKey, permissionArgMap));
        } else {
            // Unlike the other branches, this one is not posted, so the listener is called on the
            // caller's thread before this method returns.
            onProcessInterrupt("REQUIRE_PRECISE_LOCATION, PREVIOUSLY REFUSED");
        }
    }

    /**
     * An inner (non-static) class so it can reach onGpsStatusChanged. The private constructor
     * means only this manager creates it.
     */
    public class GpsStatusReceiver extends BroadcastReceiver {

        private GpsStatusReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            L.i(TAG, "onReceive, action: " + (intent != null ? intent.getAction() : "null"));
            // A null intent is ignored. Any action other than PROVIDERS_CHANGED_ACTION is also
            // ignored, even though the filter only subscribes to that one.
            if (intent == null) return;

            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                onGpsStatusChanged();
            }
        }

    }

}
