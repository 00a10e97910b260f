/*
 * Once started, this singleton listens to the family device list through a combined Bluetooth
 * service listener and keeps only devices whose category is handled locally. It asks
 * LocalPidManager for a product-id list, skips any device whose product id is in it, and attaches
 * a shared DP listener to each remaining device. DP updates from attached devices go to
 * HealthDataManager together with the product's cached config. A local-processing listener on the
 * BLE manager checks the same devId map to decide which devices' raw data stays local.
 * startService sets the running flag, registers the combined listener once and loads the category
 * list; stopService detaches every device listener and clears the device caches.
 */
package com.calverex.smart.health;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.ble.api.OnDataLocalProcessingListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.bluet.api.BlueCommonService;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.calverex.smart.health.atop.bean.LocalCategoryBean;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.utils.LocalCategoryUtils;
import com.calverex.smart.health.utils.LocalPidManager;
import com.calverex.smart.health.utils.RopeDpManager;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.health.utils.WatchDpManager;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IExtDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DpsInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthDeviceManager {
    private static final String TAG = "health_data_center";
    private static HealthDeviceManager instance;
    // key 是devId
    private final HashMap<String, IThingDevice> listenerMap = new HashMap<>();
    /**
     * Keyed by productId and filled asynchronously by getCategoryConfig; until a product's entry
     * arrives, onDpUpdate passes a null config.
     */
    private final HashMap<String, LocalConfigBean> localConfigList = new HashMap<>();
    /**
     * Keyed by productId and filled with the getLocalValidate result, once per product on success.
     */
    private final HashMap<String, String> localValidateList = new HashMap<>();
    // 蓝牙设备列表
    final HashMap<String, DeviceBean> bleList = new HashMap<>();
    /**
     * Volatile so that a change made by startService or stopService is visible to any thread that
     * runs the callbacks checking it.
     */
    private volatile boolean serviceRunning = false;
    /**
     * Guard flags so repeated startService or init calls register each listener only once.
     */
    private boolean combineListenerRegistered = false;
    private boolean localProcessingRegistered = false;
    private HealthDeviceManager(){
        L.i(TAG, "HealthDeviceManager");
    }

    /**
     * Lazy singleton: only creation is synchronized, while the instance's own methods and maps
     * have no locking.
     */
    public static synchronized HealthDeviceManager getInstance() {
        if (null == instance) {
            instance = new HealthDeviceManager();
        }
        return instance;
    }

    private final ThingCombineDeviceUpdateListener blueServiceListener = new ThingCombineDeviceUpdateListener() {

        @Override
        public void onFamilyDeviceListUpdate(long groupId, List<DeviceBean> flatDeviceList) {
            L.i(TAG, "onFamilyDeviceListUpdate size: " + flatDeviceList.size());
            // Updates that arrive while the service is stopped are ignored, so bleList stays as
            // stopService left it.
            if (!serviceRunning) {
                return;
            }
            // 清空老数据
            bleList.clear();
            // Distinct product ids are gathered so one batched lookup covers all devices, e.g.
            // three devices of two products give two ids.
            List<String> pids = new ArrayList<>();
            // 只缓存本地处理的品类
            for (DeviceBean devData : flatDeviceList) {
                if (Utils.isLocalDataCategory(devData)) {
                    // If a devId appears twice in the list, the first bean is kept.
                    if (!bleList.containsKey(devData.devId)) {
                        bleList.put(devData.devId, devData);
                    }
                    if(!pids.contains(devData.productId)){
                        pids.add(devData.productId);
                    }
                }
            }
            // With no local-category devices, the product-id lookup is skipped.
            if(bleList.size() == 0){
                L.w(TAG, "bleList is 0");
                return;
            }
            // The callback can arrive after stopService, hence the running check;
            // registerTransferListener ignores devIds already attached, so repeated list updates
            // do not register twice.
            LocalPidManager.getInstance().getWhiteList(pids, pidList -> {
                if (!serviceRunning) {
                    return;
                }
                // 直接过滤白名单
                for (HashMap.Entry<String, DeviceBean> entry : bleList.entrySet()) {
                    DeviceBean bean = entry.getValue();
                    if (!pidList.contains(bean.productId)) {
                        registerTransferListener(bean);
                        // For categories "sb" and "ts" a DP fetch is queued 300 ms later on the io
                        // scheduler; this runs even when the device was already registered.
                        if(bean.getProductBean().getCategory().equals("sb")) {
                            ThreadEnv.io().executeDelay(()->{
                                WatchDpManager.getDp(bean.devId);
                            }, 300L);
                        }else if(bean.getProductBean().getCategory().equals("ts")){
                            ThreadEnv.io().executeDelay(()->{
                                RopeDpManager.getDp(bean.devId);
                            }, 300L);
                        }
                    }
                }
            });
        }

        @Override
        public void onDeviceDelete(String devId) {
            // 删除设备不做处理
        }

        @Override
        public void onDeviceAdd(DeviceBean deviceBean) {
            // There is no running check here, but registerTransferListener returns early when
            // stopped; unlike a list update, no delayed DP fetch follows.
            L.d(TAG, "onDeviceAdd:" + deviceBean.getName() + ", devID:" + deviceBean.devId + ", pid:" + deviceBean.productId);
            if (Utils.isLocalDataCategory(deviceBean)) {
                List<String> pids = new ArrayList<>();
                pids.add(deviceBean.productId);
                LocalPidManager.getInstance().getWhiteList(pids, pidList -> {
                    // 直接过滤白名单
                    if(!pidList.contains(deviceBean.productId)) {
                        registerTransferListener(deviceBean);
                    }
                });
            }
        }
    };

    /**
     * One instance is shared by every attached device, so each callback is told which device it
     * concerns through devId.
     */
    private final IExtDevListener iDevListener = new IExtDevListener() {
        @Override
        public void onDpUpdate(String devId, DpsInfoBean dps) {
            if(dps != null) {
                L.d(TAG, "onDpUpdate" + JSON.toJSONString(dps));
                // The category and productId come from the data instance's bean; if the device is
                // unknown there, the update is dropped.
                if(Utils.getDataInstance() != null) {
                    DeviceBean bean = Utils.getDataInstance().getDeviceBean(devId);
                    if (bean != null) {
                        HealthDataManager.onDpUpdate(devId, bean.getProductBean().getCategory(), dps, localConfigList.get(bean.productId));
                    }
                }
            }
        }
        @Override
        public void onRemoved(String devId) {
            // Dropping the map entry also makes the local-processing listener stop intercepting
            // this devId.
            if (null != listenerMap.get(devId)) {
                IThingDevice device = listenerMap.get(devId);
                if (null != device) {
                    device.unRegisterDevListener();
                }
                listenerMap.remove(devId);
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            L.i(TAG, "online: " + online);
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
            L.i(TAG, "onNetworkStatusChanged status: " + status);
        }

        @Override
        public void onDevInfoUpdate(String devId) {
            L.i(TAG, "onDevInfoUpdate: " + devId);
        }
    };

    /**
     * Both outcomes call init, so whether the category list loads does not decide whether init
     * runs.
     */
    private void getLocalCategoryList(){
        LocalCategoryUtils.getLocalCategoryList(new LocalCategoryUtils.LocalCategoryCallback() {
            @Override
            public void onSuccess(LocalCategoryBean bean) {
                init();
            }

            @Override
            public void onFailure(String errorMessage) {
                init();
            }
        });
    }


    private void init(){
        // Local processing and deleteVisitor happen only when Utils reports a local country.
        if(Utils.isLocalCountry()) {
            setDataLocalProcessing();
            HealthDataManager.deleteVisitor();
        }
    }

    /**
     * Starts local handling for one device. Null beans, devIds that already have a listener and
     * calls while the service is stopped are ignored.
     */
    final void registerTransferListener(DeviceBean bean) {
        // Ignores a null bean, a stopped service, and a devId that already has a listener.
        if(bean == null || !serviceRunning){
            return;
        }
        String devId = bean.devId;
        if(listenerMap.get(devId) != null){
            L.w(TAG,"listenerMap devId already exists");
            return;
        }
        L.i(TAG,"registerTransferListener name:" + bean.getName() + ", devId: " + devId + ", pid:" + bean.productId);
        // 监听dp数据信息
        IThingDevice device = ThingOSDevice.newDeviceInstance(devId);
        // The device is stored before its listener is attached; the map entry is what marks the
        // device as locally processed.
        listenerMap.put(devId, device);
        //注册监听
        device.registerDevListener(iDevListener);
        //获取本地功能
        getCategoryConfig(bean.productId);
        //获取本地校验版本号
        getLocalValidate(bean.productId);


    }


    private void getCategoryConfig(String productId) {
        // A failed request leaves no entry, so the next registration of the same product requests
        // it again.
        if(localConfigList.get(productId) == null) {
            LocalCategoryUtils.getCategoryConfig(productId, new LocalCategoryUtils.LocalCategoryConfigCallback() {
                @Override
                public void onSuccess(LocalConfigBean bean) {
                    localConfigList.put(productId, bean);
                    L.w(TAG, "localConfigList size:" + localConfigList.size());
                }

                @Override
                public void onFailure(String errorMessage) {
                }
            });
        }
    }

    private void getLocalValidate(String productId) {
        // As with the config, a failure stores nothing, so a later registration retries.
        if(localValidateList.get(productId) == null) {
            LocalCategoryUtils.getLocalValidate(productId, new IThingResultCallback<String>() {
                @Override
                public void onSuccess(String bean) {
                    localValidateList.put(productId, bean);
                    L.w(TAG, "getLocalValidate size:" + localValidateList.size());
                }

                @Override
                public void onError(String code, String error) {
                }
            });
        }
    }

    private void setDataLocalProcessing() {
        L.i(TAG,"setDataLocalProcessing");
        // Without a BLE manager the flag stays false, so a later init call tries again.
        if(Utils.getBleManager() == null){
            return;
        }
        if (!localProcessingRegistered) {
            Utils.getBleManager().registerDataLocalProcessingListener(localProcessingListener);
            localProcessingRegistered = true;
        }
    }

    private final OnDataLocalProcessingListener localProcessingListener = new OnDataLocalProcessingListener() {
        @Override
        public String filterLocalProcessingData(String devId, String originalString) {
            // Devices with an attached listener get null back; other devices get their original
            // string unchanged.
            if(listenerMap.containsKey(devId)){
                return null;
            }else {
                return originalString;
            }
        }

        @Override
        public boolean isBigDataLocalProcess(String devId) {
            return listenerMap.containsKey(devId);
        }
    };

    public void startService() {
        L.i(TAG,"startService");
        serviceRunning = true;
        // The combined listener stays registered after stopService; its callbacks are then held
        // off only by serviceRunning.
        if (!combineListenerRegistered) {
            ((BlueCommonService) MicroContext.getServiceManager().findServiceByInterface(BlueCommonService.class.getName())).registerCombineDeviceListener(blueServiceListener);
            combineListenerRegistered = true;
        }
        // 获取本地品类列表
        getLocalCategoryList();
    }

    public void stopService() {
        L.i(TAG,"stopService");
        // The flag is cleared before teardown so that callbacks arriving meanwhile return early;
        // localConfigList and localValidateList are kept across restarts.
        serviceRunning = false;
        // 取消所有监听
        for (HashMap.Entry<String, IThingDevice> entry : listenerMap.entrySet()) {
            IThingDevice iThingDevice = entry.getValue();
            if (iThingDevice != null) {
                iThingDevice.unRegisterDevListener();
            }
        }
        listenerMap.clear();
        bleList.clear();
        LocalPidManager.getInstance().clear();
    }

}
