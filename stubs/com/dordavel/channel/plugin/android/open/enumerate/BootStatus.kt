// Stand-in for the support-chat kit's boot result (see ChannelIO stand-in).
package com.dordavel.channel.plugin.android.open.enumerate

enum class BootStatus {
    SUCCESS,
    NOT_INITIALIZED,
    ACCESS_DENIED,
}
