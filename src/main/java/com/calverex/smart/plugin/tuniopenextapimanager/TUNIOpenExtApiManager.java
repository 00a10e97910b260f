/*
 * Forwards extended-API checks and calls from a mini app to a service looked up once at
 * construction, and converts the service's replies into plugin results. Each of the four
 * operations fails with code "-1" when no service was found. Invoke results split three ways:
 * success carries the data, a module-not-found code maps to its own error, and anything else
 * passes the service's code and message through. Container pause, resume and destroy events are
 * forwarded to the service after the base class handles them.
 */
package com.calverex.smart.plugin.tuniopenextapimanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtApiService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.ExtApiBean;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.InvokeResult;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.SuccessResult;

public class TUNIOpenExtApiManager extends ThingBaseUniPlugin implements ITUNIOpenExtApiManagerSpec {
    /**
     * Final and set only in the constructor; it may be null when no implementation is registered,
     * which every method checks before use.
     */
    private final AbsMiniAppExtApiService extApiService;
    public TUNIOpenExtApiManager(TUNIContext uniContext) {
        super(uniContext);
        this.extApiService = MicroContext.findServiceByInterface(AbsMiniAppExtApiService.class.getName());
    }

    
    /**
     * 检测当前使用的平台是否支持某个 Extended API
     */
    @Override
    public void extApiCanIUse(@NonNull ExtApiBean param, ITUNIChannelCallback<ThingPluginResult<SuccessResult>> result, ITUNIChannelCallback<ThingPluginResult> error) {
        if (extApiService == null){
            TUNIResultUtil.error(error, TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "extApiService is null");
            return;
        }
        // The answer is wrapped in SuccessResult even when false, so "not supported" is a success,
        // not an error.
        boolean canUse = extApiService.canIUseExtApi(param.api);
        SuccessResult successResult = new SuccessResult();
        successResult.result = canUse;
        TUNIResultUtil.success(result, successResult);
    }

    @Override
    @WorkerThread
    public ThingPluginResult extApiCanIUseSync(@NonNull ExtApiBean args) {
        if (extApiService == null){
            return TUNIResultUtil.syncError(TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "extApiService is null");
        }
        // Same as extApiCanIUse, but the result is returned to the caller instead of sent through
        // a callback.
        boolean canUse = extApiService.canIUseExtApi(args.api);
        SuccessResult successResult = new SuccessResult();
        successResult.result = canUse;
        return TUNIResultUtil.syncSuccess(successResult);
    }

    /**
     * 执行 Extended API，并获取返回结果
     */
    @Override
    public void extApiInvoke(@NonNull ExtApiBean param, ITUNIChannelCallback<ThingPluginResult<InvokeResult>> result, ITUNIChannelCallback<ThingPluginResult> error) {
        if (extApiService == null){
            TUNIResultUtil.error(error, TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "extApiService is null");
            return;
        }
        // The reply arrives later through this callback; getUniContext gives the service the
        // plugin's mini app context.
        extApiService.invokeExtApi(getUniContext(), param.api, param.params, new IGZLResultCallback<ExtApiResult>() {
            @Override
            public void callback(@Nullable ExtApiResult extApiResult) {
                if (extApiResult != null){
                    if (extApiResult.isSuccess){
                        InvokeResult invokeResult = new InvokeResult();
                        invokeResult.data = extApiResult.data;
                        TUNIResultUtil.success(result, invokeResult);
                    } else {
                        // This code maps to a dedicated not-found error and the service's own
                        // message is dropped; TextUtils.equals treats a null code as no match.
                        if (TextUtils.equals(extApiResult.errorCode, "tyMiniAppExtApiModuleNotFound")){
                            TUNIResultUtil.error(error, TUNIPluginError.MINIAPP_EXT_API_NOT_FOUND);
                        } else {
                            TUNIResultUtil.error(error, TUNIPluginError.MINIAPP_EXT_API_FAIL, extApiResult.errorCode, extApiResult.errorMsg);
                        }
                    }
                } else {
                    // A null reply is still reported, so the error channel is answered in this
                    // case too.
                    TUNIResultUtil.error(error, TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "ExtApiResult is null");
                }
            }
        });
    }

    @Override
    @WorkerThread
    public ThingPluginResult extApiInvokeSync(@NonNull ExtApiBean args) {
        if (extApiService == null){
            return TUNIResultUtil.syncError(TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "extApiService is null");
        }
        // Blocks until the service returns; the result is then mapped as in extApiInvoke's
        // non-null branch.
        ExtApiResult extApiResult = extApiService.invokeExtApiSync(getUniContext(), args.api, args.params);
        if (extApiResult.isSuccess){
            InvokeResult invokeResult = new InvokeResult();
            invokeResult.data = extApiResult.data;
            return TUNIResultUtil.syncSuccess(invokeResult);
        } else {
            if (TextUtils.equals(extApiResult.errorCode, "tyMiniAppExtApiModuleNotFound")){
                return TUNIResultUtil.syncError(TUNIPluginError.MINIAPP_EXT_API_NOT_FOUND);
            } else {
                return TUNIResultUtil.syncError(TUNIPluginError.MINIAPP_EXT_API_FAIL, extApiResult.errorCode, extApiResult.errorMsg);
            }
        }
    }

    @Override
    public void onContainerDestroy() {
        // The base class handles the event first, then the service is told; with no service only
        // the base class runs.
        super.onContainerDestroy();
        if (extApiService != null){
            extApiService.onMiniAppDestroy();
        }
    }

    @Override
    public void onContainerPause() {
        super.onContainerPause();
        if (extApiService != null){
            extApiService.onMiniAppPause();
        }
    }

    @Override
    public void onContainerResume() {
        super.onContainerResume();
        if (extApiService != null){
            extApiService.onMiniAppResume();
        }
    }
}
