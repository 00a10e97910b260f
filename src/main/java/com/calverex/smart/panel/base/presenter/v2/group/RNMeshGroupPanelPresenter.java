/*
 * Panel presenter for a mesh group that acts through one representative device, mDevId.
 * Construction reads that device's mesh id and sig-mesh flag and registers a device listener that
 * forwards dp updates to the panel, filtered by the device schema. It then creates and registers
 * the mesh group instance and asks the mesh control for local sub-device status. send multicasts
 * dps to the group's local id using the first device's category. On success the dps are published
 * directly for sig mesh, or published and merged into the cached device response otherwise.
 * onDestroy releases the device and group instances after the superclass teardown.
 */
package com.calverex.smart.panel.base.presenter.v2.group;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.panel.base.utils.DeviceRNWrapUtils;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.rnplugin.trctpanelmanager.utils.PanelUtil;
import com.calverex.smart.sdk.api.IExtDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DpsInfoBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RNMeshGroupPanelPresenter extends BaseGroupPanelPresenter {
    private final IThingDevice mThingMeshDevice;
    private static final String TAG = "RNMeshGroupPanelPresenterV2";
    /**
     * Stays false when the first device is not cached; it picks the group instance type, whether
     * info and network changes reach the panel, and the post-send path.
     */
    private boolean isSigMesh;
    /**
     * Separate from mGroupBean and looked up again in initGroup; mThingGroup is only created when
     * this is non-null, so checkGroupInit passing means send can read its local id.
     */
    GroupBean groupBean;
    /**
     * Field initializers run after the super constructor, so mDevId already holds the constructor
     * argument; the lookup happens once and may yield null.
     */
    private final DeviceBean firstDevBean = InnerDeviceCoreProxy.getDeviceBean(mDevId);
    /**
     * Null if the first device was not cached; an empty string if the device has no mesh id.
     */
    private String mMeshId;

    @Override
    public Object getDevInfo() {
        // Re-reads the device bean on each call and returns null when it is not cached.
        DeviceBean deviceBean = InnerDeviceCoreProxy.getDeviceBean(mDevId);
        if (deviceBean == null) {
            return null;
        }
        return getDevInfo(deviceBean);
    }

    @Override
    public WritableMap getDevInfo(DeviceBean deviceBean) {
        // The "demotionDeviceInfo" switch picks the newer wrapper or the legacy mesh wrapper; both
        // receive the group id.
        if (DeviceInfoWrapUtils.isUseNewWrapUtils("demotionDeviceInfo")) {
            return DeviceInfoWrapUtils.wrapRNDeviceBeanToWritableMap(deviceBean,false,mGroupId,true);
        } else {
            return DeviceRNWrapUtils.wrapRNMeshDeviceBean(deviceBean, mGroupId);
        }
    }

    public RNMeshGroupPanelPresenter(Activity context, long groupId, String devId) {
        super(context, groupId, devId);
        if (null != firstDevBean) {
            mMeshId = firstDevBean.getMeshId() == null ? "" : firstDevBean.getMeshId();
            isSigMesh = firstDevBean.isSigMesh();
        }
        // Created for mDevId even when firstDevBean is null; its listener is registered before
        // initGroup and requestDeviceInfo run.
        mThingMeshDevice = InnerDeviceCoreProxy.newDeviceInstance(mDevId);

        L.i("DeviceListener", "RNMeshGroupPanelPresenterV2 start registerDevListener => mDevId:" + this.mDevId);

        mThingMeshDevice.registerDevListener(new IExtDevListener() {
            @Override
            public void onDevInfoUpdate(String s) {
                // Device info changes are forwarded only for sig mesh.
                if (isSigMesh) {
                    mManager.deviceChanged();
                }
            }

            @Override
            public void onDpUpdate(String devId, DpsInfoBean dpsInfoBean) {
                L.d(TAG, "devId:" + devId + "  dps:" + dpsInfoBean.getDps());
                if (null != firstDevBean) {
                    // Updates from source 0 are always published; any other source is published
                    // only while the first device's bean reports it is not locally online.
                    if (dpsInfoBean.getDpsSource() == 0) {
                        publishDpsToPanel(dpsInfoBean.getDps());

                    } else {
                        //其他来源：设备本地离线时才发布dp
                        if (!firstDevBean.getIsLocalOnline()) {
                            publishDpsToPanel(dpsInfoBean.getDps());
                        }
                    }
                }
            }


            @Override
            public void onNetworkStatusChanged(String s, boolean b) {
                // Network status is forwarded only for sig mesh.
                if (isSigMesh) {
                    mManager.networkChanged(b);
                }

            }

            @Override
            public void onRemoved(String s) {

            }

            @Override
            public void onStatusChanged(String s, boolean b) {
            }

        });
        initGroup();
        requestDeviceInfo();
    }

    private void initGroup() {
        groupBean = InnerDeviceCoreProxy.getGroupBean(mGroupId);
        if (groupBean != null) {

            // Created with the sig-mesh flag and only when the group is cached; registering this
            // presenter is what lets the base class's onGroupRemoved fire.
            mThingGroup = InnerDeviceCoreProxy.newMeshGroupInstance(mGroupId, isSigMesh);
            if (mThingGroup != null) {
                mThingGroup.registerGroupListener(this);
            }
        }
    }

    private void publishDpsToPanel(String jsonStr) {
        // Keeps only dp keys present in the first device's schema, e.g. {"1":true,"99":5} with
        // schema key "1" publishes {"1":true}; with no schema nothing is published, and key order
        // is not kept.
        Map<String, SchemaBean> schemaMap = firstDevBean.getSchemaMap();
        if (schemaMap != null) {
            LinkedHashMap<String, Object> map = JSON.parseObject(jsonStr, new TypeReference<LinkedHashMap<String, Object>>() {
            });

            Map dps = new HashMap<>();
            for (Map.Entry<String, Object> e : map.entrySet()) {
                if (schemaMap.containsKey(e.getKey())) {
                    dps.put(e.getKey(), e.getValue());
                }
            }
            JSONObject jsonObject = new JSONObject(dps);
            mManager.publishDps(jsonObject.toJSONString());
        }

    }

    /**
     * 请求sub device 信息
     */
    private void requestDeviceInfo() {
        // Runs only when both the mesh control and the first device are available; no result
        // callback is passed.
        IMeshCommonControl meshCommonControl = InnerDeviceCoreProxy.getMeshControl(mDevId);
        if (meshCommonControl != null && firstDevBean != null) {
            meshCommonControl.querySubDevStatusByLocal(firstDevBean.getCategory(), firstDevBean.getNodeId(), null);
        }
    }

    /**
     * Unlike publishDpsToPanel, all parsed dps are published unfiltered, then merged into the
     * cached device dps map when one exists.
     */
    private void updateCache(String jsonStr) {
        DeviceRespBean deviceRespBean = InnerDeviceCoreProxy.getDeviceRespBean(mDevId);
        LinkedHashMap<String, Object> map = JSON.parseObject(jsonStr, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        Map dps = deviceRespBean.getDps();
        JSONObject jsonObject = new JSONObject(map);
        mManager.publishDps(jsonObject.toJSONString());
        if (dps != null) {
            dps.putAll(map);
        }
    }


    @Override
    public boolean checkGroupId(long groupId) {
        return mGroupId == groupId;
    }

    /**
     * Returns false and tells the panel the device is offline when no group instance was created.
     */
    public boolean checkGroupInit() {
        if (mThingGroup == null) {
            mManager.notifyDevOnline(false);
            return false;
        }
        return true;
    }

    @Override
    public int getMenuType() {
        L.e(TAG, "rn getMenuType");
        // Returns 5 for a shared device and 7 otherwise.
        if (isShare()) {
            return 5;
        } else {
            return 7;
        }
    }

    @Override
    public void gotoAlarmActivity(String dpId) {

    }

    @Override
    public void gotoBleAlarmActivity(String dpId, String taskName, int repeatMode, int titleBackgroundColor) {

    }

    @Override
    public void gotoDpAlarmActivity(String dpId, String taskName, int repeatMode, int titleBackgroundColor) {
        // The device id fills both the gateway and device extras; the group id and mesh id are
        // added for the mesh alarm page, and the mesh id may be null.
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", mDevId);
        bundle.putString("extra_devid", mDevId);
        bundle.putString("extra_dp", dpId);
        bundle.putString("extra_task_name", taskName);
        bundle.putInt("extra_repeat_mode", repeatMode);
        //Mesh实体增加group 传入
        bundle.putLong("extra_group_id", mGroupId);
        bundle.putInt("extra_title_background_color",titleBackgroundColor);
        bundle.putString("extra_mesh_id", mMeshId);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshAlarm", bundle));
    }

    @Override
    public void gotoMoreActivity() {
        L.e(TAG, "rn gotoMoreActivity");
        // Passes false, the current menu type, the current group title and the group id.
        PanelUtil.gotoMoreActivity(mContext, false, getMenuType(), mDevId, getTitle(), mGroupId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mThingMeshDevice) {
            mThingMeshDevice.onDestroy();
            mThingMeshDevice.unRegisterDevListener();
        }
        if (null != mThingGroup) {
            mThingGroup.unRegisterGroupListener();
            mThingGroup.onDestroy();
        }

    }

    @Override
    public void send(String dps, IResultCallback callback) {
        L.e(TAG, "rn send:" + dps);
        // When the group instance is missing, the panel is told the device is offline and nothing
        // is sent. If the mesh control or the first device is missing, the callback is never called.
        if (checkGroupInit()) {
            IMeshCommonControl meshCommonControl = InnerDeviceCoreProxy.getMeshControl(mDevId);
            if (null != meshCommonControl && null != firstDevBean) {
                // The caller's callback is used without a null check, and on success it is invoked
                // before the dps are published.
                meshCommonControl.multicastDps(groupBean.getLocalId(), firstDevBean.getCategory(), dps, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        L.e(TAG, "rn send onError :" + code + "  " + error);
                        callback.onError(code, error);
                    }

                    @Override
                    public void onSuccess() {
                        L.d(TAG, "rn send onSuccess ");
                        callback.onSuccess();

                        // Sig mesh publishes the raw dps string; other mesh publishes through
                        // updateCache, which also merges into the cached device state.
                        if (isSigMesh) {
                            mManager.publishDps(dps);
                        } else {
                            updateCache(dps);
                        }
                    }
                });
            }
        }
    }

}
