/*
 * Decides whether a Wi-Fi SSID looks like a device hotspot for AP-mode pairing, and compares SSIDs
 * after stripping known suffixes. isAPMode and isSuitableAP share a static list of default SSID
 * prefixes that is built on first use. The list comes from the ap_mode_ssid field of
 * asset_resource.json, or else from the theme attribute ap_default_ssid, split on '|', and ends
 * with one more fixed prefix. Both methods are synchronized, so the list is built once.
 * isStartWithDefaultSSID reads the list and returns false until one of them has run.
 * isApTypeInScope looks at one byte of the current IP address instead.
 */
package com.calverex.smart.activator.ui.kit.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.activator.ui.kit.constant.CommonConfig;
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BindDeviceUtils {
    private BindDeviceUtils() {
    }

    /**
     * Null until first use. It is only assigned while null, so later changes to the asset file or
     * the theme are not picked up for the life of the process.
     */
    private static List<String> mSSIDList;
    /**
     * The two values that isApTypeInScope accepts for bits 16–23 of the IP address int.
     */
    private static final int AP_TYPE_175 = 175;
    private static final int AP_TYPE_176 = 176;

    /**
     * Checks the SSID of the connected network rather than a passed-in value. It tests first
     * against the hotspot prefixes for the current product from ActivatorContext, then against the
     * default prefix list and the fixed fragments. Every comparison ignores case.
     */
    public synchronized static boolean isAPMode(Context context) {
        String ap_default_ssid;
        if (mSSIDList == null) {
            mSSIDList = new ArrayList<>();
            StringAssets baseResouce = AssetsUtils.getDataFromAssets(context, "asset_resource.json");
            if (baseResouce.getAp_mode_ssid() != null) {
                ap_default_ssid = baseResouce.getAp_mode_ssid();
            } else {
                TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.ap_default_ssid});
                ap_default_ssid = a.getString(0);
                a.recycle();
            }
            // An empty or missing configured value falls back to a single fixed prefix.
            if (TextUtils.isEmpty(ap_default_ssid)) {
                mSSIDList.add("SmartLife");
            } else {
                // The '|' is escaped because split takes a regex. For example, "AbC|Xy" gives the
                // prefixes "AbC" and "Xy", and each is lowercased only when it is compared.
                String[] ssids = ap_default_ssid.split("\\|");
                mSSIDList.addAll(Arrays.asList(ssids));
            }
            mSSIDList.add("ESP");
        }
        String currentSSID = Wifi.INSTANCE.getCurrentSsid();
        if (TextUtils.isEmpty(currentSSID)) {
            return false;
        }
        // The SSID is lowercased here and each candidate is lowercased too, which makes every
        // match below case-insensitive.
        currentSSID = currentSSID.toLowerCase();
        for (String hotSpot : ActivatorContext.INSTANCE.getThirdCategoryDetailHotSpotListByPid()) {
            if (currentSSID.startsWith(hotSpot.toLowerCase())) {
                return true;
            }
        }

        boolean result = false;
        // startsWith only matches at the start of the name, while contains accepts the fragment
        // anywhere in it.
        if (isStartWithDefaultSSID(currentSSID) || currentSSID.startsWith("ThingSmart".toLowerCase()) ||
                currentSSID.contains("SmartLife".toLowerCase()) || currentSSID.contains("-TLinkAP-".toLowerCase()) ||
                currentSSID.contains("undefined".toLowerCase()) || currentSSID.contains("GEENI".toLowerCase()) ||
                currentSSID.contains("SL".toLowerCase())) {
            result = true;
        }
        return result;
    }

    public static boolean isApTypeInScope(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        } else {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo == null) {
                return false;
            }
            int ipAddressInt = connectionInfo.getIpAddress();
            // Takes bits 16–23 of the int. For example, 0x00AF0000 >> 16 gives 0xAF, and & 0xff
            // leaves 175, which is in scope.
            int nPartIp = (ipAddressInt >> 16) & 0xff;
            return nPartIp == AP_TYPE_175 || nPartIp == AP_TYPE_176;
        }
    }

    /**
     * Returns true for equal strings, including when both are null. If only one is empty or null,
     * it returns false. Otherwise it strips suffixes from both and compares again.
     */
    public static boolean isSameSsidRemoveSuffix(String ssid1, String ssid2) {
        if (TextUtils.equals(ssid1, ssid2)) {
            return true;
        }
        if (TextUtils.isEmpty(ssid1) || TextUtils.isEmpty(ssid2)) {
            return false;
        }
        // 去掉SSID后缀，对比是否相同
        for (String item : CommonConfig.AP_SUFFIX_LIST) {
            // Suffixes are tried in list order, each at most once per string. A suffix that only
            // shows up after a later one has been stripped is not removed.
            if (ssid1.endsWith(item)) {
                ssid1 = ssid1.substring(0, ssid1.length() - item.length());
            }
            if (ssid2.endsWith(item)) {
                ssid2 = ssid2.substring(0, ssid2.length() - item.length());
            }
        }
        if (TextUtils.equals(ssid1, ssid2)) {
            return true;
        }
        return false;
    }

    /**
     * Expects currentSSID to be lowercased already. Each stored prefix is lowercased at comparison
     * time.
     */
    private static boolean isStartWithDefaultSSID(String currentSSID) {
        if (mSSIDList == null) {
            return false;
        }
        for (String defaultSSID : mSSIDList) {
            if (currentSSID.startsWith(defaultSSID.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same rules as isAPMode, but without the product hotspot list and on an SSID the
     * caller supplies. If neither method has run yet, it builds the shared prefix list the same
     * way.
     */
    public synchronized static boolean isSuitableAP(Context context, String currentSSID) {
        if (mSSIDList == null) {
            mSSIDList = new ArrayList<>();
            String ap_default_ssid;
            StringAssets baseResouce = AssetsUtils.getDataFromAssets(context, "asset_resource.json");
            if (baseResouce.getAp_mode_ssid() != null) {
                ap_default_ssid = baseResouce.getAp_mode_ssid();
            } else {
                TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.ap_default_ssid});
                ap_default_ssid = a.getString(0);
                a.recycle();
            }
            if (TextUtils.isEmpty(ap_default_ssid)) {
                mSSIDList.add("SmartLife");
            } else {
                String[] ssids = ap_default_ssid.split("\\|");
                mSSIDList.addAll(Arrays.asList(ssids));
            }
            mSSIDList.add("ESP");
        }
        if (TextUtils.isEmpty(currentSSID)) {
            return false;
        }
        currentSSID = currentSSID.toLowerCase();
        boolean result = false;
        if (isStartWithDefaultSSID(currentSSID) || currentSSID.startsWith("ThingSmart".toLowerCase()) ||
                currentSSID.contains("SmartLife".toLowerCase()) || currentSSID.contains("-TLinkAP-".toLowerCase()) ||
                currentSSID.contains("undefined".toLowerCase()) || currentSSID.contains("GEENI".toLowerCase()) ||
                currentSSID.contains("SL".toLowerCase())) {
            result = true;
        }
        return result;
    }
}
