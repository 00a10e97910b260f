/*
 * Collects the rows of the device-info screen into one shared list and publishes it through
 * resultSuccess with SUCCESS_GET_DATA. getData first adds the device-id row and publishes at once,
 * then asks IDeviceDetailInfoManager for details. Its callback appends rows in a fixed order
 * (ICCID, Wi-Fi strength, IP, MAC, timezone, NB signal, connect ability, online status, channel,
 * vendor, signal, matterCode) and publishes the same list again. The helpers append to or edit
 * itemBean, so the order of calls sets the row order. onDestroy releases the manager.
 */
package com.calverex.smart.device.info.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.device.info.R;
import com.calverex.smart.device.info.api.bean.BaseDeviceInfo;
import com.calverex.smart.device.info.api.bean.IThingItem;
import com.calverex.smart.device.info.sdk.ThingDeviceInfoKit;
import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager;
import com.calverex.smart.device.info.sdk.bean.ConnectAbility;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.StringUtils;

import java.util.ArrayList;
import java.util.Map;

public class DevInfoModel extends BaseModel implements IDevInfoModel {
    public static final int FAILURE_GET_DATA = 1;
    public static final int SUCCESS_GET_DATA = 2;
    private static final String TAG = "DevInfoModel";

    /**
     * Single list instance shared by every publication and by getItemData; the code here only
     * appends rows or edits them in place, never removes them.
     */
    private final ArrayList<IThingItem> itemBean = new ArrayList<>();
    private IDeviceDetailInfoManager deviceDetailInfoManager;

    public DevInfoModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * Single BLE devices only. A null connectAbility adds no row; an unlisted value
     * leaves connectAbilityRes at 0 and adds no row.
     */
    private void addDeviceConnectAbility(ConnectAbility connectAbility, DeviceBean deviceBean) {
        if (deviceBean == null || !deviceBean.isSingleBle() || connectAbility == null) {
            return;
        }
        int connectAbilityRes = 0;
        switch (connectAbility) {
            case PHONE_AND_GATEWAY:
                connectAbilityRes = R.string.thing_device_connect_ability_gateway_and_phone;
                break;
            case GATEWAY:
                connectAbilityRes = R.string.thing_device_connect_ability_only_gateway;
                break;
            case PHONE:
                connectAbilityRes = R.string.thing_device_connect_ability_only_phone;
                break;
        }
        if (connectAbilityRes > 0) {
            itemBean.add(new BaseDeviceInfo("dev_connect_ability"
                , ThingSdk.getApplication().getString(R.string.thing_device_connect_ability)
                , ThingSdk.getApplication().getString(connectAbilityRes)
            ));
        }
    }

    /**
     * Adds an NB signal row when capability bit value 8 is set, the device is online and not
     * virtual, and rsrp is present; deviceBean must be non-null. Thresholds: rsrp of -115 or more
     * is strong, -125 to -116 is medium, below -125 is weak. For example, -120 gives -120dBm
     * followed by the bracketed medium text.
     */
    private void addNBSignal(DeviceBean deviceBean, Integer rsrp) {
        if ((deviceBean.getProductBean().getCapability() & 8) == 8
                && deviceBean.getIsOnline() && !deviceBean.isVirtual()
                && rsrp != null) {
            String str;
            String quality;
            if (rsrp >= -115) {
                str = "(" + mContext.getString(R.string.thing_signal_strong) + ")";
            } else if (rsrp >= -125) {
                str = "(" + mContext.getString(R.string.thing_signal_medium) + ")";
            } else
                str = "(" + mContext.getString(R.string.thing_signal_weak) + ")";
            quality = rsrp + "dBm" + str;

            // Uses the same title that addSignal later searches for, so addSignal may overwrite
            // this row's value.
            itemBean.add(new BaseDeviceInfo("signal_strength_desc"
                , ThingSdk.getApplication().getString(R.string.wifi_signal_strength)
                , quality
            ));
        }
    }

    /**
     * Returns the connection-status row or null and does not append it itself. Only isBeacon,
     * isSingleBle, isBlueMesh or isSigMesh devices get a row, and isBleMeshWifi devices never do.
     */
    private IThingItem addOnlineStatus(DeviceBean deviceBean) {
        if (deviceBean == null || deviceBean.isBleMeshWifi()) return null;

        if (deviceBean.isBeacon()
                || deviceBean.isSingleBle()
                || deviceBean.isBlueMesh()
                || deviceBean.isSigMesh()) {
            String title;
            boolean isBeacon = deviceBean.isBeacon();
            boolean isCubGateway = (deviceBean.getAttribute() & 0x1000L) > 0L;
            if (deviceBean.getIsOnline()) {
                // Local presence means any of the BLE, SIGMESH or THING_MESH channels is online,
                // or the general local-online flag is set.
                boolean isLocalOnline = deviceBean.getCommunicationOnline(CommunicationEnum.BLE)
                        || deviceBean.getCommunicationOnline(CommunicationEnum.SIGMESH)
                        || deviceBean.getCommunicationOnline(CommunicationEnum.THING_MESH)
                        || deviceBean.getIsLocalOnline();
                boolean isCloudOnline;
                // isBlueMesh devices use their own cloud flag. Others count as cloud-online only
                // if their own cloud flag is set and their parent gateway, found in the device
                // cache by parent id, is online.
                if (deviceBean.isBlueMesh()) {
                    isCloudOnline = deviceBean.isCloudOnline();
                } else {
                    DeviceBean gateway = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceBean.getParentId());
                    isCloudOnline = gateway != null && gateway.getIsOnline() && deviceBean.isCloudOnline();
                }
                if (deviceBean.isSingleBle()) { // 单点蓝牙设备本地在线时只显示本地在线，否则显示云端状态
                    isCloudOnline = isLocalOnline ? false : isCloudOnline;
                }

                // The four outcomes pick a beacon or mesh/BLE status string; a device whose
                // getIsOnline is false always shows the not-connected text.
                if (isLocalOnline && isCloudOnline) {
                    // 本地和云端都在线
                    title = ThingSdk.getApplication().getString(isBeacon ? R.string.thing_beacon_status_local_cloud_online : R.string.panel_mesh_ble_status_local_cloud_online);
                } else if (isLocalOnline) {
                    // 本地在线，云端离线
                    title = ThingSdk.getApplication().getString(isBeacon ? R.string.thing_beacon_status_local_online : R.string.thing_mesh_ble_status_local_online);
                } else if (isCloudOnline) {
                    // 本地离线，云端在线
                    title = ThingSdk.getApplication().getString(isBeacon ? R.string.thing_beacon_status_cloud_online : R.string.thing_mesh_ble_status_cloud_online);
                } else {
                    // 本地离线，云端离线
                    title = ThingSdk.getApplication().getString(R.string.thing_device_list_ble_not_connected);
                }
            } else {
                title = ThingSdk.getApplication().getString(R.string.thing_device_list_ble_not_connected);
            }
            // Virtual beacons and beacons with attribute bit 0x1000 (isCubGateway) get no row,
            // even though the title was already computed.
            if (isBeacon && (deviceBean.isVirtual() || isCubGateway)) {
                return null;
            }

            if (!TextUtils.isEmpty(title)) {
                return new BaseDeviceInfo("dev_is_online",
                        ThingSdk.getApplication().getString(R.string.thing_device_detail_mesh_online),
                        title);
            }
        }
        return null;
    }

    /**
     * Formats signal: 1 to 98 becomes a percent, e.g. 45 gives 45%. Zero or below becomes dBm,
     * e.g. -60 gives -60dBm. Values of 99 and above, or null, produce nothing.
     */
    public void addSignal(Integer signal, DeviceBean deviceBean) {
        String ret = null;
        if (signal != null) {
            try {
                if (signal < 99 && signal > 0) { //≤0为rssi信号强度, <99且＞0为信号强度百分比
                    ret = signal + "%";
                } else if (signal <= 0) {
                    ret = signal + "dBm";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(ret)) {
            // If a row with the signal-strength title already exists, such as the NB row from
            // addNBSignal, only its value is replaced and no new row is added.
            for (int i = 0; i < itemBean.size(); i++) {
                if (itemBean.get(i) instanceof BaseDeviceInfo) {
                    BaseDeviceInfo deviceInfo = (BaseDeviceInfo) itemBean.get(i);
                    if (deviceInfo.getTitle().equals(ThingSdk.getApplication().getString(R.string.wifi_signal_strength))) {
                        deviceInfo.setSubTitle(ret);
                        return;
                    }
                }
            }

            // A new row is added only when the list already has rows; deviceBean must then be
            // non-null.
            if (itemBean.size() > 0) {
                // A capability equal to 1 after shifting right by 20, or with bit value 1 set,
                // gives target signal_strength_desc, which makes the delegate show a details
                // button. Otherwise the target is plain signal_strength, whose button is hidden.
                if ((deviceBean.getProductBean().getCapability() >> 20 == 1) || (deviceBean.getProductBean().getCapability() & 1) == 1) {
                    itemBean.add(new BaseDeviceInfo("signal_strength_desc"
                        , ThingSdk.getApplication().getString(R.string.wifi_signal_strength)
                        , ret
                    ));
                } else {
                    itemBean.add(new BaseDeviceInfo("signal_strength"
                        , ThingSdk.getApplication().getString(R.string.wifi_signal_strength)
                        , ret
                    ));
                }
            }
        }
    }

    @Override
    public void getData(String devId) {
        // The device-id row is published right away, so the screen shows it before the detail
        // request returns; the delegate's five-tap gesture works on this row.
        itemBean.add(new BaseDeviceInfo("virtual_dev_id"
                , ThingSdk.getApplication().getString(R.string.virtual_dev_id)
                , devId));
        resultSuccess(SUCCESS_GET_DATA, this.itemBean);
        // Kept in a field so onDestroy can release it.
        deviceDetailInfoManager = ThingDeviceInfoKit.getNewDeviceDetailInfoManager();
        deviceDetailInfoManager.getDeviceDetailInfo(devId
                , deviceDetailInfo -> {
                    DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
                    // If the details or the cached device are missing, the list keeps just the
                    // device-id row and no second publication happens.
                    if (deviceDetailInfo == null || deviceBean == null) {
                        return;
                    }

                    if(!deviceBean.isVirtual() && deviceDetailInfo.iccid != null){
                        itemBean.add(new BaseDeviceInfo("iccid", "ICCID", deviceDetailInfo.iccid));
                    }

                    if (deviceDetailInfo.netStrength != null) {
                        itemBean.add(new BaseDeviceInfo("wifi_strength"
                                , ThingSdk.getApplication().getString(R.string.thing_wifi_strength)
                                , deviceDetailInfo.netStrength));
                    }

                    // The LAN IP wins over the plain IP. The subtitle shows the masked form from
                    // ipDesensitization, while rawSubTitle keeps the full address.
                    if(!TextUtils.isEmpty(deviceDetailInfo.lanIp)){
                        itemBean.add(new BaseDeviceInfo("ip_address"
                                , ThingSdk.getApplication().getString(R.string.thing_ip_addr)
                                , StringUtils.ipDesensitization(deviceDetailInfo.lanIp)
                                , deviceDetailInfo.lanIp));
                    }else if (!TextUtils.isEmpty(deviceDetailInfo.ip)) {
                        itemBean.add(new BaseDeviceInfo("ip_address"
                                , ThingSdk.getApplication().getString(R.string.thing_ip_addr)
                                , StringUtils.ipDesensitization(deviceDetailInfo.ip)
                                , deviceDetailInfo.ip));
                    }

                    
                    if(!TextUtils.isEmpty(deviceDetailInfo.mac)){
                        itemBean.add(new BaseDeviceInfo("mac_address"
                                , ThingSdk.getApplication().getString(R.string.thing_mac_addr)
                                , deviceDetailInfo.mac));
                    }

                    if (deviceDetailInfo.timezone != null) {
                        itemBean.add(new BaseDeviceInfo("timezone_id"
                                , ThingSdk.getApplication().getString(R.string.thing_panel_device_tz)
                                , deviceDetailInfo.timezone));
                    }

                    addNBSignal(deviceBean, deviceDetailInfo.rsrp);
                    addDeviceConnectAbility(deviceDetailInfo.connectAbility, deviceBean);
                    if (addOnlineStatus(deviceBean) != null) {
                        itemBean.add(addOnlineStatus(deviceBean));
                    }
                    if (deviceDetailInfo.channel != null) {
                        Map<String, Object> meta = deviceDetailInfo.meta;
                        // Bit value 1 of meta's setChannelCapability, which must be an Integer,
                        // decides whether the channel row gets an editable label. In that case the
                        // 4-argument form stores the revise string as rawSubTitle, which the
                        // delegate shows as the operation button text.
                        if (meta != null && meta.get("setChannelCapability") != null &&
                            ((Integer) meta.get("setChannelCapability") & 0x01) == 0x01) {
                            itemBean.add(new BaseDeviceInfo("zig_channel_communication",
                                    ThingSdk.getApplication().getString(R.string.thing_device_channels_of_communicationl),
                                    deviceDetailInfo.channel,
                                    ThingSdk.getApplication().getString(R.string.operation_revise)));
                        } else {
                            itemBean.add(new BaseDeviceInfo("zig_channel_communication",
                                    ThingSdk.getApplication().getString(R.string.thing_device_channels_of_communicationl),
                                    deviceDetailInfo.channel));
                        }
                    }
                    if(deviceDetailInfo.vendorName != null){
                        itemBean.add(new BaseDeviceInfo("is_tripartite_matter",
                                ThingSdk.getApplication().getString(R.string.device_info_vendor_name),
                                deviceDetailInfo.vendorName));
                    }
                    // Runs after most rows are appended, so a wifiSignal value either updates the
                    // NB signal row or becomes a new row after the vendor row.
                    addSignal(deviceDetailInfo.wifiSignal, deviceBean);

                    if(deviceDetailInfo.matterCode != null){
                        itemBean.add(new BaseDeviceInfo("matter_code",
                                ThingSdk.getApplication().getString(R.string.device_info_matter_code),
                                deviceDetailInfo.matterCode));
                    }
                    // Publishes the same list instance again, now holding every row gathered
                    // above.
                    resultSuccess(SUCCESS_GET_DATA, itemBean);
                }
        );


    }

    @Override
    public ArrayList<IThingItem> getItemData() {
        return itemBean;
    }

    @Override
    public void onDestroy() {
        if (deviceDetailInfoManager != null) {
            deviceDetailInfoManager.onDestroy();
        }
    }
}
