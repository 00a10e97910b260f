/*
 * Runs a Bluetooth LE scan for a caller-chosen set of scan types and reports each discovered
 * device through a callback, split into first sightings and repeats. startScan stores the types
 * and the callback, builds the scan setting and hands the shared response object to the scanner.
 * Each raw result is converted into discover data, filtered, then checked by id against the
 * devices already reported. stopScan stops the scanner and, through release, empties the found
 * list and the scan types, so the next scan starts with no memory of earlier devices.
 */
package unnamed;

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BlueScanManager {
    private BlueScanBusiness business;
    private BlueScanCallback callback;
    private List<ScanDeviceBean> foundDevices;
    private List<ScanType> scanTypes;
    /**
     * A single response instance is kept so stopScan can pass the same object that startScan
     * registered.
     */
    private BleScanResponse scanResponse = new BleScanResponse() {
        @Override
        public final void onResult(ScanDeviceBean scanDeviceBean) {
            DiscoverDeviceConverter.convert(scanDeviceBean, new Function1<ThingDiscoverDeviceData, Unit>() {
                @Override
                public Unit invoke(ThingDiscoverDeviceData thingDiscoverDeviceData) {
                    ThingDiscoverDeviceData deviceData = thingDiscoverDeviceData;
                    // Sub devices of a sigmesh without authorization are skipped
                    if (!deviceData.getWhetherHasAuth() && deviceData.getDeviceType() == ThingDeviceBlueActiveTypeEnum.SIGMESH_SUB) {
                        ThingActivatorLogKt.logw(deviceData.getDeviceName() + "::" + deviceData.getUniqueId() + "  not whetherHasAuth !!!", "BlueScanManager");
                        return null;
                    }
                    // The raw scan bean, not the converted data, is stored and compared, so repeat
                    // detection goes by the bean's id.
                    if (!BlueScanManager.isAlreadyFound(BlueScanManager.this, scanDeviceBean)) {
                        BlueScanManager.getFoundDevices(BlueScanManager.this).add(scanDeviceBean);
                        BlueScanManager.getCallback(BlueScanManager.this).deviceFound(deviceData);
                        return null;
                    }
                    BlueScanManager.getCallback(BlueScanManager.this).deviceRepeatFound(deviceData);
                    return null;
                }
            });
        }
    };

    /**
     * Static accessors let the anonymous inner classes reach private state through an explicit
     * instance.
     */
    public static boolean isAlreadyFound(BlueScanManager blueScanManager, ScanDeviceBean scanDeviceBean) {
        return blueScanManager.isAlreadyFound(scanDeviceBean);
    }

    private BlueScanManager() {
        this.foundDevices = new ArrayList();
        this.scanTypes = new ArrayList();
        this.business = new BlueScanBusiness();
    }

    public static BlueScanManager newInstance() {
        return new BlueScanManager();
    }

    public static BlueScanCallback getCallback(BlueScanManager blueScanManager) {
        return blueScanManager.callback;
    }

    public static List getFoundDevices(BlueScanManager blueScanManager) {
        return blueScanManager.foundDevices;
    }

    public void startScan(List<ScanType> scanTypes, long timeout, BlueScanCallback scanCallback) {
        // A null or empty type list returns without scanning and leaves the previous callback and
        // types in place.
        if (scanTypes == null || scanTypes.isEmpty()) {
            return;
        }
        // The caller's list is kept by reference, so release later clears that same list object.
        this.scanTypes = scanTypes;
        this.callback = scanCallback;
        L.d("BlueScanManager", "------------- startBlueScan --------------");
        BleScanner.INSTANCE.startScan(buildScanSetting(timeout), this.scanResponse);
    }

    private LeScanSetting buildScanSetting(long timeout) {
        LeScanSetting.Builder builder = new LeScanSetting.Builder();
        builder.setRepeatFilter(false);
        // Scan for at least one minute
        if (timeout < 60000) {
            timeout = 60000;
        }
        // For example, timeout = 5000 becomes 60000, while 120000 is kept.
        builder.setTimeout(timeout);
        for (ScanType scanType : this.scanTypes) {
            builder.addScanType(scanType);
        }
        L.d("BlueScanManager", "scanType List : " + this.scanTypes.size());
        return builder.build();
    }

    public void stopScan() {
        BleScanner.INSTANCE.stopScan(this.scanResponse);
        L.d("BlueScanManager", "------------- stopBlueScan --------------");
        if (this.foundDevices != null) {
            this.foundDevices.clear();
            L.d("BlueScanManager", "------------- clearData --------------");
        }
        release();
    }

    public void release() {
        // The business object is destroyed here, while it is created once, in the constructor.
        Business scanBusiness = this.business;
        if (scanBusiness != null) {
            scanBusiness.onDestroy();
        }
        this.foundDevices.clear();
        this.scanTypes.clear();
    }

    private boolean isAlreadyFound(ScanDeviceBean scanDeviceBean) {
        List<ScanDeviceBean> list = this.foundDevices;
        // A bean with a null or empty id is never treated as found, so each sighting of it goes to
        // deviceFound and is added to the list again.
        if (list == null || list.isEmpty() || scanDeviceBean == null || scanDeviceBean.getId() == null || scanDeviceBean.getId().isEmpty()) {
            return false;
        }
        // Linear search: with n devices already found, each new result costs up to n id
        // comparisons.
        for (ScanDeviceBean foundDevice : this.foundDevices) {
            if (scanDeviceBean.getId().equals(foundDevice.getId())) {
                return true;
            }
        }
        return false;
    }
}
