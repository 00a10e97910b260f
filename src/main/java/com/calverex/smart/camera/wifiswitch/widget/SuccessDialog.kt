/*
 * Shows a dialog with the connect-success layout that closes itself about one second after show()
 * and then calls an optional dismiss listener. A Timer task posts a message to a Handler, so
 * dismiss() and the listener run on the handler's thread, not the timer's.
 */
package com.calverex.smart.camera.wifiswitch.widget

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AlertDialog

import com.calverex.smart.ipc.camera.ui.R

import java.util.Timer
import java.util.TimerTask

class SuccessDialog : AlertDialog {

    companion object {
        private const val MSG_TIME_END = 101
    }


    /**
     * Built with the no-looper constructor, so it binds to the looper of the thread that creates
     * the dialog.
     */
    private val mHandler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            MSG_TIME_END -> {
                dismiss()
                if (mListener != null) {
                    mListener!!.onDismiss()
                }
            }
        }
        true
    })
    private var mListener: OnDismissListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, cancelAble: Boolean, cancelListener: DialogInterface.OnCancelListener)
            : super(context, cancelAble, cancelListener)

    constructor(context: Context, themeId: Int) : super(context, themeId)

    /**
     * Only this constructor sets the listener; with the others, the timed close still happens but
     * nothing is notified.
     */
    constructor(context: Context, themeId: Int, listener: OnDismissListener) : this(context, themeId) {
        mListener = listener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_dialog_connect_success)
    }

    /**
     * Each call starts a new one-shot Timer, so calling show() twice queues two dismissals and two
     * listener calls.
     */
    override fun show() {
        super.show()

        // 开启定时器，1000毫秒后调用另一个方法处理接下来的任务
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                mHandler.sendEmptyMessage(MSG_TIME_END);
                // Cancelling here ends the timer's thread after its single run.
                timer.cancel()
            }

        }, 1000)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

}
