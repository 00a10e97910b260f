/*
 * Builds the header map sent with H5 page loads. It combines the logged-in user's region and phone
 * code, the app language and a token, then adds an environment tag in debug builds and any extra
 * headers from a WebContainerService. getToken chooses where the token comes from, and
 * generateHeader calls it on every build, so each map reflects the currently stored state.
 */
package com.calverex.smart.jsbridge.utils;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.webcontainer_api.WebContainerService;
import com.calverex.stencil.debug.AbstractDebugConfigService;

import java.util.HashMap;
import java.util.Map;

/**
 * @description Request Header Generator
 */
public class RequestHeaderUtil {

    /**
     * generate H5 Request Header
     *
     * @return Map
     */
    public static Map<String, String> generateHeader() {
        Map<String, String> header = new HashMap<>();

        IThingUserPlugin plugin = PluginManager.service(IThingUserPlugin.class);

        // Both default to empty strings, so without a plugin or a user the headers are still
        // present, with empty values rather than missing.
        String areaCode = "";  // Domain.regionCode
        String countryCode = "";   // User.PhoneCode
        User user;
        if (plugin != null && (user = plugin.getUserInstance().getUser()) != null) {

            if (user.getDomain() != null) {
                areaCode = user.getDomain().getRegionCode();
            }

            // A null phone code is stored as it is, since HashMap accepts null values.
            countryCode = user.getPhoneCode();
        }

        header.put("Accept-Language", ThingCommonUtil.getLang(ThingSdk.getApplication()));
        header.put("thing-area-code", areaCode);
        header.put("thing-country-code", countryCode);
        header.put("thing-lang", ThingCommonUtil.getLang(ThingSdk.getApplication()));
        header.put("thing-token", getToken());

        if (AppInfoUtil.isDebug()) {
            AbstractDebugConfigService service = (AbstractDebugConfigService) MicroContext.getServiceManager().findServiceByInterface(
                    AbstractDebugConfigService.class.getName());
            if (service != null) {
                // env flag
                String flag = service.getEnvTag();
                if (!TextUtils.isEmpty(flag)) {
                    header.put("envtag", flag);
                }
            }
        }

        // Container headers are merged last, so any key they share with the ones above,
        // thing-token for example, replaces the computed value.
        WebContainerService webContainerService = (WebContainerService) MicroContext.getServiceManager().findServiceByInterface(WebContainerService.class.getName());
        if (webContainerService != null) {
            Map<String, String> headers = webContainerService.getHeaders();
            if (headers != null && headers.size() > 0) {
                header.putAll(headers);
            }
        }

        return header;
    }

    /**
     * Returns the cube public token in cube public dev mode, otherwise the cached web token
     *
     * @return
     */
    private static String getToken() {

        if (CubeUtils.isCubePublicDev()){
            return CubeUtils.publicToken;
        }else {
            // Falls back to an empty string when no web token has been stored under this key.
            return SecuritySharePreferencesUtil.getInstance(ThingSdk.getApplication(), "h5_container").getStringValue("web_token_key", "");
        }
    }
}
