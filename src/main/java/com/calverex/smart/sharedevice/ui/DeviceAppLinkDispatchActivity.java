package com.calverex.smart.sharedevice.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * Opened by a device share link (route "share_link", its share code in "code"): shows the share
 * invitation over a transparent page, to be accepted into the current home or rejected.
 */
public class DeviceAppLinkDispatchActivity extends BaseActivity {
    private static final String TAG = "DeviceAppLinkDispatchActivity";

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_app_link_dispatch);
        String code = getIntent().getStringExtra("code");
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, R.string.thing_share_link_invalid);
            finish();
            return;
        }
        new SharedDeviceInvitationDialog(this, code, DeviceShareDataHelper.getCurrentRelationId()).showDialog();
    }
}
