/*
 * Decides whether a home needs Bluetooth and location permissions and, if so, queues a permission
 * pop-up. It scans the home's devices once and collects two signals. It then checks Bluetooth
 * state and permissions through LocationPermissionUtils. When a permission is lacking, it hands a
 * PermissionPopView to the pop-view service, which is looked up on each call.
 */
package com.calverex.smart.plugin.tunihomedatamanager.permission;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.device.list.api.util.LocationPermissionUtils;
import com.calverex.smart.device.list.block.PermissionPopView;
import com.calverex.smart.home.AbsPopViewService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class HomePermissionUtil {

    public static void requestHomePermission(Activity activity, long id) {
        List<DeviceBean> homeDeviceList = ThingHomeSdk.getDataInstance().getHomeDeviceList(id);
        List<String> bleOfflineDevIds = new ArrayList<>();
        boolean hasMeshDevice = false;
        // A home needs the prompt if it has any Blue Mesh or SIG Mesh device, or any non-virtual
        // Bluetooth device that is not online over BLE. Only the count of such offline devices is
        // used, in the log.
        for(DeviceBean device : homeDeviceList){
            if(device.isBlueMesh() || device.isSigMesh()){
                hasMeshDevice = true;
            }
            if(device.isBluetooth() && !device.isVirtual() && !device.getCommunicationOnline(CommunicationEnum.BLE)){
                bleOfflineDevIds.add(device.getDevId());
            }
        }
        L.d("TUNIHomeDataManager", "requestHomePermission hasMeshDevice=" + hasMeshDevice + " bleOfflineDevIds=" + bleOfflineDevIds.size());
        if(!bleOfflineDevIds.isEmpty() || hasMeshDevice){
            // With Bluetooth switched off nothing is shown, even if permissions are missing.
            if(!LocationPermissionUtils.isBLEOpen(activity)){
                L.d("TUNIHomeDataManager", "requestHomePermission isBLEOpen flase");
                return;
            }
            if(!LocationPermissionUtils.hasLocationPermission(activity) || !LocationPermissionUtils.hasBlePermission(activity)){
                AbsPopViewService absPopViewService = MicroServiceManager.getInstance().findServiceByInterface(AbsPopViewService.class.getName());
                if(null != absPopViewService){
                    L.d("TUNIHomeDataManager", "requestHomePermission addPopView");
                    // The cast requires the caller to pass a FragmentActivity; any other Activity
                    // throws ClassCastException here. If the pop-view service is not found, no
                    // pop-up is queued.
                    absPopViewService.addPopView(new PermissionPopView((FragmentActivity) activity));
                }
            }

        }
    }
}
