package com.calverex.smart.homepage.menu.api

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService

/**
 * The home page's menu service: whether a menu entry (by name) is shown, told to an observer,
 * and the entry's page.
 */
abstract class AbsHomeMenuService : MicroService() {
    abstract fun observe(name: String, owner: LifecycleOwner, observer: (Boolean) -> Unit)

    abstract fun checkMenuVisibility(name: String)

    abstract fun gotoMenuDetail(context: Context, name: String)
}
