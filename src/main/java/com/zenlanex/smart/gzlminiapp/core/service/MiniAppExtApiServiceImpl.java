/*
 * Dispatches named extension APIs to module classes registered in GodzillaExtApiManager, creating
 * one instance per name on first use and caching it in mapExtApiImps. invokeExtApi and
 * invokeExtApiSync share that cache. Both answer unknown or uncreatable modules with a
 * tyMiniAppExtApiModuleNotFound fail result. Pause and resume are forwarded to every cached
 * module; destroy forwards and then empties the cache, so later calls build fresh instances.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtApiService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult;
import com.zenlanex.smart.gzlminiapp.core.extapi.BaseExtApiModule;
import com.zenlanex.smart.gzlminiapp.core.extapi.GodzillaExtApiManager;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtApiService")
public class MiniAppExtApiServiceImpl extends AbsMiniAppExtApiService {

    /**
     * Maps apiName to the instance created for it; only modules already invoked appear here and
     * receive lifecycle calls.
     */
    private final Map<String, BaseExtApiModule> mapExtApiImps = new ConcurrentHashMap<>();

    @Nullable
    @SuppressWarnings("unchecked")
    private Class<? extends BaseExtApiModule> getModuleClass(String apiName){
        // Raw map from the manager; the cast assumes each value is a BaseExtApiModule subclass.
        Map extApis = GodzillaExtApiManager.getInstance().getExtApis();
        if(extApis != null){
            return (Class<? extends BaseExtApiModule>) extApis.get(apiName);
        }
        return null;
    }

    @Nullable
    private BaseExtApiModule getModuleImpl(String apiName){
        BaseExtApiModule moduleImp = mapExtApiImps.get(apiName);
        if(moduleImp != null){
            return moduleImp;
        }

        Class<? extends BaseExtApiModule> moduleClass = getModuleClass(apiName);
        if(moduleClass != null){
            try {
                // Needs an accessible no-arg constructor; on failure nothing is cached and null is
                // returned, so the next call tries again.
                moduleImp = moduleClass.newInstance();
                mapExtApiImps.put(apiName,moduleImp);
                return moduleImp;
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean canIUseExtApi(String apiName) {
        // Checks registration only and creates no instance, so it can return true while invoking
        // still fails if construction fails.
        return getModuleClass(apiName) != null;
    }

    @Override
    public void invokeExtApi(TUNIContext tuniContext, String apiName, @Nullable Map<String, Object> param, IGZLResultCallback<ExtApiResult> resultCallback) {
        BaseExtApiModule moduleImpl = getModuleImpl(apiName);
        if(moduleImpl != null){
            // Delivering the result is left to the module's invoke; this method does not wait for
            // it.
            moduleImpl.invoke(param,resultCallback);
        }else{
            if(resultCallback != null){
                // With no module and a null callback, the call ends silently.
                ExtApiResult result = ExtApiResult.newFailResult("tyMiniAppExtApiModuleNotFound",null);
                resultCallback.callback(result);
            }
        }
    }

    @Override
    public ExtApiResult invokeExtApiSync(TUNIContext tuniContext, String apiName, @Nullable Map<String, Object> param) {
        BaseExtApiModule moduleImpl = getModuleImpl(apiName);
        return moduleImpl != null ? moduleImpl.invokeSync(param) : ExtApiResult.newFailResult("tyMiniAppExtApiModuleNotFound",null);
    }

    @Override
    public void onMiniAppDestroy() {
        super.onDestroy();
        for (Map.Entry<String,BaseExtApiModule> entry : mapExtApiImps.entrySet()){
            if(entry != null){
                BaseExtApiModule value = entry.getValue();
                if(value != null){
                    value.onMiniAppDestroy();
                }
            }
        }
        // Cleared after forwarding, so each module gets onMiniAppDestroy once and is recreated on
        // the next invoke.
        mapExtApiImps.clear();
    }

    @Override
    public void onMiniAppPause() {
        for (Map.Entry<String,BaseExtApiModule> entry : mapExtApiImps.entrySet()){
            if(entry != null){
                BaseExtApiModule value = entry.getValue();
                if(value != null){
                    value.onMiniAppPause();
                }
            }
        }
    }

    @Override
    public void onMiniAppResume() {
        for (Map.Entry<String,BaseExtApiModule> entry : mapExtApiImps.entrySet()){
            if(entry != null){
                BaseExtApiModule value = entry.getValue();
                if(value != null){
                    value.onMiniAppResume();
                }
            }
        }
    }
}
