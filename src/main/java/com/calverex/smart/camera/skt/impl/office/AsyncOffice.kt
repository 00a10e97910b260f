/*
 * Each consumer call polls one message, looks up its postman, arms a timeout on handler and runs
 * onHandle on the message's executor. Whichever comes first, the result callback or the timeout,
 * ends the task. Unlike SyncOffice there is no executing flag, so deliver triggers consumption at
 * once even while earlier tasks are still running.
 */
package com.calverex.smart.camera.skt.impl.office

import android.os.Handler
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback
import com.calverex.smart.camera.skt.impl.PostManFactory
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 异步Office
 */
internal class AsyncOffice(devId: String) : BaseOffice(devId), Handler.Callback {

    override fun consumer() {
        if (queue.isEmpty()) return
        val msg = queue.poll()
        taskBegin(msg)

        val postMan = PostManFactory.getPostman(msg)
        if (postMan == null) {
            // no handler found for this event
            taskEnd(msg, null, -4003)
            return
        }

        // timed out
        val finished = AtomicBoolean(false)
        // finished lets taskEnd run once. For example, with a 500 ms timeout and a reply at 700
        // ms, the timeout ends the task with -4001 and the late reply is dropped.
        val timeoutTask = Runnable { if (finished.compareAndSet(false, true)) taskEnd(msg, null, -4001) }
        val timeout = postMan.timeout()
        // Long.MAX_VALUE means no timeout, so a postman that never calls back leaves its task
        // unended.
        if (timeout != Long.MAX_VALUE) {
            handler.postDelayed(timeoutTask, timeout)
        }

        msg.executor.execute {
            postMan.onHandle(msg,
                HandleEventResultCallback { code: Int, result: Any? ->
                    if (!finished.compareAndSet(false, true)) return@HandleEventResultCallback
                    taskEnd(msg, result, code)
                    // Cancels the pending timeout once a real result has ended the task.
                    handler.removeCallbacks(timeoutTask)
                })
        }
    }

    override fun deliver(msg: EventMsg) {
        queue.offer(msg)
        notifyExecuteTask()
    }

}
