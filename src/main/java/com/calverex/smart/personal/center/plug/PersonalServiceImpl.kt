package com.calverex.smart.personal.center.plug

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.ThingSmartPersonalCenterPlugin
import com.calverex.smart.personalcenter.api.PersonalService
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The personal centre's service for other modules: the Echo page and the purchase page of the
 * phone-call and SMS notice packages, both in the web container.
 */
@ThingService("com.calverex.smart.personalcenter.api.PersonalService")
class PersonalServiceImpl : PersonalService() {

    /** The web container's route to the Echo page of the account's region, under [title]. */
    override fun getEchoUrl(title: String?): String {
        val page = ThingSmartPersonalCenterPlugin.mRouterService.service.domain + "/echo"
        return "thingSmart://thingweb?Uri=" + Uri.encode(page) + "&Title=" + Uri.encode(title.orEmpty())
    }

    override fun gotoPhoneService(context: Context, url: String?) {
        val bundle = Bundle()
        bundle.putString("Uri", url)
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", bundle))
    }
}
