package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A choice of one value of an enum data point ("dpCode"): one row per value, labelled from
 * "dp_language", the camera's current value checked; choosing a row publishes it.
 */
public class CameraSettingCommonEnumActivity extends BaseListActivity {
    private static final String EXTRA_TITLE = "activity_name";
    private static final String EXTRA_DP_CODE = "dpCode";
    private static final String EXTRA_DP_LANGUAGE = "dp_language";

    private IThingMqttCameraDeviceManager mCamera;
    private String mDpCode;
    private final Map<String, String> mLabels = new TreeMap<>();

    public static Intent getCameraSettingCommonEnumActivityIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CameraSettingCommonEnumActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDpCode = getIntent().getStringExtra(EXTRA_DP_CODE);
        Object labels = getIntent().getSerializableExtra(EXTRA_DP_LANGUAGE);
        if (labels instanceof HashMap) {
            for (Map.Entry<?, ?> entry : ((HashMap<?, ?>) labels).entrySet()) {
                mLabels.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        if (mDevId != null && !isFinishing()) {
            mCamera = new MqttIPCCameraDeviceManager(mDevId, this);
            updateSettingList(getListShowData());
        }
    }

    private List<IDisplayableItem> getListShowData() {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(new SpaceItem());
        Object current = mCamera.queryValueByDPCode(mDpCode, Object.class);
        for (Map.Entry<String, String> entry : mLabels.entrySet()) {
            items.add(DelegateUtil.generateCheckItem(entry.getKey(), entry.getValue(), NormaItem.LOCATE.MIDDLE,
                    current != null && entry.getKey().equals(String.valueOf(current))));
        }
        return items;
    }

    @Override
    public String getActivityTitle() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        return title == null ? "" : title;
    }

    @Override
    public void onClick(String key) {
    }

    @Override
    public void onChecked(String key, boolean checked) {
        if (mCamera == null || !mLabels.containsKey(key)) {
            return;
        }
        mCamera.publishDP(mDpCode, key, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsFail(String code, String msg) {
                showToast(R.string.fail);
                updateSettingList(getListShowData());
            }

            @Override
            public void onPublishDpsSuccess() {
                updateSettingList(getListShowData());
            }
        });
    }

    @Override
    public void onSwitched(String key, boolean switchStatus) {
    }

    @Override
    public void onProgressChanged(String id, int progress) {
    }

    @Override
    public void onDestroy() {
        if (mCamera != null) {
            mCamera.onDestroy();
        }
        super.onDestroy();
    }
}
