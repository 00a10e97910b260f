package com.calverex.smart.personal.center.plug

import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The listeners of the personal centre's tab, which are told when the tab is entered and left.
 */
object PersonalCenterTabListenerManager {
    private val listeners = CopyOnWriteArraySet<ITabChangeListener>()

    fun registerTabChangeListener(listener: ITabChangeListener) {
        listeners.add(listener)
    }

    fun unregisterTabChangeListener(listener: ITabChangeListener) {
        listeners.remove(listener)
    }
}
