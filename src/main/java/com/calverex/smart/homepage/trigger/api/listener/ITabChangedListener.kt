package com.calverex.smart.homepage.trigger.api.listener

import android.app.Activity

/** Told when the user enters or leaves a tab of the home page. */
interface ITabChangedListener {
    fun onTabEnter(activity: Activity?)

    fun onTabLeave(activity: Activity?)
}
