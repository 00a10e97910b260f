/*
 * A map screen for picking a location and sending it back to the calling screen. onCreate inflates
 * an overlay with the toolbar, address label, permission tip, search box and result list into the
 * inherited content layout. mapViewReady then wires the search box, and presenter callbacks
 * (showAddress, showPlacesAddresses, mapMove) keep these views current. mIsSearchAddressComplete
 * decides whether typing sends queries to the presenter, and mAddress holds the last shown address
 * so leaving a search can restore it. The confirm button runs exitMap, which returns the
 * presenter's location under the key constants with MAP_RESULT_OK and may first route a family
 * location update.
 */
package com.calverex.smart.map.generalmap.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.generalmap.R;
import com.calverex.smart.map.generalmap.adapter.AddressAdapter;
import com.calverex.smart.map.generalmap.widget.MapAddressSearchView;
import com.calverex.smart.map.ui.MapActivity;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.api.AbsThemeService;
import com.calverex.smart.theme.api.ThemeCallback;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.BaseActivityUtils;
import com.calverex.stencil.utils.PadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

/**
 * Builds on MapActivity, which provides mMapPresenter, mContentLayout and the toolbar helpers used
 * here; the class is also the click listener for the locate icon.
 */
public class GeneralMapActivity extends MapActivity implements View.OnClickListener {

    /**
     * Backs the search result list; it is emptied by passing a new empty list when a search ends
     * or the map moves.
     */
    private AddressAdapter mAddressAdapter;
    private RecyclerView mAddressRecycler;
    private MapAddressSearchView mMapAddress;
    private View mToolbarView;
    private TextView mShowAddress;
    private LinearLayout mLayPermissionTip;
    // 搜索地址是否完成，true为完成，false为未完成
    private boolean mIsSearchAddressComplete = true;
    /**
     * Last text given to showAddress, after the "null" substitution; the search box's back action
     * writes it back into the box.
     */
    private String mAddress;
    private ConstraintLayout mLayoutAddress;
    /**
     * Toolbar height in pixels, read once in onCreate and passed to translation.
     */
    private int mToolbarHeight;

    private static final String TAG = "GeneralMapActivity";
    /**
     * Looked up and registered with mThemeCallback in onCreate, unregistered in onDestroy.
     */
    private AbsThemeService absThemeService;

    /**
     * Recolors the address label when the UI mode flips, and skips the label if it has not been
     * found yet.
     */
    private ThemeCallback mThemeCallback = new ThemeCallback() {
        @Override
        public void onUiModeChanged(boolean isDark) {
            if(mShowAddress != null){
                mShowAddress.setTextColor(ThingTheme.INSTANCE.B4().getN2());
            }
        }

        @Override
        public void beforeViewUpdated(@NotNull Activity activity, boolean b) {

        }
    };

    /**
     * Leaving is refused while the presenter's location has an empty address: a confirm dialog is
     * shown and the screen stays open.
     */
    private void exitMap() {
        LocationInfo locationInfo = mMapPresenter.getLocationInfo();
        if (TextUtils.isEmpty(locationInfo.getAddress())) {
            FamilyDialogUtils.showConfirmDialog(this, getString(R.string.thing_simple_confirm_title),
                    getString(R.string.can_not_locate), getString(R.string.thing_confirm), null);
        } else {
            // familyUpdate only acts when the caller asked for it; the result intent is built
            // either way.
            familyUpdate();
            Intent result = new Intent();
            result.putExtra(LAT, locationInfo.getLat());
            result.putExtra(LNG, locationInfo.getLng());
            // Null country, province and city are sent as "" so the caller always reads strings;
            // the address is known non-empty in this branch.
            result.putExtra(COUNTRY, locationInfo.getCountry() == null ? "" : locationInfo.getCountry());
            result.putExtra(PROVINCE, locationInfo.getProvince() == null ? "" : locationInfo.getProvince());
            result.putExtra(CITY, locationInfo.getCity() == null ? "" : locationInfo.getCity());
            result.putExtra(ADDRESS, locationInfo.getAddress());
            setResult(MAP_RESULT_OK, result);
            ActivityUtils.back(this);
        }
    }

    /**
     * Only runs when the caller passed "familyUpdate" as true. It copies homeId (0 if absent),
     * familyName and the same location fields used by exitMap into a bundle and routes it to
     * "familyAction".
     */
    private void familyUpdate() {
        LocationInfo locationInfo = mMapPresenter.getLocationInfo();
        if (getIntent().getBooleanExtra("familyUpdate", false)) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "update_family_location");
            bundle.putLong("homeId", getIntent().getLongExtra("homeId", 0));
            bundle.putString("familyName", getIntent().getStringExtra("familyName"));
            bundle.putDouble("lat", locationInfo.getLat());
            bundle.putDouble("lng", locationInfo.getLng());
            bundle.putString("country", locationInfo.getCountry() == null ? "" : locationInfo.getCountry());
            bundle.putString("province", locationInfo.getProvince() == null ? "" : locationInfo.getProvince());
            bundle.putString("city", locationInfo.getCity() == null ? "" : locationInfo.getCity());
            bundle.putString("address", locationInfo.getAddress());
            UrlRouter.execute(UrlRouter.makeBuilder(this, "familyAction", bundle));
        }
    }

    private void initMapToolbar() {
        initToolbar();
        // Up navigation leaves through BaseActivityUtils.back without calling setResult, so no
        // location is handed back this way.
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivityUtils.back(GeneralMapActivity.this, 4);
            }
        });
        // The title depends on the "is_family_location" extra, which defaults to false.
        if (getIntent().getBooleanExtra("is_family_location", false)) {
            setTitle(getString(R.string.family_location));
        } else {
            setTitle(getString(R.string.thing_map_title));
        }
        // The right-hand confirm button is the only place in this class that calls exitMap.
        TextView confirmTextView = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitMap();
            }
        });
        confirmTextView.setContentDescription(getString(R.string.map_auto_ok));
        confirmTextView.setText(getString(R.string.thing_alert_confirm));
        confirmTextView.setTextColor(getResources().getColor(R.color.uispecs_primary_color));
    }

    /**
     * Joins the description and the "go to settings" text into one spannable string. The settings
     * part starts at the description's length and, when tapped, opens the system app-details
     * settings page for this package.
     */
    private void initPermissionTip() {
        String permissionTipDes = getString(R.string.thing_map_set_location_no_permission_tip_des);
        String permissionTipGoSetting = getString(R.string.thing_map_set_location_no_permission_gosetting);
        int permissionTipDesLen = permissionTipDes.length();
        int permissionTipGoSettingLen = permissionTipGoSetting.length();
        SpannableStringBuilder spannableString  = new SpannableStringBuilder();
        spannableString.append(permissionTipDes);
        spannableString.append(permissionTipGoSetting);
        spannableString.setSpan(new ForegroundColorSpan(ThingTheme.INSTANCE.getM4()),permissionTipDesLen,spannableString.length() - 1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ThingTheme.INSTANCE.getM4());
                ds.setUnderlineText(false);
            }
        },permissionTipDesLen,permissionTipDesLen + permissionTipGoSettingLen,Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        TextView tv = mLayPermissionTip.findViewById(R.id.tv_permission_tip_des);
        // ClickableSpan only receives taps with LinkMovementMethod set; a highlight colour of 0
        // hides the press highlight.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(0);
        tv.setText(spannableString);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is unregistered before the field is cleared, so the service does not keep a
        // reference to it.
        if(null != absThemeService){
            absThemeService.unregisterThemeCallback(mThemeCallback);
        }
        mThemeCallback = null;
    }

    public static final String ADDRESS = "address";

    public static final String COUNTRY = "country";

    public static final String PROVINCE = "province";

    public static final String CITY = "city";

    public static final String LAT = "lat";

    public static final String LNG = "lng";

    /**
     * A custom result code that is set in place of RESULT_OK, so callers must compare against
     * 10001.
     */
    public static final int MAP_RESULT_OK = 10001;

    /**
     * Ends a search. Setting the flag to true stops text changes from querying. The box becomes
     * non-focusable again, the result list is emptied and the keyboard is hidden.
     */
    private void searchAddressComplete() {
        mIsSearchAddressComplete = true;
        mMapAddress.setFocusable(false);
        mAddressAdapter.updateData(new ArrayList<>());
        closeKeyboard(this);
        translation(mToolbarHeight);
    }

    /**
     * On ACTION_DOWN, the keyboard is hidden when the focused view is an EditText and the touch
     * falls outside it, and then normal dispatch runs. Other actions go to the window first and
     * fall back to onTouchEvent when the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            View v = getCurrentFocus();
            //隐藏输入法
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // With no focused view, a null token is passed.
                    imm.hideSoftInputFromWindow(v != null ? v.getWindowToken() : null, 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbarHeight = getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
        // The inflater is given mContentLayout as the parent to build layout params but does not
        // attach the view; attaching waits until the tablet sizing below is done.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.map_family_layout, mContentLayout, false);
        mToolbarView = view.findViewById(R.id.map_toolbar);
        mToolbarView.setBackgroundColor(Color.TRANSPARENT);
        mShowAddress = view.findViewById(R.id.tv_show_location);
        mLayPermissionTip = view.findViewById(R.id.layout_no_permission_tip);
        mLayoutAddress = view.findViewById(R.id.layout_address);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.map_show_location_pop);
        // Tints the label background with theme colour B4 and applies it with SRC_IN tint mode.
        drawable.setTint(ThingTheme.INSTANCE.getB4());

        ViewCompat.setBackground(mShowAddress, drawable);
        ViewCompat.setBackgroundTintMode(mShowAddress, PorterDuff.Mode.SRC_IN);
        ImageView ivLocation = view.findViewById(R.id.iv_location);
        mMapAddress = view.findViewById(R.id.edt_map_location);
        mAddressRecycler = view.findViewById(R.id.recycler_addresses);

        // On tablets the long screen side is the width and the short side the height, whatever the
        // orientation. The search box and list get 375/1024 of the long side (2048 px gives 750
        // px), and the list is capped at 75% of the short side (1536 px gives 1152). Start and end
        // constrained to 0, the parent id, centre them.
        if (PadUtil.isPad()) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            int height = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

            mMapAddress.getLayoutParams().width = width * 375 / 1024;
            ((ConstraintLayout.LayoutParams) mMapAddress.getLayoutParams()).startToStart = 0;
            ((ConstraintLayout.LayoutParams) mMapAddress.getLayoutParams()).endToEnd = 0;
            mAddressRecycler.getLayoutParams().width = width * 375 / 1024;
            ((ConstraintLayout.LayoutParams) mAddressRecycler.getLayoutParams()).matchConstraintMaxHeight = (int) (height * 0.75D);
            ((ConstraintLayout.LayoutParams) mAddressRecycler.getLayoutParams()).startToStart = 0;
            ((ConstraintLayout.LayoutParams) mAddressRecycler.getLayoutParams()).endToEnd = 0;
        }

        // Attached only after the tablet sizing, so the overlay is laid out with the adjusted
        // params.
        mContentLayout.addView(view);
        ivLocation.setOnClickListener(this);
        initMapToolbar();
        initPermissionTip();
        // The box stays non-focusable until the search action makes it focusable in showSoftInput.
        mMapAddress.setFocusable(false);
        mAddressAdapter = new AddressAdapter(new AddressAdapter.AddressItemClickListener() {
            @Override
            public void onAddressItemClick(ThingLatLonAddress address) {
                // The search is ended first, which clears the list and hides the keyboard, and
                // only then does the presenter move to the picked place.
                searchAddressComplete();
                mMapPresenter.showPlaceAddress(address);
            }
        });
        // The search box is made visible only for a non-Google map; otherwise its visibility stays
        // as the layout sets it.
        if (!mMapPresenter.isGoogleMap()) {
            mMapAddress.setVisibility(View.VISIBLE);
        }
        mMapAddress.setOnClearListener(new MapAddressSearchView.OnClearListener() {
            @Override
            public void clear() {

            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mAddressRecycler.setLayoutManager(layoutManager);
        mAddressRecycler.setAdapter(mAddressAdapter);

        absThemeService = (AbsThemeService) MicroContext.findServiceByInterface(AbsThemeService.class.getName());
        absThemeService.registerThemeCallback(mThemeCallback);

    }

    public void translation(float y) {

    }


    @Override
    public void onClick(View view) {
        // The locate icon asks the base class for the current position.
        if (view.getId() == R.id.iv_location) {
            initiativeRequestCurrentLocation();
        }
    }



    /**
     * 点击空白位置 隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {

        // Only EditText views count. The touch point is compared with the view's window rectangle,
        // and a point on or past any edge counts as outside. Example: a 600×120 box at (40,100)
        // spans to (640,220); a touch at (300,150) returns false, and one at (300,250) returns
        // true.
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};

            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }

        return false;
    }


    /**
     * 关闭软键盘
     */
    public void closeKeyboard(@Nullable Activity context) {
        // Uses the decor view's token, so the keyboard hides whichever view holds focus; a null
        // activity does nothing.
        if (context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (null != inputMethodManager) {
                inputMethodManager.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }


    /**
     * Waits 200 ms on a Timer thread and cancels the timer after that single run. It then posts to
     * the UI thread because view calls must run there, makes the box focusable, focuses it and
     * opens the keyboard. The context must be an Activity because of the cast.
     */
    public void showSoftInput(final Context context, final EditText et) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

                                 @Override

                                 public void run() {

                                     timer.cancel();
                                     ((Activity) context).runOnUiThread(new Runnable() {

                                         @Override
                                         public void run() {

                                             et.setFocusable(true);

                                             et.setFocusableInTouchMode(true);

                                             et.requestFocus();

                                             InputMethodManager inputManager =

                                                     (InputMethodManager) et.getContext().

                                                             getSystemService(Context.INPUT_METHOD_SERVICE);

                                             inputManager.showSoftInput(et, 0);

                                         }

                                     });

                                 }

                             },

                200);
    }


    @Override
    public boolean isAutoPositioning() {
        // Always moves the presenter to the lat/lng extras, which read 0 when absent. It returns
        // false only when both are non-zero; for example, lat 31.2 with lng 0 returns true.
        Intent intent = getIntent();
        if (intent != null) {
            ThingLatLonAddress address = new ThingLatLonAddress();
            address.setLatitude(intent.getDoubleExtra("lat", 0));
            address.setLongitude(intent.getDoubleExtra("lng", 0));
            mMapPresenter.showPlaceAddress(address);
            L.i("isAutoPositioning", "lat:" + address.getLatitude() + " lng:" + address.getLongitude());
            if (address.getLongitude() != 0 && address.getLatitude() != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String autoPositioningNoDisturbId() {
        // A fixed id handed to the base class for the auto-positioning prompt.
        return "thing_general_map_auto_positioning";
    }


    @Override
    public void mapViewReady() {
        super.mapViewReady();
        Intent intent = getIntent();
        // Here the location is requested only when both extras are 0. So lat 31.2 with lng 0 gets
        // no request here, although isAutoPositioning returned true for it.
        if (intent != null && intent.getDoubleExtra("lat", 0) == 0 && intent.getDoubleExtra("lng", 0) == 0) {
            L.i(TAG, "mapViewReady");
            initiativeRequestCurrentLocation();
        }
        // The search box listeners are attached only once the map is ready, so text set before
        // this point never starts a query.
        mMapAddress.setOnLeftClickListener(new MapAddressSearchView.OnLeftClickListener() {
            @Override
            public void back() {
                // The flag is set before setText, so the text listener sees a finished search and
                // does not query for the restored address.
                mIsSearchAddressComplete = true;
                mMapAddress.setText(mAddress);
                searchAddressComplete();
            }

            @Override
            public void search() {
                // A second tap while the view is already searching does nothing; otherwise
                // querying is enabled and the keyboard opens after the 200 ms delay.
                if (mMapAddress.isSearching()) {
                }
                else{
                    mIsSearchAddressComplete = false;
                    showSoftInput(GeneralMapActivity.this,mMapAddress);
                    translation(mToolbarHeight);
                }
            }
        });
        mMapAddress.setOnTextChangeListener(new MapAddressSearchView.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence content) {
                // Text written by showAddress or mapMove after a search has ended is ignored here,
                // because the flag is true.
                if (!mIsSearchAddressComplete) {
                    mMapPresenter.searchAddress(content.toString());
                }
            }
        });
    }

    @Override
    public void showAddress(String address) {
        super.showAddress(address);
        // An empty address hides the label. The literal "null" is replaced by the positioning
        // string. The box always gets the text, but the cursor is moved to the end only when there
        // is text.
        if (TextUtils.isEmpty(address)) {
            mShowAddress.setVisibility(View.GONE);
        } else {
            if (address.equals("null")) {
                address = getString(R.string.thing_smart_positioning);
            }
            mShowAddress.setVisibility(View.VISIBLE);
            mShowAddress.setText(address);
        }
        mAddress = address;
        mMapAddress.setText(address);
        if (!TextUtils.isEmpty(address)) {
            mMapAddress.setSelection(address.length());
        }
    }

    @Override
    public void showDetailedAddress(String address) {

    }

    @Override
    public void showNoPermissionTip(boolean show) {
        super.showNoPermissionTip(show);
        L.d("MapActivity", "showNoPermissionTip" + show);
        // Guards against a call made before onCreate has found the tip layout.
        if (mLayPermissionTip != null) {
            mLayPermissionTip.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void mapMove() {
        super.mapMove();
        // While the map moves, the box shows the search placeholder, becomes non-focusable and the
        // result list is emptied.
        mMapAddress.setText(getResources().getString(R.string.thing_geofence_search));
        mMapAddress.setFocusable(false);
        mAddressAdapter.updateData(new ArrayList<ThingLatLonAddress>());
    }

    @Override
    public void initSystemBarColor() {
        // The status bar takes theme colour B2, and light-mode icons are used when B2 is a light
        // colour.
        ThingBarUtils.setStatusBarLightMode(this, ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB2()));
        ThingBarUtils.setStatusBarColor(this, ThingTheme.INSTANCE.getB2());
    }

    @Override
    public void nextStatus(boolean delay) {

    }

    @Override
    public void showPlacesAddresses(List<ThingLatLonAddress> thingLatLonAddresses) {
        // 仍处于搜索状态时才更新地址列表
        if (mMapAddress.isSearching()) {
            // Replaces the whole list with the presenter's results.
            mAddressAdapter.updateData(thingLatLonAddresses);
        }
    }

}
