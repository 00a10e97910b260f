/*
 * Links the user's account to a voice assistant, Alexa or Google, and reports through the caller's
 * callback which path was taken. Each bind method finds its service by interface name through
 * MicroServiceManager and asks it asynchronously whether an in-app flow is supported. It then
 * branches on the returned bean: it either starts the in-app flow and reports true, or opens the
 * bean's defaultUrl in the web page and reports false. Failures from the support check are passed
 * on unchanged as error code and message.
 */
package com.calverex.smart.bind

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.bind.api.IThingSocialLoginBindManager
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.social.auth.manager.api.alexa.AmazonLinkService
import com.calverex.smart.social.auth.manager.api.alexa.IThingAlexaSupport
import com.calverex.smart.social.auth.manager.api.alexa.IThingAmazonLogin
import com.calverex.smart.social.auth.manager.api.bean.AlexaBindResultBean
import com.calverex.smart.social.auth.manager.api.bean.GoogleDpLinkBean
import com.calverex.smart.social.auth.manager.api.google.GoogleFlipService
import com.calverex.smart.social.auth.manager.api.google.IThingGoogleFlipDpLink
import java.util.Locale

class ThingSocialLoginBindManager : IThingSocialLoginBindManager {

    companion object {

        /**
         * Shared instance, created when the companion object is first accessed.
         */
        val instance: ThingSocialLoginBindManager = ThingSocialLoginBindManager()
    }

    /**
     * 根据URL和homeId 语言，生成新的url
     * @param url originUrl
     * @param homeId homeId
     */
    private fun getNewUrl(url: String?, homeId: String?): String {
        // Starts empty so that a null url yields "" and never null.
        var newUrl = ""
        if (url != null) {
            val uri = Uri.parse(url)
            val builder = uri.buildUpon()
            // Parameters are appended after any the url already has, and none are replaced, so a
            // url that already has homeId ends up with two; for example, "page?a=1" with homeId
            // "5" and an English locale becomes "page?a=1&homeId=5&lang=en".
            builder.appendQueryParameter("homeId", homeId)
                .appendQueryParameter("lang", Locale.getDefault().language)
            val rewriteUri = builder.build()
            newUrl = rewriteUri.toString()
        }
        return newUrl
    }

    /**
     * Opens url in the in-app web page by routing to the "thingweb" target with the url stored
     * under the bundle key "Uri"; both the activity and the url are passed on exactly as given.
     */
    internal fun openUrlWithWebActivity(context: Activity?, url: String?) {
        val bundle = Bundle().apply {
            putString("Uri", url)
        }
        val thingUrlRouter = UrlRouter.makeBuilder(context, "thingweb", bundle)
        UrlRouter.execute(thingUrlRouter)
    }

    override fun alexaBind(mActivity: Activity, homeId: String, callback: IThingResultCallback<Boolean>) {
        val alexaLinkService: AmazonLinkService =  MicroServiceManager.getInstance().findServiceByInterface<AmazonLinkService>(AmazonLinkService::class.java.name)
        val amazonLoginInstance: IThingAmazonLogin = alexaLinkService.amazonLoginInstance

        // The result comes back asynchronously, and only through onSuccess or onFailure, so the
        // caller's callback is answered from inside this listener and never directly by alexaBind.
        amazonLoginInstance.supportAlexaFlip(mActivity, object : IThingAlexaSupport {
            override fun onSuccess(bindResult: AlexaBindResultBean) {
                // isAppAccountLink picks the path: true hands defaultUrl to the Amazon login flow,
                // and false falls back to showing defaultUrl in the web page.
                if (bindResult.isAppAccountLink) {
                    amazonLoginInstance.alexaBind(mActivity, bindResult.defaultUrl,"")
                    // Sent right after the login flow's alexaBind call returns, so true reports
                    // that the in-app path was started, not that linking has finished.
                    callback.onSuccess(true)
                } else {
                    openUrlWithWebActivity(mActivity, bindResult.defaultUrl)
                    callback.onSuccess(false)
                }
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                callback.onError(errorCode, errorMsg)
            }
        })
    }

    override fun googleBind(
        mActivity: Activity,
        homeId: String,
        callback: IThingResultCallback<Boolean>
    ) {
        val googleFlipService: GoogleFlipService =  MicroServiceManager.getInstance().findServiceByInterface<GoogleFlipService>(GoogleFlipService::class.java.name)


        // Two flags pick the path: isSupportDeepLink chooses routed app pages over the web
        // fallback, and within that isBind chooses the bind page over the unbind page.
        googleFlipService.isSupportBindGoogleFlip(object : IThingGoogleFlipDpLink {
            override fun onSuccess(googleFlipAuthCodeBean: GoogleDpLinkBean) {
                if (googleFlipAuthCodeBean.isSupportDeepLink){
                    if (googleFlipAuthCodeBean.isBind){
                        UrlRouter.execute(
                            mActivity,"thingSmart://bind_google",
                            Bundle().apply {
                                putString("dp_link",googleFlipAuthCodeBean.linkUrl) //link
                                putString("other_link",googleFlipAuthCodeBean.defaultUrl)
                                // Only the bind page receives the skill name; the unbind page gets
                                // just the two links.
                                putString("skill",googleFlipAuthCodeBean.skillName) //name
                            }
                        )
                    }else{
                        UrlRouter.execute(
                            mActivity, "thingSmart://unbind_google",
                            Bundle().apply {
                                putString("dp_link", googleFlipAuthCodeBean.linkUrl)
                                putString("other_link", googleFlipAuthCodeBean.defaultUrl)
                            })
                    }
                    // Reported for both the bind and unbind pages, so true means a deep-link page
                    // was opened, whichever one it was.
                    callback.onSuccess(true)
                }else{
                    openUrlWithWebActivity(mActivity, googleFlipAuthCodeBean.defaultUrl)
                    callback.onSuccess(false)
                }
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                callback.onError(errorCode, errorMsg)
            }
        })
    }
}
