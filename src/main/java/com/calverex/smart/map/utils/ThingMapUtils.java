/*
 * Decides whether the map and geofence features are available. checkIfHasMap picks one service
 * interface from the account type and the is_huawei_pkg pack flag, then reports whether
 * MicroContext has it registered. checkIfHasGeoFence trusts that same flag, or else looks for a
 * non-empty manifest meta-data value whose key name is kept Base64-encoded in a string resource.
 */
package com.calverex.smart.map.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.map.R;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.thingpackconfig.PackConfig;

public class ThingMapUtils {


    public static String base64Decoded(String content) {
        // With Base64.URL_SAFE the input uses '-' and '_'; malformed input throws
        // IllegalArgumentException. Bytes are read with the default charset.
        byte[] decodeResult = Base64.decode(content, Base64.URL_SAFE);
        return new String(decodeResult);
    }

    public static boolean checkIfHasMap() {
        // Foreign account with is_huawei_pkg returns true if AbsHWmapService is registered.
        // Foreign account without it checks AbsGoogleMapService. Any other account checks
        // AbsAmapService.
        if (ThingBaseSdk.isForeignAccount()) {
            boolean isHuaweiPkg = PackConfig.staticValueBoolean("is_huawei_pkg", false);
            L.d("hw_map", "====ThingMapUtils====is_hw_pkg:" + isHuaweiPkg);
            if (isHuaweiPkg) {
                AbsHWmapService defaultService = MicroContext.findServiceByInterface(
                        AbsHWmapService.class.getName());
                return defaultService != null;
            } else {
                AbsGoogleMapService defaultService = MicroContext.findServiceByInterface(
                        AbsGoogleMapService.class.getName());
                return defaultService != null;
            }
        } else {
            AbsAmapService defaultService = MicroContext.findServiceByInterface(
                    AbsAmapService.class.getName());
            return defaultService != null;
        }
    }

    public static boolean checkIfHasGeoFence(Context context) {
        boolean isHuaweiPkg = PackConfig.staticValueBoolean("is_huawei_pkg", false);
        L.d("hw_map", "ThingMapUtils checkIfHasGeoFence is_hw_pkg:" + isHuaweiPkg);
        if (isHuaweiPkg) {
            // This branch returns true without looking up any service, unlike checkIfHasMap.
            return true;
        } else {
            // The resource holds the meta-data key name in URL-safe Base64, so it is decoded
            // before the lookup.
            String googleMapKey = base64Decoded(
                    ThingBaseSdk.getApplication().getString(R.string.base_google_map_key));
            // TextUtils.isEmpty treats a null result, from a missing key or a non-string value,
            // the same as "".
            if (!TextUtils.isEmpty(getMetaString(googleMapKey, context))) {
                L.d("hw_map", "ThingMapUtils is support google geofence");
                return true;
            }
        }
        return false;
    }

    public static String getMetaString(String metaName, Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // When the manifest has no meta-data, ai.metaData is null. The resulting
            // NullPointerException is caught by the second catch, and the method returns "".
            return ai.metaData.getString(metaName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
