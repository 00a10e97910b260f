package com.calverex.smart.group.action

import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.group.activity.GroupListActivity

/** Pages the group list opens. */
object RouterUtils {

    /** The group guide, at the address the device config gave (kept by the group list). */
    @JvmStatic
    fun gotoGroupIntroductionPage() {
        val url = ThingSecurityPreferenceGlobalUtil.getString(GroupListActivity.GROUP_GUIDE_URL)
        if (TextUtils.isEmpty(url)) return
        val bundle = Bundle()
        bundle.putString("Uri", url)
        UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "thingweb", bundle))
    }
}
