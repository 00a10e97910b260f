// Stand-in for the support-chat kit's boot callback (see ChannelIO stand-in).
package com.dordavel.channel.plugin.android.open.callback

import com.dordavel.channel.plugin.android.open.enumerate.BootStatus
import com.dordavel.channel.plugin.android.open.model.User

interface BootCallback {
    fun onComplete(status: BootStatus, user: User?)
}
