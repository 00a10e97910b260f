/*
 * Help screen that explains why a device cannot be shared. When home management is supported, it
 * shows the other sharing methods and a link to add a family member. The home id comes from
 * current_home_id, falling back to the current relation when that extra is absent. The reason text
 * depends on the device named by the intent_devid extra: gateway-type devices get their own
 * message.
 */
package com.calverex.smart.sharedevice.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.business.ShareActionBusiness;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * Explains why a device cannot be shared and guides users to other sharing methods.
 *
 */
public class NotSupportShareHelpActivity extends BaseActivity {

    private static final String TAG = "NotSupportShareHelpActivity";

    //Shown only when home management is supported, together with the other sharing methods.
    private TextView mGotoFamilyView;
    private ShareActionBusiness mShareActionBusiness;
    private TextView mTvShareFailTip;
    private TextView mTvShareMethods;
    private TextView mTvShareMethodsTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_not_support_share_help);
        initToolbar();
        initMenu();
        initView();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    private void initMenu() {
        setTitle(getString(R.string.ipc_qrpair_help));
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        mShareActionBusiness = new ShareActionBusiness();
        mGotoFamilyView = (TextView) findViewById(R.id.action_goto_family);
        mTvShareFailTip = (TextView) findViewById(R.id.tv_share_fail_tip);
        mTvShareMethods = (TextView) findViewById(R.id.tv_no_share_othermethods);
        mTvShareMethodsTip = (TextView) findViewById(R.id.tv_no_share_othermethods_tip);
        if (FamilyConfigUtil.isSupportHomeManager()) {
            mGotoFamilyView.setVisibility(View.VISIBLE);
            mTvShareMethods.setVisibility(View.VISIBLE);
            mTvShareMethodsTip.setVisibility(View.VISIBLE);
            // -1 means the extra is absent, and the current relation id from DeviceShareDataHelper
            // is used instead.
            long currentHomeId = getIntent().getLongExtra("current_home_id", -1);
            final long finalHomeId = (currentHomeId == -1) ? DeviceShareDataHelper.getCurrentRelationId() : currentHomeId;
            mGotoFamilyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareActionBusiness.gotoFamilyAdMember(NotSupportShareHelpActivity.this, finalHomeId);
                }
            });
        } else {
            mGotoFamilyView.setVisibility(View.GONE);
            mTvShareMethods.setVisibility(View.GONE);
            mTvShareMethodsTip.setVisibility(View.GONE);
        }
        String devId = getIntent().getStringExtra("intent_devid");
        DeviceBean deviceBean = DeviceShareDataHelper.getDeviceBean(devId);
        // Without a device bean, the reason text keeps whatever the layout defines.
        if (null == deviceBean) {
            return;
        }
        long protocolAttribute = deviceBean.getProtocolAttribute();
        // A positive protocol attribute, or an infrared or SIG mesh Wi-Fi device, selects the
        // gateway-specific reason; every other device gets the general one.
        if (protocolAttribute > 0 || deviceBean.isInfraredWifi() || deviceBean.isSigMeshWifi()) {
            mTvShareFailTip.setText(R.string.thing_sharedevice_cant_share_reason_gateway);
        } else {
            mTvShareFailTip.setText(R.string.thing_sharedevice_cant_share_reason);
        }
    }
}
