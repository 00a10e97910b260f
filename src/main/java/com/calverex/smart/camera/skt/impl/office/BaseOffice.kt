package com.calverex.smart.camera.skt.impl.office

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.impl.IPostOffice
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A camera's post office: queues its events and takes them, one per message, on the offices'
 * thread; tells each event's observer when it begins and ends.
 */
internal abstract class BaseOffice(val devId: String) : IPostOffice, Handler.Callback {

    protected val queue = ConcurrentLinkedQueue<EventMsg>()

    protected val handler = Handler(looper, this)

    /** Takes the next event of the queue. */
    abstract fun consumer()

    open fun notifyExecuteTask() {
        handler.sendEmptyMessage(0)
    }

    override fun handleMessage(msg: Message): Boolean {
        consumer()
        return true
    }

    protected fun taskBegin(msg: EventMsg) {
        msg.callback.onTaskBegin(msg.devId, msg.event, msg.params)
    }

    protected fun taskEnd(msg: EventMsg, result: Any?, code: Int) {
        msg.callback.onTaskEnd(msg.devId, msg.event, msg.params, code, result)
    }

    companion object {
        private val looper by lazy { HandlerThread("SktCameraOffice").apply { start() }.looper }
    }
}
