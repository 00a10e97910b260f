package com.dordavel.channel.plugin.android.selector

import com.dordavel.channel.plugin.android.bind.StoreBinder
import com.dordavel.channel.plugin.android.model.rest.User
import io.channel.plugin.android.store.UserStore

object UserSelector {
    @JvmStatic
    fun bindUser(action: (User?) -> Unit): StoreBinder {
        val state = UserStore.get().user
        return StoreBinder(listOf(state)) { action(state.get()) }
    }
}
