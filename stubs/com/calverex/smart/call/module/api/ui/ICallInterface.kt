// Stand-in for the call SDK's call screen contract: the screen the SDK launched for a call, told
// of the call's changes; it answers through its listener.
package com.calverex.smart.call.module.api.ui

import com.calverex.smart.call.module.api.bean.ThingCall

interface ICallInterface {
    var call: ThingCall?
    var listener: ICallInterfaceListener?

    fun callStart(call: ThingCall)

    fun callUpdate(call: ThingCall)

    fun callCancel(call: ThingCall)

    fun timeout()
}
