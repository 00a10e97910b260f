/*
 * Applies a batch of SIG mesh group membership changes one device at a time. It adds every device
 * in the add list first, then removes every device in the remove list. operateDevice walks one
 * shared index across both lists. For wire BLE nodes it first calls checkWireNodeOnline, which may
 * start a mesh connection and then poll through the handler once a second for about 25 seconds,
 * before calling addDeviceToGroup or removeDeviceFromGroup. Each result re-enters operateDevice,
 * either at the same index with one retry fewer or at the next index with a fresh count of 2, and
 * failures gather in the inherited operateFailDeviceList until operateFinish.
 */
package com.calverex.smart.group.usecase.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.group_usecase_api.bean.MeshGroupFailBean;
import com.calverex.sdk.os.ThingOSBLE;
import com.calverex.sdk.os.ThingOSMesh;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.group.usecase.R;
import com.calverex.smart.group.usecase.callback.IMeshGetEnableGroupCallback;
import com.calverex.smart.group.usecase.callback.IMeshOperateGroupListener;
import com.calverex.smart.group.usecase.utils.MeshUtils;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.calverex.smart.sdk.builder.MeshConnectBuilder;
import com.calverex.utilscore.core.ThingUtilsCore;

import java.util.ArrayList;
import java.util.Collections;

public class MeshWireGroupDeviceListModel extends MeshGroupDeviceListModel implements Handler.Callback {

    private static final String TAG = "MeshWireGroupDeviceListModel";
    /**
     * Bound to the looper of the thread that builds the model, so poll messages and the online
     * callbacks they fire run on that thread; this class is its own Handler.Callback.
     */
    private final SafeHandler handler = new SafeHandler(Looper.myLooper(), this);
    /**
     * Internal code passed to onlineError when Bluetooth is unsupported or switched off;
     * operateDevice maps it to the Bluetooth-off text and stops retrying later devices.
     */
    private static final String BLUETOOTH_DISABLE_ERROR = "99999";
    /**
     * Message id of the online poll; waitWireNodeOnLine and onDestroy cancel pending polls by this
     * id.
     */
    private static final int WAIT_WHAT = 99;

    /**
     * Result of checkWireNodeOnline: online gets the node id once the device can be reached, and
     * onlineError gets an empty code or BLUETOOTH_DISABLE_ERROR.
     */
    public interface WireNodeOnLineCallBack {
        void online(String nodeId);

        void onlineError(String errorMsg);
    }

    public void operateDevice(String localId, IThingGroup mGroup, ArrayList<DeviceBean> addBeans,
                              ArrayList<DeviceBean> removeBeans, IMeshOperateGroupListener listener) {
        //每次都清理一下上次操作失败的列表
        operateFailDeviceList.clear();
        // Starts at index 0 with two retries, so each device gets at most three attempts before it
        // is recorded as failed.
        operateDevice(localId, mGroup, addBeans, removeBeans, 0, listener, 2);
    }

    /**
     * Index values below addBeans.size() pick from addBeans, and values up to totalCount-1 pick
     * from removeBeans at index minus addBeans.size(). For example, with 2 adds and 3 removes,
     * index 3 is removeBeans[1] and index 5 finishes. Each step ends in an async callback that
     * calls this method again, so the batch runs strictly one device at a time. tryCount is the
     * retries left for the current index only.
     */
    private void operateDevice(String localId, IThingGroup mGroup, ArrayList<DeviceBean> addBeans, ArrayList<DeviceBean> removeBeans,
                               int currentIndex, IMeshOperateGroupListener listener, int tryCount) {
        //先执行添加操作
        int totalCount = addBeans.size() + removeBeans.size();
        if (currentIndex < addBeans.size()) {
            DeviceBean addDevice = addBeans.get(currentIndex);
            // Reports progress before the device is touched, numbered from 1; a retry re-enters at
            // the same index and reports the same number again.
            listener.operateSuccess(addDevice, currentIndex + 1);
            boolean isWireNode = MeshUtils.isWireBLENode(addDevice.getCategory());
            // True when the device is online over SIG mesh or not online at all; a device that is
            // online but not through SIG mesh skips the online check and goes straight to the
            // group call.
            boolean notBluetoothWireNode = !(!addDevice.getCommunicationOnline(CommunicationEnum.SIGMESH) && addDevice.getIsOnline());
            if (isWireNode && notBluetoothWireNode) {
                checkWireNodeOnline(addDevice, new WireNodeOnLineCallBack() {
                    @Override
                    public void online(String nodeId) {
                        //在线 执行操作
                        addDeviceToGroup(localId, addDevice, mGroup, tryCount, addBeans, removeBeans, currentIndex, listener);
                    }

                    @Override
                    public void onlineError(String errorMsg) {
                        //操作失败 递归操作
                        if (tryCount > 0) {
                            // Retries the same device from the top, rerunning the online check
                            // with one retry fewer; from the starting count of 2 this runs with
                            // counts 2, 1 and 0.
                            operateDevice(localId, mGroup, addBeans, removeBeans, currentIndex, listener, tryCount - 1);
                            return;
                        }

                        listener.operateFail(addDevice, currentIndex + 1);
                        int errorTryCount = 2;
                        String errMsg = "";
                        if (mContext != null) {
                            if (TextUtils.equals(errorMsg, "13015")) {
                                errMsg = mContext.getString(R.string.bluemesh_device_add_group_full);
                            } else if (TextUtils.equals(errorMsg, BLUETOOTH_DISABLE_ERROR)) {
                                errMsg = mContext.getString(R.string.bluetooth_off);
                                // With Bluetooth off, the next device starts with no retries, so
                                // while it stays off each remaining wire node fails after a single
                                // check.
                                errorTryCount = 0;
                            } else {
                                errMsg = mContext.getString(R.string.state_abnormal);
                            }
                        }
                        MeshGroupFailBean meshGroupFailBean = new MeshGroupFailBean(addDevice.getName(),
                                errMsg, addDevice.getIconUrl(), errMsg);
                        meshGroupFailBean.setDevId(addDevice.getDevId());
                        operateFailDeviceList.add(meshGroupFailBean);
                        // Moves on to the next device; a failure is recorded but never stops the
                        // batch.
                        operateDevice(localId, mGroup, addBeans, removeBeans, currentIndex + 1, listener, errorTryCount);
                    }
                });
            } else {
                addDeviceToGroup(localId, addDevice, mGroup, tryCount, addBeans, removeBeans, currentIndex, listener);
            }
        } else if (currentIndex < totalCount) {
            //然后执行移除操作
            //执行移除操作
            DeviceBean removeDeviceBean = removeBeans.get(currentIndex - addBeans.size());
            // Same flow as the add branch, applied to the removal list.
            listener.operateSuccess(removeDeviceBean, currentIndex + 1);
            boolean isWireNode = MeshUtils.isWireBLENode(removeDeviceBean.getCategory());
            boolean notBluetoothWireNode = !(!removeDeviceBean.getCommunicationOnline(CommunicationEnum.SIGMESH) && removeDeviceBean.getIsOnline());
            if (isWireNode && notBluetoothWireNode) {
                checkWireNodeOnline(removeDeviceBean, new WireNodeOnLineCallBack() {
                    @Override
                    public void online(String nodeId) {
                        //在线 执行操作
                        removeDeviceFromGroup(localId, removeDeviceBean, mGroup, tryCount, addBeans, removeBeans, currentIndex, listener);
                    }

                    @Override
                    public void onlineError(String errorMsg) {
                        //任务执行失败
                        if (tryCount > 0) {
                            operateDevice(localId, mGroup, addBeans, removeBeans, currentIndex, listener, tryCount - 1);
                            return;
                        }

                        listener.operateFail(removeDeviceBean, currentIndex + 1);
                        int errorTryCount = 2;
                        String errMsg = "";
                        if (mContext != null) {
                            if (TextUtils.equals(errorMsg, "13015")) {
                                errMsg = mContext.getString(R.string.bluemesh_device_add_group_full);
                            } else if (TextUtils.equals(errorMsg, BLUETOOTH_DISABLE_ERROR)) {
                                errMsg = mContext.getString(R.string.bluetooth_off);
                                errorTryCount = 0;
                            } else {
                                errMsg = mContext.getString(R.string.state_abnormal);
                            }
                        }
                        MeshGroupFailBean meshGroupFailBean = new MeshGroupFailBean(removeDeviceBean.getName(),
                                errMsg, removeDeviceBean.getIconUrl(), errMsg);
                        meshGroupFailBean.setDevId(removeDeviceBean.getDevId());
                        operateFailDeviceList.add(meshGroupFailBean);

                        operateDevice(localId, mGroup, addBeans, removeBeans, currentIndex + 1, listener, errorTryCount);
                    }
                });
            } else {
                removeDeviceFromGroup(localId, removeDeviceBean, mGroup, tryCount, addBeans, removeBeans, currentIndex, listener);
            }
        } else {
            // Reached once the index passes both lists, at once if both are empty; the listener
            // gets every failure recorded since the public operateDevice cleared the list.
            listener.operateFinish(operateFailDeviceList);
        }
    }

    public MeshWireGroupDeviceListModel() {
        // Uses the application context so error texts can be loaded; where mContext is null the
        // failure record keeps an empty message.
        mContext = ThingUtilsCore.getApplication();
    }

    /**
     * Poll state carried in the message; remainTime is in milliseconds and drops by 1000 per tick.
     */
    public static class WireData {
        DeviceBean deviceBean;
        WireNodeOnLineCallBack callBack;
        int remainTime = 25000;
    }

    /**
     * Schedules the first poll one second out. Any pending poll is removed first, so only one
     * device is watched at a time, and a callback waiting in a dropped poll is never called.
     */
    private void waitWireNodeOnLine(DeviceBean deviceBean, WireNodeOnLineCallBack callBack) {
        Message message = Message.obtain();
        WireData data = new WireData();
        data.deviceBean = deviceBean;
        data.callBack = callBack;
        message.what = WAIT_WHAT;
        message.obj = data;
        //最多等待25s
        handler.removeMessages(WAIT_WHAT);
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * Adds one device through the inherited group call and continues the batch from its callback.
     * After either result a wire BLE node is disconnected, so the connection opened for the online
     * check does not stay up.
     */
    public void addDeviceToGroup(String localId, DeviceBean addDeviceBean, IThingGroup mGroup, int tryCount, ArrayList<DeviceBean> addBeans, ArrayList<DeviceBean> removeBeans, int currentIndex, IMeshOperateGroupListener listener) {
        addDeviceToGroup(addDeviceBean, mGroup, new IResultCallback() {

            @Override
            public void onError(String code, String error) {
                if (addDeviceBean != null && MeshUtils.isWireBLENode(addDeviceBean.getCategory())) {
                    ThingOSMesh.getMeshManager().disConnectWireNodeId(addDeviceBean.getMeshId(), addDeviceBean.getNodeId());
                }
                L.e(TAG, "addDeviceToMeshGroup  fail  " + code + "  " + error);

                // A full group (13015) is not retried because another attempt would hit the same
                // limit; other errors retry the same index.
                if (tryCount > 0 && !TextUtils.equals(code, "13015")) {
                    operateDevice(localId, mGroup, addBeans, removeBeans, currentIndex, listener, tryCount - 1);
                    return;
                }

                listener.operateFail(addDeviceBean, currentIndex + 1);
                String errMsg = "";
                if (mContext != null) {
                    // 群组设备已满：13015
                    if (TextUtils.equals(code, "13015")) {
                        errMsg = mContext.getString(R.string.bluemesh_device_add_group_full);
                    } else {
                        errMsg = mContext.getString(R.string.state_abnormal);
                    }
                }
                MeshGroupFailBean meshGroupFailBean = new MeshGroupFailBean(addDeviceBean.getName(),
                        errMsg, addDeviceBean.getIconUrl(), code);
                meshGroupFailBean.setDevId(addDeviceBean.getDevId());
                operateFailDeviceList.add(meshGroupFailBean);

                // The next device starts with a fresh retry count of 2.
                operateDevice(localId, mGroup, addBeans, removeBeans, currentIndex + 1, listener, 2);
            }

            @Override
            public void onSuccess() {
                L.e(TAG, "addDeviceToMeshGroup  onSuccess  ");
                if (addDeviceBean != null && MeshUtils.isWireBLENode(addDeviceBean.getCategory())) {
                    ThingOSMesh.getMeshManager().disConnectWireNodeId(addDeviceBean.getMeshId(), addDeviceBean.getNodeId());
                }
                operateDevice(localId, mGroup, addBeans, removeBeans, currentIndex + 1, listener, 2);
            }
        });
    }

    /**
     * Answers through the callback rather than a return value, sometimes at once and sometimes
     * after polling. Checks run in order: null device, then Bluetooth availability, then the
     * wire-node online state. A device that is not a wire BLE node is treated as online straight
     * away.
     */
    public void checkWireNodeOnline(DeviceBean deviceBean, WireNodeOnLineCallBack callBack) {
        if (deviceBean == null) {
            if (callBack != null) {
                callBack.onlineError("");
            }
            return;
        }
        //未开启蓝牙
        if (!ThingOSBLE.operator().isBleSupported() || !ThingOSBLE.operator().isBluetoothOpened()) {
            if (callBack != null) {
                callBack.onlineError(BLUETOOTH_DISABLE_ERROR);
            }
            return;
        }

        //Mesh设备是否在线
        if (MeshUtils.isWireBLENode(deviceBean.getCategory())) {
            //在线 执行操作
            if (deviceBean.getCommunicationOnline(CommunicationEnum.SIGMESH)) {
                if (callBack != null) {
                    callBack.online(deviceBean.getNodeId());
                }
                //不在线 连接一下 监听固定时间 获取连接事件
            } else {
                // Without a SigMeshBean no connection can be built, so the check fails with an
                // empty code.
                SigMeshBean sigMeshBean = MeshUtils.getSigMeshBean(deviceBean);
                if (sigMeshBean != null) {
                    // Connects only this node and device with strategy 2; the status listener is
                    // empty because the result is read by polling the bean's SIG mesh flag
                    // instead.
                    MeshConnectBuilder mConnectBuilder = new MeshConnectBuilder.Builder()
                            .setConnectStatusListener((nodeId, status) -> {})
                            .setNodeIds(deviceBean.getNodeId())
                            .setSigMeshBean(sigMeshBean)
                            .setConnectStrategy(2)
                            .setDeviceList(Collections.singletonList(deviceBean.devId))
                            .build();
                    ThingOSMesh.getMeshManager().connectMesh(Collections.singletonList(mConnectBuilder));
                    //开始轮询 进行检测读取是否在线
                    waitWireNodeOnLine(deviceBean, callBack);
                } else if (callBack != null) {
                    callBack.onlineError("");
                }
            }
        } else {
            if (callBack != null) {
                callBack.online(deviceBean.getNodeId());
            }
        }
    }

    @Override
    public void getEnableGroupId(String meshId, IMeshGetEnableGroupCallback callback) {
        // Asks the device group manager for a usable local group id in the given mesh, passing "0"
        // as the second argument, and relays the result or the response's error code and message.
        DeviceBusinessDataManager.getInstance().getDeviceGroupManager().getMeshGroupLocalId(meshId, "0", new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String result, String errMsg) {
                callback.onFail(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String groupId, String tip) {
                callback.onSuccess(groupId);
            }
        });
    }

    /**
     * Drives the online poll: each tick subtracts 1000 from remainTime and re-reads the SIG mesh
     * online flag of the same bean. Starting at 25000, the 25th tick leaves 0 and reports
     * onlineError, so after the one-second first delay the wait lasts about 25 seconds.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case WAIT_WHAT:
                if (msg.obj instanceof WireData) {
                    WireData wireData = (WireData) msg.obj;
                    DeviceBean deviceBean = wireData.deviceBean;
                    WireNodeOnLineCallBack callBack = wireData.callBack;
                    wireData.remainTime -= 1000;
                    if (deviceBean == null) {
                        callBack.onlineError("");
                    } else if (deviceBean.getCommunicationOnline(CommunicationEnum.SIGMESH)) {
                        //在线
                        if (callBack != null) {
                            callBack.online(deviceBean.getNodeId());
                        }
                    } else {
                        // 剩余等待时间未用完 继续监听
                        if (wireData.remainTime > 0) {
                            // A new message is obtained for each tick, reusing the same WireData
                            // so the remaining time carries over.
                            Message message = Message.obtain();
                            message.what = WAIT_WHAT;
                            message.obj = wireData;
                            handler.sendMessageDelayed(message, 1000);
                        } else {
                            //超时未响应 通知任务离线
                            if (callBack != null) {
                                callBack.onlineError("");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, as Handler.Callback
        // defines.
        return false;
    }

    @Override
    public void onDestroy() {
        // Drops a pending poll so no online callback fires after the model is torn down.
        handler.removeMessages(WAIT_WHAT);
        deviceGroupManager.onDestroy();
    }


    /**
     * Removes one device through the inherited group call and continues the batch from its
     * callback, in the same way as addDeviceToGroup.
     */
    public void removeDeviceFromGroup(String localId, DeviceBean removeDeviceBean, IThingGroup mGroup, int tryCount, ArrayList<DeviceBean> addBeans, ArrayList<DeviceBean> removeBeans, int currentIndex, IMeshOperateGroupListener listener) {
        removeDeviceFromGroup(removeDeviceBean, mGroup, new IResultCallback() {

            @Override
            public void onError(String code, String error) {
                L.e(TAG, "removeDeviceToMeshGroup  fail  " + code + "  " + error + "  count:" + tryCount);
                if (removeDeviceBean != null && MeshUtils.isWireBLENode(removeDeviceBean.getCategory())) {
                    ThingOSMesh.getMeshManager().disConnectWireNodeId(removeDeviceBean.getMeshId(), removeDeviceBean.getNodeId());
                }
                // Unlike the add path, every error code is retried here, 13015 included.
                if (tryCount > 0) {
                    operateDevice(localId, mGroup, addBeans, removeBeans, currentIndex, listener, tryCount - 1);
                    return;
                }
                listener.operateFail(removeDeviceBean, currentIndex + 1);
                if (removeDeviceBean != null && MeshUtils.isWireBLENode(removeDeviceBean.getCategory())) {
                    ThingOSMesh.getMeshManager().disConnectWireNodeId(removeDeviceBean.getMeshId(), removeDeviceBean.getNodeId());
                }
                String errMsg = "";
                if (mContext != null) {
                    // 群组设备已满：13015
                    if (TextUtils.equals(code, "13015")) {
                        errMsg = mContext.getString(R.string.bluemesh_device_add_group_full);
                    } else {
                        errMsg = mContext.getString(R.string.state_abnormal);
                    }
                }
                MeshGroupFailBean meshGroupFailBean = new MeshGroupFailBean(removeDeviceBean.getName(),
                        errMsg, removeDeviceBean.getIconUrl(), code);
                meshGroupFailBean.setDevId(removeDeviceBean.getDevId());
                operateFailDeviceList.add(meshGroupFailBean);
                // The next device starts with a fresh retry count of 2.
                operateDevice(localId, mGroup, addBeans, removeBeans, currentIndex + 1, listener, 2);
            }

            @Override
            public void onSuccess() {
                L.e(TAG, "removeDeviceToMeshGroup  onSuccess");
                // Disconnects the wire node after success, as on the add path, then advances to
                // the next index.
                if (removeBeans != null && MeshUtils.isWireBLENode(removeDeviceBean.getCategory())) {
                    ThingOSMesh.getMeshManager().disConnectWireNodeId(removeDeviceBean.getMeshId(), removeDeviceBean.getNodeId());
                }
                operateDevice(localId, mGroup, addBeans, removeBeans, currentIndex + 1, listener, 2);
            }
        });
    }
}
