package com.calverex.smart.device.remove.api.custom

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback

/** Lets an app ask about dismissing a group its own way instead of the default dialog. */
abstract class AbsCustomUnbindService : MicroService() {
    abstract fun customGroupUnBindDialog(context: Context, groupId: Long, callback: RemoveHandlerMessageCallback?)
}
