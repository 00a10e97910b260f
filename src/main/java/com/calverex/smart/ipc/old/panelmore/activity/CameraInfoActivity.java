/*
 * Shows a read-only list of camera details: the signed-in user's name, the IP address from a
 * device-info query, the device id, the time zone and the Wi-Fi signal. onCreate looks up the
 * device record, creates an MQTT camera manager and starts the query. Whether the query succeeds
 * or fails, its JSON result goes to initList, which builds the rows and passes them to
 * updateSettingList. Tapping the device-id row five times in quick succession opens a mini app
 * page for the device when that feature is enabled. onDestroy releases the query helper and the
 * camera manager.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.SpaceItem;
import com.calverex.smart.ipc.old.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.ipc.old.panelmore.utils.DelegateUtil;
import com.calverex.smart.ipc.old.panelmore.utils.CubeBizDynamicUtil;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class CameraInfoActivity extends BaseListActivity {

    private IThingMqttCameraDeviceManager iThingSmartCamera;
    private PanelMoreBusiness mHomeBusiness;
    private DeviceBean mDeviceBean;
    /**
     * Tap-burst state for cubeUsabilityTriggerLogic: firstClickTime marks the first tap of the
     * current burst and clickCount counts taps in it. A burst expires MAX_INTERVAL ms after its
     * first tap.
     */
    private static final long MAX_INTERVAL = 1500;
    private long firstClickTime = 0;
    private int clickCount = 0;

    /**
     * Builds the launch intent, carrying the device id under the extra_camera_uuid key.
     */
    public static Intent getGotoCameraInfoActivityIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraInfoActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    /**
     * Rows are added in a fixed order, each only when its source is present, so a null query
     * result or a missing device record drops rows instead of failing.
     */
    private void initList(JSONObject devInfoDataResult) {
        List<IDisplayableItem> settingItems = new ArrayList<>();
        settingItems.add(new SpaceItem());

        if (ThingIPCSdk.getHomeProxy().getUserInstance().getUser() != null) {
            settingItems.add(DelegateUtil.generateCheckClickItem("",
                    getString(R.string.pps_owner),
                    (ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUsername()),
                    NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false));

        }

        // The failure callback also lands here, so the result may be null; the IP row is then
        // skipped, as it is when the ip field is empty.
        if (devInfoDataResult != null) {
            String ip = devInfoDataResult.getString("ip");
            if (!TextUtils.isEmpty(ip)) {
                settingItems.add(DelegateUtil.generateCheckClickItem("",
                        getString(R.string.thing_ip_addr),
                        String.valueOf(ip),
                        NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));

            }

        }

        if (mDeviceBean != null) {
            // This is the only row given a non-empty id, devId, which onClick matches to drive the
            // tap counter.
            settingItems.add(DelegateUtil.generateCheckClickItem("devId",
                    getString(R.string.thing_device_id),
                    (mDeviceBean.getDevId()),
                    NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true));

            settingItems.add(DelegateUtil.generateCheckClickItem("",
                    getString(R.string.thing_panel_device_tz),
                    (mDeviceBean.getTimezoneId()),
                    NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));

        }

        if (iThingSmartCamera != null) {
            String signalText = String.valueOf(iThingSmartCamera.getWifiSignalValue());
            if (!TextUtils.isEmpty(signalText)) {
                //根据SDK调用显示百分比和dBm
                try {
                    // Positive readings below 99 are shown as a percentage (75 gives "75%"), and
                    // zero or negative ones as dBm (-60 gives "-60dBm"). 99 or above becomes
                    // empty, so the row is left out. Text that is not an integer gets "%" appended
                    // as is.
                    int value = Integer.parseInt(signalText);
                    if (value >= 99) {
                        signalText = "";
                    } else if (value > 0) {
                        signalText = value + "%";
                    } else {
                        signalText = value + "dBm";
                    }
                } catch (NumberFormatException e) {
                    signalText = signalText + "%";
                }
                if (!TextUtils.isEmpty(signalText)) {
                    settingItems.add(DelegateUtil.generateCheckClickItem("",
                            getString(R.string.thing_wifi_strength),
                            signalText,
                            NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
                }

            }

        }

        updateSettingList(settingItems);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mDevId is read only after super.onCreate has run.
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);

        iThingSmartCamera = new MqttIPCCameraDeviceManager(mDevId, this);

        mHomeBusiness = new PanelMoreBusiness();
        // Both callbacks build the list, so rows from local data still appear when the query
        // fails.
        mHomeBusiness.queryDevInfo(mDevId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                initList(jsonObject);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                initList(jsonObject);
            }
        });
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.thing_equipment_information);
    }

    @Override
    public void onDestroy() {
        // Each helper is released before super.onDestroy; the camera manager is also nulled so it
        // is not used afterwards.
        if (mHomeBusiness != null) {
            mHomeBusiness.onDestroy();
        }
        if (iThingSmartCamera != null) {
            iThingSmartCamera.onDestroy();
            iThingSmartCamera = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {

    }

    @Override
    public void onClick(String id) {
        if ("devId".equals(id)) {
            cubeUsabilityTriggerLogic();
        }
    }

    @Override
    public void onChecked(String id, boolean isChecked) {

    }

    private void cubeUsabilityTriggerLogic() {
        String usabilityMiniAppUrl = CubeBizDynamicUtil.getUsabilityMiniAppUrl();

        // Does nothing, and counts nothing, unless the feature is enabled and a URL is configured.
        if (!CubeBizDynamicUtil.supportUsabilityMiniApp() || TextUtils.isEmpty(usabilityMiniAppUrl)) {
            return;
        }
        long currentClickTime = System.currentTimeMillis();

        // Example: taps at 0, 400, 800, 1200 and 1400 ms reach a count of 5 and open the page. A
        // tap at 1600 ms after a first tap at 0 resets the count, so it becomes tap 1 of a new
        // burst with firstClickTime 1600.
        if ((currentClickTime - firstClickTime) > MAX_INTERVAL) {
            // 重置
            clickCount = 0;
        }
        clickCount++;

        if (clickCount == 1) {
            firstClickTime = currentClickTime;
        }
        if (clickCount == 5) {
            // The count resets before routing, so a sixth tap starts a new burst. The device id is
            // appended to the configured URL as a devId query parameter.
            clickCount = 0;
            UrlRouter.execute(UrlRouter.makeBuilder(this, "miniApp")
                    .putString("url",
                            Uri.parse(usabilityMiniAppUrl)
                                    .buildUpon()
                                    .appendQueryParameter("devId", mDeviceBean.getDevId())
                                    .toString()));
        }
    }
}
