/*
 * Runs queued messages strictly one at a time. consumer sets isExecuting, and only a missing
 * postman, the result callback or the timeout clears it and calls notifyExecuteTask to take the
 * next message. deliver only enqueues while a task runs. An AtomicBoolean settles the race between
 * callback and timeout so each task ends once.
 */
package com.calverex.smart.camera.skt.impl.office

import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback
import com.calverex.smart.camera.skt.impl.PostManFactory
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 同步Office
 *
 * 只要门神处理了，就需要等门神处理完，才能处理下一个。
 */
internal class SyncOffice(devId: String) : BaseOffice(devId) {

    /**
     * 是否已经锁定
     * Synchronization lock
     */
    @Volatile
    var isExecuting = false

    /**
     * 消费
     */
    override fun consumer() {
        if (queue.isEmpty()) return
        // Set before polling so that a deliver arriving meanwhile only enqueues.
        isExecuting = true
        val msg = queue.poll()
        taskBegin(msg)

        val postMan = PostManFactory.getPostman(msg)
        if (postMan == null) {
            // no handler found for this event
            taskEnd(msg, null, -4003)
            // Without clearing the flag here, every later deliver would return early and the queue
            // would stall for good.
            isExecuting = false
            notifyExecuteTask()
            return
        }

        // timed out
        val finished = AtomicBoolean(false)
        val timeoutTask = Runnable {
            if (!finished.compareAndSet(false, true)) return@Runnable
            taskEnd(msg, null, -4001)
            // The timeout also releases the lock, so a hung handler blocks the queue for at most
            // its timeout. With Long.MAX_VALUE it blocks until the callback arrives.
            isExecuting = false
            notifyExecuteTask()
        }
        val timeout = postMan.timeout()
        if (timeout != Long.MAX_VALUE) {
            handler.postDelayed(timeoutTask, timeout)
        }

        msg.executor.execute {
            postMan.onHandle(msg, HandleEventResultCallback { code: Int, result: Any? ->
                if (!finished.compareAndSet(false, true)) return@HandleEventResultCallback
                taskEnd(msg, result, code)
                handler.removeCallbacks(timeoutTask)
                isExecuting = false
                notifyExecuteTask()
            })
        }
    }

    /**
     * 投递事件
     * @param msg
     */
    override fun deliver(msg: EventMsg) {
        queue.offer(msg)
        if (isExecuting) return // 已经在消费了，这次默不作声，靠自觉。
        notifyExecuteTask()
    }

    override fun notifyExecuteTask() {
        // Skips the base notify when nothing is left to consume, as after the last task ends.
        if (queue.isEmpty()) return
        super.notifyExecuteTask()
    }
}
