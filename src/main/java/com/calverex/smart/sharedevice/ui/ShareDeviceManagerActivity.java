/*
 * Builds the device-sharing management screen as a ViewPager2 whose pages are chosen at runtime
 * from the device's cached bean and the OPEN_FORM extra. The device id comes from SHARE_DEVICE_ID,
 * falling back to devId, and both possible pages receive it in the same arguments bundle. A
 * member-sharing page and a Matter-sharing page are each added or left out. The tab strip appears
 * only when both are present, and since swiping is off, tabs are then the only way to switch.
 */
package com.calverex.smart.sharedevice.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.ui.fragment.MatterShareManagerFragment;
import com.calverex.smart.sharedevice.ui.fragment.MemberShareManagerFragment;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareDeviceManagerActivity extends BaseActivity {

    /**
     * Intent extra read as an int in onCreate: missing means 0, 1 opens on the second page when
     * both pages exist, and 2 leaves out the member page.
     */
    public static final String OPEN_FORM = "OPEN_FORM";

    private void initTitle() {
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
        setTitle(getString(R.string.menu_title_share));
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public String getPageName() {
        return "ShareDeviceManagerActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_device_manager);
        initToolbar();
        // setNavigationBarContrastEnforced exists only from API 29, so navigation bar styling is
        // applied only there; onResume reapplies the colour on every version.
        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            getWindow().setNavigationBarContrastEnforced(false);
            ThingBarUtils.setNavBarLightMode(this,true);
            ThingBarUtils.setNavBarColor(this,getResources().getColor(R.color.thing_theme_color_b1));
        }
        initTitle();

        String shareDeviceId = getIntent().getStringExtra("SHARE_DEVICE_ID");
        int openForm = getIntent().getIntExtra(OPEN_FORM, 0);
        // Callers may pass the id under either key; SHARE_DEVICE_ID wins when both are set.
        if (shareDeviceId == null) {
            shareDeviceId = getIntent().getStringExtra("devId");
        }
        List<String> tabs = Arrays.asList(getResources().getString(R.string.thing_device_shared_members), getResources().getString(R.string.thing_matter_shared_service));

        TabLayout tabViews = findViewById(R.id.tabs);
        ViewPager2 viewPager = findViewById(R.id.view_pager);
        List<Fragment> fragmentList = new ArrayList<>();

        tabViews.setVisibility(View.GONE);

        Bundle bundle = new Bundle();
        bundle.putString("SHARE_DEVICE_ID", shareDeviceId);
        DeviceBean deviceBean = getDeviceBean(shareDeviceId);

        // The member page is added unless OPEN_FORM is 2 or the device is Matter with a protocol
        // attribute above zero. Example: a Matter device with attribute 0 and OPEN_FORM 0 gets
        // both pages; with attribute 1 it gets only the Matter page; a device not found, or no
        // plugin, gets only the member page.
        if (openForm != 2 && (deviceBean == null || !deviceBean.isMatter() || deviceBean.getProtocolAttribute() <= 0)) {
            Fragment memberManagerFragment = new MemberShareManagerFragment();
            memberManagerFragment.setArguments(bundle);
            fragmentList.add(memberManagerFragment);
        }

        if (deviceBean != null && deviceBean.isMatter()) {
            Fragment matterFragment = new MatterShareManagerFragment();
            matterFragment.setArguments(bundle);
            fragmentList.add(matterFragment);
        }

        // The adapter hands out the prebuilt fragments by position instead of creating new ones,
        // so each page keeps the arguments set above.
        FragmentStateAdapter viewPagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        };

        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(2);

        viewPager.setUserInputEnabled(false);

        new TabLayoutMediator(tabViews, viewPager, false,
                (tab, position) -> tab.setText(tabs.get(position))
        ).attach();

        if (fragmentList.size() == 2) {
            tabViews.setVisibility(View.VISIBLE);
            if (openForm == 1) viewPager.setCurrentItem(1);
        }

        // The lone page here is the Matter page, since OPEN_FORM 2 excludes the member page, so
        // the title switches to the Matter label.
        if (fragmentList.size() == 1 && openForm == 2) {
            setTitle(getString(R.string.thing_matter_shared_service));
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Returns null when the device plugin service is absent; otherwise whatever the device list
     * cache returns for the id.
     */
    public DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) return null;
        return devicePlugin.getDevListCacheManager().getDev(devId);
    }

    @Override
    public void onResume() {
        super.onResume();
        ThingBarUtils.setNavBarColor(this,getResources().getColor(R.color.thing_theme_color_b1));
    }
}
