/*
 * Opens a cloud web page described by a JSON request and reports the outcome to an optional result
 * listener. One lazily created instance serves all callers. jumpToCloudWebContainer reads an
 * integer "type" and a string "url" from params. Type 1 goes to the "thingweb" route and type 2 to
 * the "miniApp" route, after which onSuccess receives the same params. Any other type, or an
 * exception while reading or routing, ends in onFailure with error code "-1302".
 */
package com.calverex.smart.ipc.panel.api.cloud;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.sdk.ThingSdk;

public class CameraCloudPanelManager {
    /**
     * Volatile so that a thread passing the unsynchronized null check sees a fully constructed
     * instance, which the double-checked locking in getInstance relies on.
     */
    private static volatile CameraCloudPanelManager cacheManager;

    public static CameraCloudPanelManager getInstance() {
        if (cacheManager == null) {
            synchronized (CameraCloudPanelManager.class) {
                if (cacheManager == null) {
                    cacheManager = new CameraCloudPanelManager();
                }
            }
        }
        return cacheManager;
    }

    public void jumpToCloudWebContainer(Context context, JSONObject params, final Business.ResultListener<JSONObject> result) {
        final BusinessResponse response = new BusinessResponse();
        try {
            // If "type" is absent, fastjson returns a null Integer and unboxing it throws; the
            // catch below turns that, or a null params, into the same "-1302" failure as an
            // unknown type.
            int type  = params.getInteger("type");
            String url = params.getString("url");
            if (type == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("bizOwner", "ipc");
                bundle.putString("Uri",url);
                // Falls back to the application context when the caller passes none; the type 2
                // branch passes the context as given.
                UrlRouter.execute(UrlRouter.makeBuilder(context == null ? ThingSdk.getApplication() : context, "thingweb", bundle));
            } else if(type == 2){
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                UrlBuilder urlBuilder = new UrlBuilder(context, "miniApp").putExtras(bundle);
                UrlRouter.execute(urlBuilder);
            } else {
                response.errorCode = "-1302";
                if(result!= null) {
                    result.onFailure(response, null , "");
                }
                return;
            }
            // Reached only when routing returned without throwing, so success is never reported
            // alongside a failure.
            if(result != null) {
                result.onSuccess(response, params, "");
            }
        } catch (Exception e) {
            response.errorCode = "-1302";
            if(result != null) {
                result.onFailure(response, null , "");
            }
        }
    }
}
