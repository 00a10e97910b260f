package com.calverex.smart.social.auth.manager.api.alexa

import android.app.Activity

interface IThingAmazonLogin {
    /** Tells whether the Alexa app can link the account (app-to-app) or only the web page. */
    fun supportAlexaFlip(activity: Activity, callback: IThingAlexaSupport)

    fun alexaBind(activity: Activity, url: String?, extra: String?)
}
