/*
 * Lets callers close a running mini program by id and key, and asks GZLMiniAppManager whether one
 * is running.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppInterfaceService;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppInterfaceService")
public class MiniAppInterfaceServiceImpl extends AbsMiniAppInterfaceService {

    @Override
    public void exitMiniApp(Activity activity, @Nullable String miniAppId, @Nullable String miniAppKey) {
        // An empty id or no matching open app makes the exit a no-op, and the caller gets no
        // signal either way.
        if (!TextUtils.isEmpty(miniAppId)){
            MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId,miniAppKey);
            if(miniApp != null){//当前已打开了小程序
                // The stack exit and the close animation run on the UI thread after this method
                // returns; the animation uses the app's dev type and the value of
                // getOpenMiniAppByNTMAni.
                ThreadEnv.ui().execute(() -> {
                    MiniAppStackUtil.instance(miniAppId, miniAppKey).exitMiniApp(null);
                    PageAnimUtil.INSTANCE.closeMiniApp(activity,miniApp.getDevType(), miniApp.getOpenMiniAppByNTMAni());
                });
            }
        }
    }

    @Override
    public boolean isMiniAppRunning(@Nullable String miniAppId, @Nullable String miniAppKey, @Nullable String envVersion) {
        // Plain delegation; all three arguments may be null and are passed on unchanged.
        return GZLMiniAppManager.getInstance().isMiniAppRunning(miniAppId, miniAppKey, envVersion);
    }
}
