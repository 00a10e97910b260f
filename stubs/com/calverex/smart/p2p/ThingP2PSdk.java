// Stand-in for the p2p SDK's entry (ThingP2PSdk): only its builder, which holds the SDK's log and
// statistics entries. The default logger writes to logcat while logging is on; the default
// statistics entry writes each event to logcat and hands out one trace id per device.
package com.calverex.smart.p2p;

import android.util.Log;

import com.calverex.smart.p2p.toolkit.api.ILog;
import com.calverex.smart.p2p.toolkit.api.IStatEvent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingP2PSdk {
    private static final String TAG = "ThingP2PSdk";
    private static final Builder BUILDER = new Builder();

    private ThingP2PSdk() {
    }

    public static Builder getP2PBuilder() {
        return BUILDER;
    }

    /** The P2P link manager; the camera sessions here need no offers, so a resend only logs. */
    public static P2P getP2P() {
        return P2P.INSTANCE;
    }

    public static final class P2P {
        static final P2P INSTANCE = new P2P();

        public void resendOffer(String devId) {
            Log.d(TAG, "resendOffer " + devId);
        }

        /** A device's peer came online; the sessions here need no signalling, so it only logs. */
        public void setRemoteOnline(String devId) {
            Log.d(TAG, "setRemoteOnline " + devId);
        }
    }

    public static final class Builder {
        private volatile ILog iLog = new LogcatLog();
        private volatile IStatEvent iStatEvent = new LogcatStatEvent();

        public ILog getILog() {
            return iLog;
        }

        public void setILog(ILog log) {
            iLog = log;
        }

        public IStatEvent getIStatEvent() {
            return iStatEvent;
        }

        public void setIStatEvent(IStatEvent statEvent) {
            iStatEvent = statEvent;
        }
    }

    static final class LogcatLog implements ILog {
        private volatile boolean enabled = true;

        @Override public void d(String tag, String msg) { if (enabled) Log.d(tag, String.valueOf(msg)); }
        @Override public void e(String tag, String msg) { if (enabled) Log.e(tag, String.valueOf(msg)); }
        @Override public void e(String tag, String msg, Throwable cause) { if (enabled) Log.e(tag, String.valueOf(msg), cause); }
        @Override public void i(String tag, String msg) { if (enabled) Log.i(tag, String.valueOf(msg)); }
        @Override public void v(String tag, String msg) { if (enabled) Log.v(tag, String.valueOf(msg)); }
        @Override public void w(String tag, String msg) { if (enabled) Log.w(tag, String.valueOf(msg)); }
        @Override public void setLogEnabled(boolean enabled) { this.enabled = enabled; }
    }

    static final class LogcatStatEvent implements IStatEvent {
        private final Map<String, String> clientTraceIds = new ConcurrentHashMap<>();
        private final Map<String, String> connectTraceIds = new ConcurrentHashMap<>();

        private static String key(String devId) {
            return devId == null ? "" : devId;
        }

        @Override public void sendAPMLog(String eventId, String value) { Log.d(TAG, "apm " + eventId + " " + value); }
        @Override public void sendAPMLog(String eventId, Map<?, ?> maps) { Log.d(TAG, "apm " + eventId + " " + maps); }
        @Override public String getClientTraceId(String devId) {
            return clientTraceIds.computeIfAbsent(key(devId), k -> UUID.randomUUID().toString());
        }
        @Override public String getConnectTraceId(String devId) {
            return connectTraceIds.computeIfAbsent(key(devId), k -> UUID.randomUUID().toString());
        }
        @Override public void sendCameraLog(String eventId, Map<String, Object> maps) { Log.d(TAG, "camera " + eventId + " " + maps); }
        @Override public void sendConnectFullLinkLog(String a, String b, Object c, String e, String f) {
            Log.d(TAG, "connect " + a + " " + b + " " + c + " " + e + " " + f);
        }
        @Override public void sendFullLinkLog(String a, String b, Object c, String e, String f, long g) {
            Log.d(TAG, "fulllink " + a + " " + b + " " + c + " " + e + " " + f + " " + g);
        }
        @Override public void sendFullLinkStartLog(String devId, Object clientTraceId) { Log.d(TAG, "fulllink start " + devId + " " + clientTraceId); }
        @Override public void sendIPCExtraDataLog(Map<String, Object> maps) { Log.d(TAG, "ipc extra " + maps); }
        @Override public void sendIPCSDKVisionLog(String sdkVision) { Log.d(TAG, "ipc sdk " + sdkVision); }
        @Override public void sendLog(String eventId) { Log.d(TAG, "event " + eventId); }
        @Override public void sendNativeLog(String log) { Log.d(TAG, "native " + log); }
        @Override public void uploadCameraLog(int errCode, String fun) { Log.d(TAG, "upload " + errCode + " " + fun); }
    }
}
