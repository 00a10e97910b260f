/*
 * Forwards plugin-channel calls to the mini-app diff-layer service. Each request method looks the
 * service up by its interface name on every call and passes the request on. If the lookup finds
 * nothing, it reports an undefined-service error through the error callback. Native events travel
 * the other way and are posted on the event bus under a fixed event name.
 */
package com.calverex.smart.plugin.tunidifflayermanager;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService;
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeDisabledParam;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeParams;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData;

public class TUNIDiffLayerManager extends ThingBaseUniPlugin implements ITUNIDiffLayerManagerSpec {

    private static final String TAG = "TUNIDiffLayerManager";

    public TUNIDiffLayerManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @Override
    public void nativeDisabled(@NonNull NativeDisabledParam param, ITUNIChannelCallback<ThingPluginResult<String>> valueCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        GZLLog.d(TAG, "nativeDisabled was called , nativeDisabled == " + param.nativeDisabled);

        // The service is looked up again on each call and is not kept in a field.
        AbsMiniAppDiffLayerService diffLayerService = MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppDiffLayerService.class.getName());
        // The disabled flag and page id are written into the context's bundle before the null
        // check, so they are set even when the service is missing.
        Bundle extraBundle = getUniContext().getExtraBundle();
        extraBundle.putBoolean("disabled", param.nativeDisabled);
        // A null or empty page id is stored as an empty string, so the key is always written.
        extraBundle.putString("pageId", TextUtils.isEmpty(param.pageId) ? "" : param.pageId);
        if (null != diffLayerService) {
            diffLayerService.disableNativeHit(extraBundle);
            // Success is reported with a null payload right after disableNativeHit returns.
            TUNIResultUtil.success(valueCallback, null);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "Not Found Service : AbsMiniAppDiffLayerService");
        }
    }

    @Override
    public void nativeInovke(@NonNull NativeParams param, ITUNIChannelCallback<ThingPluginResult<Object>> valueCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsMiniAppDiffLayerService diffLayerService = MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppDiffLayerService.class.getName());
        if (null != diffLayerService) {
            // Copies the five fields one by one into the service's own parameter type; a field
            // added to NativeParams reaches the service only if it is copied here.
            InvokeParams invokeParams = new InvokeParams();
            invokeParams.apiName = param.apiName;
            invokeParams.pageId = param.pageId;
            invokeParams.id = param.id;
            invokeParams.type = param.type;
            invokeParams.params = param.params;
            // Both callbacks go to the service, which reports the result itself; nothing is
            // reported here on this path.
            diffLayerService.invoke(invokeParams, getUniContext().getExtraBundle(), valueCallback, errorCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "Not Found Service : AbsMiniAppDiffLayerService");
        }
    }

    @Override
    public void onNativeEvent(NativeUploadData param) {
        // Posts the data unchanged under this fixed event name, scoped to the plugin's own
        // context.
        TUNIEventBus.sendEvent(getUniContext(), "TUNIDiffLayerManager.onNativeEvent", param);
    }
}
