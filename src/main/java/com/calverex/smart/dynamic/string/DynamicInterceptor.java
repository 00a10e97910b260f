/*
 * Decides from remote configuration whether dynamic resources are turned off. It reads the
 * stencil:dynamic path of the Tangram config service, and returns true when the switch is off or
 * when the device model and Android release match a blacklist entry.
 */
package com.calverex.smart.dynamic.string;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.Map;

public class DynamicInterceptor implements DynamicResource.IDynamicInterceptor {
    private final static String TAG = "DynamicInterceptor";

    @Override
    public boolean intercept() {
        // Without a registered service nothing can be read, so interception is not applied.
        TangramApiService service = (TangramApiService) MicroContext.findServiceByInterface(TangramApiService.class.getName());
        if (service == null)
            return false;
        ConfigValueGetter configValueGetter = service.path("stencil:dynamic");
        // Defaults to true, so a missing switch keeps dynamic resources on and the blacklist is
        // checked.
        boolean isClose = configValueGetter.valueBoolean("switch",true);
        String blackListStr = configValueGetter.valueString("blacklist", "");
        // 开关关闭时不走黑名单校验,直接返回关闭远程国际化
        if (!isClose)
            return true;
        else
            L.d(TAG, "--switch-" + isClose + "--blacklist--" + blackListStr);
        if (!TextUtils.isEmpty(blackListStr)) {
            Map<String, String> blackList;
            try {
                // The blacklist is a JSON object mapping model to release; e.g. a key equal to
                // Build.MODEL with value "10" matches only that model on Android 10. Any parse
                // error returns false.
                blackList = JSON.parseObject(blackListStr, Map.class);
                for (Map.Entry<String, String> entry : blackList.entrySet()) {
                    String model = Build.MODEL;
                    String phoneVersion = Build.VERSION.RELEASE;
                    if (model != null && model.equals(entry.getKey()) && phoneVersion.equals(entry.getValue())) {
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
