/*
 * Adds theme query parameters to H5 URLs. appendPrimeColor adds the primary button color, then
 * always passes the result to appendLightOrNightMode, which adds the light or dark theme value.
 * Each parameter is added only when the URL lacks it, and a parsing failure returns the URL as it
 * stood.
 */
package com.calverex.smart.jsbridge.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.calverex.smart.jsbridge.R;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.util.NightModeUtil;

public class UrlUtil {

    public static String appendLightOrNightMode(String url){

        // When the app follows the system, the system's night setting decides; otherwise the app's
        // own setting does. The value sent is 1 for light and 2 for dark.
        Boolean isDark = NightModeUtil.INSTANCE.isAppFollowSystemMode()?NightModeUtil.INSTANCE.isSystemNightYesMode(): NightModeUtil.INSTANCE.isAppNightYesMode();
        int nightStatus = 1;
        if (isDark){
            nightStatus = 2;
        }

        try {
            Uri uri = Uri.parse(url);
            // nightMode has been set before, not set again
            if (!TextUtils.isEmpty(uri.getQueryParameter(AnonymousUtil.getParamName("themeType")))){
                return url;
            }
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter(AnonymousUtil.getParamName("themeType"), String.valueOf(nightStatus));
            return builder.build().toString();
        } catch (Exception e) {
            return url;
        }
    }

    public static String appendPrimeColor(String url){
        int color = ThingSdk.getApplication().getResources().getColor(R.color.primary_button_bg_color);
        try {
            Uri uri = Uri.parse(url);
            // The mask drops the alpha byte and %06x pads to six digits, so 0xFF1A2B3C becomes
            // "1A2B3C" and 0xFF00A0FF becomes "00A0FF".
            String hexColor = String.format("%06x",color & (0xFFFFFF)).toUpperCase();
            // hexColor has been set before, not set again
            if (!TextUtils.isEmpty(uri.getQueryParameter(AnonymousUtil.getParamName("themeColor")))){
                return url;
            }
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter(AnonymousUtil.getParamName("themeColor"),hexColor);
            url = builder.build().toString();
        } catch (Exception e) {
            // keep the url unchanged and still append the theme mode
        }
        return appendLightOrNightMode(url);
    }
}
