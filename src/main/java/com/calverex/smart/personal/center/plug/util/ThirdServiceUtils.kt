package com.calverex.smart.personal.center.plug.util

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.personal.core.bean.SingleServiceBean

/**
 * What the third-party services' entries do: a temporary (experience) user is sent to complete
 * the account first; a service opens its page.
 */
object ThirdServiceUtils {

    private fun loginService(): AbsLoginPlugService? =
        MicroContext.findServiceByInterface<AbsLoginPlugService>(AbsLoginPlugService::class.java.name)

    fun isTemporaryUser(): Boolean = loginService()?.isTemporaryUser() ?: false

    fun gotoCompleteUserInfoViewController(context: Context) {
        loginService()?.gotoCompleteUserInfoViewController(context)
    }

    /** Opens the service's page; a service without one does nothing. */
    fun jumpThirdService(bean: SingleServiceBean, context: Context) {
        if (!TextUtils.isEmpty(bean.url)) {
            UrlRouter.execute(context, bean.url)
        }
    }
}
