/*
 * Routes MQTT traffic between the default connection and a second server instance tagged PUBLIC,
 * and connects that server with the public user's credentials. The mqtt plugin calls the intercept
 * methods on publish, subscribe, unsubscribe and listener changes. Each returns an info whose
 * uniTag is PUBLIC when the action goes to the public server, and is left unset otherwise.
 * initCubeMqtt registers these hooks, stores the server instance in mMqttServer and subscribes to
 * device events that refresh the public device list. startConnectCubeMqttServer then configures
 * the server and connects it.
 */
package com.calverex.sdk.cube.mqtt;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.cube.rule.ThingCubeHybridConfig;
import com.calverex.sdk.cube.rule.ThingCubeHybridUseCase;
import com.calverex.sdk.cube.utils.CubeLog;
import com.calverex.sdk.cube.utils.ThingCubeHybridUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.config.api.IThingGetBaseConfig;
import com.calverex.smart.android.config.bean.BaseConfigInfo;
import com.calverex.smart.android.config.bean.MqttConnectConfig;
import com.calverex.smart.android.mqtt.IThingMqttServiceInterceptListener;
import com.calverex.smart.android.mqtt.ThingMqttInterceptInfo;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.android.user.bean.Domain;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.device.confusebean.MQ_0_DeviceShareChangedBean;
import com.calverex.smart.interior.event.DeviceUpdateEventModel;
import com.calverex.smart.interior.mqtt.IMqttServer;
import com.calverex.smart.sdk.ThingBaseSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum ThingCubeMqttBridge implements IThingMqttServiceInterceptListener {
    INSTANCE;

    private static final String TAG = "ThingCubeMqttBridge";
    /**
     * Both the name used to fetch the public server instance and the uniTag value that sends an
     * action to it.
     */
    private static final String FLAG = "PUBLIC";
    /**
     * Null until initCubeMqtt finds the mqtt plugin, and null again after close. The register and
     * unregister hooks tag actions only while it is set.
     */
    private IMqttServer mMqttServer;


    /**
     * Reads the public user's ecode, domain, session ID, uid and partner identity once, so the
     * returned config keeps these values as they were at this call. Returns null when there is no
     * public user.
     */
    private IThingGetBaseConfig getBaseConfigInfo() {
        //复制一份公版用户信息
        User userInstance = ThingCubeHybridUtils.INSTANCE.getUserInstance();
        if(userInstance == null){
            CubeLog.w(TAG, "public user info is empty. ");
            return null;
        }

        String ecode = userInstance.getEcode();
        Domain domain = userInstance.getDomain();
        String sid = userInstance.getSid();
        String uid = userInstance.getUid();
        String partnerIdentity = userInstance.getPartnerIdentity();

        IThingGetBaseConfig publicMqttConfig = new IThingGetBaseConfig() {
            @Override
            public BaseConfigInfo getBaseConfigInfo() {
                L.d("cubeBridge", "public getBaseConfigInfo getBaseConfigInfo");
                BaseConfigInfo.Builder builder = new BaseConfigInfo.Builder();
                builder.setUid(uid)
                        .setSid(sid)
                        .setEcode(ecode)
                        .setDomain(domain);
                return builder.build();
            }

            @Override
            public MqttConnectConfig getMqttConfigInfo() {
                MqttConnectConfig mqttConnectConfig = new MqttConnectConfig();
                mqttConnectConfig.setAppTag("os");
                mqttConnectConfig.setUid(uid);
                mqttConnectConfig.setEcode(ecode);
                mqttConnectConfig.setPartnerIdentity(partnerIdentity);
                // The public user's session ID serves as the connection token.
                mqttConnectConfig.setToken(sid);
                return mqttConnectConfig;
            }

            @Override
            public boolean isConnect() {
                IBaseUser baseUserService = PluginManager.service(IBaseUser.class);
                return baseUserService != null && baseUserService.isLogin();
            }
        };
        return publicMqttConfig;
    }

    /**
     * Clearing the field makes the next startConnectCubeMqttServer call run initCubeMqtt again,
     * which fetches a new instance and repeats the registrations.
     */
    public void close() {
        CubeLog.i(TAG, "close mqtt server");
        if (mMqttServer != null) {
            mMqttServer.close();
            mMqttServer = null;
        }
    }

    public void initCubeMqtt() {
        CubeLog.d(TAG, "init Cube Mqtt client");

        IThingMqttPlugin thingMqttPlugin = PluginManager.service(IThingMqttPlugin.class);
        if (thingMqttPlugin != null) {
            thingMqttPlugin.addInterceptListener(this);
            mMqttServer = thingMqttPlugin.getMqttServerInstance(FLAG);
        } else {
            CubeLog.w(TAG, "initCubeMqtt failure with thingMqttPlugin is null");
        }

        // Registers only once and only in the main process, so onEventMainThread receives events
        // only there.
        if (!ThingBaseSdk.getEventBus().isRegistered(this) && ThingUtil.isMainProgress(ThingBaseSdk.getApplication())) {
            ThingBaseSdk.getEventBus().register(this);
        }


        IThingDevicePlugin thingIot = PluginManager.service(IThingDevicePlugin.class);
        if (thingIot != null) {
            // Every device share change message reloads the public device list.
            thingIot.getThingSmartDeviceInstance().registerDeviceMqttListener(MQ_0_DeviceShareChangedBean.class, model -> {
                CubeLog.d(TAG, "MQ_0_DeviceShareChangedBean " + model);
               ThingCubeHybridConfig.getInstance().updatePublicCloudDeviceList();
            });
        }
    }

    @Override
    public ThingMqttInterceptInfo interceptPublish(String data) {
        CubeLog.d(TAG, "InterceptListener publishDevice " + data);

        // 非 cube topic 走 PUBLIC
        boolean checkPrivate = ThingCubeHybridUseCase.isCubeMqttTopic(data);

        ThingMqttInterceptInfo mqttIntercept = new ThingMqttInterceptInfo();
        if (!checkPrivate) {
            String pubInfo = FLAG;
            mqttIntercept.uniTag = pubInfo;
        }
        return mqttIntercept;
    }

    @Override
    public ThingMqttInterceptInfo interceptRegisterListener() {
        CubeLog.d(TAG, "InterceptListener interceptRegisterListener ");
        ThingMqttInterceptInfo mqttIntercept = new ThingMqttInterceptInfo();
        if (mMqttServer != null) {
            String pubInfo = FLAG;
            mqttIntercept.uniTag = pubInfo;
        }
        return mqttIntercept;
    }

    @Override
    public ThingMqttInterceptInfo interceptRegisterMqttCallback() {
        CubeLog.d(TAG, "InterceptListener interceptRegisterMqttCallback ");

        ThingMqttInterceptInfo mqttIntercept = new ThingMqttInterceptInfo();
        mqttIntercept.uniTag = FLAG;
        return mqttIntercept;
    }

    @Override
    public ThingMqttInterceptInfo interceptSubscribe(String[] subscribePath) {
        CubeLog.d(TAG, "InterceptListener subscribeTopic " + Arrays.toString(subscribePath));

        // 先批量判断每个 topic 是否需要双订阅
        Map<String, Boolean> needBothSendMap = new HashMap<>();
        for (String path : subscribePath) {
            needBothSendMap.put(path, ThingCubeHybridUseCase.isNeedBothSubscribeMqttTopic(path));
        }

        List<String> needBothSend = new ArrayList<>();
        List<String> list = new ArrayList<>();
        for (String path : subscribePath) {
            if (Boolean.TRUE.equals(needBothSendMap.get(path))) {
                // 双发的都先放在双订阅中
                CubeLog.i(TAG, "need both subscribe - " + path);
                needBothSend.add(path);
            }
            // The cube check is made independently of the both-subscribe check.
            boolean replace = ThingCubeHybridUseCase.isCubeMqttTopic(path);
            if (!replace) {
                // 都先放在 PUBLIC 中
                CubeLog.i(TAG, "need public cloud subscribe- " + path);
                list.add(path);
            }
        }

        // For example, with input [a, b], where a is not a cube topic and b is a cube topic that
        // needs both, subscribeList becomes [a, b] and bothSubscribeList becomes [b]. A topic that
        // is both non-cube and needs both appears twice in subscribeList.
        list.addAll(needBothSend);

        // An empty group is sent as null rather than as an empty array.
        String[] bothPaths = needBothSend.isEmpty() ? null : needBothSend.toArray(new String[0]);
        String[] publicPaths = list.isEmpty() ? null : list.toArray(new String[0]);

        ThingMqttInterceptInfo mqttIntercept = new ThingMqttInterceptInfo();
        mqttIntercept.uniTag = FLAG;
        mqttIntercept.bothSubscribeList = bothPaths;
        mqttIntercept.subscribeList = publicPaths;
        return mqttIntercept;
    }

    @Override
    public ThingMqttInterceptInfo interceptUnRegisterListener() {
        CubeLog.d(TAG, "InterceptListener interceptUnRegisterListener ");
        ThingMqttInterceptInfo mqttIntercept = new ThingMqttInterceptInfo();
        if (mMqttServer != null) {
            String pubInfo = FLAG;
            mqttIntercept.uniTag = pubInfo;
        }
        return mqttIntercept;
    }

    @Override
    public ThingMqttInterceptInfo interceptUnSubscribe(String url) {
        CubeLog.d(TAG, "InterceptListener interceptUnSubscribe " + url);
        boolean checkPrivate = ThingCubeHybridUseCase.isCubeMqttTopic(url);
        ThingMqttInterceptInfo mqttIntercept = new ThingMqttInterceptInfo();
        if (!checkPrivate) {
            String pubInfo = FLAG;
            mqttIntercept.uniTag = pubInfo;
        }
        return mqttIntercept;
    }

    /**
     * Called by the event bus registered in initCubeMqtt. Acts only for mode 1 with a non-empty
     * device ID while a public user exists: it removes the device from the shared list and then
     * reloads the list. A null or empty list is left alone.
     */
    public void onEventMainThread(DeviceUpdateEventModel devUpdateModel) {
        if (ThingCubeHybridUtils.INSTANCE.getUserInstance() != null) {
            String devId = devUpdateModel.devId;
            if (devUpdateModel.mode == 1 && !TextUtils.isEmpty(devId)) {
                ArrayList<String> list = ThingCubeHybridConfig.getInstance().getPublicCloudDevIdList();
                if (list != null && list.size() != 0) {
                    list.remove(devId);
                    ThingCubeHybridConfig.getInstance().updatePublicCloudDeviceList();
                }
            }
        }
    }

    public void startConnectCubeMqttServer() {
        // The steps run in a fixed order: main process, lazy init, server present, public user
        // config, then MQTT config. Each failed step logs and returns without connecting.
        if (!ThingUtil.isMainProgress(ThingBaseSdk.getApplication())) {
            CubeLog.i(TAG, "cannot connect in child process");
            return;
        }
        if (mMqttServer == null) {
            initCubeMqtt();
        }

        if (mMqttServer == null) {
            CubeLog.e(TAG, "mMqttServer is null");
            return;
        }

        IThingGetBaseConfig iThingGetBaseConfig = getBaseConfigInfo();
        if (iThingGetBaseConfig == null) {
            CubeLog.i(TAG, "iThingGetBaseConfig failure with in not login status");
            return;
        }
        if (iThingGetBaseConfig.getMqttConfigInfo() == null) {
            CubeLog.i(TAG, "mqtt config info is null");
            return;
        }

        // The public user's config is handed to the server before connect is called.
        mMqttServer.setMqttConfigTransfer(iThingGetBaseConfig);
        CubeLog.i(TAG, "start connect " + FLAG);
        mMqttServer.connect();
    }
}
