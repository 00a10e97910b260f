/*
 * Shows a device's current network connection and links to related network settings. onCreate
 * builds the views and creates a DeviceNetInfoPresenter from the launch intent; every onResume
 * asks the presenter for fresh network info, and onDestroy releases it. Through IDeviceNetInfoView
 * the screen receives showWifiInfo, which switches the layout between Wi-Fi, wired and 4G modes,
 * and showOfflineDialog, which offers to close the page. Two rows lead to the standby and device
 * network screens via the presenter, a signal row opens an explanation dialog, and a clickable
 * tail on the instructions text opens an instructions dialog.
 */
package com.calverex.smart.device.net.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.presenter.DeviceNetInfoPresenter;
import com.calverex.smart.device.net.ui.view.IDeviceNetInfoView;
import com.calverex.smart.device.net.ui.view.NetPoolInstructionsDialog;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.util.ColorUtil;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;

public class DeviceNetInfoActivity extends BaseActivity implements IDeviceNetInfoView {
    private LinearLayout llStandbyWrapper;
    private LinearLayout llDeviceNetWrapper;
    private LinearLayout llIntensityWrapper;
    private TextView tvIntensity;
    private ImageView ivNet;
    private TextView tvDeviceNet;


    /**
     * Parts of the instructions text; the second becomes the clickable, colored link.
     */
    private String tip1 = "";
    private String tip2 = "";
    private TextView tvInstructions;
    private DeviceNetInfoPresenter presenter;
    /**
     * Connection type from the last showWifiInfo call. The value -1 means none has arrived yet,
     * and it keeps the signal-strength row inert.
     */
    private int netWorkType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initInstructions and initView look up views in this layout, and initClick
        // must run after initView or the wrapper fields would still be null.
        setContentView(R.layout.net_pool_activity_deveice_info);
        initToolbar();
        initPresenter();
        initInstructions();
        initView();
        initClick();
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
        if (presenter != null) {
            // Network info is fetched each time the screen returns to the foreground, not only on
            // creation.
            presenter.getDeviceNetInfo();
        }
    }

    private void initClick() {
        llStandbyWrapper.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.goStandbyNetActivity();
            }
        });
        llDeviceNetWrapper.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.goDeviceNetListActivity();
            }
        });
        llIntensityWrapper.setOnClickListener(v -> {
            // Type 0 shows the Wi-Fi signal explanation; any other received type, including 1 and
            // 2, shows the cellular one.
            if (netWorkType >= 0) {
                showNetIntensityDialog(this, netWorkType == 0 ? getString(R.string.device_info_signal_strength_desc_wifi) : getString(R.string.device_info_signal_strength_desc_cat1));
            }
        });
    }

    private void initView() {
        llStandbyWrapper = findViewById(R.id.ll_standby_wrapper);
        llDeviceNetWrapper = findViewById(R.id.ll_device_net_wrapper);
        llIntensityWrapper = findViewById(R.id.ll_device_net_intensity);
        tvIntensity = findViewById(R.id.tv_device_net_intensity);
        tvDeviceNet = findViewById(R.id.tv_device_net_name);
        ivNet = findViewById(R.id.iv_net);
    }


    private void initInstructions() {
        tip1 = getString(R.string.thing_net_pool_instructions1);
        tip2 = getString(R.string.thing_net_pool_instructions2);
        tvInstructions = findViewById(R.id.tv_wifi_switch_instructions);

        // Worked example: if tip1 has 12 characters and tip2 has 8, both spans cover indices 12 to
        // 20, so only tip2 is clickable and colored. EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge outside the link.
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(tip1 + tip2);

        int start = tip1.length();

        int end = tip1.length() + tip2.length();

        ClickableSpan clickSpan = new ClickableSpan() {
            public void onClick(View widget) {
                new NetPoolInstructionsDialog(DeviceNetInfoActivity.this).show();
            }

            // Removes the default link underline; the link color comes from the foreground span
            // set below instead.
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        sp.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvInstructions.setText(sp);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ThingTheme.INSTANCE.getM4());
        sp.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not dispatch taps to a ClickableSpan, so
        // the dialog would never open.
        tvInstructions.setMovementMethod(LinkMovementMethod.getInstance());
        tvInstructions.setText(sp);
        // A transparent highlight hides the background that LinkMovementMethod paints on the
        // pressed link.
        tvInstructions.setHighlightColor(getResources().getColor(android.R.color.transparent));

    }

    private void initPresenter() {
        // The activity serves as both context and view for the presenter, and the launch intent is
        // handed over for the presenter to read.
        presenter = new DeviceNetInfoPresenter(this, this, getIntent());
    }

    @Override
    public void setDisplayHomeAsUpEnabled() {
        // Picks the white back arrow when the inherited title bar color is exactly white,
        // otherwise the default arrow.
        if (Color.WHITE == mTitleBarColor) {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), null);
        } else {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.thing_net_pool_device_net_info));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    public String getPageName() {
        return DeviceNetInfoActivity.class.getName();
    }


    @Override
    public void showWifiInfo(CurrentWifiInfoBean info) {
        // Stored before the switch, so even a type outside 0–2 enables the signal dialog while
        // leaving all views as they were.
        netWorkType = info.network;
        switch (info.network) {
            // Wi-Fi: the SSID and signal are shown, and the network and standby rows are always
            // available. The signal gets a dbm suffix, so -55 becomes "-55dbm".
            case 0:
                ivNet.setVisibility(View.VISIBLE);
                tvDeviceNet.setText(info.ssid);
                llDeviceNetWrapper.setEnabled(true);
                llIntensityWrapper.setVisibility(View.VISIBLE);
                tvIntensity.setText(info.signal + "dbm");
                tvInstructions.setVisibility(View.VISIBLE);
                llStandbyWrapper.setVisibility(View.VISIBLE);
                break;
            // Wired: the signal row is hidden. The arrow and whether the network row responds to
            // taps follow canSwitchDeviceWiFi; the instructions and the standby row follow
            // canUpdateDeviceBackupWiFiList.
            case 1:

                ivNet.setVisibility(presenter.deviceNetSetManager.canSwitchDeviceWiFi(info) ? View.VISIBLE : View.GONE);
                tvDeviceNet.setText(getString(R.string.thing_net_pool_wired_net));
                llDeviceNetWrapper.setEnabled(presenter.deviceNetSetManager.canSwitchDeviceWiFi(info));
                llIntensityWrapper.setVisibility(View.GONE);
                if (presenter.deviceNetSetManager.canUpdateDeviceBackupWiFiList(info)) {
                    tvInstructions.setVisibility(View.VISIBLE);
                    llStandbyWrapper.setVisibility(View.VISIBLE);
                } else {
                    tvInstructions.setVisibility(View.GONE);
                    llStandbyWrapper.setVisibility(View.GONE);
                }
                break;
            // 4G: the same rules as wired apply, but the signal row is shown with its dbm value.
            case 2:

                ivNet.setVisibility(presenter.deviceNetSetManager.canSwitchDeviceWiFi(info) ? View.VISIBLE : View.GONE);
                tvDeviceNet.setText(getString(R.string.thing_net_pool_4g_net));
                llDeviceNetWrapper.setEnabled(presenter.deviceNetSetManager.canSwitchDeviceWiFi(info));
                llIntensityWrapper.setVisibility(View.VISIBLE);
                tvIntensity.setText(info.signal + "dbm");
                if (presenter.deviceNetSetManager.canUpdateDeviceBackupWiFiList(info)) {
                    tvInstructions.setVisibility(View.VISIBLE);
                    llStandbyWrapper.setVisibility(View.VISIBLE);
                } else {
                    tvInstructions.setVisibility(View.GONE);
                    llStandbyWrapper.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads bit 0 of the flags field in the raw JSON. Worked example: flags 5 gives 5 & 1 = 1, so
     * true; flags 4 gives 0, so false. An empty string returns false, and any parse failure,
     * missing key or non-integer value lands in the catch and also gives false.
     */
    private static boolean isShowStandNetwork(CurrentWifiInfoBean currentWifiInfo) {

        boolean isShowStandNetwork;

        try {
            String s = currentWifiInfo.originJSONString;
            if (TextUtils.isEmpty(s)) {
                return false;
            }
            JSONObject jsonObject = (JSONObject) JSON.parse(s);

            int flags = (int) jsonObject.get("flags");

            isShowStandNetwork = (flags & (1)) == 1;

        } catch (Exception e) {
            isShowStandNetwork = false;
        }

        return isShowStandNetwork;
    }

    @Override
    public void showOfflineDialog() {
        // Confirming closes the page; cancelling takes no further action here.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.thing_net_pool_offine_tip), getString(R.string.thing_net_pool_back), "", false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                finish();
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                return true;
            }
        });
    }

    private void showNetIntensityDialog(Context context, String content) {
        CustomDialog dialog = new CustomDialog(context, R.style.FamilyDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.net_intensity_dialog, null);
        TextView tvContent = dialogView.findViewById(R.id.tvContent);
        // The confirm view serves as the dialog's only dismiss button.
        TextView tvCancel = dialogView.findViewById(R.id.tvConfirm);
        tvContent.setText(content);
        dialog.setContentView(dialogView);

        tvCancel.setOnClickListener(v -> dialog.dismiss());

        Window window = dialog.getWindow();
        if (window != null) {
            // Dim strength comes from the alpha of the theme's N8 color scaled to 0–1; for
            // example, alpha 128 gives about 0.5.
            window.setDimAmount(ColorUtil.INSTANCE.alpha(ThingTheme.INSTANCE.B1().getN8())/255f);
            window.setWindowAnimations(R.style.dialogCenterAnimation);
            window.setGravity(Gravity.CENTER);
        }
        //点击黑色背景取消
        dialog.setCanceledOnTouchOutside(true);
        //设置返回键取消
        dialog.setCancelable(true);

        dialog.show();
    }
}
