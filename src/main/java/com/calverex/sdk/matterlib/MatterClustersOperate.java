/*
 * Static helpers that read and write Matter cluster attributes on commissioned devices through the
 * CHIP device controller. They cover the vendor ID, the network type, endpoint device types, basic
 * info, a vendor-specific UUID and PID, ACL entries, an activation token and fabric removal. Most
 * methods fetch the main ChipDeviceController from MatterControllerManager, build a list of
 * ChipAttributePath values and call readPath or write. The asynchronous NodeState reports become
 * callback successes or string error codes. Endpoint discovery is a chain: readEndpointTypes
 * reconnects when the session has expired, readEndpointList reads the root parts list, and
 * readEndpointTypeList reads the device type list of each listed endpoint. Three static fields
 * hold per-call state (two failure counters and a delivered flag), each reset when its method
 * starts a read, so overlapping calls of the same method share it.
 */
package com.calverex.sdk.matterlib;

import android.text.TextUtils;
import android.util.Pair;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.ChipStructs;
import chip.devicecontroller.ReportCallback;
import chip.devicecontroller.WriteAttributesCallback;
import chip.devicecontroller.model.AttributeState;
import chip.devicecontroller.model.AttributeWriteRequest;
import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.ChipEventPath;
import chip.devicecontroller.model.ClusterState;
import chip.devicecontroller.model.EndpointState;
import chip.devicecontroller.model.NodeState;

import com.alibaba.fastjson.JSONArray;
import com.calverex.sdk.matter.api.ConnectedDeviceCallback;
import com.calverex.sdk.matter.control.ThingMatterController;
import com.calverex.sdk.matter.presenter.MatterNocChainIssuer;
import com.calverex.sdk.matter.presenter.ThingMatterCredentials;
import com.calverex.sdk.matter.presenter.ThingMatterDeviceConnectManager;
import com.calverex.sdk.matter.util.CertifiedUtil;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IMatterAttributeCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.json.JSONObject;

public class MatterClustersOperate {

    public static final String TAG = "thing_matter MatterClustersOperate";

    /**
     * Endpoint 0, the endpoint on which readThingUuidAndPid looks for the vendor cluster.
     */
    public static final long DEFAULT_ENDPOINT_ID = 0;

    /**
     * Vendor-specific cluster and attribute IDs read on endpoint 0 by readThingUuidAndPid; both
     * attributes belong to this one cluster.
     */
    public static final long THING_VENDOR_CLUSTER_ID = 308149248L;
    public static final long THING_UUID_ATTRIBUTE_ID = 308084742L;
    public static final long THING_PID_ATTRIBUTE_ID = 308084741L;
    /**
     * Basic Information cluster; the node label, vendor ID and software version attributes below
     * are all read from it on endpoint 0.
     */
    public static final long BASIC_INFORMATION_CLUSTER_ID = 0x0028L;
    private static final long NODE_LABEL_ATTRIBUTE_ID = 0x05L;
    public static final long VENDOR_ID_ATTRIBUTE_ID = 0x02L;

    public static final long SOFTWARE_VERSION_ATTRIBUTE_ID = 0x0000000AL;

    /**
     * Root endpoint and Descriptor cluster; the parts list attribute of this pair names the other
     * endpoints that readEndpointTypeList then queries.
     */
    public static final int ROOT_ENDPOINT_ID = 0x00;
    public static final int DESCRIPTOR_CLUSTER_ID = 0x1D;
    public static final long PARTS_LIST_ATTRIBUTE_ID = 0x03L;
    /**
     * Global FeatureMap attribute ID, read from the Power Source cluster in readPartsBasicInfo,
     * where a failure on this path alone is tolerated.
     */
    public static final long FEATURE_MAP_ATTRIBUTE_ID = 0xFFFCL;
    public static final long POWER_SOURCE_CLUSTER_ID = 0x2FL;
    /**
     * Each ACL entry takes at most ACL_ENTRY_GROUP_SIZE subjects and at most MAX_ACL_ENTRY_COUNT
     * entries are built, so writeAccessControlAcl grants at most 12 subjects and drops any IDs
     * after that.
     */
    public static final long ACL_ENTRY_GROUP_SIZE = 4;
    public static final int MAX_ACL_ENTRY_COUNT = 3;


    /**
     * Timeout in milliseconds passed to every readPath call here and to both timeout arguments of
     * write.
     */
    public static final int TIMEOUT_MS = 3000;

    public static MatterClustersOperate INSTANCE;


    /**
     * Reads the Network Commissioning cluster FeatureMap at endpointId through a cluster object
     * built on the device pointer, with no controller lookup, and maps the value with
     * MatterDeviceTypeEnum.to. toFeatureMap below uses WIFI=1 and THREAD=2 when going from the
     * enum to an int.
     */
    public static void readDeviceType(long deviceController,int endpointId,final IMatterAttributeCallback<MatterDeviceTypeEnum> callback){

        final ChipClusters.NetworkCommissioningCluster networkCommissioningCluster = new ChipClusters.NetworkCommissioningCluster(deviceController,endpointId);

        networkCommissioningCluster.readFeatureMapAttribute(new ChipClusters.LongAttributeCallback() {
            @Override
            public void onError(Exception e) {
                L.i(TAG,"readFeatureMapAttribute Exception message"+e.getMessage());
                callback.onError("3037", e.getMessage());
            }

            @Override
            public void onSuccess(long value) {
                // The long FeatureMap is narrowed to int before mapping, so only its low 32 bits
                // reach MatterDeviceTypeEnum.to.
                callback.onSuccess(MatterDeviceTypeEnum.to((int) value));
            }
        });
    }


    /**
     * Looks up the controller registered for deviceController instead of the main controller, then
     * reads the Basic Information vendor ID on endpoint 0. A missing controller reports 3028; a
     * read failure, a missing value or a thrown exception each report 3037.
     */
    public static void readVid(long deviceController, long nodeId, IThingResultCallback<Integer> callback) {
        ChipDeviceController controller = MatterControllerManager.getInstance().getDeviceController(deviceController);
        if (controller == null) {
            L.e(TAG, "DeviceController not initialized.");
            if (callback != null) {
                callback.onError("3028", "DeviceController not initialized.");
            }
            return;
        }

        List<ChipAttributePath> attributePathList = new ArrayList<>();
        attributePathList.add(ChipAttributePath.newInstance(0, BASIC_INFORMATION_CLUSTER_ID, VENDOR_ID_ATTRIBUTE_ID));

        try {
            // nodeId is passed as the device argument of readPath; no event paths are requested
            // and the read is fabric filtered.
            controller.readPath(new ReportCallback() {
                @Override
                public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception e) {
                    L.e(TAG, "readVid error: ", e);
                    if (callback != null) {
                        callback.onError("3037", e.toString());
                    }
                }

                @Override
                public void onReport(NodeState nodeState) {
                    // Success needs endpoint 0, the cluster and the attribute all present in the
                    // report; a gap at any level falls through to the "Vid is empty." error.
                    EndpointState endpointState = nodeState.getEndpointState(0);
                    if (endpointState != null) {
                        ClusterState clusterState = endpointState.getClusterState(BASIC_INFORMATION_CLUSTER_ID);
                        if (clusterState != null) {
                            AttributeState attributeState = clusterState.getAttributeState(VENDOR_ID_ATTRIBUTE_ID);
                            if (attributeState != null) {
                                Integer vid = (Integer) attributeState.getValue();
                                if (callback != null) {
                                    callback.onSuccess(vid);
                                }
                                return;
                            }
                        }
                    }

                    if (callback != null) {
                        L.e(TAG,"Vid is empty.");
                        callback.onError("3037", "Vid is empty.");
                    }
                }
            }, nodeId, attributePathList, null, true, TIMEOUT_MS);
        } catch (Throwable throwable) {
            String msg = "Read cluster exception: " + throwable;
            L.e(TAG, msg);
            if (callback != null) {
                callback.onError("3037", msg);
            }
        }

    }


    /**
     * Returns the decoded attribute value as a String, and falls back to the "value" field of the
     * attribute's JSON form when the decoded value is null or empty. Example: a decoded "" with
     * JSON {"value":"abc"} gives "abc". If the JSON is null, the empty or null decoded value is
     * returned as is.
     */
    public static String readStringAttribute(AttributeState attributeState) {
        String value = (String) attributeState.getValue();
        if (TextUtils.isEmpty(value)) {
            JSONObject jsonObject = attributeState.getJson();
            if (jsonObject != null) {
                return jsonObject.optString("value");
            }
        }
        return value;
    }


    /**
     * Gets a connected device pointer for nodeId on the current fabric, then writes a small JSON
     * payload holding the token and the node ID through ThingMatterController. The write runs
     * synchronously inside onDeviceConnected; a result of 0 is success and any other value goes to
     * callback.onError.
     */
    public static void writeActiveToken(String token, long nodeId, final ChipClusters.DefaultClusterCallback callback) {
        L.i(TAG,"writeActiveToken start");
        long fabricId = MatterControllerManager.getInstance().getFabricInfo().fabricId;
        ThingMatterDeviceConnectManager.INSTANCE.getConnectedDevicePointer(fabricId, nodeId, new ConnectedDeviceCallback() {
            @Override
            public void onDeviceConnected(long deviceId) {

                // The node ID is sent as lowercase unpadded hex; for nodeId 255 the payload is
                // {"t":"<token>","n":"ff"}.
                String strNode = Long.toHexString(nodeId);

                String data = "{\"t\":\"" + token + "\",\"n\":\"" + strNode + "\"}";
                L.i(TAG,"write active token attribute for node: "+strNode);

                int result = ThingMatterController.INSTANCE.writeActiveToken(deviceId,data);
                if (result == 0) {
                    L.i(TAG,"write active token success.");
                    callback.onSuccess();
                } else {
                    L.i(TAG,"write active token failed, result: " + result);
                    callback.onError(new RuntimeException("Write active token failed."));
                }
            }

            @Override
            public void onConnectionFailure(long deviceId, String errorMessage) {
                // The connection error message is not passed on; the callback only sees a generic
                // "Connect failed." exception.
                callback.onError(new RuntimeException("Connect failed."));
            }
        });
    }


    /**
     * Writes the device's ACL attribute with Administer/CASE entries. Their subjects are the given
     * node IDs, then the phone's local node ID, then any CAT IDs from the NOC issuer. The fabric
     * index is read first because every entry carries it, and the write only starts from that
     * read's success callback. nodeIdList is extended in place, so afterwards the caller's list
     * also holds the added IDs. A null main controller stops the call with an error before
     * anything is read.
     */
    public static void writeAccessControlAcl(final long deviceController, final ArrayList<Long> nodeIdList, final ChipClusters.DefaultClusterCallback callback){
        L.d(TAG, "accessControlACL devicePtr = " + deviceController);

        final MatterControllerManager controllerManager = MatterControllerManager.getInstance();
        if (controllerManager.getMainDeviceController() == null) {
            L.w(TAG, "mainDeviceController is null");
            callback.onError(new RuntimeException("mainDeviceController is null"));
            return;
        }

        // Both clusters target endpoint 0 behind the deviceController pointer.
        final ChipClusters.AccessControlCluster accessControlCluster = new ChipClusters.AccessControlCluster(deviceController,0);
        final ChipClusters.OperationalCredentialsCluster operationalCredentialsCluster = new ChipClusters.OperationalCredentialsCluster(deviceController,0);
        final ArrayList<ChipStructs.AccessControlClusterAccessControlEntryStruct> accessControlEntryStructs = new ArrayList<>();
        // 设置手机为管理员
        nodeIdList.add(controllerManager.getLocalNodeId());
        // 设置NoC中的CATId为受控方可管理
        long[] cats = MatterNocChainIssuer.INSTANCE.getCats();
        // CAT IDs are appended after the local node ID, so when the 12-subject limit is reached
        // they are the first IDs dropped.
        if (cats != null) {
            for (long cat : cats) {
                nodeIdList.add(cat);
            }
        }
        L.d(TAG, "accessControlACL nodeIds = " + nodeIdList);

        operationalCredentialsCluster.readCurrentFabricIndexAttribute(new ChipClusters.IntegerAttributeCallback() {
            @Override
            public void onSuccess(int fabricIndex) {
                L.i(TAG, "accessControlACL fabricIndex = "+fabricIndex);

                int aclEntryCount = 0;
                ArrayList<Long> subjects = null;
                // 每个ACL条目最多容纳4个subject
                for (int i = 0; i < nodeIdList.size(); i++) {
                    // Subjects are packed four per entry in list order. Example with 6 IDs: i=0
                    // opens entry 1 for IDs 0 to 3, and i=4 opens entry 2 for IDs 4 and 5. With 13
                    // or more IDs, i=12 would open a fourth entry, so the loop stops there and IDs
                    // from index 12 on are not written.
                    if (i % ACL_ENTRY_GROUP_SIZE == 0) {
                        aclEntryCount++;
                        if (aclEntryCount > MAX_ACL_ENTRY_COUNT) {
                            L.w(TAG, "ACL entry exhausted.");
                            break;
                        }
                        subjects = new ArrayList<>();
                        int accessLeve = 5; // Administer权限
                        int authMode = 2; // CASE模式
                        ChipStructs.AccessControlClusterAccessControlEntryStruct accessControlEntryStruct = new ChipStructs.AccessControlClusterAccessControlEntryStruct(accessLeve, authMode, subjects, null, fabricIndex);
                        accessControlEntryStructs.add(accessControlEntryStruct);
                    }

                    subjects.add(nodeIdList.get(i));
                }

                // The caller's callback is handed straight to the ACL write, so it receives that
                // write's success or failure.
                accessControlCluster.writeAclAttribute(callback, accessControlEntryStructs);
            }

            @Override
            public void onError(Exception e) {
                // A failure to read the fabric index ends the call before any ACL write is
                // attempted.
                callback.onError(e);
            }
        });

    }

    /**
     * Reads the given attribute paths from the device pointer through the main controller and
     * forwards each report's whole NodeState. Path errors go through onAttributeReadError, which
     * reports only once the failure count equals the number of requested paths, so a read where
     * only some paths fail gives no error callback. isFabricFiltered is passed through unchanged.
     */
    public static void readAttributes(long deviceController, ArrayList<ChipAttributePath> nodeAttPath, boolean isFabricFiltered, IThingDataCallback<NodeState> callback) {
        ChipDeviceController controller = MatterControllerManager.getInstance().getMainDeviceController();
        if (controller == null) {
            L.e(TAG, "Main DeviceController not initialized.");
            if (callback != null) {
                callback.onError("3037", "Main DeviceController not initialized.");
            }
            return;
        }

        try {
            // The counter is reset before each read. It is one static field, so reads running at
            // the same time count into the same value.
            attributeReadErrorCount = 0;
            controller.readPath(new ReportCallback() {
                @Override
                public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception e) {
                    L.e(TAG, String.format("read attribute error, errorMsg: %s", e));
                    onAttributeReadError(nodeAttPath.size(), callback, e.toString());
                }

                @Override
                public void onReport(NodeState nodeState) {
                    // A null NodeState is reported as a 3037 error; with a null callback the
                    // report is dropped.
                    if (nodeState != null && callback != null) {
                        callback.onSuccess(nodeState);
                    } else if (callback != null) {
                        L.e(TAG, "Thing NodeState is empty.");
                        callback.onError("3037", "Thing NodeState is empty.");
                    }
                }
            }, deviceController, nodeAttPath, null, isFabricFiltered, TIMEOUT_MS);
        } catch (Throwable throwable) {
            String msg = "Read cluster exception: " + throwable;
            L.e(TAG, msg);
            if (callback != null) {
                callback.onError("3037", msg);
            }
        }
    }


    /**
     * Failure count for the current readAttributes call, compared with its path count in
     * onAttributeReadError.
     */
    public static volatile int attributeReadErrorCount = 0;

    // 所有路径均读取失败时才回调错误
    public static synchronized void onAttributeReadError(int attCount, IThingDataCallback<NodeState> callback, String eMsg) {
        // The method is synchronized on the class, so error callbacks increment the counter one at
        // a time. Example with 3 paths: the first two failures only log, and the third calls
        // onError with its own message. The test is an equality, so a fourth failure would not
        // call it again.
        attributeReadErrorCount++;
        if (attributeReadErrorCount == attCount && callback != null) {
            callback.onError("3037", eMsg);
        }
        L.e(TAG,"attributeReadError: " + attributeReadErrorCount + " " + attCount);
    }


    /**
     * Sends the write requests to the device pointer through the main controller. Each error
     * callback reports 3037 at once, unlike readAttributes, which waits for every path to fail. A
     * null attribute path in onResponse is also treated as an error.
     */
    public static void writeAttributes(final long deviceController, final ArrayList<AttributeWriteRequest> attributeWriteRequests, final IThingResultCallback<ChipAttributePath> callback){
        ChipDeviceController controller = MatterControllerManager.getInstance().getMainDeviceController();
        if (controller == null) {
            L.e(TAG, "Main DeviceController not initialized.");
            if (callback != null) {
                callback.onError("3037", "Main DeviceController not initialized.");
            }
            return;
        }

        try {
            controller.write(new WriteAttributesCallback() {
                @Override
                public void onError(ChipAttributePath attributePath, Exception e) {
                    L.e(TAG, "writeThingCommand error: ", e);
                    if (callback != null) {
                        callback.onError("3037", e.toString());
                    }
                }

                @Override
                public void onResponse(ChipAttributePath attributePath) {
                    if (attributePath != null && callback != null) {
                        callback.onSuccess(attributePath);
                    } else if (callback != null) {
                        L.e(TAG, "Thing ChipAttributePath is empty.");
                        callback.onError("3037", "Thing ChipAttributePath is empty.");
                    }
                }
            }, deviceController, attributeWriteRequests, TIMEOUT_MS, TIMEOUT_MS);
        } catch (Throwable throwable) {
            String msg = "Write cluster exception: " + throwable;
            L.e(TAG, msg);
            if (callback != null) {
                callback.onError("3037", msg);
            }
        }
    }


    /**
     * Entry point of the endpoint discovery chain; it returns a JSON object with the given type
     * and the first device type of each listed endpoint. When ThingMatterCredentials reports the
     * session for deviceController as expired, a new pointer is obtained from mainPointer and
     * nodeId and the chain continues with it; otherwise deviceController is used as is. A
     * connection failure reports 3036 and a missing main controller 3028.
     */
    public static void readEndpointTypes(final long mainPointer, final long nodeId, final long deviceController, final int type, final IThingResultCallback<com.alibaba.fastjson.JSONObject> callback) {
        final ChipDeviceController controller = MatterControllerManager.getInstance().getMainDeviceController();
        if (controller == null) {
            L.e(TAG, "Main DeviceController not initialized.");
            if (callback != null) {
                callback.onError("3028", "Main DeviceController not initialized.");
            }
            return;
        }

        // 如果会话过期，重新连接设备
        if (ThingMatterCredentials.INSTANCE.sessionExpired(deviceController)) {
            ThingMatterDeviceConnectManager.INSTANCE.getConnectedDevicePointer(mainPointer, nodeId, new ConnectedDeviceCallback() {
                @Override
                public void onDeviceConnected(long connectedPointer) {
                    readEndpointList(connectedPointer, type, callback,controller);
                }

                @Override
                public void onConnectionFailure(long connectedPointer, String errorMessage) {
                    L.e(TAG, "readEndpoint onConnectionFailure: " + errorMessage);
                    if (callback != null) {
                        callback.onError("3036", errorMessage);
                    }
                }
            });
            // The return keeps the expired pointer from being read as well; in that case the chain
            // resumes only from onDeviceConnected.
            return;
        }
        readEndpointList(deviceController, type, callback,controller);
    }


    /**
     * Reads the root endpoint's Descriptor parts list and hands the Descriptor cluster state to
     * readEndpointTypeList, which decodes the list. The controller comes from the caller, which
     * has already checked it for null.
     */
    public static void readEndpointList(final long devicePointer, final int type, final IThingResultCallback<com.alibaba.fastjson.JSONObject> callback,final ChipDeviceController controller) {
        List<ChipAttributePath> attributePathList = new ArrayList<>();
        attributePathList.add(ChipAttributePath.newInstance(ROOT_ENDPOINT_ID, DESCRIPTOR_CLUSTER_ID, PARTS_LIST_ATTRIBUTE_ID));

        try {
            controller.readPath(new ReportCallback() {
                @Override
                public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception e) {
                    L.e(TAG, "read device endpoint list error: ", e);
                    if (callback != null) {
                        callback.onError("3037", e.toString());
                    }
                }

                @Override
                public void onReport(NodeState nodeState) {
                    // Only endpoint 0's Descriptor cluster is examined; if either is missing from
                    // the report, a 3037 error is sent instead of continuing the chain.
                    EndpointState endpointState = nodeState.getEndpointState(0);
                    if (endpointState != null) {
                        ClusterState clusterState = endpointState.getClusterState(DESCRIPTOR_CLUSTER_ID);
                        if (clusterState != null) {
                            readEndpointTypeList(devicePointer, clusterState, type, callback);
                            return;
                        }
                    }

                    if (callback != null) {
                        L.e(TAG,"read device endpoint list error.");
                        callback.onError("3037", "read device endpoint list error.");
                    }
                }
            }, devicePointer, attributePathList, null, true, TIMEOUT_MS);
        } catch (Throwable throwable) {
            String msg = "Read cluster exception: " + throwable;
            L.e(TAG, msg);
            if (callback != null) {
                callback.onError("3037", msg);
            }
        }
    }


    /**
     * Maps a device type to the Network Commissioning feature bits: WIFI gives 1, THREAD gives 2,
     * and any other constant gives 0. A null type throws NullPointerException from the switch.
     */
    public static int toFeatureMap(MatterDeviceTypeEnum type) {
        int map;
        switch (type) {
            case WIFI:
                map = 1;
                break;
            case THREAD:
                map = 2;
                break;
            default:
                map = 0;
                break;
        }

        return map;
    }


    /**
     * Failure count for the current readEndpointTypeList call, reset before each read and compared
     * by onEndpointReadError with the number of endpoint paths.
     */
    public static int endpointReadErrorCount = 0;

    /**
     * Takes the endpoint IDs from the parts list attribute and requests attribute 0 of the
     * Descriptor cluster on each of them in one readPath. From the report it builds {type,
     * eps:[{epId, devType}, ...]}. Only endpoints named in the parts list are queried. It fetches
     * the main controller again instead of using the one readEndpointList received. Any exception
     * while reading the parts list or starting the read, such as a missing attribute state, is
     * caught and reported as 3037.
     */
    public static void readEndpointTypeList(final long devicePointer, ClusterState descriptorCluster, final int type, final IThingResultCallback<com.alibaba.fastjson.JSONObject> callback) {
        final ChipDeviceController controller = MatterControllerManager.getInstance().getMainDeviceController();
        if (controller == null) {
            L.e(TAG, "Main DeviceController not initialized.");
            if (callback != null) {
                callback.onError("3028", "Main DeviceController not initialized.");
            }
            return;
        }

        try {
            AttributeState attributeState = descriptorCluster.getAttributeState(PARTS_LIST_ATTRIBUTE_ID);
            // The parts list value is cast to ArrayList<Integer>; each ID becomes one path, in the
            // order listed.
            ArrayList<Integer> epIdList = (ArrayList<Integer>) attributeState.getValue();

            final List<ChipAttributePath> paths = new ArrayList<>();
            for (Integer epId : epIdList) {
                ChipAttributePath path = ChipAttributePath.newInstance(epId, DESCRIPTOR_CLUSTER_ID, 0x00);
                paths.add(path);
            }

            endpointReadErrorCount = 0;
            controller.readPath(new ReportCallback() {
                @Override
                public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception e) {
                    L.e(TAG, String.format("Read attribute error, ChipAttributePath: %s, errorMsg: %s", attributePath.toString(), e));
                    onEndpointReadError(paths.size(), callback, e);
                }

                @Override
                public void onReport(NodeState nodeState) {
                    JSONArray jsonArray = new JSONArray();
                    Set<Integer> endpointIds = nodeState.getEndpointStates().keySet();
                    // Each endpoint in the report that has Descriptor state adds one object;
                    // endpoints without it are left out of eps.
                    for (Integer epId : endpointIds) {
                        EndpointState endpointState = nodeState.getEndpointState(epId);
                        if (endpointState != null) {
                            ClusterState clusterState = endpointState.getClusterState(DESCRIPTOR_CLUSTER_ID);
                            if (clusterState != null) {
                                com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                                // Device Type List
                                AttributeState attributeState = clusterState.getAttributeState(0);
                                // The device type list value is cast to a list of
                                // DescriptorClusterDeviceTypeStruct, and the deviceType field of
                                // its first element becomes devType.
                                List<ChipStructs.DescriptorClusterDeviceTypeStruct> list = (List<ChipStructs.DescriptorClusterDeviceTypeStruct>) attributeState.getValue();
                                object.put("epId", epId);
                                // 取第一个类型
                                object.put("devType", list.get(0).deviceType);
                                jsonArray.add(object);
                            }
                        }

                    }

                    // 按照端点id的大小进行排序
                    Collections.sort(jsonArray, (o1, o2) -> {
                        // Example: reported endpoints 3, 1 and 2 end up in eps in the order 1, 2,
                        // 3.
                        return Integer.compare(((com.alibaba.fastjson.JSONObject) o1).getInteger("epId"), ((com.alibaba.fastjson.JSONObject) o2).getInteger("epId"));
                    });

                    com.alibaba.fastjson.JSONObject epObject = new com.alibaba.fastjson.JSONObject();
                    // The type argument is copied into the result unchanged.
                    epObject.put("type", type);
                    epObject.put("eps", jsonArray);
                    if (callback != null) {
                        callback.onSuccess(epObject);
                    }

                }
            }, devicePointer, paths, null, true, TIMEOUT_MS);

        } catch (Throwable throwable) {
            L.w(TAG, "readEPType exception: ", throwable);
            if (callback != null) {
                callback.onError("3037", throwable.toString());
            }
        }
    }


    /**
     * Sends an error only when the failure count reaches epCount, so a read where some endpoints
     * succeed reports no error. Example with 4 paths: the fourth failure reports 3037 with its own
     * exception text, and the earlier three only increment the count.
     */
    public static void onEndpointReadError(int epCount, IThingResultCallback<?> callback, Exception e) {
        endpointReadErrorCount++;
        if (endpointReadErrorCount == epCount && callback != null) {
            callback.onError("3037", e.toString());
        }
    }


    /**
     * Limits readPartsBasicInfo to one callback per call, even when several error callbacks and a
     * report arrive for the same read. It is static and reset at the start of each call.
     */
    public static boolean callbackDelivered = false;

    /**
     * Reads the node label, software version and Power Source FeatureMap from endpoint 0 in one
     * request and returns them as a PartsBasicInfo. Errors on the FeatureMap path, or on a path
     * with no attribute ID, are ignored, so a missing Power Source cluster alone does not fail the
     * call. Errors on other paths, or with no path at all, report 3037. A missing main controller
     * reports 3028.
     */
    public static void readPartsBasicInfo(final long devicePointer, final IThingResultCallback<PartsBasicInfo> callback) {
        final ChipDeviceController controller = MatterControllerManager.getInstance().getMainDeviceController();
        callbackDelivered = false;

        if (controller == null) {
            L.e(TAG, "Main DeviceController not initialized.");
            if (callback != null && !callbackDelivered) {
                callbackDelivered = true;
                callback.onError("3028", "Main DeviceController not initialized.");
            }
            return;
        }

        try {
            List<ChipAttributePath> pathList = new ArrayList<>();
            pathList.add(ChipAttributePath.newInstance(0, BASIC_INFORMATION_CLUSTER_ID, NODE_LABEL_ATTRIBUTE_ID));
            pathList.add(ChipAttributePath.newInstance(0, BASIC_INFORMATION_CLUSTER_ID, SOFTWARE_VERSION_ATTRIBUTE_ID));
            pathList.add(ChipAttributePath.newInstance(0, POWER_SOURCE_CLUSTER_ID, FEATURE_MAP_ATTRIBUTE_ID));
            controller.readPath(new ReportCallback() {
                @Override
                public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception e) {
                    L.w(TAG, "readPartsBasicInfo " + attributePath + "  error: ", e);
                    // Example: a failure on the software version path reports an error, while a
                    // failure on the FeatureMap path only logs and leaves the result to the
                    // report.
                    boolean shouldReport = false;
                    if (attributePath == null) {
                        shouldReport = true;
                    } else if (attributePath.getAttributeId() == null || attributePath.getAttributeId().getId() == FEATURE_MAP_ATTRIBUTE_ID) {
                        shouldReport = false;
                    } else {
                        shouldReport = true;
                    }
                    if (shouldReport && callback != null && !callbackDelivered) {
                        callbackDelivered = true;
                        callback.onError("3037", e + "");
                    }
                }

                @Override
                public void onReport(NodeState nodeState) {
                    EndpointState endpointState = nodeState.getEndpointState(0);
                    if (endpointState != null) {
                        // featureMap starts at 0, so a missing Power Source cluster or attribute
                        // gives 0 in the result; a null value is turned into 0 when the result is
                        // built.
                        Long featureMap = 0L;
                        ClusterState powerSourceCluster = endpointState.getClusterState(POWER_SOURCE_CLUSTER_ID);
                        if (powerSourceCluster != null) {
                            AttributeState featureState = powerSourceCluster.getAttributeState(FEATURE_MAP_ATTRIBUTE_ID);
                            if (featureState != null) {
                                featureMap = (Long) featureState.getValue();
                            }
                        }

                        String name = null;
                        String firmwareVersion = null;
                        ClusterState basicInfoCluster = endpointState.getClusterState(BASIC_INFORMATION_CLUSTER_ID);
                        if (basicInfoCluster != null) {
                            AttributeState nodeLabelState = basicInfoCluster.getAttributeState(NODE_LABEL_ATTRIBUTE_ID);
                            // A missing label or version attribute leaves that field null instead
                            // of failing the read.
                            name = nodeLabelState != null ? (String) nodeLabelState.getValue() : null;

                            AttributeState swVersionState = basicInfoCluster.getAttributeState(SOFTWARE_VERSION_ATTRIBUTE_ID);
                            firmwareVersion = swVersionState != null ? (String) swVersionState.getValue() : null;
                        }

                        if (callback != null  && !callbackDelivered) {
                            callbackDelivered = true;
                            PartsBasicInfo basicInfo = new PartsBasicInfo();
                            basicInfo.name = name;
                            basicInfo.version = firmwareVersion;
                            basicInfo.powerSourceFeatureMap = featureMap == null ? 0 : featureMap;
                            callback.onSuccess(basicInfo);
                        }
                        return;
                    }

                    // Reached when endpoint 0 is absent from the report; the message is the same
                    // as the one readEndpointList uses.
                    if (callback != null && !callbackDelivered) {
                        callbackDelivered = true;
                        L.e(TAG,"read device endpoint list error.");
                        callback.onError("3037", "read device endpoint list error.");
                    }

                }
            }, devicePointer, pathList, null, true, TIMEOUT_MS);

        } catch (Throwable throwable) {
            String msg = "Read cluster exception: " + throwable;
            L.e(TAG, msg);
            if (callback != null && !callbackDelivered) {
                callbackDelivered = true;
                callback.onError("3037", msg);
            }
        }
    }


    /**
     * Removes the current fabric from the device. On a single-thread executor it reads the current
     * fabric index through the Operational Credentials cluster on endpoint 0, then sends
     * RemoveFabric with that index from the read's success callback. There is no caller callback;
     * every outcome is only logged, and on success the status code is also written through
     * CertifiedUtil.
     */
    public static void removeMatterFabric(final long devicePtr) {
        L.i(TAG,"remove matter fabric");
        ThingExecutor.getInstance().executeSingleThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ChipClusters.OperationalCredentialsCluster operationalCredentialsCluster = new ChipClusters.OperationalCredentialsCluster(devicePtr, 0);

                    operationalCredentialsCluster.readCurrentFabricIndexAttribute(new ChipClusters.IntegerAttributeCallback() {
                        @Override
                        public void onError(Exception e) {
                            L.w(TAG, "removeMatterFabric readCurrentFabricIndexAttribute onError: ", e);
                        }

                        @Override
                        public void onSuccess(int fabricIndex) {
                            // The index passed is the one just read, so the fabric removed is the
                            // one the current session uses on the device.
                            operationalCredentialsCluster.removeFabric(new ChipClusters.OperationalCredentialsCluster.NOCResponseCallback() {
                                @Override
                                public void onError(Exception e) {
                                    L.e(TAG, "removeMatterFabric onError: ", e);
                                }

                                @Override
                                public void onSuccess(Integer statusCode, Optional<Integer> fabricIndex, Optional<String> debugText) {
                                    L.i(TAG, "removeMatterFabric onSuccess");
                                    String str = "NOCResponse: {\n" +
                                            "          statusCode: " + statusCode + "\n" +
                                            "}";
                                    CertifiedUtil.log("thing-matter", str);
                                }
                            }, fabricIndex);
                        }
                    });
                } catch (Throwable throwable) {
                    L.w(TAG, "removeMatterFabric", throwable);
                }
            }
        });
    }


    /**
     * Reads the vendor cluster's UUID and PID attributes on endpoint 0 and returns them as
     * Pair(uuid, pid). Success needs both attribute states in the report; if either is missing, a
     * 3037 error is sent. Both values go through readStringAttribute, so an empty decoded string
     * falls back to the JSON form.
     */
    public static void readThingUuidAndPid(final long devicePointer, final IThingResultCallback<Pair<String, String>> callback) {
        ChipDeviceController controller = MatterControllerManager.getInstance().getMainDeviceController();
        if (controller == null) {
            L.e(TAG, "Main DeviceController not initialized.");
            if (callback != null) {
                callback.onError("3037", "Main DeviceController not initialized.");
            }
            return;
        }

        List<ChipAttributePath> attributePathList = new ArrayList<>();
        attributePathList.add(ChipAttributePath.newInstance(DEFAULT_ENDPOINT_ID, THING_VENDOR_CLUSTER_ID, THING_UUID_ATTRIBUTE_ID));
        attributePathList.add(ChipAttributePath.newInstance(DEFAULT_ENDPOINT_ID, THING_VENDOR_CLUSTER_ID, THING_PID_ATTRIBUTE_ID));

        try {
            controller.readPath(new ReportCallback() {
                @Override
                public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception e) {
                    L.w(TAG, "readThingUuid error: ", e);
                    if (callback != null) {
                        callback.onError("3037", e.toString());
                    }
                }

                @Override
                public void onReport(NodeState nodeState) {
                    EndpointState endpointState = nodeState.getEndpointState(0);
                    if (endpointState != null) {
                        ClusterState thingVendor = endpointState.getClusterState(THING_VENDOR_CLUSTER_ID);
                        if (thingVendor != null) {
                            AttributeState uuidState = thingVendor.getAttributeState(THING_UUID_ATTRIBUTE_ID);
                            if (uuidState != null) {
                                String uuid = readStringAttribute(uuidState);
                                AttributeState pidState = thingVendor.getAttributeState(THING_PID_ATTRIBUTE_ID);
                                if (pidState != null) {
                                    String pid = readStringAttribute(pidState);
                                    L.d(TAG, "readThingUuid uuid: " + uuid + ", pid: " + pid);
                                    if (callback != null) {
                                        callback.onSuccess(new Pair<>(uuid, pid));
                                    }
                                    return;
                                }
                            }
                        }
                    }

                    if (callback != null) {
                        L.e(TAG,"Thing uuid or pid is empty.");
                        callback.onError("3037", "Thing uuid or pid is empty.");
                    }

                }
            }, devicePointer, attributePathList, null, true, TIMEOUT_MS);
        } catch (Throwable throwable) {
            String msg = "Read cluster exception: " + throwable;
            L.e(TAG, msg);
            if (callback != null) {
                callback.onError("3037", msg);
            }
        }
    }


    /**
     * Result of readPartsBasicInfo: the node label, the software version, and the Power Source
     * FeatureMap, which is 0 rather than null when the device did not report it.
     */
    public static class PartsBasicInfo {
        public String name;
        public String version;
        public Long powerSourceFeatureMap;

        @Override
        public String toString() {
            return "PartsBasicInfo{" +
                    "name='" + name + '\'' +
                    ", version='" + version + '\'' +
                    ", powerSourceFeatureMap=" + powerSourceFeatureMap +
                    '}';
        }
    }

}
