/*
 * Shows a device's current Wi-Fi, the phone's current Wi-Fi and the device's backup networks, and
 * lets the user pick one. The activity builds the views, creates a DeviceNetListPresenter from the
 * launching intent and forwards every click to it. The presenter calls back through the
 * IDeviceNetListView setters to fill the screen. The device SSID and phone SSID are kept in fields
 * so that whichever setter runs second can decide whether the phone row is shown.
 */
package com.calverex.smart.device.net.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.adapter.BackupAdapter;
import com.calverex.smart.device.net.ui.presenter.DeviceNetListPresenter;
import com.calverex.smart.device.net.ui.view.IDeviceNetListView;
import com.calverex.smart.device.net.ui.wifiutil.Wifi;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

public class DeviceNetListActivity extends BaseActivity implements IDeviceNetListView {
    private TextView tvCurrentTip, tvStandbyTip, tvOther, tvCurrentSSID, tvPhoneSSID, tvCurrentPhoneTip;
    private RelativeLayout rlPhoneWrapper, rlOther;
    private RecyclerView recyclerView;
    private LinearLayout llDevWifiWrapper;
    private DeviceNetListPresenter presenter;
    private BackupAdapter adapter;
    private String devSSID, phoneSSID;
    private ImageView ivIntensity;

    @Override
    public String getPageName() {
        return DeviceNetListActivity.class.getName();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();

        setTitle(getString(R.string.thing_net_pool_device_net_name));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: views must exist before the presenter can call back into them, and
        // initData calls the presenter without a null check, so it must follow initPresenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_pool_activity_net_info);
        initToolbar();
        initView();
        initPresenter();
        initClick();
        initData();
        Wifi.INSTANCE.init(getApplication());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries the device network info each time the page returns to the foreground, not
        // only on first creation.
        if(presenter != null) presenter.getDeviceNetInfo();
    }

    private void initData() {
        presenter.initData();
    }

    private void initPresenter() {
        presenter = new DeviceNetListPresenter(this, this, getIntent());
    }

    private void initView() {
        tvCurrentTip = findViewById(R.id.tv_current_tip);
        tvStandbyTip = findViewById(R.id.tv_standby_tip);
        tvOther = findViewById(R.id.tv_content);
        tvCurrentSSID = findViewById(R.id.tv_current_ssid);
        tvPhoneSSID = findViewById(R.id.tv_phone_wifi);
        tvCurrentPhoneTip = findViewById(R.id.tv_current_phone_tip);
        rlPhoneWrapper = findViewById(R.id.rl_phone_wifi_wrapper);
        rlOther = findViewById(R.id.rl_other);
        llDevWifiWrapper = findViewById(R.id.ll_dev_current_wifi_wrapper);

        ivIntensity = findViewById(R.id.iv_intensity);

        recyclerView = findViewById(R.id.rv_recycler_device_standby_net);
        RecyclerViewUtils.initRecycler(recyclerView);
        adapter = new BackupAdapter();
        adapter.setOnClickItemListener(new BackupAdapter.OnClickItemListener() {
            @Override
            public void clickItem(BackupWifiBean bean) {
                // A tapped backup entry is handed to the presenter, which performs the switch.
                if(presenter != null) presenter.switchToBackupWifi(bean);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void initClick() {

        rlOther.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.clickOther();
            }
        });

        rlPhoneWrapper.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.clickPhoneCurrentNet();
            }
        });
    }

    @Override
    public void setDeviceWifiView(String connectSSID, int intensity) {
        // Stored so a later setPhoneWifiView call can compare against it.
        devSSID = connectSSID;
        // An empty or null SSID hides the whole device section, including the signal icon.
        if (TextUtils.isEmpty(devSSID)) {
            tvCurrentTip.setVisibility(View.GONE);
            llDevWifiWrapper.setVisibility(View.GONE);
            ivIntensity.setVisibility(View.GONE);
        } else {
            tvCurrentTip.setVisibility(View.VISIBLE);
            llDevWifiWrapper.setVisibility(View.VISIBLE);
            ivIntensity.setVisibility(View.VISIBLE);
            tvCurrentSSID.setText(devSSID);
            setWifiIntensity(intensity);
            // When the phone is on the same network as the device, the phone row is hidden. For
            // example, device "Home" and phone "Home" gives no phone row, while phone "Office"
            // shows it. If the phone SSID is still empty, the phone row is left as it was.
            if (TextUtils.equals(connectSSID, phoneSSID)) {
                hiddenCurrentPhoneWifi();
            } else if (!TextUtils.isEmpty(phoneSSID)) {
                tvPhoneSSID.setText(phoneSSID);
                rlPhoneWrapper.setVisibility(View.VISIBLE);
                tvCurrentPhoneTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setPhoneWifiView(String ssid) {
        // Stored before the checks so a later setDeviceWifiView call sees the phone's SSID.
        phoneSSID = ssid;
        if (TextUtils.isEmpty(ssid)) {
            tvCurrentPhoneTip.setVisibility(View.GONE);
        } else if (TextUtils.equals(ssid, devSSID)) {
            // The phone row is suppressed when it would duplicate the device's current network.
            hiddenCurrentPhoneWifi();
        } else {
            tvPhoneSSID.setText(ssid);
            rlPhoneWrapper.setVisibility(View.VISIBLE);
            tvCurrentPhoneTip.setVisibility(View.VISIBLE);
        }
    }

    private void hiddenCurrentPhoneWifi() {
        rlPhoneWrapper.setVisibility(View.GONE);
        tvCurrentPhoneTip.setVisibility(View.GONE);
    }

    @Override
    public void showOfflineDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                "",
                getString(R.string.thing_net_pool_offine_tip),
                getString(R.string.thing_net_pool_back),
                "",
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        finish();
                        return true;
                    }
                });
    }

    @Override
    public void setBackupWifiView(List<BackupWifiBean> list) {
        // The standby header is hidden for a null or empty list, but the list is still passed to
        // the adapter in every case.
        if (list == null || list.size() == 0) {
            tvStandbyTip.setVisibility(View.GONE);
        } else {
            tvStandbyTip.setVisibility(View.VISIBLE);
        }
        adapter.setData(list);
    }

    private void setWifiIntensity(int intensity) {
        // The icon set is chosen by whether the theme's B6 color is light. The RSSI value is
        // bucketed: above -50 gives level 3, -80 to -50 inclusive gives level 2, and anything
        // below -80 gives level 1. For example, -50 gives level 2 and -81 gives level 1.
        if (ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB6())) {
            if (intensity > -50)
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_light_3);
            else if (intensity >= -80 && intensity <= -50)
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_light_2);
            else
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_light_1);
        } else {
            if (intensity > -50)
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_dark_3);
            else if (intensity >= -80 && intensity <= -50)
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_dark_2);
            else
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_dark_1);
        }
    }
}
