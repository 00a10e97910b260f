// Stand-in for the support-chat kit's booted user (see ChannelIO stand-in).
package com.dordavel.channel.plugin.android.open.model

class User(val id: String)
