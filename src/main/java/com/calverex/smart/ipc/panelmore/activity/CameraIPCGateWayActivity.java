package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices a camera that is also a gateway connects: each sub-device's name and whether it is
 * online.
 */
public class CameraIPCGateWayActivity extends BaseListActivity {

    public static Intent getGotoCameraIPCGateWayActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraIPCGateWayActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.smart_gateway);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThingHomeSdk.newGatewayInstance(mDevId).getSubDevList(new IThingDataCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> result) {
                List<IDisplayableItem> items = new ArrayList<>();
                for (DeviceBean bean : result) {
                    items.add(DelegateUtil.generateCheckClickItem(bean.getDevId(), bean.getName(),
                            getString(bean.getIsOnline() ? R.string.ipc_settings_status_on : R.string.ipc_settings_status_off),
                            NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false));
                }
                updateSettingList(items);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                CameraToastUtil.shortToast(CameraIPCGateWayActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void onClick(String key) {
    }

    @Override
    public void onChecked(String key, boolean checked) {
    }

    @Override
    public void onSwitched(String key, boolean open) {
    }
}
