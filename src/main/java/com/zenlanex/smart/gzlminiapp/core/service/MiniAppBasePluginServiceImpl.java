package com.zenlanex.smart.gzlminiapp.core.service;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppBasePluginService;
import com.zenlanex.smart.gzlminiapp.open.callback.MiniAppResultCallback;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppBasePluginService")
public class MiniAppBasePluginServiceImpl extends AbsMiniAppBasePluginService {

    /**
     * Reports failure without crashing on a null callback; its only caller is the case where
     * neither a url nor a mini app id is given.
     */
    private void callbackFail(MiniAppResultCallback resultCallback, TUNIPluginError pluginError){
        if(resultCallback != null){
            resultCallback.onFail(pluginError);
        }
    }

    @Override
    public void navigateToMiniProgram(@NonNull TUNIContext tuniContext,
                                      String miniAppId, String path, Map<String,Object> customExtraData,
                                      String envVersion, String url, String animtion, MiniAppResultCallback resultCallback) {
        // A null context ends the call with no callback at all, neither success nor failure.
        if(tuniContext == null){
            return;
        }

        Bundle bundle = new Bundle();

        // A given url wins, and miniAppId and path are then ignored; a url that fails to decode is
        // stored exactly as received.
        if(!TextUtils.isEmpty(url)){
            try {
                url = URLDecoder.decode(url, "utf-8");
            }catch (Exception e){
                e.printStackTrace();
            }
            bundle.putString("url", url);
            Uri uri = Uri.parse(url);
            String urlHost = uri.getHost();
        }else{
            StringBuilder urlBuilder = new StringBuilder();
            if(TextUtils.isEmpty(miniAppId)){
                callbackFail(resultCallback, TUNIPluginError.MINIAPP_ID_ERROR);
                return;
            }
            urlBuilder.append("godzilla://").append(miniAppId);
            bundle.putString("miniAppId", miniAppId);
            if(!TextUtils.isEmpty(path)){
                if(path.startsWith("/")){
                    bundle.putString("path",path.substring(1));
                }else{
                    urlBuilder.append("/");
                    bundle.putString("path",path);
                }
                urlBuilder.append(path);
                Uri uri = Uri.parse(path);
                // Each query parameter of the path is also copied into the bundle as its own
                // string, so x=1 becomes key x with value 1; keys written later in this method,
                // such as url, replace a same-named parameter.
                Set<String> names = uri.getQueryParameterNames();
                for(String name : names){
                    String value = uri.getQueryParameter(name);
                    bundle.putString(name,value);
                }
            }
            bundle.putString("url", urlBuilder.toString());
        }

        if(customExtraData != null){
            bundle.putString("localCustomExtraData", JSON.toJSONString(customExtraData));
            // aiPtChannel must hold a String and ignoreAiPtChannelCache a Boolean, since both are
            // cast directly; the whole map is also kept as JSON.
            if(customExtraData.get("aiPtChannel") != null){
                String aiPtChannel = (String) customExtraData.get("aiPtChannel");
                bundle.putString("aiPtChannel", aiPtChannel);
            }

            if(customExtraData.get("ignoreAiPtChannelCache") != null){
                boolean ignoreAiPtChannelCache = (boolean) customExtraData.get("ignoreAiPtChannelCache");
                bundle.putBoolean("ignoreAiPtChannelCache", ignoreAiPtChannelCache);
            }
        }

        // Falls back to the application context when no activity is attached.
        Context context = tuniContext.getActivity() == null ? GZLWrapper.INSTANCE.getApplication().getApplicationContext() : tuniContext.getActivity();
        String router = "miniApp";
        //判断是否是真机和体验版环境，是的话就走addMiniApp
        if(!TextUtils.isEmpty(envVersion)){
            if("trial".equals(envVersion)){//体验版
                router = "addMiniApp";
                bundle.putString("miniapp_pre_token", "experience");
            }else if("develop".equals(envVersion)) {//真机
                router = "addMiniApp";
            }
        }

            bundle.putString("miniAppTransition",animtion);
            bundle.putBundle("mini_app_bundle", tuniContext.getExtraBundle());
            // Effectively final copies for the lambda; the route runs later on the main thread, so
            // the callback below reports only that it was scheduled.
            String finalRouter = router;
            Context finalContext = context;
            ThreadPoolManager.runOnMainThread(() -> {
                GZLWrapper.INSTANCE.route(finalContext, finalRouter, bundle);
            });
            if(resultCallback != null){
                resultCallback.onSuccess(null);
            }
    }

}
