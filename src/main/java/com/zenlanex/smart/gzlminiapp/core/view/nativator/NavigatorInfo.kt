package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback

/**
 *  Data that needs to be passed in a one-way flow,
 *  can be modified but not added.
 */
class NavigatorInfo(
    var miniAppId: String? = null,
    var extraId: String? = null,
    var url: String? = null,
    var callback: IChannelCallback? = null,
)
