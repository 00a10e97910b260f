/*
 * Exposes mesh device queries to the plugin channel. getDpDataByMesh validates the request, then
 * asks a sub-device to report dp values. It takes a vendor-specific path through ParseMeshUtils
 * for Bluetooth mesh devices, and a JSON query through a SIG mesh instance for the rest.
 * getMeshDeviceId turns a numeric node id into the hex form used by the mesh and resolves it to a
 * sub-device id under the parent device's mesh. Results and errors go back through the success and
 * fail callbacks, or the SDK callback for publishes.
 */
package com.calverex.smart.plugin.tunimeshmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.blemesh.bean.DpsParseBean;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunimeshmanager.bean.DeviceResult;
import com.calverex.smart.plugin.tunimeshmanager.bean.DpDataParams;
import com.calverex.smart.plugin.tunimeshmanager.bean.NodeParams;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * @Description: 蓝牙透传插件
 */
public class TUNIMeshManager extends ThingBaseUniPlugin implements ITUNIMeshManagerSpec {
    private static final String TAG = "TUNIMeshManager";

    public TUNIMeshManager(TUNIContext context) {
        super(context);
    }

    /**
     * 获取蓝牙透传子设备值
     *
     * @param dpDataParams
     * @param success
     * @param fail
     */
    @Override
    @WorkerThread
    public void getDpDataByMesh(@NonNull DpDataParams dpDataParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The device is looked up from the core cache before validation, but a missing device is
        // only reported after the plugin and dp checks.
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(dpDataParams.deviceId);
        IThingBlueMeshPlugin blueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        // The checks run in a fixed order: plugin service, then a non-empty dp id list, then the
        // device. The first failure decides the error returned.
        if (blueMeshPlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "blueMeshPlugin is null");
            return;
        }
        if (dpDataParams.dpIds == null || dpDataParams.dpIds.size() <= 0) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "dpId is empty");
            return;
        }
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "device not found");
            return;
        }
        // Shared by both publish paths; an SDK error is passed on as an internal error with the
        // SDK code and message.
        IResultCallback resultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        };
        if (deviceBean.isBlueMesh()) {
            // Only the first dp id is queried on this path, and any further ids are ignored.
            String dpId = String.valueOf(dpDataParams.dpIds.get(0));
            Set dpIdSet = new TreeSet();
            dpIdSet.add(dpId);
            // The vendor id is derived from that single dp and the device category, then used to
            // find the parse bean for the publish.
            String venderId = ParseMeshUtils.getVenderIdFromDp(dpIdSet, deviceBean.getCategory());
            DpsParseBean dpsParseBean = ParseMeshUtils.getThingMeshParse(venderId, dpId);
            if (dpsParseBean != null) {
                blueMeshPlugin.newBlueMeshDeviceInstance(deviceBean.getMeshId())
                        .publishDps(venderId, deviceBean.getNodeId(), dpsParseBean, resultCallback);
            } else {
                // Unless the mesh manager has a parse bean for this vendor and dp, nothing is
                // published.
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_MESH_OPCODE_PARAMS_NULL, "dpsParseBean is null,this dpIds is not support query");
            }
        } else {
            IThingBlueMesh blueMesh = BusinessInjectManager.getInstance().getDeviceCoreCache().newSigMeshDeviceInstance(deviceBean.getMeshId());
            // Each requested dp id becomes a key with a null value, and insertion order is kept.
            // WriteMapNullValue keeps those null entries in the output, so ids "1" and "2"
            // serialize to {"1":null,"2":null} instead of {}.
            LinkedHashMap<String, String> jsonObject = new LinkedHashMap<>();
            for (String dpId : (List<String>) (List) dpDataParams.dpIds) {
                jsonObject.put(dpId, null);
            }
            blueMesh.publishDps(deviceBean.getNodeId(), deviceBean.getCategory(), JSON.toJSONString(jsonObject, SerializerFeature.WriteMapNullValue), resultCallback);
        }
    }

    /**
     * 获取蓝牙透传子设备ID
     *
     * @param nodeParams
     * @param success
     * @param fail
     */
    @Override
    @WorkerThread
    public void getMeshDeviceId(@NonNull NodeParams nodeParams, ITUNIChannelCallback<ThingPluginResult<DeviceResult>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        String nodeId = nodeParams.nodeId;
        int id;
        try {
            // Parsing as a double accepts both "3" and "3.0"; the cast then truncates, so "10.7"
            // becomes node 10.
            id = (int) Double.parseDouble(nodeId);
        } catch (NumberFormatException e) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_MESH_NUMBER_FORMAT_ERROR, nodeId + "can not parse to double");
            return;
        }
        // Formats the node as lowercase hex, at least two digits. 10 becomes "0a", 255 becomes
        // "ff", and 300 becomes "12c".
        String hexNodeId = String.format("%02x", id);
        DeviceBean parentDeviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(nodeParams.deviceId);
        // A missing parent device yields an empty mesh id, which takes the invalid-device error
        // below.
        String meshId = parentDeviceBean != null ? parentDeviceBean.getMeshId() : "";
        if (meshId.equals("")) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "this deviceId has empty meshId");
            return;
        }
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache()
                .newBlueMeshDeviceInstance(meshId).getMeshSubDevBeanByNodeId(hexNodeId);
        if (deviceBean != null) {
            DeviceResult deviceResult = new DeviceResult();
            deviceResult.deviceId = deviceBean.devId;
            // Only the device id is returned in the result bean.
            TUNIResultUtil.success(success, deviceResult);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL, nodeId + " device not exist");
        }

    }
}
