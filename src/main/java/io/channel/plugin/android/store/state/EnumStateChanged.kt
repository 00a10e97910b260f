/*
 * Reports an enum state as changed only when the old and new values are not equal.
 */
package io.channel.plugin.android.store.state

internal object EnumStateChanged: (Enum<*>, Enum<*>) -> Boolean {
    override fun invoke(oldbie: Enum<*>, newbie: Enum<*>): Boolean {
        return oldbie != newbie
    }
}
