package io.channel.plugin.android.store

import com.dordavel.channel.plugin.android.model.rest.User
import io.channel.plugin.android.store.state.ValueState

/**
 * The booted user.
 */
class UserStore private constructor() {
    val user = ValueState<User?>(null)

    companion object {
        private val instance = UserStore()

        @JvmStatic
        fun get(): UserStore = instance
    }
}
