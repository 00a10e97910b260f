/*
 * Camera for a sub-device behind a gateway parent. createDevice must succeed first: it resolves
 * the sub-device and parent DeviceBeans, takes the product id and local key from the parent,
 * creates the native camera and records it in CameraSessionRegistry. connect then derives the
 * session password from that local key and opens a session according to the P2P type. linkToNvr
 * links the sub-device to a recorder asynchronously and sets isLinked on success. Disconnects,
 * unLinkToNvr and session status changes clear the flag.
 */
package com.calverex.smart.camera.ipccamerasdk;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.ThingCamera;
import com.calverex.smart.camera.ThingCameraEngine;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.chaos.middleware.MiddlewareUtils;
import com.calverex.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.calverex.smart.camera.middleware.CameraConfigLogger;
import com.calverex.smart.camera.middleware.CameraEventAdapter;
import com.calverex.smart.camera.middleware.CameraSessionHolder;
import com.calverex.smart.camera.middleware.CameraSessionRegistry;
import com.calverex.smart.camera.middleware.NetworkTypeHelper;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.camera.utils.chaos.MD5Utils;
import com.calverex.smart.camera.utils.chaos.SHA256Utils;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * dec:网关相关API
 *
 */
@Keep
public class IPCThingStationP2PCamera extends IPCThingP2PCamera {

    private final static String TAG = "IPCThingStationP2PCamera";

    public static final int DEFAULT_CODE = 0;

    private String parentDid;
    private String nodeId;
    /**
     * Set to true only in the success path of linkToNvr's callback, and reset on every disconnect,
     * unlink, link failure or session status change.
     */
    private boolean isLinked;

    public IPCThingStationP2PCamera() {
    }


    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        super.disconnect(callBack);

        isLinked = false;
    }

    @Override
    public void disconnect(boolean isPlayback, OperationDelegateCallBack callBack) {
        super.disconnect(isPlayback, callBack);

        isLinked = false;
    }

    /**
     * 建立连接
     */
    @Override
    @SuppressLint("MissingPermission")
    public void connect(OperationDelegateCallBack startPreviewOperationDelegateCallBack, boolean refineErrorCode) {
        // Without a successful createDevice, connect fails at once with a fixed code.
        if (null == mBean || null == thingCamera) {
            if (startPreviewOperationDelegateCallBack != null) {
                startPreviewOperationDelegateCallBack.onFailure(sessionId, 0, -1310);
            }
            return;
        }

        isStartConnect = true;
        String pwd = mBean.getPassword();

        mP2PType = mBean.getP2pType();
        token = mBean.getToken();
        isLan = mBean.isLan();
        // The password is the Base64 MD5 of the bean password plus "||" plus the parent's local
        // key, which createDevice stored.
        mPwd = MD5Utils.md5AsBase64(pwd + "||" + mLocalkey);
        clientTraceId = mBean.getClientTraceId();
        skills = mBean.getSkill();
        ThingCameraEngine.getInstance().setNetWorkType(ThingCameraConstants.NetWorkType.intToEnum(NetworkTypeHelper.getNetworkType(MiddlewareUtils.getContext())));


        L.d(TAG, "connect " + System.identityHashCode(this) + " Thread " + Thread.currentThread().getName());
        // A null P2P id or a connect already in progress returns without calling the callback at
        // all.
        if (null == mDid || isConnecting) {
            return;
        }
        isConnecting = true;
        // An empty trace id is replaced by the literal "invalid" before it is passed to the native
        // connect.
        if (TextUtils.isEmpty(clientTraceId)) {
            clientTraceId = "invalid";
        }

        cameraConfig = mBean.getConfigJson();
        // The config is applied only when non-empty, and its return code is logged.
        if (!TextUtils.isEmpty(cameraConfig)) {
            int retSetConfig = thingCamera.setCameraConfig(cameraConfig);
            CameraConfigLogger.log("setCameraConfig ", retSetConfig, "IPCThingStationP2PCamera");
        }

        // Only types 2 and 4 open a session. Type 2 sends the init string, and type 4 sends the
        // token, skills and LAN flag, adding a trailing 0 when connect optimisation is off. Any
        // other type leaves sessionId at its previous value, which then decides the outcome below.
        if (2 == mP2PType) {
            sessionId = thingCamera.connect("admin", mPwd, mInitString, clientTraceId);
        } else if (4 == mP2PType) {
            if (!MiddlewareUtils.isSDKConnectOptimize()) {
                sessionId = thingCamera.connect("admin", mPwd, token, skills, clientTraceId, isLan, 0);
            } else {
                sessionId = thingCamera.connect("admin", mPwd, token, skills, clientTraceId, isLan);
            }
            L.i(TAG, mDevID + " station connect isLan: " + isLan);
        }
        isConnecting = false;
        // A non-negative sessionId means success, and the audio parameters are fetched before the
        // callback runs.
        if (sessionId >= 0) {
            getAudioParams();
            L.i(TAG, "connect success ... " + sessionId);
            if (startPreviewOperationDelegateCallBack != null) {
                startPreviewOperationDelegateCallBack.onSuccess(sessionId, DEFAULT_CODE, "connect success");
            }
        } else {
            L.i(TAG, "connect failure ... " + sessionId + " refineErrorCode =" + refineErrorCode);
            // Without refineErrorCode, any code in TimeoutErrorCodes is rewritten to -3 in both
            // the field and the report. With refineErrorCode set, the raw code passes through
            // unchanged.
            if (!refineErrorCode && TimeoutErrorCodes.contains(sessionId)) {
                sessionId = -3;
            }
            if (startPreviewOperationDelegateCallBack != null) {
                startPreviewOperationDelegateCallBack.onFailure(sessionId, DEFAULT_CODE, sessionId);
            }
        }

    }

    /**
     * 创建设备
     *
     * @param operationDelegateCallBack
     * @param mConfigCameraBean
     */
    @Override
    public void createDevice(OperationDelegateCallBack operationDelegateCallBack, ConfigCameraBean mConfigCameraBean) {
        // The bean is stored before the null check, so a null argument also clears any earlier
        // bean.
        mBean = mConfigCameraBean;
        if (mBean == null) {
            L.i(TAG, "ConfigCameraBean is null.");
            if (operationDelegateCallBack != null) {
                operationDelegateCallBack.onFailure(DEFAULT_CODE, DEFAULT_CODE, -1310);
            }
            return;
        }

        mDid = mBean.getP2pId();
        mDevID = mBean.getDevId();
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevID);
        if (deviceBean == null) {
            L.i(TAG, "subDeviceBean is null.");
            if (operationDelegateCallBack != null) {
                operationDelegateCallBack.onFailure(DEFAULT_CODE, DEFAULT_CODE, -1350);
            }
            return;
        }
        // A sub-device without a parent id cannot be created and fails with a fixed code.
        parentDid = deviceBean.getParentDevId();

        if (parentDid == null) {
            L.i(TAG, " parentDid is not null, please review your code  !!! ");
            if (operationDelegateCallBack != null) {
                operationDelegateCallBack.onFailure(DEFAULT_CODE, DEFAULT_CODE, -1310);
            }
            return;
        }
        nodeId = deviceBean.getNodeId();
        DeviceBean parentDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(parentDid);
        if (parentDeviceBean == null) {
            L.i(TAG, " ParentDevice is not null, please review your code  !!! ");
            if (operationDelegateCallBack != null) {
                operationDelegateCallBack.onFailure(DEFAULT_CODE, DEFAULT_CODE, -1350);
            }
            return;
        }
        // Product id and local key come from the parent, not the sub-device. connect later uses
        // this local key to derive its password.
        mPid = parentDeviceBean.getProductId();
        mLocalkey = parentDeviceBean.getLocalKey();

        mInitString = mBean.getInitString();
        mP2PType = mBean.getP2pType();
        localId = mBean.getLocalId();


        initNativeOnce(mInitString, mP2PType, localId);


        L.i(TAG, "createDevice " + System.identityHashCode(this) + " Thread " + Thread.currentThread().getName());

        // An existing native camera is reused. Because unLinkToNvr nulls it, a later createDevice
        // builds a fresh one.
        if (null == thingCamera) {
            thingCamera = ThingCamera.createCamera(mDid, parentDid, nodeId, ThingCameraConstants.P2PType.intToEnum(mP2PType), mPid, new CameraEventAdapter(this));
        }

        // The registry holder for this object records the P2P id and the native camera.
        CameraSessionRegistry registry = CameraSessionRegistry.getInstance();
        CameraSessionHolder holder = registry.getHolder(this);
        holder.devId = mDid;
        holder.camera = thingCamera;

        if (operationDelegateCallBack != null) {
            operationDelegateCallBack.onSuccess(DEFAULT_CODE, DEFAULT_CODE, "");
        }
    }

    /**
     * 关闭创建对象，主要用来释放底层分配的内存
     */
    @Override
    public void destroyP2P() {
        super.destroyP2P();
    }

    /**
     * 网关子设备连接主设备
     *
     * @param password
     * @param operationDelegateCallBack
     */
    @Override
    public void linkToNvr(String subDid, String nvrDid, int groupId, int index, String password, String nonce, OperationDelegateCallBack operationDelegateCallBack) {
        // The superclass link runs first, and this class then makes its own native link call
        // below.
        super.linkToNvr(subDid, nvrDid, groupId, index, password, nonce, operationDelegateCallBack);
        L.d(TAG, "linkToNvr   nvrDid:" + nvrDid + "  SubDid:" + subDid + " sessionId:" + index + " index:" + groupId);

        if (!isCameraCreated("linkToNvr", operationDelegateCallBack)) {
            return;
        }

        // The link password is the Base64 SHA-256 of password + ":" + nonce, with subDid passed as
        // the second argument.
        String pwd = SHA256Utils.sha256AsBase64(password + ":" + nonce, subDid);

        // The lambda runs later with the link outcome. A non-negative result1 sets isLinked,
        // reports the device id and fetches audio parameters. isLinked changes here only when a
        // callback was given.
        int result = thingCamera.linkToNvr(groupId, index, subDid, pwd, (devId, result1) -> {
            if (operationDelegateCallBack != null) {
                if (result1 >= 0) {
                    isLinked = true;
                    operationDelegateCallBack.onSuccess(index, DEFAULT_CODE, devId);
                    getAudioParams();
                } else {
                    isLinked = false;
                    operationDelegateCallBack.onFailure(index, DEFAULT_CODE, result1);
                }
            }
        });
        // A negative immediate return means the link request failed at once, so failure is
        // reported right away.
        if (result < 0) {
            if (operationDelegateCallBack != null) {
                isLinked = false;
                operationDelegateCallBack.onFailure(index, DEFAULT_CODE, result);
            }
        }
    }

    @Override
    public boolean getLinkedToNvr() {
        return isLinked;
    }

    @Override
    public void unLinkToNvr() {
        super.unLinkToNvr();

        L.d(TAG, "unLinkToNvr :" + mDevID);
        isLinked = false;
        if (thingCamera == null)
            return;
        // The native camera is destroyed and nulled, so connect fails its guard until createDevice
        // runs again.
        thingCamera.destroy();
        thingCamera = null;
    }

    @Override
    public void onSessionStatusChanged(int sessionId, int sessionStatus) {
        super.onSessionStatusChanged(sessionId, sessionStatus);
        // Any status change clears the link flag, whatever the status value.
        isLinked = false;
    }

}
