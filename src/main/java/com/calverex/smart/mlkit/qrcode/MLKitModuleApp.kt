/*
 * Opens the capture screen when the module router asks for the "scan_qrcode" target, passing any
 * caller extras through and starting it for a result under the caller's request code.
 */
package com.calverex.smart.mlkit.qrcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.mlkit.qrcode.activity.CaptureActivity
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.calverex.stencil.utils.ActivityUtils

@ThingRouter("scan_qrcode")
class MLKitModuleApp : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // Any other target is ignored without error.
        if (TextUtils.equals(target, "scan_qrcode")) {
            val scanCodeIntent = Intent(context, CaptureActivity::class.java)
            if (bundle != null) {
                scanCodeIntent.putExtras(bundle)
            }
            // A null or non-Activity context makes this cast throw, so callers must route from an
            // Activity.
            ActivityUtils.startActivityForResult(context as Activity, scanCodeIntent, requestCode, 0, false)
        }

    }
}
