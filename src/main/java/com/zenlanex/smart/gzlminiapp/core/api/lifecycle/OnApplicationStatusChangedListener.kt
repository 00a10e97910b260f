package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import android.app.Activity

/**
 * Told when the app goes to the foreground or the background.
 */
interface OnApplicationStatusChangedListener {
    fun onForeground(activity: Activity)

    fun onBackground(activity: Activity)
}
