/*
 * A React Native module that gives JavaScript one device group's members, device counts and
 * data-point publishing, and pushes group change events to it. The group id and device id come
 * from the current activity's intent in initData, which the constructor calls and which each
 * bridge method calls again while the presenter is still null. After subscribeGroupDataChange,
 * every GroupDataChangeEventModel on the SDK event bus emits "groupDataChange" and then compares
 * the cached member list with currentIds, emitting "onDevicesAdd" and "onDevicesRemove" for the
 * differences. getGroupDeviceList resets the currentIds baseline that this comparison uses, and
 * onHostDestroy unsubscribes from the bus.
 */
package com.calverex.smart.rnplugin.trctstandardgroupmanager;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.panel.base.event.GroupDataChangeEventModel;
import com.calverex.smart.panel.base.presenter.RNGroupPanelPresenter;
import com.calverex.smart.panel.reactnative.utils.TRCTCommonUtil;
import com.calverex.smart.rnplugin.trctpanelmanager.view.IGroupDpCodeCountCallBack;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ReactModule(name = "TRCTStandardGroupManager")
public class TRCTStandardGroupManager extends ReactContextBaseJavaModule implements ITRCTStandardGroupManagerSpec, LifecycleEventListener {
    public static final String TAG = "TRCTStandardGroupManager";
    /**
     * Stays null until initData runs while an activity exists; the bridge methods use a null value
     * as the sign that lazy initialization is still needed.
     */
    private RNGroupPanelPresenter mPresenter;
    private GroupBean mGroupBean;
    /**
     * Keeps its default of 0 if initData never ran; it is -1 when an activity exists but its
     * intent has no group id extra.
     */
    private long mGroupId;
    private String mDevId;
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_DEVID = "devId";
    /**
     * Ids of the members last reported to JavaScript; checkGroupDevicesUpdate compares new data
     * against this list and then replaces it.
     */
    private List<String> currentIds = new ArrayList<>();


    public TRCTStandardGroupManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // If no activity is current during construction, every field keeps its default until a
        // later bridge call runs initData again.
        initData();
    }

    @Override
    public String getName() {
        return "TYRCTStandardGroupManager";
    }

    @Override
    public void initialize() {
        super.initialize();
        // Registering as a lifecycle listener is what lets onHostDestroy remove this module from
        // the event bus.
        getReactApplicationContext().addLifecycleEventListener(this);

    }

    private void initData() {
        Activity activity = getCurrentActivity();
        if (activity == null) return;
        mGroupId = getGroupID();
        mDevId = getDeviceID();
        // May be null when the cache has no such group; publishDpIds then returns without sending
        // anything.
        mGroupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(mGroupId);
        mPresenter = new RNGroupPanelPresenter(activity, mGroupId, mDevId);
    }

    private long getGroupID() {
        if (getCurrentActivity() != null) {
            return getCurrentActivity().getIntent().getLongExtra(EXTRA_GROUP_ID, -1);
        }
        return -1;
    }

    private String getDeviceID() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity.getIntent().getStringExtra(EXTRA_DEVID) : null;
    }


    @Override
    @ReactMethod
    public void subscribeGroupDataChange() {
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    @ReactMethod
    public void unsubscribeGroupDataChange() {
        ThingSmartSdk.getEventBus().unregister(this);
    }

    public void onEvent(GroupDataChangeEventModel event) {
        // The event's contents are not read, so JavaScript always receives "groupDataChange" with
        // a null payload.
        groupDataChange(null);
    }

    @Override
    public void groupDataChange(ReadableMap result) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("groupDataChange", result);
            // The change event is emitted before the member comparison, so JavaScript sees
            // "groupDataChange" before any add or remove event.
            checkGroupDevicesUpdate();
        }
    }

    /**
     * Returns "" when no mesh plugin service is registered; otherwise the plugin's mesh instance
     * works out the vendor id from the dp keys and category.
     */
    public static String getVenderIdFromDp(Set tmpDps, String category) {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (plugin != null) {
            return plugin.getMeshInstance().parseVenderIdFromDp(tmpDps, category);
        } else {
            return "";
        }
    }


    /**
     * Example: with currentIds [A, B] and cached members [B, C], C is reported as added, A as
     * removed, and currentIds becomes [B, C]. A null list changes nothing and emits nothing; an
     * empty list reports every current id as removed and clears currentIds.
     */
    private void checkGroupDevicesUpdate(){
      List<DeviceBean> groupDevices = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(mGroupId);
      List<DeviceBean> newAddDevices = new ArrayList<>();
      List<String> delDeviceIds = new ArrayList<>();
      List<String> newIds = new ArrayList<>();
      if (groupDevices == null) return;
      if (groupDevices.isEmpty()) {
          delDeviceIds.addAll(currentIds);
      } else {
          for (DeviceBean groupDevice : groupDevices) {
              // List.contains is a linear scan, so this comparison grows with the square of the
              // group size.
              if (!currentIds.contains(groupDevice.getDevId())) {
                  newAddDevices.add(groupDevice);
              }
              newIds.add(groupDevice.getDevId());
          }
          for (String currentDeviceId : currentIds) {
              if (!newIds.contains(currentDeviceId)) {
                  delDeviceIds.add(currentDeviceId);
              }
          }
        }
        // The baseline is replaced before the events go out, so the next comparison starts from
        // the cache contents just read.
        currentIds.clear();
        currentIds.addAll(newIds);
        if (!newAddDevices.isEmpty()) {
            onDevicesAdd(parseDeviceListToWritableArray(newAddDevices));
        }
        if (!delDeviceIds.isEmpty()) {
            WritableArray array = Arguments.createArray();
            for (String id : delDeviceIds) {
                array.pushString(id);
            }
            onDevicesRemove(array);
        }
    }



    @Override
    @ReactMethod
    public void getGroupDeviceList(Callback callback) {
        // With no current activity the method returns, and the callback is never invoked.
        if (getCurrentActivity() == null) {
            return;
        }
        if (mPresenter == null) {
            initData();
        }
        // Resets the baseline first, so a null or empty cache leaves currentIds empty and returns
        // without invoking the callback.
        currentIds.clear();
        List<DeviceBean> deviceBeans = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(mGroupId);
        if (deviceBeans == null || deviceBeans.isEmpty()) {
            return;
        }
        WritableArray writableArray = Arguments.createArray();
        for (DeviceBean bean : deviceBeans) {
            writableArray.pushMap(parseDeviceInfoToWritableMap(bean));
            currentIds.add(bean.getDevId());
        }
        callback.invoke(writableArray);
    }

    @Override
    @ReactMethod
    public void getGroupDeviceNum(Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }
        if (mPresenter == null) {
            initData();
        }
        // The activity check above means initData has just built the presenter, and the count
        // comes from it.
        callback.invoke(mPresenter.getGroupDeviceNum());
    }


    @Override
    @ReactMethod
    public void getDeviceNumWithDpCode(String dpCode, final Callback successcallback) {
        if (getCurrentActivity() == null) {
            return;
        }
        if (mPresenter == null) {
            initData();
        }
        mPresenter.getDeviceNumWithDpCode(dpCode, new IGroupDpCodeCountCallBack() {
            @Override
            public void onError(String code, String error) {
                // An error is reported as a count of 0 through the same callback, so JavaScript
                // sees it as an empty result.
                successcallback.invoke(0);
            }

            @Override
            public void onSuccess(int deviceNum) {
                successcallback.invoke(deviceNum);
            }
        });
    }

    @Override
    @ReactMethod
    public void publishDpIds(ReadableMap command, Callback successcallback, Callback failedcallback) {

        Activity activity = getCurrentActivity();
        if (activity != null) {
            if (mPresenter == null) {
                initData();
            }
            if (mGroupBean == null) {
                return;
            }

            // The data points are read from the "command" key, and an empty map returns without
            // invoking either callback.
            ReadableMap dpMap = command.getMap("command");
            Map<String, Object> stringObjectMap = TRCTCommonUtil.parseToMap(dpMap);

            if (stringObjectMap.isEmpty()) {
                return;
            }

            // Sends one SIG mesh multicast to the group's local id on its mesh, with null values
            // kept in the JSON. Only onError reaches JavaScript, and if no mesh service exists
            // nothing is sent and no callback runs.
            IThingBlueMeshPlugin service = PluginManager.service(IThingBlueMeshPlugin.class);
            if (service != null) {
                service.newSigMeshDeviceInstance(mGroupBean.getMeshId())
                        .multicastDps(mGroupBean.getLocalId(),
                                getVenderIdFromDp(stringObjectMap.keySet(), mGroupBean.getCategory()),
                                JSON.toJSONString(TRCTCommonUtil.parseToMap(dpMap), SerializerFeature.WriteMapNullValue)
                                , new IResultCallback() {

                                    @Override
                                    public void onError(String code, String error) {
                                        L.e(TAG, "rn send onError :" + code + "  " + error);
                                        failedcallback.invoke(TRCTCommonUtil.toErrorResult(error));
                                    }

                                    @Override
                                    public void onSuccess() {
                                        L.d(TAG, "rn send onSuccess ");
                                    }
                                });
            }
            return;
        }

    }


    @Override
    @ReactMethod
    public void publishDpCodes(ReadableMap command, Callback successcallback, Callback failedcallback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            try {
                ReadableMap dpMap = command.getMap("command");
                if (mPresenter == null) {
                    initData();
                }
                // The counter lets only the first of onSuccess or onError reach JavaScript, since
                // a React Native callback may be invoked only once. If success arrives and then an
                // error, JavaScript sees only the success.
                final int[] temp = {0};
                mPresenter.publishDpCodes(TRCTCommonUtil.parseToMap(dpMap), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        if (temp[0]++ == 0) {
                            L.i("<==>", "Publish error：" + code + "|" + error);
                            failedcallback.invoke(TRCTCommonUtil.toErrorResult(error));
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (temp[0]++ == 0) {
                            L.i("<==>", "Publish success");
                            successcallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                        }
                    }
                });
            } catch (IllegalViewOperationException e) {
                // Both catch blocks give JavaScript the same error result, built from the
                // exception message.
                failedcallback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
            } catch (Exception e) {
                failedcallback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
            }

        }


    }


    @Override
    public void onDpCodeChange(ReadableMap result) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onDpCodeChange", result);
        }
    }

    /**
     * Left empty, so no data-change event is emitted from this method.
     */
    @Override
    public void dpDataChange(ReadableMap result) {

    }


    /**
     * 新增设备
     *
     * @param devices
     */
    @Override
    public void onDevicesAdd(ReadableArray devices) {
        // Both device events are emitted only while the React context is non-null; otherwise they
        // are dropped without notice.
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onDevicesAdd", devices);
        }
    }

    /**
     * 删除设备
     *
     * @param devIds
     */
    @Override
    public void onDevicesRemove(ReadableArray devIds) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onDevicesRemove", devIds);
        }
    }


    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Unregistering here stops bus events from reaching a module whose host has been
        // destroyed.
        unsubscribeGroupDataChange();
    }

    /**
     * This map is the device shape that JavaScript gets from getGroupDeviceList and from
     * "onDevicesAdd", with activeTime sent as a double.
     */
    private WritableMap parseDeviceInfoToWritableMap(DeviceBean deviceBean) {
        WritableMap writableMap1 = Arguments.createMap();
        writableMap1.putString("devId", deviceBean.getDevId());
        writableMap1.putString("name", deviceBean.getName());
        writableMap1.putString("iconUrl", deviceBean.getIconUrl());
        writableMap1.putMap("dps", TRCTCommonUtil.parseToWritableMap(deviceBean.getDps()));
        writableMap1.putArray("schema", TRCTCommonUtil.schemaParseToWritableArray(deviceBean.getSchemaMap()));
        writableMap1.putBoolean("isOnline", deviceBean.getIsOnline());
        writableMap1.putDouble("activeTime", deviceBean.getTime());
        writableMap1.putString("nodeId", deviceBean.getNodeId());
        return writableMap1;
    }

    private WritableArray parseDeviceListToWritableArray(List<DeviceBean> list) {
        WritableArray writableArray = Arguments.createArray();
        for (DeviceBean bean : list) {
            writableArray.pushMap(parseDeviceInfoToWritableMap(bean));
        }
        return writableArray;
    }


}
