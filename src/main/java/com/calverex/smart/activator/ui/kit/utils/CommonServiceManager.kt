/*
 * Provides help and customer-service links for the activator UI and opens a help URL in a web
 * page. Every getHelpUrl overload ends in getCommonServices. The lambda form drops errors and null
 * configs, while the IThingResultCallback form forwards errors and passes on search_failure_url.
 * getCommonServiceUrl fetches the customer-service link through ThingActivatorCoreKit and caches
 * it in manualServiceUrl for later calls. jumpHelp packs a URL and page options into a Bundle and
 * routes it to a web page.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.os.Bundle
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import org.json.JSONObject

object CommonServiceManager {

    private const val TAG = "CommonServiceManager"

    private const val WEB_ROUTE = "thingweb"

    private const val URI = "Uri"

    private const val TYPE_KEY = "transition_type"

    private const val TYPE_VALUE = "bottom_to_top"

    private const val TITLE = "Title"

    private const val LEFT_MENU_ID = "leftMenuId"

    private const val ENABLE_LEFT_AREA = "enableLeftArea"

    /**
     * Caches the customer-service URL. It stays null until the first successful parse, and while
     * it is null or empty, each getCommonServiceUrl call fetches again.
     */
    private var manualServiceUrl: String? = null

    fun getHelpUrl(action: ((commonConfig: CommonConfigBean) -> Unit)? = null) {
        getHelpUrl(object : ICommonConfigCallback {
            // Errors are ignored here and a null config is dropped, so action may never be called.
            override fun onError(code: String, error: String) {

            }

            override fun onSuccess(configBean: CommonConfigBean?) {
                configBean?.let {
                    action?.invoke(it)
                }
            }
        })
    }

    fun getHelpUrl(callback: ICommonConfigCallback) {
        getCommonServices(callback)
    }

    /** The search-failure help page's address from the common configuration. */
    fun getHelpUrl(callback: IThingResultCallback<String>) {
        getHelpUrl(object : ICommonConfigCallback {
            override fun onError(code: String, error: String) {
                callback.onError(code, error)
            }

            override fun onSuccess(configBean: CommonConfigBean?) {
                // search_failure_url may be null, and a null config also produces onSuccess(null).
                callback.onSuccess(configBean?.search_failure_url)
            }
        })
    }

    /**
     * 获取人工客服链接
     */
    fun getCommonServiceUrl(success: (url: String) -> Unit) {
        if (manualServiceUrl.isNullOrEmpty()) {
            ThingActivatorCoreKit.commonBizOpt.getCommonServiceUrl(object : Business.ResultListener<String> {
                override fun onFailure(
                    error: BusinessResponse?,
                    bizResult: String?,
                    bizErrorMsg: String?
                ) {
                    L.e(TAG, "getCommonServiceUrl onError: errorCode = ${error?.errorCode}")
                }

                override fun onSuccess(
                    success2: BusinessResponse?,
                    bizResult: String?,
                    bizErrorMsg: String?
                ) {
                    try {
                        // bizResult must be a JSON object holding a customServiceUrl string. A
                        // parse error or a missing key is only logged, and success is not invoked.
                        // A network failure is also only logged, so the caller gets no callback on
                        // any failure.
                        val jsonObject = JSONObject(bizResult)
                        manualServiceUrl = jsonObject.getString("customServiceUrl")
                        success.invoke(manualServiceUrl!!)
                    } catch (e: Exception) {
                        L.e(TAG, "getCommonServiceUrl e = ${e.message}")
                    }
                }
            })
        } else {
            success.invoke(manualServiceUrl!!)
        }
    }

    fun jumpHelp(
        context: Context,
        url: String? = null
    ) {
        // A null or blank url makes this call do nothing.
        if (!url.isNullOrBlank()) {
            val bundle = Bundle().apply {
                putString(
                    URI, url
                )
                putString(
                    TYPE_KEY, TYPE_VALUE
                )
                putString(
                    TITLE, getString(R.string.feedback_faq)
                )
                // The left menu is passed as a string resource id, not as resolved text.
                putInt(
                    LEFT_MENU_ID, R.string.complete_submit
                )
                putBoolean(
                    ENABLE_LEFT_AREA, false
                )
            }

            // Routes to thingweb with this bundle, which requests a bottom-to-top transition and a
            // disabled left area.
            UrlRouter.execute(
                UrlRouter.makeBuilder(context, WEB_ROUTE, bundle)
            )
        }
    }
}
