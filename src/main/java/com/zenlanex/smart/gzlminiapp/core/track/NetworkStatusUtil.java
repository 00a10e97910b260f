/*
 * Reads connection and telephony state from the Android ConnectivityManager and TelephonyManager
 * services and reduces it to a few labels for tracking. getNetworkType checks Ethernet first, then
 * classifies the active network as Wi-Fi or a mobile generation from its subtype. Every lookup
 * goes through the application context, so any Context may be passed. getMobileNetworkSignal is
 * asynchronous: it registers a PhoneStateListener, hands the first dBm reading to the callback and
 * unregisters; without a SIM or telephony service it reports 0 at once instead.
 */
package com.zenlanex.smart.gzlminiapp.core.track;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

/**
 * @fileName: com.zenlanex.smart.gzlminiapp.core.track.NetworkStatusUtil
 * @description: 网络工具类
 */
public class NetworkStatusUtil {

    /**
     * 信号强度回调接口
     */
    public interface ISignalStrengthCallback {
        /**
         * 回调接口
         *
         * @param signalStrength 信号强度
         */
        void onSignalStrength(double signalStrength);
    }

    /**
     * Labels for the classified connection; each constant carries the lowercase string reported as
     * "networkType". NETWORK_ETHERNET shares "unknown" with NETWORK_UNKNOWN, so the string alone
     * does not tell them apart.
     */
    public enum NetworkType {
        NETWORK_ETHERNET("unknown"),
        NETWORK_WIFI("wifi"),
        NETWORK_5G("5g"),
        NETWORK_4G("4g"),
        NETWORK_3G("3g"),
        NETWORK_2G("2g"),
        NETWORK_UNKNOWN("unknown"),
        NETWORK_NO("none");

        private String networkTypeValue;

        NetworkType(String string) {
            networkTypeValue = string;
        }


        /**
         * Returns the string fixed at construction, for example "4g" for NETWORK_4G.
         */
        public String getNetworkTypeValue() {
            return networkTypeValue;
        }

    }

    /**
     * 判断有无SIM卡
     *
     * @param context Context
     * @return 是否有SIM卡
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Only the absent and unknown SIM states count as no card; any other state, such as a SIM
        // still waiting for its PIN, gives true.
        int simState = telephonyManager.getSimState();
        boolean result = true;
        if (simState == TelephonyManager.SIM_STATE_ABSENT
                || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            result = false;
        }
        return result;
    }

    /**
     * 是否以太网
     *
     * @param context Context
     * @return 是否以太网
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private static boolean isEthernet(Context context) {
        // Ethernet counts as present while connecting as well as when connected; a missing
        // service, interface record or state each gives false instead of an error.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo eIface = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (eIface == null) {
            return false;
        }
        NetworkInfo.State state = eIface.getState();
        if (state == null) {
            return false;
        }
        return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
    }

    /**
     * 获取移动信号强度
     *
     * @param context  Context
     * @param callback ISignalStrengthCallback
     */
    public static void getMobileNetworkSignal(final Context context, final ISignalStrengthCallback callback) {
        // Without a SIM the callback gets 0 straight away and no listener is registered, so the
        // caller does not wait for a signal event.
        if (!hasSimCard(context)) {
            if (callback != null) {
                callback.onSignalStrength(0);
            }
            return;
        }
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyManager != null) {
            final ISignalStrengthCallback signalCallback = callback;
            // The listener keeps only the first reading it receives and then unregisters itself,
            // turning a continuous subscription into a single query.
            mTelephonyManager.listen(new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    super.onSignalStrengthsChanged(signalStrength);
                    //GSM信号强度
                    int gsmStrength = signalStrength.getGsmSignalStrength();
                    // Converts the GSM reading to dBm as 2 × value − 113. For example, 31 gives
                    // −51 and 0 gives −113. An unknown reading (99) is reported as 0, as in the no-SIM case.
                    int asu = gsmStrength == 99 ? 0 : (2 * gsmStrength) - 113;
                    if (signalCallback != null) {
                        signalCallback.onSignalStrength(asu);
                    }
                    // Unsubscribing with LISTEN_NONE stops further readings; without it the
                    // callback would fire on every signal change and the listener would stay
                    // registered.
                    mTelephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                }
            }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } else {
            // With no TelephonyManager, 0 is reported, the same value as the no-SIM case.
            if (callback != null) {
                callback.onSignalStrength(0);
            }
        }
    }

    /**
     * 获取网络类型
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static NetworkType getNetworkType(Context context) {
        // Ethernet is checked before the active network, so a wired link is labelled
        // NETWORK_ETHERNET whatever getActiveNetworkInfo would say.
        if (isEthernet(context)) {
            return NetworkType.NETWORK_ETHERNET;
        }
        // Starts as NETWORK_NO, which is the result when the active network is null or not
        // available.
        NetworkType netType = NetworkType.NETWORK_NO;
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info != null) {
            if (info.isAvailable()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = NetworkType.NETWORK_WIFI;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Maps the radio subtype to a generation, for example NETWORK_TYPE_HSPA to 3G
                    // and NETWORK_TYPE_LTE to 4G.
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            netType = NetworkType.NETWORK_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            netType = NetworkType.NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        // Subtypes 18 and 20 are matched as plain numbers, named in the trailing
                        // comments; IWLAN is counted as 4G.
                        case 18:  // NETWORK_TYPE_IWLAN
                            netType = NetworkType.NETWORK_4G;
                            break;
                        case 20:  // NETWORK_TYPE_NR
                            netType = NetworkType.NETWORK_5G;
                            break;
                        default:
                            // For unlisted subtypes the subtype name decides: "TD-SCDMA", "WCDMA"
                            // or "CDMA2000" in any letter case give 3G, anything else
                            // NETWORK_UNKNOWN.
                            String subtypeName = info.getSubtypeName();
                            if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA")
                                    || subtypeName.equalsIgnoreCase("CDMA2000")) {
                                netType = NetworkType.NETWORK_3G;
                            } else {
                                netType = NetworkType.NETWORK_UNKNOWN;
                            }
                            break;
                    }
                } else {
                    // An active network that is neither Wi-Fi nor mobile, and was not caught by
                    // the Ethernet check, is reported as NETWORK_UNKNOWN.
                    netType = NetworkType.NETWORK_UNKNOWN;
                }
            }
        }
        return netType;
    }

    /**
     * Gives the default active network, or null when the service or an active network is missing;
     * getNetworkType treats null as no network.
     */
    @Nullable
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

}
