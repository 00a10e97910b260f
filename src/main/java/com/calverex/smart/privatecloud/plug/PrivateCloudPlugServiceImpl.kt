/*
 * Gives fixed private-cloud answers for the plugin's cloud service, registered through
 * ThingService under AbsPlugPrivateCloudService. It reports cloud environment 1 and turns off near
 * unlock and statistics. It builds the support page URL from a string resource.
 */
package com.calverex.smart.privatecloud.plug

import android.text.TextUtils

import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService")
internal class PrivateCloudPlugServiceImpl : AbsPlugPrivateCloudService() {

    override fun getCloudEnv(): Int {
        return 1
    }

    override fun supportNearUnlock(): Boolean {
        return false
    }

    override fun supportStat(): Boolean {
        return false
    }

    override fun getSupportUrl(): String? {
        val context = ThingSdk.getApplication()
        var supportUrl = context.getString(R.string.cube_h5_domain)
        if (!TextUtils.isEmpty(supportUrl) && !supportUrl.startsWith("https://")) {
            supportUrl = "https://$supportUrl"
        }
        return supportUrl
    }
}
