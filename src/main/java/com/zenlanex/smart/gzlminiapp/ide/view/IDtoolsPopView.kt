package com.zenlanex.smart.gzlminiapp.ide.view

import android.view.View

/**
 * The draggable debug view shown over mini app pages while an IDE is connected.
 */
interface IDtoolsPopView {
    val view: View

    fun restorePosition(): Boolean

    fun setLayout(l: Int, t: Int, r: Int, b: Int)

    fun updateStatus(status: MQTTConnectStatus)

    fun destroy()
}
