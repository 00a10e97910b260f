/*
 * Starts a mini app from a launch bundle: it stops silently without a MiniAppConfig, logs and
 * stops on a null bundle, and otherwise records the start and sets up the environment before
 * handing the bundle to the loading utility.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.router

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.track.MemoryUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig

object OpenMiniAppHelper {

    fun openMiniApp(context: Context?, bundle: Bundle?) {
        if(MiniAppConfig.config == null) return
        if(bundle == null) {
            GZLLog.e("launch step", "OpenMiniAppHelper.openMiniApp，bundle == null,return")
            return
        }
        // Runs before the Activity check, so the start point and environment setup still happen
        // when the launch then stops for a non-Activity context.
        MemoryUtil.pointMiniAppStart()
        GZLConstantEnv.getInstance().initEnv(context)

        if (context is Activity) {
            GZLLoadingUtil.instance.openMiniAppWithDefaultCheck(context, bundle)
        } else {
            GZLLog.e("launch step", "OpenMiniAppHelper.openMiniApp,context is not activity,return")
        }
    }
}
