/*
 * Runs a gateway-based scan screen: a ripple animation plays while DeviceLightningConfigPresenter
 * scans, using the gateway id from the launching intent. Each discovered device arrives through
 * showScanResult, which places a card at a given Rect inside rlRectContainer and updates the found
 * count. The complete button stops scanning and has the presenter open the find-device page.
 * Results come back through showSuccessView or through onActivityResult with request code 2050,
 * and a non-empty list of device ids is forwarded to the search-result page. A scan failure stops
 * the scan and shows a timeout popup whose retry calls onClickTryAgain.
 */
package com.calverex.smart.activator.panel.search.lightning.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.panel.search.lightning.presenter.DeviceLightningConfigPresenter;
import com.calverex.smart.activator.panel.search.lightning.view.ILightningConfig;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.base.ConfigBaseActivity;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.viewutil.RippleView;
import com.calverex.smart.activator.ui.kit.viewutil.TimeoutPopupWindow;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;

public class DeviceLightningConfigActivity extends ConfigBaseActivity implements ILightningConfig.View, TimeoutPopupWindow.OnClickTimeoutListener {

    /**
     * Created in initPresenter; openFindDevicePage, onBackPressed and showSuccessView use it
     * without a null check, so it must be set before they run.
     */
    private DeviceLightningConfigPresenter mPresenter;
    private ImageView imgBackPress;
    private TextView tvConfigSeeHelp;
    private Button btnComplete;
    private RelativeLayout rlRectContainer;
    private TextView tvConfigFreeTip;
    private RippleView mRippleView;
    /**
     * Read from the gateway_id extra; when it is null or empty no presenter scan starts, though
     * the ripple still animates.
     */
    private String mGatewayId;
    private static final String GATEWAY_ID = "gateway_id";

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_lightning_config;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A null intent leaves mGatewayId null, which startLightningScan treats as no gateway.
        if (intent != null){
            mGatewayId = intent.getStringExtra(GATEWAY_ID);
        }

        // Relies on mRippleView having been found in initView, since startLightningScan calls it
        // without a null check.
        startLightningScan();
    }

    @Override
    public void initPresenter() {
        mPresenter = new DeviceLightningConfigPresenter(this,this);
    }

    @Override
    public void initSystemBarColor() {
        CommonUtil.initSystemBarColor(this,ThingTheme.INSTANCE.getB1(),true, ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB1()));
    }

    @Override
    public void initTitle() {
        initToolbar();
        setTitle(R.string.config_sub_device_search_config_title);
    }

    @Override
    public void initView() {
        tvConfigSeeHelp = findViewById(R.id.tvConfigSeeHelp);
        btnComplete = findViewById(R.id.btnComplete);
        rlRectContainer = findViewById(R.id.rlRectContainer);
        tvConfigFreeTip = findViewById(R.id.tvConfigFreeTip);
        mRippleView = findViewById(R.id.mRippleView);
        tvConfigSeeHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null){
                    mPresenter.openWebHelpPage();

                }
            }
        });
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the ripple and the presenter scan before handing off to the presenter's
                // find-device page.
                stopLightningScan();
                openFindDevicePage();
            }
        });
        imgBackPress = setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        hideTitleBarLine();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2050 is the request code LightningDeviceBindActivity.openLightningBindAction starts
        // with, and its showConfigStatus fills config_status and scan_device_list. Each of these
        // cases is ignored: a finish without a result (null data), config_status false, or a
        // missing list.
        if (requestCode == 2050 && data != null) {
            boolean configStatus = data.getBooleanExtra("config_status", false);
            if (configStatus) {
                ArrayList<String> scanDevList = data.getStringArrayListExtra("scan_device_list");
                if (scanDevList != null) {
                    jumpNext(scanDevList);
                }
            }
        }
    }

    private void jumpNext(ArrayList<String> dataList){
        // An empty list navigates nowhere, so the user stays on this screen.
        if (!dataList.isEmpty()){
            RouterOperator.INSTANCE.goToSearchResultByDevId(this,dataList,false);
        }
    }

    private void openFindDevicePage() {
        mPresenter.openFindDevicePage();
    }

    public static void startLightningAction(Context context, String gatewayId) {
        ThingActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("panel");

        Intent intent = new Intent(context, DeviceLightningConfigActivity.class);
        intent.putExtra(GATEWAY_ID, gatewayId);
        // The "panel" entry type is uploaded before the start, and context must be an Activity or
        // the cast throws.
        ActivityUtils.startActivity((Activity) context, intent, 3, false);
    }

    private void startLightningScan() {
        mRippleView.startRippleAnimation();
        // The ripple starts regardless; only the presenter scan depends on a non-empty gateway id
        // and an existing presenter.
        if (!TextUtils.isEmpty(mGatewayId) && mPresenter != null) {
            mPresenter.startScan(mGatewayId);
        }
    }

    private void stopLightningScan() {
        mRippleView.stopRippleAnimation();
        if (mPresenter != null) {
            mPresenter.stopScan();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the activity is already finishing when the scan is
        // stopped and cancelScanned is called.
        super.onBackPressed();
        stopLightningScan();
        mPresenter.cancelScanned();
    }

    @Override
    public void showScanFailure() {
        // Only the presenter scan is stopped here; the ripple keeps running, and onClickTryAgain
        // restarts just the scan.
        if (mPresenter != null) {
            mPresenter.stopScan();
        }

        // Skips the popup when the activity is finishing, so no window is attached to a closing
        // activity.
        if (!isFinishing()) {
            TimeoutPopupWindow.show(this,getString(R.string.thing_activator_lightning_device_timeout_content), this);
        }
    }

    @Override
    public void showSuccessView() {
        // successBeans goes straight to jumpNext, so it must be a non-null list of device ids.
        jumpNext(mPresenter.successBeans);
    }

    @Override
    public void onClickTryAgain() {
        if (!TextUtils.isEmpty(mGatewayId) && mPresenter != null) {
            mPresenter.startScan(mGatewayId);
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void showScanResult(@Nullable DeviceScanConfigBean bean, @Nullable Rect top, int count) {
        // Results with no bean, an empty config id or no Rect are dropped without any UI change.
        if (bean != null && !TextUtils.isEmpty(bean.getDeviceConfigId()) && top != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Inflated without a parent, so the card's own root layout params are ignored and lp
            // supplies its size.
            @SuppressLint("InflateParams") View rootView = View.inflate(this, R.layout.config_item_free_device, null);
            ImageView config_scan_img = (ImageView) rootView.findViewById(R.id.config_scan_img);
            TextView tv_config_scan_name = (TextView) rootView.findViewById(R.id.tv_config_scan_name);

            // An empty icon URL falls back to a local drawable set as background; an empty name
            // falls back to a generic new-device string.
            if (!TextUtils.isEmpty(bean.getDeviceConfigIcon())){
                config_scan_img.setImageURI(Uri.parse(bean.getDeviceConfigIcon()));
            }else {
                config_scan_img.setBackgroundResource(R.drawable.config_bitmap);
            }

            if (!TextUtils.isEmpty(bean.getDeviceConfigName())){
                tv_config_scan_name.setText(bean.getDeviceConfigName());
            }else {
                tv_config_scan_name.setText(R.string.config_new_device);
            }

            // Left margin is the rect's left plus 10, and top margin is its top. For example, a
            // Rect with left 40 and top 120 gives margins of left 50, top 120, right 10 and bottom
            // 0, in raw pixels.
            lp.setMargins(top.left + 10, top.top, 10, 0);
            rlRectContainer.addView(rootView, lp);
            // The first shown result swaps the help link for the complete button.
            btnComplete.setVisibility(View.VISIBLE);
            tvConfigSeeHelp.setVisibility(View.GONE);
            try {
                // The count is formatted into the success string; if formatting throws, the tip
                // keeps its previous text.
                String successMessage = String.format(getString(R.string.thing_devices_disvocer_success), count);
                tvConfigFreeTip.setText(successMessage);
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
