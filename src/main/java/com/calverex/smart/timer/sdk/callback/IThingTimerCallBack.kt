package com.calverex.smart.timer.sdk.callback

import androidx.annotation.Keep
import com.ai.ct.Tz
import com.calverex.smart.android.device.bean.AlarmTimerBean

/**
 * Timing callback
 */
@Keep
interface IThingTimerCallBack {
    /**
     * Load failed
     *
     * @param errorCode Failure identifier
     * @param errorMsg  Error cause
     */
    fun fail(errorCode: Int, errorMsg: String)

    /**
     * Load successfully
     *
     * @param list Timing objects
     */
    fun successful(list: List<AlarmTimerBean?>?)

    @Keep
    companion object {
        // Int codes 1 to 5, each distinct.
        const val ERROR_UN_CONNECT = 1
        const val ERROR_CLOUD = 2
        const val ERROR_DEVICE = 3
        const val ERROR_TIME_OUT = 4
        const val ERROR_AGR = 5
        // A String, not an Int, so it never equals the Int codes above.
        const val DEVICE_ERROR = "0"

        init {
            // Library calls made when the companion is initialised
            Tz.b(0)
            Tz.a()
            Tz.b(0)
            Tz.a()
            Tz.b(0)
        }
    }
}
