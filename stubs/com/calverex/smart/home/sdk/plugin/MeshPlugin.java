// Stand-in for the IoT cloud SDK's Bluetooth mesh plugin: this machine has no Bluetooth radio, so
// every mesh command fails with MESH_NOT_CONNECTED; sub-devices are looked up in the cloud's data.
package com.calverex.smart.home.sdk.plugin;

import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

final class MeshPlugin implements IThingBlueMeshPlugin {
    private static final String NOT_CONNECTED = "MESH_NOT_CONNECTED";

    @Override
    public IMeshCommonControl getMeshControl(String devId) {
        return new IMeshCommonControl() {
            @Override
            public void querySubDevStatusByLocal(String category, String nodeId, IResultCallback callback) {
                if (callback != null) callback.onError(NOT_CONNECTED, "no Bluetooth mesh is reachable from this machine");
            }

            @Override
            public void multicastDps(String localId, String category, String dps, IResultCallback callback) {
                if (callback != null) callback.onError(NOT_CONNECTED, "no Bluetooth mesh is reachable from this machine");
            }
        };
    }

    @Override
    public com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager getMeshInstance() {
        // No mesh data points reach this machine: no vendor id or parse rule is known.
        return new com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager() {
            @Override
            public String parseVenderIdFromDp(java.util.Set<?> dps, String category) {
                return null;
            }

            @Override
            public com.calverex.smart.android.blemesh.bean.DpsParseBean getThingMeshParseBean(String venderId, String dpId) {
                return null;
            }

            @Override
            public void publishDps(String nodeId, String category, String dps, IResultCallback callback) {
                if (callback != null) callback.onError(NOT_CONNECTED, "no Bluetooth mesh is reachable from this machine");
            }
        };
    }

    @Override
    public com.calverex.smart.interior.device.IThingMeshStatus getMeshStatusInstance() {
        return (meshId, nodeId) -> false;
    }

    private static IThingBlueMeshDevice device(String meshId) {
        return new IThingBlueMeshDevice() {
            @Override
            public DeviceBean getMeshSubDevBeanByNodeId(String nodeId) {
                for (DeviceBean d : ThingHomeSdk.getDataInstance().getMeshDeviceList(meshId)) {
                    if (nodeId != null && nodeId.equalsIgnoreCase(d.getNodeId())) return d;
                }
                return null;
            }

            @Override
            public String parseVenderIdFromDp(java.util.Set<?> dps, String category) {
                return null;
            }

            @Override
            public void publishDps(String nodeId, String category, String dps, IResultCallback callback) {
                if (callback != null) callback.onError(NOT_CONNECTED, "no Bluetooth mesh is reachable from this machine");
            }

            @Override
            public String getCadv() {
                return "1.0.0";
            }

            @Override
            public void multicastDps(String localId, String category, String dps, java.util.Map<String, Object> schemaMap, IResultCallback callback) {
                if (callback != null) callback.onError(NOT_CONNECTED, "no Bluetooth mesh is reachable from this machine");
            }

            @Override
            public void multicastDps(String localId, String category, String dps, IResultCallback callback) {
                if (callback != null) callback.onError(NOT_CONNECTED, "no Bluetooth mesh is reachable from this machine");
            }

            @Override
            public void registerDevListener(com.calverex.smart.sdk.api.IExtDevListener listener) {
            }

            @Override
            public void unRegisterMeshDevListener() {
            }

            @Override
            public void onDestroy() {
            }
        };
    }

    private static IThingBlueMeshGroup group(long groupId) {
        return new MeshGroup(groupId);
    }

    /** A mesh group: the cloud's group, whose local (mesh) publishing cannot reach any radio. */
    private static final class MeshGroup extends com.calverex.smart.home.sdk.ThingGroupImpl implements IThingBlueMeshGroup {
        private final long groupId;

        MeshGroup(long groupId) {
            super(groupId);
            this.groupId = groupId;
        }

        @Override
        public void publishDps(String localId, String category, String dps, IResultCallback callback) {
            if (callback != null) callback.onError(NOT_CONNECTED, "group " + groupId + ": no Bluetooth mesh is reachable from this machine");
        }
    }

    @Override
    public IThingBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
        return device(meshId);
    }

    @Override
    public IThingBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        return device(meshId);
    }

    @Override
    public IThingBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        return group(groupId);
    }

    @Override
    public IThingBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        return group(groupId);
    }
}
