/*
 * An OkHttp interceptor that fails requests for APIs named in a fixed deny list before they are
 * sent, and passes every other request on untouched. It only looks inside form-encoded bodies.
 * When a listed API is found, it cancels the whole call and throws an IOException, so the caller
 * gets a failure instead of a response.
 */
package com.calverex.smart.privatecloud.plug.intercept

import java.io.IOException

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class PrivateCloudInterceptor : Interceptor {

    companion object {
        // APIs that are not supported on the private cloud
        private val DISABLE_API_LIST: Array<String> = arrayOf(
            "atop.online.debug.log",
            "tuya.m.app.ad.list",
            "tuya.council.feedback.unread.count",
            "tuya.mall.public.app.site.access",
            "tuya.m.app.smart.panel.queryRecommendation",
            "tuya.m.linkage.light.list",
            "tuya.m.app.user.oauth2.token.get",
            "tuya.m.device.geofence.list.by.uid",
            "tuya.m.device.geofence.list.by.devid",
            "tuya.m.device.geofence.status.switch",
            "tuya.m.device.dp.issue.value.get",
            "smartlife.m.hades.log.skye.config",
            "smartlife.m.hades.storage.upload.sign",
            "smartlife.m.app.ad.list",
            "smartlife.council.feedback.unread.count",
            "smartlife.mall.public.app.site.access",
            "smartlife.m.app.smart.panel.queryRecommendation",
            "smartlife.m.linkage.light.list",
            "smartlife.m.app.user.oauth2.token.get",
            "smartlife.m.device.geofence.list.by.uid",
            "smartlife.m.device.geofence.list.by.devid",
            "smartlife.m.device.geofence.status.switch",
            "smartlife.m.device.dp.issue.value.get",
        )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val body = request.body
        // Only form-encoded bodies are inspected, so JSON, multipart or bodyless requests always
        // go straight to proceed.
        if (body is FormBody) {
            for (i in 0 until body.size) {
                // the "a" form field carries the API name
                if ("a" == body.encodedName(i)) {
                    // The encoded value is compared, which matches the plain entries because
                    // letters and dots are left unchanged by form encoding.
                    if (DISABLE_API_LIST.contains(body.encodedValue(i))) {
                        // Cancelling first marks the call itself as cancelled; the thrown
                        // IOException then reaches the caller as a failed call.
                        chain.call().cancel()
                        throw IOException("NOT SUPPORT PRIVATE CLOUD")
                    }
                    // Only the first "a" field decides; any later duplicate "a" field is never
                    // checked.
                    break
                }
            }
        }
        // chain.request() returns the same request read at the top, so it goes on with its body
        // unchanged.
        return chain.proceed(chain.request())
    }
}
