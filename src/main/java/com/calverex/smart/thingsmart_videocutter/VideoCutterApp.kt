/*
 * Handles the "videocutter" route by opening VideoCutterActivity and copying any passed bundle
 * into its extras.
 */
package com.calverex.smart.thingsmart_videocutter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("videocutter")
class VideoCutterApp : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        val activity = context ?: return
        val intent = Intent(activity, VideoCutterActivity::class.java)
        bundle?.let {
            intent.putExtras(bundle)
        }
        // A result is requested only when requestCode is positive and the context is an Activity;
        // otherwise the page opens without returning a result.
        if (requestCode > 0 && context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            activity.startActivity(intent)
        }
    }
}
