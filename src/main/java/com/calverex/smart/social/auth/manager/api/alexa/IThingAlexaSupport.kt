package com.calverex.smart.social.auth.manager.api.alexa

import com.calverex.smart.social.auth.manager.api.bean.AlexaBindResultBean

interface IThingAlexaSupport {
    fun onSuccess(bindResult: AlexaBindResultBean)

    fun onFailure(errorCode: String, errorMsg: String)
}
