/*
 * Asks the Matter fabric manager to update a device's access control list, choosing between
 * notifyAccessControlList and writeAccessControlList. Each overload looks up the plugin service
 * and fabric manager and silently does nothing if either is missing. Calls are fire-and-forget:
 * the results only go to the debug log and nothing is returned to the caller.
 */
package com.calverex.smart.device.sharedevice.matter.utils;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterFabricManager;
import com.calverex.smart.sdk.bean.DeviceBean;

public class MatterAclHelper {

    private static final String TAG = "MatterAclHelper";

    /**
     * The operation is chosen by device type: isThingMatter devices get notifyAccessControlList,
     * isTripartiteMatter devices get writeAccessControlList, and a device that is neither gets no
     * call. A null bean from MatterShareDataHelper ends the method after a log line.
     */
    public static final void writeAcl(String devId) {
        DeviceBean deviceBean = MatterShareDataHelper.getDeviceBean(devId);
        if(deviceBean == null) {
            LogUtil.d(TAG, "notifyAccessControlList fail deviceBean is null");
            return;
        }

        IThingMatterDevicePlugin plugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if (plugin != null) {
            IThingMatterFabricManager fabricManager = plugin.getFabricManager();
            if (fabricManager != null) {
                if(deviceBean.isThingMatter()) {
                    fabricManager.notifyAccessControlList(devId, new IThingResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            LogUtil.d(TAG, "notifyAccessControlList success");
                        }
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            LogUtil.d(TAG, "notifyAccessControlList error: errorCode"+ errorCode +"errorMsg:"+errorMsg);
                        }
                    });
                } else if(deviceBean.isTripartiteMatter()) {
                    fabricManager.writeAccessControlList(devId, new IThingResultCallback<Boolean>() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            LogUtil.d(TAG, "writeAccessControlList error: errorCode"+ errorCode +"errorMsg:"+errorMessage);
                        }
                        @Override
                        public void onSuccess(Boolean result) {
                            LogUtil.d(TAG, "writeAccessControlList success");
                        }
                    });
                }
            }
        }
    }


    /**
     * Unlike the single-argument form, the caller picks the operation through flags instead of the
     * device bean, and an empty or null id is rejected before any service lookup.
     */
    public static final void writeAcl(String devId, boolean writeAcl, boolean writeIcd) {
        if(TextUtils.isEmpty(devId)) {
            LogUtil.d(TAG, " writeAcl fail devId is null");
            return;
        }

        IThingMatterDevicePlugin plugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if (plugin != null) {
            IThingMatterFabricManager fabricManager = plugin.getFabricManager();
            if (fabricManager != null) {
                // writeIcd takes precedence: with both flags true only notifyAccessControlList
                // runs, and with both false nothing is sent.
                if(writeIcd) {
                    fabricManager.notifyAccessControlList(devId, new IThingResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            LogUtil.d(TAG, "notifyAccessControlList success");
                        }
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            LogUtil.d(TAG, "notifyAccessControlList error: errorCode"+ errorCode +"errorMsg:"+errorMsg);
                        }
                    });
                } else if(writeAcl){
                    fabricManager.writeAccessControlList(devId, new IThingResultCallback<Boolean>() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            LogUtil.d(TAG, "writeAccessControlList error: errorCode"+ errorCode +"errorMsg:"+errorMessage);
                        }
                        @Override
                        public void onSuccess(Boolean result) {
                            LogUtil.d(TAG, "writeAccessControlList success");
                        }
                    });
                }
            }
        }
    }
}
