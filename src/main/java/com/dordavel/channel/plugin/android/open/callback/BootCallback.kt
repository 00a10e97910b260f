package com.dordavel.channel.plugin.android.open.callback

import com.dordavel.channel.plugin.android.open.enumerate.BootStatus
import com.dordavel.channel.plugin.android.open.model.User

interface BootCallback {
    fun onComplete(status: BootStatus, user: User?)
}
