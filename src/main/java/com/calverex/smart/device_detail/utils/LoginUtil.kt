package com.calverex.smart.device_detail.utils

import android.content.Context
import com.calverex.smart.api.loginapi.LoginUserService
import com.calverex.smart.api.service.MicroServiceManager

/** Whether the user is a guest (a temporary account), and the page that completes the account. */
object LoginUtil {
    private fun service(): LoginUserService? = MicroServiceManager.getInstance()
        .findServiceByInterface<LoginUserService>(LoginUserService::class.java.name)

    fun isGuest(): Boolean = service()?.isTemporaryUser ?: false

    fun gotoGuestInfo(context: Context?) {
        service()?.gotoCompleteUserInfoViewController(context)
    }
}
