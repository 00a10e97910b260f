/*
 * A FrameLayout holding the ide_pop_view layout that shows the connection status and remembers its
 * own on-screen bounds. setLayout places the view and stores the four edges; restorePosition
 * re-applies them after outside layout passes move it. updateStatus switches the status dot colour
 * and label. The overridden layout and draw methods add log lines and otherwise keep the parent
 * behaviour.
 */
package com.zenlanex.smart.gzlminiapp.ide.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

class IDEPopView : FrameLayout {
    /**
     * Last bounds given to setLayout; all stay null until the first call.
     */
    var l: Int? = null
    var t: Int? = null
    var r: Int? = null
    var b: Int? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    private fun initView() {
        // Attaches the inflated layout to this view, so the status widgets are found by
        // findViewById on this instance.
        LayoutInflater.from(context).inflate(R.layout.ide_pop_view, this, true)
    }


    override fun invalidate() {
        super.invalidate()
        GZLLog.w("IDEPopView", "invalidate")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        GZLLog.w("IDEPopView", "onDraw")
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        GZLLog.w("IDEPopView", "onLayout")
    }

    override fun updateViewLayout(view: View?, params: ViewGroup.LayoutParams?) {
        super.updateViewLayout(view, params)
        GZLLog.w("IDEPopView", "updateViewLayout")
    }

    override fun requestLayout() {
        super.requestLayout()
        GZLLog.w("IDEPopView", "requestLayout")
    }

    /**
     * Returns false and leaves the view alone unless all four saved edges are set.
     */
    fun restorePosition(): Boolean {
        val l = this.l
        val t = this.t
        val r = this.r
        val b = this.b
        return if (l != null && t != null && r != null && b != null) {
            super.layout(l, t, r, b)
            return true
        } else {
            false
        }
    }

    /**
     * Places the view first and then records the edges, so later layout passes can be undone with
     * restorePosition.
     */
    fun setLayout(l: Int, t: Int, r: Int, b: Int) {
        super.layout(l, t, r, b)
        this.l = l
        this.t = t
        this.r = r
        this.b = b
    }

    /**
     * Connected shows a green dot, unconected a red one, each with its string resource; any other
     * status changes nothing.
     */
    fun updateStatus(status: MQTTConnectStatus) {
        when (status) {
            MQTTConnectStatus.connected -> {
                findViewById<View>(R.id.ide_status_point)!!.setBackgroundColor(Color.GREEN)
                findViewById<TextView>(R.id.ide_tv_status)!!.text = context.getString(R.string.ide_miniapp_connected)
            }
            MQTTConnectStatus.unconected -> {
                findViewById<View>(R.id.ide_status_point)!!.setBackgroundColor(Color.RED)
                findViewById<TextView>(R.id.ide_tv_status)!!.text = context.getString(R.string.ide_miniapp_unconnected)
            }
            else -> {
            }
        }
    }
}
