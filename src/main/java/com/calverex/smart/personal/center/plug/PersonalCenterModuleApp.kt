/*
 * Module entry point that ignores routing and reacts only to the global user event. It uses the
 * bundle's login flag to tell OnlineCustomerManager to log in or log out.
 */
package com.calverex.smart.personal.center.plug

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.personal.center.plug.manager.OnlineCustomerManager

class PersonalCenterModuleApp : ModuleApp() {

    /**
     * Routing is deliberately empty for this module.
     */
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {

    }

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        super.invokeEvent(eventName, bundle)
        when(eventName){
            "global_user_event" -> {
                // A missing bundle or missing key counts as logged out, so onLogout is called.
                val isLogin = bundle?.getBoolean("login") ?: false
                if(isLogin){
                    OnlineCustomerManager.getInstance()?.onLogin()
                }else{
                    OnlineCustomerManager.getInstance()?.onLogout()
                }
            }
            else -> {}
        }
    }
}
