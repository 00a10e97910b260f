/*
 * Shows a read-only list of details for one camera: owner, masked LAN IP, device ID, time zone,
 * the ipc_sim_iccd value, Wi-Fi signal and MAC. onCreate loads the device bean, registers for
 * event-bus notifications and an MQTT device manager that requests the Wi-Fi signal, then fires
 * two cloud queries (device info and settings ability). Each callback stores its result in a field
 * and calls initList, which rebuilds the whole list from whatever fields are set so far, so rows
 * appear as answers arrive. Wi-Fi signal updates come through onEventMainThread and trigger
 * another rebuild. Five quick taps on the device-ID row open a configured mini app.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panelmore.bean.ShareInfoBean;
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.ipc.old.panelmore.utils.CubeBizDynamicUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@ThingPageRoute(path = "camera_panel_info")
public class CameraInfoActivity extends BaseListActivity implements CameraNotifyEvent {
    /**
     * Created only on the cloud path in onCreate, so it stays null for a locally online AP-direct
     * device.
     */
    private PanelMoreBusiness mPanelMoreBusiness;
    private DeviceBean mDeviceBean;
    /**
     * Set on both success and failure (failure stores the error payload), so it may be null; only
     * its "ip" key is read, as a fallback when the live DP has no LAN IP.
     */
    private JSONObject mDevInfoBean;
    private List<IDisplayableItem> mDataList;
    private PanelBusiness panelBusiness;
    /**
     * Display text built by parseWifiSignal, such as "80%" or "-60dBm"; empty until the first
     * WIFI_SIGNAL event.
     */
    private String mWifiSignal;

    /**
     * Stays false until the settings-ability query answers, which also keeps the Wi-Fi row hidden
     * on the AP-direct path where that query is never made.
     */
    private boolean isWifiSignalShow = false;
    private IThingMqttCameraDeviceManager mQttCameraDeviceManager;
    private Disposable getOwnerNameDisposable;

    /**
     * Window in milliseconds, counted from the first tap of a run, within which all five taps must
     * fall.
     */
    private static final long MAX_INTERVAL = 1500;
    private long firstClickTime = 0;
    private int clickCount = 0;

    @Override
    public String getActivityTitle() {
        return getString(R.string.thing_equipment_information);
    }

    /**
     * Passing an empty owner name makes initList leave out the owner row.
     */
    @SuppressLint("CheckResult")
    private synchronized void initList() {
        initList("");


    }

    /**
     * Clears and refills the shared mDataList, then hands it to updateSettingList; each row is
     * added only when its source data is present, so repeated calls just show more rows as results
     * arrive. Row order is spacer, owner, IP, device ID, time zone, ICCD, Wi-Fi, MAC.
     */
    private void initList(String ownerName) {
        if (mDataList == null)
            mDataList = new ArrayList<>();
        mDataList.clear();
        mDataList.add(new SpaceItem());
        if (!TextUtils.isEmpty(ownerName)) {
            mDataList.add(DelegateUtil.generateCheckClickItem("", getString(R.string.pps_owner), ownerName, NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false));
        }
        if (mDevInfoBean != null) {
            // The live DP value takes priority over the cloud "ip" field.
            String ipAddr = DpStaticHelper.getCurrentValue(mDevId, "ipc_lan_ip", String.class);
            if (TextUtils.isEmpty(ipAddr)) {
                ipAddr = mDevInfoBean.getString("ip");

            }
            if (!TextUtils.isEmpty(ipAddr)) {
                //IP脱敏
                ipAddr = StringUtils.ipDesensitization(ipAddr);
                mDataList.add(DelegateUtil.generateCheckClickItem("", getString(R.string.thing_ip_addr), ipAddr, NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
            }
        }
        if (mDeviceBean != null) {
            // The "devId" tag is what onClick matches to drive the tap counter; every other row
            // uses an empty tag and ignores taps.
            mDataList.add(DelegateUtil.generateCheckClickItem("devId", getString(R.string.thing_device_id), mDeviceBean.getDevId(), NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true, false, true));

            mDataList.add(DelegateUtil.generateCheckClickItem("", getString(R.string.thing_panel_device_tz), mDeviceBean.getTimezoneId(), NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        }

        // Shown only when the device reports support for that DP code.
        if (mQttCameraDeviceManager != null && mQttCameraDeviceManager.querySupportByDPCode("ipc_sim_iccd")) {
            String iccd = mQttCameraDeviceManager.queryValueByDPCode("ipc_sim_iccd", String.class);
            mDataList.add(DelegateUtil.generateCheckClickItem("", getString(R.string.thing_device_iccd), iccd, NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        }
        // Needs both a received signal value and permission from the ability query.
        if (!TextUtils.isEmpty(mWifiSignal) && isWifiSignalShow) {
            mDataList.add(DelegateUtil.generateCheckClickItem("", getString(R.string.wifi_signal_strength), mWifiSignal, NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        }
        //mac地址
        if (mQttCameraDeviceManager != null && mQttCameraDeviceManager.querySupportByDPCode("ipc_show_mac")) {
            String mac = mQttCameraDeviceManager.queryValueByDPCode("ipc_show_mac", String.class);
            mDataList.add(DelegateUtil.generateCheckClickItem("", getString(R.string.thing_mac_addr), mac, NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        }

        updateSettingList(mDataList);
    }

    /**
     * Example: taps at 0, 400, 800, 1200 and 1400 ms reach a count of 5 with 1400 - 0 ≤ 1500, so
     * the mini app opens. If the fifth tap came at 1600 ms, 1600 - 0 > 1500 resets the count, that
     * tap counts as 1, and firstClickTime becomes 1600.
     */
    private void cubeUsabilityTriggerLogic() {
        String triggerCube = CubeBizDynamicUtil.getUsabilityMiniAppUrl();
        // Nothing is counted when the feature is off or no URL is configured.
        if (!CubeBizDynamicUtil.supportUsabilityMiniApp() || TextUtils.isEmpty(triggerCube)) {
            return;
        }
        long clickTime = System.currentTimeMillis();
        if (clickTime - firstClickTime > MAX_INTERVAL) {
            clickCount = 0;
        }
        clickCount++;
        if (clickCount == 1) {
            firstClickTime = clickTime;
        }
        // 连点
        if (clickCount == 5) {
            // Reset before routing so the next tap starts a new run.
            clickCount = 0;
            // The device ID is appended as a "devId" query parameter to the configured URL, and
            // the result is passed to the "miniApp" route.
            UrlRouter.execute(UrlRouter.makeBuilder(this, "miniApp")
                    .putString("url", Uri.parse(triggerCube)
                            .buildUpon()
                            .appendQueryParameter("devId", mDeviceBean.getDevId())
                            .toString()));
        }
    }

    /**
     * Builds an intent that carries the camera id under "extra_camera_uuid".
     */
    public static Intent getGotoCameraInfoActivityIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraInfoActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mDevId comes from the base class and is available once super.onCreate has run.
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
        ThingSmartSdk.getEventBus().register(this);
        mQttCameraDeviceManager = new MqttIPCCameraDeviceManager(mDevId, this);
        mQttCameraDeviceManager.registorThingDeviceListener();
        if (mQttCameraDeviceManager != null) {
            mQttCameraDeviceManager.requestWifiSignal();
        }
        // A locally online AP-direct device gets its list at once with no cloud queries, so it
        // shows no IP row and no Wi-Fi row.
        if (DeviceInfoUtils.isApDirectDev(mDevId) && mDeviceBean.getIsLocalOnline()) {
            initList();
            return;
        }

        mPanelMoreBusiness = new PanelMoreBusiness();
        // On failure the list is still rebuilt, so the other rows appear even without device info.
        mPanelMoreBusiness.queryDevInfo(mDevId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject errResult, String errorMessage) {
                mDevInfoBean = errResult;
                initList();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject result, String errorMessage) {
                mDevInfoBean = result;
                initList();
            }
        });

        panelBusiness = new PanelBusiness();
        // This answer only decides whether the Wi-Fi signal row may be shown.
        panelBusiness.getIPCSettingAbility(mDevId, new Business.ResultListener<ProductAbilityVO>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ProductAbilityVO result, String errorMessage) {
                isWifiSignalShow = true;
                initList();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ProductAbilityVO result, String errorMessage) {
                if (result != null && result.getExtConfig() != null && result.getExtConfig().contains("hideSignalStrength")) {
                    isWifiSignalShow = false;
                } else {
                    isWifiSignalShow = true;
                }
                initList();
            }

        });

    }

    @Override
    public void onDestroy() {
        // Unregistering first stops late events from calling initList after the managers below are
        // released.
        ThingSmartSdk.getEventBus().unregister(this);
        if (null != mPanelMoreBusiness) {
            mPanelMoreBusiness.onDestroy();
            mPanelMoreBusiness = null;
        }
        if (null != panelBusiness) {
            panelBusiness.onDestroy();
            panelBusiness = null;
        }
        if (mQttCameraDeviceManager != null) {
            mQttCameraDeviceManager.unRegistorThingDeviceListener();
            mQttCameraDeviceManager.onDestroy();
            mQttCameraDeviceManager = null;
        }
        super.onDestroy();
        if (getOwnerNameDisposable != null)
            getOwnerNameDisposable.dispose();
    }

    /**
     * Emits one value and then completes. For a shared device it asks the share-info API for the
     * sharer's name and emits an empty string on failure. Otherwise it uses the current user's
     * email, falling back to mobile and then username, and emits an empty string when there is no
     * user.
     */
    private Observable<String> getOwnerName() {
        if (mDeviceBean != null && mDeviceBean.getIsShare()) {
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                    mPanelMoreBusiness.getShareDevFromInfo(mDevId, new Business.ResultListener<ShareInfoBean>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String apiName) {
                            emitter.onNext("");
                            emitter.onComplete();
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String apiName) {
                            emitter.onNext(shareInfoBean.getShareName());
                            emitter.onComplete();
                        }

                    });
                }
            });
        } else if (ThingIPCSdk.getHomeProxy().getUserInstance().getUser() != null) {
            User user = ThingIPCSdk.getHomeProxy().getUserInstance().getUser();
            String name = user.getEmail();
            if (TextUtils.isEmpty(name))
                name = user.getMobile();
            if (TextUtils.isEmpty(name))
                name = user.getUsername();

            return Observable.just(name);
        }
        return Observable.just("");
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        if (model.getAction() == CameraNotifyModel.ACTION.WIFI_SIGNAL) {
            parseWifiSignal(model);
        }
    }

    private void parseWifiSignal(CameraNotifyModel model) {
        if (model.getObj() == null) {
            return;
        }
        // Example: "75" gives "75%", "-62" gives "-62dBm", and "0" also gives "0dBm" because only
        // positive values count as percent. Non-numeric text such as "good" falls to the catch and
        // gives "good%".
        String signal = String.valueOf(model.getObj());
        if (TextUtils.isEmpty(signal)) {
            return;
        }
        try {
            int signalLevel= Integer.parseInt(signal);
            if(signalLevel > 0){
                mWifiSignal = signalLevel + "%";
            }else{
                mWifiSignal = signalLevel + "dBm";
            }
        } catch (NumberFormatException e) {
            mWifiSignal = signal + "%";
        }
        // Rebuilds the list so the new value appears right away.
        initList();
    }

    @Override
    public void onChecked(String tag, boolean isChecked) {

    }

    @Override
    public void onSwitched(String tag, boolean isChecked) {

    }

    @Override
    public void onClick(String tag) {
        // Only the device-ID row reacts to taps.
        if ("devId".equals(tag)) {
            cubeUsabilityTriggerLogic();
        }

    }

}
