/*
 * Static entry points through which a container calls plugin APIs and relays activity results,
 * permission results and container lifecycle changes; each one forwards to the package-private
 * TUNIMethodCallProxy. Asynchronous calls wrap both callbacks first, and synchronous calls return
 * a JSON string or null. Container destruction also prunes an oversized temporary directory after
 * the plugins have been notified.
 */
package com.calverex.android.universal.apimanager;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.calverex.android.universal.apimanager.util.TUNIChannelCallbackWrapper;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.base.utils.ThingFileUtils;
import com.calverex.smart.base.utils.ThingPathUtils;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.File;

public class TUNIApiManager {
    /**
     * 调用插件 api
     *
     * @param context  容器
     * @param plugin   插件
     * @param api      插件 api
     * @param param    api params
     * @param callback 方法回调
     */
    public static void call(TUNIContext context, String plugin, String api, String param, ITUNIChannelCallback callback, ITUNIChannelCallback errorCallback) {
        // Each callback is wrapped together with the call's context, plugin, api and param, so the
        // success wrapper and the error wrapper are built from the same call identity.
        TUNIChannelCallbackWrapper successWrapper = new TUNIChannelCallbackWrapper(context, plugin, api, param, callback);
        TUNIChannelCallbackWrapper errorWrapper = new TUNIChannelCallbackWrapper(context, plugin, api, param, errorCallback);
        TUNIMethodCallProxy.call(context, plugin, api, param, successWrapper, errorWrapper);
    }

    public static void register(TUNIContext context) {
        TUNIMethodCallProxy.register(context);
    }


    public static void onActivityResult(TUNIContext context, int requestCode, int resultCode, Intent intent) {
        TUNIMethodCallProxy.onActivityResult(context, requestCode, resultCode, intent);
    }

    /**
     * 调用插件同步api，并返回结果
     *
     * @param context
     * @param plugin  插件
     * @param api     api name
     * @param params  方法参数
     * @return 结果 JSON，失败时为 null
     */
    public static String callSync(TUNIContext context, String plugin, String api, String params) {
        // An empty plugin or api yields null without any call. Otherwise the result is the plugin
        // method's return value serialised to JSON, or null when the lookup or invocation fails.
        return TUNIMethodCallProxy.call(context, plugin, api, params);
    }

    /**
     * 回收插件session受管宿主 container
     *
     * @param context container
     */
    public static void unRegister(TUNIContext context) {
        TUNIMethodCallProxy.unRegister(context);
    }

    /**
     * 获取指定插件session中得常量
     *
     * @param context       容器
     * @param callback      正常回调结果
     * @param errorCallback 错误回调结果，包含错误信息
     */

    public static void getPluginConstantsWithContext(TUNIContext context, ITUNIChannelCallback callback, ITUNIChannelCallback errorCallback) {
        TUNIMethodCallProxy.getPluginConstants(context, callback, errorCallback);
    }

    public static void onRequestPermissionsResult(TUNIContext context, int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults) {
        TUNIMethodCallProxy.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    public static void onContainerDestroy(TUNIContext context) {
        // Plugins are notified first, so their onContainerDestroy runs while the temp directory
        // still exists.
        TUNIMethodCallProxy.onContainerDestroy(context);

        // If any of these three is null, only the cleanup is skipped; the forwarding above has
        // already run.
        if (context != null && context.getExtraEnv() != null && context.getExtraEnv().getTempDir() != null) {
            File file = new File(context.getExtraEnv().getTempDir());
            try {
                // delete the temp dir once it grows beyond 2 GB
                if (ThingPathUtils.getFolderSize(file) > 2 * 1024L * 1024L * 1024L) {
                    ThingFileUtils.delete(file);
                }
            } catch (Exception ex) {
                ThingLogUtil.e("TUNIApiManager","onContainerDestroy remove temp failed!!!");
            }
        }

    }

    public static void onContainerPause(TUNIContext context) {
        TUNIMethodCallProxy.onContainerPause(context);
    }

    public static void onContainerResume(TUNIContext context) {
        TUNIMethodCallProxy.onContainerResume(context);
    }
}
