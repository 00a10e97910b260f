/*
 * Map screen for choosing a geofence centre, radius and address, built on MapActivity and its
 * presenter. isAutoPositioning seeds the presenter from the launch extras. mapViewReady then
 * enables the address field so typing drives presenter searches, and presenter callbacks such as
 * showAddress and showRadius update the field and the radius label. The save button returns lat,
 * lng, radius and address in the result Intent and finishes. Location permission is handled by
 * GeofenceLocationPermissionsManager, which receives the forwarded activity and permission
 * results.
 */
package com.calverex.smart.map.geofence.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.geofence.R;
import com.calverex.smart.map.ui.MapActivity;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class GeoFenceActivity extends MapActivity {

    /**
     * Passed as the result code of setResult on save, not as a request code.
     */
    private static final int GEOSELECT_REQUEST_CODE=56789;

    private TextView mNextMenuTxt;

    private TextView mShowAddress;

    private EditText mSearchAddress;
    /**
     * Shows the search or back icon; it gets a click handler only after the address field is first
     * tapped.
     */
    private View mSearchIcon;

    private FrameLayout mToolbarContent;

    @Override
    public String autoPositioningNoDisturbId() {
        return "thing_map_geofence_auto_positioning";
    }

    /**
     * 关闭键盘
     */
    public void closeKeyboard(Activity activity) {
        // The decor view's window token hides the keyboard whichever view in the window has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Built with this activity during construction; a grant goes on to requestLocation, and a
     * denial shows a toast and closes the screen.
     */
    private final GeofenceLocationPermissionsManager permissionsManager = new GeofenceLocationPermissionsManager(this, true, new GeofenceLocationPermissionsManager.Callback() {
        @Override
        public void onPermissionsGranted() {
            requestLocation();
        }

        @Override
        public void onPermissionsDenied() {
            ToastUtil.shortToast(GeoFenceActivity.this, R.string.thing_request_location_permission_fail);
            finish();
        }
    });

    @Override
    public boolean hasPermission() {
        return permissionsManager.hasGeofenceLocationPermissions();
    }

    @Override
    public void requestLocationPermissions(boolean force, String reason) {
        permissionsManager.requestLocationPermissions();
    }

    @Override
    public void initSystemBarColor() {
        ThingTheme theme = ThingTheme.INSTANCE;
        // Status bar icons switch to light mode depending on whether B2 counts as a light colour.
        ThingBarUtils.setStatusBarLightMode(this, theme.isLightColor(theme.getB2()));
        ThingBarUtils.setStatusBarColor(this, theme.getB2());
    }

    @Override
    public boolean isAutoPositioning() {
        // Also seeds the presenter. A radius outside 100 to 1000, including the missing default 0,
        // becomes 100: 50 or 1500 both give 100, while 300 stays.
        Intent intent = getIntent();
        if (intent != null){
            LocationInfo locationInfo = new LocationInfo();
            int radius = intent.getIntExtra("radius",0);
            double lat = intent.getDoubleExtra("lat",0);
            double lng = intent.getDoubleExtra("lng",0);
            locationInfo.setLat(lat);
            locationInfo.setLng(lng);
            locationInfo.setGeoFenceRadius(radius);
            locationInfo.setAddress(intent.getStringExtra("address"));
            if (radius < 100 || radius > 1000){
                locationInfo.setGeoFenceRadius(100);
            }
            mMapPresenter.setGeoFenceAddress(locationInfo);
            // Positioning is skipped only when both coordinates are non-zero; a missing or zero
            // lat or lng, or a null Intent, falls back to automatic positioning.
            if (lat != 0 && lng != 0){
                return false;
            }
        }
        return true;
    }

    @Override
    public void mapViewReady() {
        super.mapViewReady();
        mSearchAddress.setEnabled(true);

        // The field is usable only once the map is ready. Tapping it hides the toolbar, turns the
        // icon into a back button and opens the keyboard after a delay. That back button restores
        // the toolbar, makes the field non-focusable and hides the keyboard.
        mSearchAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolbarContent.setVisibility(View.GONE);
                mSearchIcon.setBackgroundResource(R.drawable.thingsmart_back);
                showSoftInput(GeoFenceActivity.this,mSearchAddress);
                mSearchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSearchIcon.setBackgroundResource(R.drawable.ic_search);
                        mToolbarContent.setVisibility(View.VISIBLE);
                        mSearchAddress.setFocusable(false);
                        closeKeyboard(GeoFenceActivity.this);
                    }
                });
            }
        });

        mSearchAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change, including text set by showAddress, runs a search with the full
                // field text.
                mMapPresenter.searchAddress(mSearchAddress.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void nextStatus(boolean enable) {
        super.nextStatus(enable);
        // M1 marks the save text active and M1_1 inactive, matching its initial colour in
        // onCreate.
        mNextMenuTxt.setTextColor(enable ? ThingTheme.INSTANCE.getM1() : ThingTheme.INSTANCE.getM1_1());
    }

    @Override
    public void showAddress(String address) {
        super.showAddress(address);
        mSearchAddress.setText(address);
        // Moves the cursor to the end of the newly set address; once mapViewReady has added the
        // watcher, setText has already started a search.
        mSearchAddress.setSelection(mSearchAddress.getText().toString().length());
    }

    @Override
    public void showDetailedAddress(String address) {

    }

    @Override
    public void showRadius(String radius) {
        super.showRadius(radius);
        // The radius label stays hidden until the first radius is shown.
        mShowAddress.setVisibility(View.VISIBLE);
        mShowAddress.setText(radius);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base class so the permission manager sees the outcome of its own
        // requests.
        permissionsManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same forwarding for runtime permission answers.
        permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with attachToRoot false and added to mContentLayout explicitly below; the
        // address field is looked up on the activity only after this add.
        View contentView = LayoutInflater.from(this).inflate(R.layout.geofence_map_layout, mContentLayout, false);
        mShowAddress = contentView.findViewById(R.id.tv_show_location);
        // The popup background is tinted B4, with SRC_IN tint mode set on the view.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.map_show_location_pop);
        drawable.setTint(ThingTheme.INSTANCE.getB4());
        ViewCompat.setBackground(mShowAddress, drawable);
        ViewCompat.setBackgroundTintMode(mShowAddress, PorterDuff.Mode.SRC_IN);
        mContentLayout.addView(contentView);

        mToolbarContent = contentView.findViewById(R.id.main_content);
        mSearchIcon = contentView.findViewById(R.id.geofence_search_icon);

        initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.thing_geofence_maptitle));
        setToolBarColor(ThingTheme.INSTANCE.B2().getN1());

        mNextMenuTxt = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs a non-zero radius and a non-empty address; otherwise the tap does
                // nothing.
                if( mMapPresenter.getLocationInfo().getGeoFenceRadius() != 0 && !TextUtils.isEmpty(mMapPresenter.getLocationInfo().getAddress())) {
                    Intent intent = new Intent();
                    intent.putExtra("lat", mMapPresenter.getLocationInfo().getLat());
                    intent.putExtra("lng", mMapPresenter.getLocationInfo().getLng());
                    intent.putExtra("radius", mMapPresenter.getLocationInfo().getGeoFenceRadius());
                    intent.putExtra("address", mMapPresenter.getLocationInfo().getAddress());
                    setResult(GEOSELECT_REQUEST_CODE, intent);
                    finish();
                }
            }
        });
        mNextMenuTxt.setText(getString(R.string.next));
        mNextMenuTxt.setTextColor(ThingTheme.INSTANCE.getM1_1());
        mNextMenuTxt.setContentDescription(getString(R.string.thing_tool_integration_tip));
        // The field starts non-focusable and disabled; mapViewReady enables it and attaches its
        // click and text handlers.
        mSearchAddress = findViewById(R.id.geofence_search);
        mSearchAddress.setFocusable(false);
        mSearchAddress.setEnabled(false);

        ImageView mLocationView = contentView.findViewById(R.id.iv_location);
        mLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 执行定位操作
                initiativeRequestCurrentLocation();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown.
        mMapPresenter.onDestroy();
    }

    /**
     * 弹出软键盘
     */
    public void showSoftInput(final Context context, final EditText editText) {
        // The 200 ms delay runs on the Timer's own thread, so the focus and keyboard work is
        // posted to the UI thread, and context must be an Activity for that. Focusability is
        // restored first because onCreate and the back button turn it off. Cancelling the timer
        // after posting ends its thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();

                        InputMethodManager imm = (InputMethodManager) editText
                                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, 0);
                    }
                });
                timer.cancel();
            }
        }, 200);

    }
}
