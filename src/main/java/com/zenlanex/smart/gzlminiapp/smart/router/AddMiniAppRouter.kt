/*
 * Hands the addMiniApp route to the GZLWrapper router listener's onAddMiniAppRouter, with all four
 * arguments passed through as received.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("addMiniApp")
class AddMiniAppRouter: ModuleApp() {

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // If getRouterListener() returns null, route returns silently.
        GZLWrapper.getRouterListener()?.onAddMiniAppRouter(context, target, bundle, requestCode)
    }
}
