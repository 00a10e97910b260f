package com.calverex.smart.outdoor.map.ui.outdoor.util

import android.content.Context

/**
 * A phone-state service: started and stopped with a context, telling its listener of calls.
 */
interface IService {
    fun setResultListener(resultListener: ResultListener?)

    fun startService(context: Context)

    fun stopService(context: Context)
}
