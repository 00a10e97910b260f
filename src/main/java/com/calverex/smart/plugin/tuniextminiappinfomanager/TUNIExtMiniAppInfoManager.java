/*
 * Forwards plugin calls to an AbsMiniAppExtInfoService that is looked up from MicroContext by
 * interface name on every call, so the class keeps no state beyond the context held by its base
 * class. Each method first checks that the lookup found a service and otherwise reports an
 * internal error naming the operation. Calls tied to one mini app read its id from the context's
 * extra bundle and pass it, with the Android context, to the service. A MiniAppNotFoundException
 * becomes a mini-app id error and any other exception an internal error. Service results are
 * wrapped in bean objects before reaching the success callback.
 */
package com.calverex.smart.plugin.tuniextminiappinfomanager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.exception.MiniAppNotFoundException;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtInfoService;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniextminiappinfomanager.bean.AuthSetting;
import com.calverex.smart.plugin.tuniextminiappinfomanager.bean.DebugModeSetting;
import com.calverex.smart.plugin.tuniextminiappinfomanager.bean.PermissionConfig;

import java.util.Map;

public class TUNIExtMiniAppInfoManager extends ThingBaseUniPlugin implements ITUNIExtMiniAppInfoManagerSpec {

    /**
     * The native context is kept by the base class and read back through getUniContext for both
     * the extra bundle and the Android context.
     */
    public TUNIExtMiniAppInfoManager(TUNIContext nativeContext) {
        super(nativeContext);
    }

    @Override
    public void changeDebugMode(@NonNull DebugModeSetting settings, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // A null here means no implementation is registered, which sends control to the else
        // branch instead of dereferencing the service.
        AbsMiniAppExtInfoService service = MicroContext.findServiceByInterface(AbsMiniAppExtInfoService.class.getName());
        if(service != null) {
            try {
                Bundle bundle = getUniContext().getExtraBundle();
                // If the bundle has no miniAppId entry, the id falls back to an empty string,
                // which is passed to the service unchanged.
                String miniAppId = bundle.getString("miniAppId", "");
                service.changeDebugMode(getUniContext().getContext(), miniAppId, settings.isEnable);
                // Reached only when the service call returns without throwing.
                TUNIResultUtil.success(success);
            } catch (Exception exception) {
                // An unknown mini app maps to MINIAPP_ID_ERROR; every other exception raised
                // inside the try, including one from reading the bundle, maps to INTERNAL_ERROR.
                if(exception instanceof MiniAppNotFoundException) {
                    TUNIResultUtil.error(error, TUNIPluginError.MINIAPP_ID_ERROR);
                } else {
                    TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR);
                }
                // The trace is printed after the error callback has run, so the caller is notified
                // first.
                exception.printStackTrace();
            }
        } else {
            // The message names the operation, so a missing implementation can be told apart per
            // call; the other methods follow the same pattern.
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "Can't found 'changeDebugMode' impl, Please check your App MiniAppContainer's version");
        }
    }

    @Override
    @WorkerThread
    public void getPermissionConfig(ITUNIChannelCallback<ThingPluginResult<PermissionConfig>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        AbsMiniAppExtInfoService service = MicroContext.findServiceByInterface(AbsMiniAppExtInfoService.class.getName());
        if(service != null) {
            // The service call takes no arguments, so no mini-app id is read from the bundle here;
            // the returned map is stored as-is in the bean's result field.
            Map<String, Object> result = service.getPermissionConfig();
            PermissionConfig res = new PermissionConfig();
            res.result = result;
            TUNIResultUtil.success(success, res);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "Can't found 'getPermissionConfig' impl, Please check your App MiniAppContainer's version");
        }
    }

    @Override
    @WorkerThread
    public ThingPluginResult getPermissionConfigSync() {
        // Same lookup and wrapping as getPermissionConfig, but the outcome is built by syncSuccess
        // or syncError and returned instead of being passed to callbacks.
        AbsMiniAppExtInfoService service = MicroContext.findServiceByInterface(AbsMiniAppExtInfoService.class.getName());
        if(service != null) {
            Map<String, Object> result = service.getPermissionConfig();
            PermissionConfig res = new PermissionConfig();
            res.result = result;
            return TUNIResultUtil.syncSuccess(res);
        } else {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "Can't found 'getPermissionConfig' impl, Please check your App MiniAppContainer's version");
        }
    }

    @Override
    public void openHelpCenter(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        AbsMiniAppExtInfoService service = MicroContext.findServiceByInterface(AbsMiniAppExtInfoService.class.getName());
        if(service != null) {
            try {
                Bundle bundle = getUniContext().getExtraBundle();
                String miniAppId = bundle.getString("miniAppId", "");
                // The service call returns nothing, so success is reported without a payload.
                service.openHelpCenter(getUniContext().getContext(), miniAppId);
                TUNIResultUtil.success(success);
            } catch (Exception exception) {
                if(exception instanceof MiniAppNotFoundException) {
                    TUNIResultUtil.error(error, TUNIPluginError.MINIAPP_ID_ERROR);
                } else {
                    TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR);
                }
                exception.printStackTrace();
            }
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "Can't found 'openHelpCenter' impl, Please check your App MiniAppContainer's version");
        }
    }

    @Override
    public void openSetting(ITUNIChannelCallback<ThingPluginResult<AuthSetting>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        AbsMiniAppExtInfoService service = MicroContext.findServiceByInterface(AbsMiniAppExtInfoService.class.getName());
        if(service != null) {
            try {
                Bundle bundle = getUniContext().getExtraBundle();
                String miniAppId = bundle.getString("miniAppId", "");
                // The map of names to booleans returned by the service becomes the scope field of
                // the AuthSetting sent to the success callback.
                Map<String, Boolean> result = service.openSetting(getUniContext().getContext(), miniAppId);
                AuthSetting authSetting = new AuthSetting();
                authSetting.scope = result;
                TUNIResultUtil.success(success, authSetting);
            } catch (Exception exception) {
                if(exception instanceof MiniAppNotFoundException) {
                    TUNIResultUtil.error(error, TUNIPluginError.MINIAPP_ID_ERROR);
                } else {
                    TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR);
                }
                exception.printStackTrace();
            }
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "Can't found 'openSetting' impl, Please check your App MiniAppContainer's version");
        }
    }
}
