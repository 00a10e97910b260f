package com.dordavel.channel.plugin.android.extension

import android.view.View

object Views {
    /** Shows the view, or hides it with [hiddenVisibility] (GONE unless given). */
    @JvmStatic
    @JvmOverloads
    fun setVisibility(view: View?, show: Boolean, hiddenVisibility: Int = View.GONE) {
        view?.visibility = if (show) View.VISIBLE else hiddenVisibility
    }
}
