package com.calverex.smart.bind.api

import android.app.Activity
import com.calverex.smart.home.sdk.callback.IThingResultCallback

/**
 * Links the user's account with a voice assistant (Alexa, Google) from a device's settings.
 */
interface IThingSocialLoginBindManager {
    fun alexaBind(mActivity: Activity, homeId: String, callback: IThingResultCallback<Boolean>)

    fun googleBind(mActivity: Activity, homeId: String, callback: IThingResultCallback<Boolean>)
}
