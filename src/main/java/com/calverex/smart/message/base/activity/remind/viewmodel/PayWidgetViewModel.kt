/*
 * Opens and preloads a payment mini widget identified by PAY_WIDGET_APPID. goMiniAppPay logs a
 * stat event and then asks the widget service for a dialog, giving both the same generated rtId so
 * their utm_rtid values match. preloadPayMiniWidget asks the pre-service to download the same app
 * ahead of time.
 */
package com.calverex.smart.message.base.activity.remind.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService
import com.calverex.smart.api.MicroContext
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator
import com.calverex.smart.message.utils.StatUtils

class PayWidgetViewModel : ViewModel() {

    companion object {
        private const val PAY_WIDGET_APPID = "tyzykwbffeandlkjjw"
    }

    fun goMiniAppPay(context: Context, categoryCode: String, duration: Long) {
        // A new rtId is generated on each call, so each opened dialog gets its own tracking id.
        val rtId = RandomStringGenerator.generateRandomRtId()

        StatUtils.event("thing_d8vo1rfhuvmwfvudaacxwi1y04svg80n", hashMapOf(
            "container_type" to "native",
            "utm_source" to "app",
            "utm_medium" to "direct",
            "utm_rtid" to rtId,
            "category_code" to categoryCode,
            "duration" to duration.toString()
        ))

        // When no service is registered for the interface, the lookup gives null and no dialog is
        // shown, although the event has already been logged.
        val service =
            (MicroContext.findServiceByInterface(AbsMiniWidgetService::class.java.name) as AbsMiniWidgetService?)
        service?.showMiniWidgetDialog(
            context,
            "godzilla://$PAY_WIDGET_APPID?miniWidgetStyle=1.15&categoryCode=$categoryCode&utm_rtid=$rtId",
            80
        )
    }

    fun preloadPayMiniWidget() {
        val service =
            (MicroContext.findServiceByInterface(AbsMiniAppPreService::class.java.name) as AbsMiniAppPreService?)
        service?.preDownloadMiniApp(
            PAY_WIDGET_APPID,
            null, null
        )
    }
}
