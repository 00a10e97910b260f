package com.calverex.smart.personal.center.plug.api.listener

import androidx.fragment.app.Fragment

/**
 * Told when the personal centre's tab is entered and left.
 */
interface ITabChangeListener {
    /** The tab was entered, showing [fragment]; by default the same as [onTabEnter]. */
    fun onTabEnter(fragment: Fragment) {
        onTabEnter()
    }

    fun onTabEnter()

    fun onTabLeave()
}
