package com.calverex.smart.social.auth.manager.api.google

import com.calverex.smart.social.auth.manager.api.bean.GoogleDpLinkBean

interface IThingGoogleFlipDpLink {
    fun onSuccess(googleFlipAuthCodeBean: GoogleDpLinkBean)

    fun onFailure(errorCode: String, errorMsg: String)
}
