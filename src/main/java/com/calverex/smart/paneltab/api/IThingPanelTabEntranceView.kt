package com.calverex.smart.paneltab.api

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A panel tab: shows a device's (or group's) panel or a mini program, with its loading, error and
 * switching states.
 */
interface IThingPanelTabEntranceView {
    fun shiftPanel(deviceId: String?, groupId: Long, initialParams: Bundle?, contextParams: Bundle?, isTab: Boolean)

    fun shiftMiniApp(entryCode: String, initialParams: Bundle?)

    fun onEnter()

    fun onLeave()

    fun getEntranceFragment(): Fragment

    fun showLoading()

    fun hideLoading()

    fun showException(errorCode: String, errorMsg: String, retryCallback: () -> Boolean)

    fun hideException()

    fun showEmptyDrawable(drawable: Drawable)

    fun hideEmptyDrawable()
}
