/*
 * Manages one MQTT-based "yu" channel for the current mesh, keyed by the mesh id and key.
 * onMeshChanged registers the MQTT status callback and, once the manager's asynchronous query
 * reports completion, initYuChannel stores the id/key pair and calls getMqttChannel.
 * getMqttChannel lazily creates and starts the channel on the main thread. init registers
 * logout/login listeners, a global device listener that forwards local DP updates and online
 * changes to the channel, and event-bus handlers for network and foreground changes. Those
 * handlers release channels when connectivity drops or restart the workstation on return to the
 * foreground. Creation and release lock the same instance monitor.
 */
package com.calverex.sdk.yu;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.device.bpbpqdd;
import com.calverex.sdk.device.bpbqbbq;
import com.calverex.sdk.yu.api.IYuChannel;
import com.calverex.sdk.yu.api.IYuPlugin;
import com.calverex.sdk.yu.helper.NodeManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.base.utils.ProcessUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.device.event.ForeGroundStatusEvent;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.components.annotation.ThingComponentsService;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.interior.callback.ILoginSuccessListener;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IDevExtendFromListener;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.Map;
import java.util.Objects;

@ThingComponentsService(IYuPlugin.class)
@Keep
public class YuPlugin extends AbstractComponentService implements IYuPlugin,
        ForeGroundStatusEvent, NetWorkStatusEvent {

    private final String TAG = "Yu_J_Plugin";
    /**
     * Together with yu_id, taken from the SigMeshBean; both being non-null is what isReady checks.
     */
    private String yu_key;
    private String yu_id;
    /**
     * Fetched lazily from the user session id; once non-null it is kept for the object's lifetime.
     */
    private String clientId;

    /**
     * mqtt is assigned only inside the main-thread runnable posted by getMqttChannel; both fields
     * are nulled by the release methods.
     */
    @Nullable
    private IYuChannel mqtt, local;

    /**
     * Recomputed by onEvent from the current connection; isOkInWAN false makes getMqttChannel
     * return null.
     */
    private boolean isOkInLAN = true;
    private boolean isOkInWAN = true;
    private IDevListener devListener;
    private final int VERSION = 3;

    /**
     * A connect error releases both channels; a successful connect restarts the workstation on the
     * existing channel, and getMqttChannel may also post creation of a missing one.
     */
    private final IMqttServerStatusCallback mqttServerStatusCallback = new IMqttServerStatusCallback() {
        @Override
        public void onConnectError(String s, String s1) {
            L.w(TAG, "mqtt connect error: " + s + "," + s1);
            release();
        }

        @Override
        public void onConnectSuccess() {
            L.i(TAG, "mqtt onConnectSuccess");
            try {
                IYuChannel channel = getMqttChannel();
                if (channel != null) {
                    mqtt.workStationStart();
                }
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * After login the MQTT status callback is registered again so connect events keep reaching
     * this plugin.
     */
    private final ILoginSuccessListener loginSuccessCallback = new ILoginSuccessListener() {
        @Override
        public void loginSuccess() {
            L.d(TAG, "login success callback");
            registerMqttConnectCallback();
        }
    };

    public YuPlugin() {
        // Starting the clock at construction means foreground events in the first 10 seconds are
        // ignored too.
        this.lastResetTimestamp = SystemClock.elapsedRealtime();
    }

    private String getClientId() {
        if (null == clientId) {
            IBaseUser plugin = PluginManager.service(IBaseUser.class);
            if (plugin != null) {
                clientId = plugin.getSid();
            }
        }

        return clientId;
    }

    public static IThingDevicePlugin getDevicePlugin() {
        return PluginManager.service(IThingDevicePlugin.class);
    }

    /**
     * Serializes the cached DP map of the device to JSON, e.g. a map {"1" -> true} becomes
     * {"1":true}; returns null when no bean or no DP map is cached.
     */
    public static String getDps(String gwId) {
        IThingDevicePlugin plugin = getDevicePlugin();
        DeviceRespBean bean = plugin.getDevListCacheManager().getDevRespBean(gwId);
        if (bean != null) {
            Map<String, Object> dps = bean.getDps();
            if (dps != null) {
                return JSON.toJSONString(dps);
            }
        }
        return null;
    }

    @Override
    public void init(Application application) {
        init();
    }

    /**
     * Empty id or key leaves all state untouched. A pair that differs from the stored one releases
     * any existing channels first, then is adopted. For example, stored (A,K) and incoming (B,K)
     * release the old channel, store (B,K), and let getMqttChannel post a new one.
     */
    private void initYuChannel(SigMeshBean bean) {
        String _yu_id = bean.getMeshId();
        String _yu_key = bean.getMeshKey();
        if (TextUtils.isEmpty(_yu_id) || TextUtils.isEmpty(_yu_key)) {
            L.i(TAG, "onMeshChanged: yu_id or yu_key is empty");
            return;
        }
        L.i(TAG, "onMeshChanged: [" + yu_id + "],[" + _yu_id + "]");
        //check meshId
        if (!Objects.equals(yu_id, _yu_id) || !Objects.equals(yu_key, _yu_key)) {
            if (yu_id != null || yu_key != null) {
                //release prev;
                release();
            }
            if (!TextUtils.isEmpty(_yu_id) && !TextUtils.isEmpty(_yu_key)) {
                yu_id = _yu_id;
                yu_key = _yu_key;
                L.i(TAG, "new yu_id/yu_key generated: [" + yu_id + "]");
            }
        }

        getMqttChannel();
    }

    public static boolean isBleOnline(String gwId) {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        return plugin != null && plugin.getThingBleManager().isBleLocalOnline(gwId);
    }

    public static boolean isDirectOnline(String gwId) {
        return isBleOnline(gwId);
    }

    /**
     * The LAN counts as usable only for the "wifi" and "ethernet" connection types.
     */
    private boolean isLanAvailable() {
        Context ctx = ThingSmartSdk.getApplication();
        String type = NetworkUtil.getNetConnType(ctx);
        return TextUtils.equals(type, "wifi") || TextUtils.equals(type, "ethernet");
    }

    private void registerMqttConnectCallback() {
        IThingMqttPlugin plugin = PluginManager.service(IThingMqttPlugin.class);
        if (plugin != null) {
            plugin.getMqttServerInstance().registerMqttCallback(mqttServerStatusCallback);
        }
    }

    /**
     * Synchronized on the same monitor as the creation runnable, so a release cannot interleave
     * with a channel being built.
     */
    private synchronized void releaseLocalOnly() {
        L.i(TAG, "to release local: [" + yu_id + "]");
        if (local != null) {
            local.release();
            local = null;
        }
    }

    private synchronized void releaseMqttOnly() {
        L.i(TAG, "to release mqtt : [" + yu_id + "]");
        if (mqtt != null) {
            mqtt.release();
            mqtt = null;
        }
    }

    @Override
    public void changeMesh() {
        L.i(TAG, "changeMesh");
        release();
    }

    @Override
    public void dependencies() {

    }

    /**
     * Returns null when the plugin is not ready, the WAN is down, or the manager check fails.
     * Creation is only posted, so the call that posts it normally still returns null, and a later
     * call returns the started channel.
     */
    @Override
    public IYuChannel getMqttChannel() {
        if (!isReady() || !isOkInWAN) {
            return null;
        }
        boolean has = bpbqbbq.bdpdqbp.bppdpdq();
        if (!has) {
            L.i(TAG, "no yu product, do not start yu channel.");
            return null;
        }

        if (mqtt == null && !TextUtils.isEmpty(yu_id) && !TextUtils.isEmpty(yu_key)) {
            // the channel is created on the main thread
            final YuPlugin me = this;
            new Handler(Looper.getMainLooper()).post(() -> {
                // Re-checking under the lock means several posted runnables create at most one
                // channel; an empty client id skips creation until a later call.
                synchronized (me) {
                    String _clientId = getClientId();
                    if (mqtt == null && !TextUtils.isEmpty(_clientId) && !TextUtils.isEmpty(yu_id) && !TextUtils.isEmpty(yu_key)) {
                        mqtt = new bpbpqdd(yu_id, yu_key, _clientId);
                        mqtt.start();
                    }
                }
            });
        }

        return mqtt;
    }

    @Override
    public void globalEnable(boolean enable) {
        bpbqbbq.bdpdqbp.bdpdqbp(enable);
    }

    @Override
    public boolean isReady() {
        return yu_id != null && yu_key != null;
    }

    @Override
    public boolean isYuOnline(String device) {
        if (!isReady()) {
            return false;
        }
        // Copying into a local keeps a concurrent release from nulling the field between the null
        // check and the status lookup.
        IYuChannel channel = mqtt;
        return channel != null && channel.getStatus(device).isOnline();
    }

    @Override
    public void onMeshChanged(SigMeshBean bean) {
        // A null bean is ignored. Channel setup waits for the manager's completion callback, and a
        // failure is only logged, leaving no channel.
        if (bean != null) {
            registerMqttConnectCallback();
            bpbqbbq manager = bpbqbbq.bdpdqbp;
            manager.bdpdqbp(new bpbqbbq.bdpdqbp() {
                @Override
                public void bdpdqbp() {
                    L.i(TAG, "onAllProductsQueryCompleted");
                    initYuChannel(bean);
                }

                @Override
                public void onFailure(@Nullable String code, @Nullable String error) {
                    L.w(TAG, "onFailure: " + code + "," + error);
                }
            });
        }
    }

    @Override
    public synchronized void release() {
        L.i(TAG, "to stop : [" + yu_id + "]");
        releaseMqttOnly();
        releaseLocalOnly();
    }

    @Override
    public void setEnabledPid(String pid) {
        L.d(TAG, "setEnabledPid: " + pid);
        bpbqbbq manager = bpbqbbq.bdpdqbp;
        manager.bppdpdq(pid);
    }

    /**
     * Only when ready and a channel already exists is the workstation restarted; otherwise this
     * may just post channel creation.
     */
    @Override
    public void syncYu() {
        L.i(TAG, "syncYu");
        if (isReady()) {
            IYuChannel channel = getMqttChannel();
            if (channel != null) {
                channel.workStationStart();
            }
        }
    }

    @Override
    public void init() {
        L.i(TAG, "init func");

        Context application = ThingBaseSdk.getApplication();
        if (application == null) {
            L.i(TAG, "app not ready");
            return;
        }

        String pn = ProcessUtils.getProcessName(application);
        boolean matched = pn != null && TextUtils.equals(pn, application.getPackageName());
        if (!matched) {
            L.i(TAG, "process not match " + pn + "," + application.getPackageName());
            return;
        }

        IThingUserListenerPlugin loginCallback = PluginManager.service(IThingUserListenerPlugin.class);
        if (loginCallback != null) {
            loginCallback.registerLogoutListener(() -> {
                L.d(TAG, "logout callback");
                release();
            });
            loginCallback.registerLoginSuccessListener(loginSuccessCallback);
        }

        registerMqttConnectCallback();

        if (devListener == null) {
            devListener = new IDevExtendFromListener() {
                @Override
                public void onDpUpdate(String device, String dps, int sourceType) {
                    if (TextUtils.isEmpty(device)) {
                        return;
                    }

                    bpbqbbq manager = bpbqbbq.bdpdqbp;

                    boolean contain = manager.pdqppqb(device);
                    if (!contain) {
                        return;
                    }

                    //sourceType 1 局域网
                    if (sourceType != 1) {
                        L.d(TAG, "from = " + sourceType + ", not from local, do not report the dps.");
                        return;
                    }

                    IYuChannel channel = mqtt;
                    if (channel == null) {
                        L.d(TAG, "mqtt is null, do not report the dps.");
                        return;
                    }

                    //仅蓝牙直连设备支持通过玉走MQTT
                    boolean direct = manager.pdqppqb(device) && isDirectOnline(device);
                    if (direct) {
                        L.i(TAG, "report dps over yu channel:" + device + " dps:" + dps);
                        channel.reportDps(device, dps);
                    }
                }

                @Override
                public void onRemoved(String deviceId) {
                    if (TextUtils.isEmpty(deviceId) || !bpbqbbq.bdpdqbp.pdqppqb(deviceId)) {
                        return;
                    }

                    if (mqtt != null) {
                        mqtt.onlineStatusChanged(deviceId, false, null);
                    }
                }

                @Override
                public void onStatusChanged(String s, boolean b, int type) {
                    if (TextUtils.isEmpty(s) || !bpbqbbq.bdpdqbp.pdqppqb(s)) {
                        return;
                    }

                    if (mqtt != null && type == 1) {
                        if (b) {
                            mqtt.offlineYuAndAddLocalDevice(s);
                            mqtt.onlineStatusChanged(s, true, getDps(s));
                        } else {
                            mqtt.onlineStatusChanged(s, false, null);
                        }
                    } else if (mqtt != null){
                        L.d(TAG, "onStatusChanged: " + s + " " + b + " " +type);
                        boolean direct = isDirectOnline(s);
                        if (!direct) {
                            mqtt.removeLocal(s);
                        }
                    }
                }
            };
        }
        PluginManager.service(IThingDevicePlugin.class).getEventCenter()
                .registerGlobalDevListener(devListener);
        ThingSmartSdk.getEventBus().register(this);
        L.i(TAG, "init success");
    }

    @Override
    public void onEvent(NetWorkStatusEventModel status) {
        if (L.getLogStatus()) {
            L.d(TAG, "OnNetChange: " + status.isAvailable());
        }
        onEvent();
    }

    /**
     * Both links down releases everything; otherwise only the side that is down is released. For
     * example, when NetworkUtil reports the network available but the type is neither wifi nor
     * ethernet, the local channel is dropped and MQTT is kept.
     */
    private void onEvent() {
        isOkInWAN = NetworkUtil.networkAvailable(ThingSmartSdk.getApplication());
        isOkInLAN = isLanAvailable();

        if (L.getLogStatus()) {
            L.i(TAG, "OnEvent: lan:[" + isOkInLAN + ",wan:" + isOkInWAN + "]");
        }

        if (!isOkInLAN && !isOkInWAN) {
            release();
        } else {
            if (!isOkInWAN) {
                releaseMqttOnly();
            }
            if (!isOkInLAN) {
                releaseLocalOnly();
            }
        }
    }

    /**
     * Volatile so the timestamp written by one event thread is seen by the next event, whatever
     * thread it arrives on.
     */
    private volatile long lastResetTimestamp;

    @Override
    public void onEvent(ForeGroundStatusModel status) {
        if (L.getLogStatus()) {
            L.d(TAG, "OnForeGroundChange: " + status.isForeground());
        }

        if (status.isForeground()) {
            if (SystemClock.elapsedRealtime() - lastResetTimestamp < 10_000) { //10秒内，不执行重复切换
                L.d(TAG, "last reset time lower than 10 seconds.");
                return;
            }

            lastResetTimestamp = SystemClock.elapsedRealtime();
            IYuChannel channel = getMqttChannel();
            if (channel != null && NodeManager.bdpdqbp.qddqppb()) {
                channel.workStationStart();
            }
        }
    }
}
