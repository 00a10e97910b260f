/*
 * Settings screen for one mini app, listing the permissions it holds plus an entry to its
 * authorized-information details. onCreate resolves the mini app from the miniAppId and extraId
 * extras and builds the views. When the device is not a pad and StatusBarUtil.isDown35 is false,
 * it also draws edge to edge. Each onResume asks the presenter for the auth-info config. The
 * presenter answers through updateAuthInfoItemState, which shows or hides the auth-info entry and
 * tags it with the scope list. It also calls updatePermissionList, which drops those scopes from
 * the stored permissions off the main thread before the adapter shows the rest; the empty view
 * appears only when both sources are empty.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.base.GZLBaseMVPActivity;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean;
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager;
import com.zenlanex.smart.gzlminiapp.core.more.presenter.GZLMoreSettingPresenter;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GZLMoreSettingActivity extends GZLBaseMVPActivity<GZLMoreSettingPresenter> implements IGZLMoreSettingView, View.OnClickListener {

    private static final String MINI_PLATFORM_INFORMATION_DESCRIBE = "MINI_PLATFORM_INFORMATION_DESCRIBE";
    private RecyclerView rvPermissions;
    private GZLNavigationBar navigationBar;
    private TextView tvViewAppPermission;
    private SettingPermissionAdapter adapter;
    private LinearLayout llEmptyView;
    private ImageView imageView;
    private TextView textView;
    private MiniApp miniApp;
    private View vAuthInfoEntrance;
    /**
     * Request code for the system settings screen opened by go2SystemSetting.
     */
    private static final int REQUEST_OPEN_PAGE_CODE = 10010;

    @Override
    public GZLMoreSettingPresenter bindPresenter() {
        return new GZLMoreSettingPresenter(this);
    }

    @Override
    public String getPageName() {
        return "GZLSettingActivity";
    }

    @Override
    public void onBackPressed() {
        // Runs the base back handling, then plays the navigator back transition.
        super.onBackPressed();
        PageAnimUtil.INSTANCE.navigatorBack(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miniapp_setting);
        setLayoutContainer((CardView) this.findViewById(R.id.mini_app_setting_container));
        String miniAppId = getIntent().getStringExtra("miniAppId");
        String extraId = getIntent().getStringExtra("extraId");
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
        // An unknown id pair closes the screen at once and leaves the views uninitialized, which
        // is why onResume checks miniApp before calling the presenter.
        if (miniApp == null) {
            onBackPressed();
            GZLLog.e("GZLMoreSettingActivity", "miniApp == null");
            return;
        }
        initViews();
        initAuthInfoEntranceView();
        setStatusBar();
        CardView layout = getLayoutContainer();
        // Edge-to-edge applies only on non-pad devices where isDown35 is false. The system bars
        // become transparent, their icon colors follow the app's dark mode, and the card takes the
        // bar heights as padding instead.
        if (!GZLPadUtil.isPad() && !StatusBarUtil.isDown35(this)) {
            if (layout != null) {
                WindowCompat.setDecorFitsSystemWindows(getWindow(), /* decorFitsSystemWindows */ false);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().setNavigationBarColor(Color.TRANSPARENT);
                boolean darkMode = MiniAppThemeUtil.isAppCurrentDark();

                WindowInsetsControllerCompat windowInsetsControllerCompat =
                        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());

                windowInsetsControllerCompat.setAppearanceLightStatusBars(!darkMode);
                windowInsetsControllerCompat.setAppearanceLightNavigationBars(!darkMode);

                ViewCompat.setOnApplyWindowInsetsListener(layout,
                        new OnApplyWindowInsetsListener() {
                            @Override
                            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                                // Keeps the card's left and right content padding and replaces top
                                // and bottom with the system bar insets. For example, a 24px
                                // status bar and a 48px navigation bar give top 24 and bottom 48.
                                // The insets are returned unconsumed.
                                Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                                GZLLog.d("E2E - > " + GZLMoreSettingActivity.this.getLocalClassName(), "systemBarsInsets: " + systemBarsInsets);
                                CardView cardView = (CardView) v;
                                cardView.setContentPadding(cardView.getContentPaddingLeft(), systemBarsInsets.top, cardView.getContentPaddingRight(), systemBarsInsets.bottom);
                                return insets;
                            }
                        }
                );
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning from the choice screen or the system settings
        // fetches the config again.
        if (getPresenter() != null && miniApp != null) {
            getPresenter().getAuthInfoConfig(miniApp.getMiniAppId());
        }
    }


    private void initViews() {
        navigationBar = this.findViewById(R.id.gzlToolbar);
        navigationBar.setNavigationBarTitle(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SITE"), null);
        navigationBar.showBackButton();
        navigationBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvViewAppPermission = this.findViewById(R.id.miniapp_tv_view_app_permission);
        tvViewAppPermission.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SCOPE_LOOK_AUTH"));
        tvViewAppPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2SystemSetting();
            }
        });
        adapter = new SettingPermissionAdapter(miniApp.getMiniAppId());
        rvPermissions = this.findViewById(R.id.miniapp_rv_permissions);
        rvPermissions.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvPermissions.setAdapter(adapter);
        // A row opens the per-scope choice screen only for a non-empty scope name that the
        // permission manager accepts as legal for this app; taps on other rows do nothing.
        adapter.setOnItemClickListener((view1, entry, position1) -> {
            String scopeName = entry.getKey();
            String miniAppId = miniApp.getMiniAppId();
            if (!TextUtils.isEmpty(scopeName) && PermissionStateManager.getInstance().isLegalScope(scopeName, miniAppId)) {
                Intent settingIntent = new Intent(this, GZLPermissionChoiceActivity.class);
                settingIntent.putExtra("miniAppId", miniApp.getMiniAppId());
                settingIntent.putExtra("scopeName", entry.getKey());
                startActivity(settingIntent);
            }
        });
        llEmptyView = this.findViewById(R.id.miniapp_permission_empty);
        imageView = this.findViewById(R.id.miniapp_setting_icon);
        textView = this.findViewById(R.id.miniapp_text_detail);
        String appFullName = GZLMiniAppUtil.getLangMiniAppName(miniApp);
        String appDesc = GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SITE_DESCRIPTION");
        // The name and description are joined with no separator between them.
        textView.setText(appFullName + appDesc);
    }

    /**
     * True only when the adapter has no rows and the auth-info entry is hidden; either one being
     * present counts as content.
     */
    private boolean isEmpty() {
        return adapter.getItemCount() < 1 && View.GONE == vAuthInfoEntrance.getVisibility();
    }

    @Override
    public void updateAuthInfoItemState(List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> authScopeList) {
        // The list is kept as the view's tag, which onClick reads back when the entry is tapped. A
        // null or empty list hides the entry.
        if (null != authScopeList && authScopeList.size() > 0) {
            vAuthInfoEntrance.setVisibility(View.VISIBLE);
            vAuthInfoEntrance.setTag(authScopeList);
        } else {
            vAuthInfoEntrance.setVisibility(View.GONE);
        }
    }

    private void initAuthInfoEntranceView() {
        vAuthInfoEntrance = findViewById(R.id.miniapp_ll_authinfo);
        TextView tvAuthInfoName = findViewById(R.id.miniapp_tv_authinfo);
        tvAuthInfoName.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, MINI_PLATFORM_INFORMATION_DESCRIBE));
        vAuthInfoEntrance.setOnClickListener(this);
    }


    /**
     * Toggles the permission list and the system-permission link together, opposite the empty
     * view, using the auth-info entry's visibility as it stands at this call.
     */
    private void changeContentVisibleByPermission() {
        int emptyVisibleState = isEmpty() ? View.VISIBLE : View.GONE;
        int visibleState = isEmpty() ? View.GONE : View.VISIBLE;
        rvPermissions.setVisibility(visibleState);
        tvViewAppPermission.setVisibility(visibleState);
        llEmptyView.setVisibility(emptyVisibleState);
    }

    @Override
    public void updatePermissionList(List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> visibleScopes) {
        // Permissions are read on a pool thread; the adapter update and visibility changes are
        // posted back to the UI thread.
        ThreadPoolManager.execute(() -> {
            Map<String, Integer> realPermissions = PermissionStateManager.getInstance().getMiniAppAllPermissions(miniApp.getMiniAppId());
            // Scopes already listed under the auth-info entry are removed by key. For example,
            // permissions {location, camera} with location as a visible scope leave only camera
            // for the adapter.
            if (null != visibleScopes && visibleScopes.size() > 0) {
                for (GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean visibleScope : visibleScopes) {
                    realPermissions.remove(visibleScope.getScope());
                }
            }
            runOnUiThread(() -> {
                adapter.updateData(realPermissions);
                changeContentVisibleByPermission();
            });
        });
    }

    /**
     * Opens this app's details page in the system settings as a new task. If building that intent
     * throws, the general settings action is used instead.
     */
    private void go2SystemSetting() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            intent.setAction("android.settings.SETTINGS");
        }
        startActivityForResult(intent, REQUEST_OPEN_PAGE_CODE);
    }

    private void setStatusBar() {
        // The status bar takes the B1 color; a dark theme gets light status text and a light theme
        // gets dark text.
        StatusBarUtil.setColor(this, GZLWrapper.INSTANCE.get_B1_Color());
        if (MiniAppThemeUtil.isAppCurrentDark()) {
            StatusBarUtil.setLightTextMode(this, false);
        } else {
            StatusBarUtil.setDarkTextMode(this, false);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only a tap on the auth-info entry whose tag is an ArrayList opens the detail screen; any
        // other list type stored by updateAuthInfoItemState is ignored here.
        if (R.id.miniapp_ll_authinfo == viewId && null != v.getTag() && v.getTag() instanceof ArrayList) {
            ArrayList<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> authInfoDataList = (ArrayList<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean>) v.getTag();
            GZLMoreAuthInfoDetailActivity.Companion.gotoMoreAuthInfoDetail(this, miniApp, authInfoDataList);
        }
    }

}
