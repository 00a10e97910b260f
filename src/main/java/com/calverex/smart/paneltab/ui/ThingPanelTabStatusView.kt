package com.calverex.smart.paneltab.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The states a panel tab lays over its panel: loading, an error (a tap retries when the tab has a
 * retry), and a still picture of the previous panel while the next one loads.
 */
class ThingPanelTabStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val empty = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_XY; visibility = View.GONE }
    private val loading = ProgressBar(context).apply { visibility = View.GONE }
    private val exception = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.DKGRAY)
        visibility = View.GONE
    }

    init {
        addView(empty, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loading, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(exception, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun isLoading() = loading.visibility == View.VISIBLE

    fun exceptionText(): CharSequence? = if (exception.visibility == View.VISIBLE) exception.text else null

    fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loading.visibility = View.GONE
    }

    fun showException(errorCode: String, errorMsg: String, retryCallback: () -> Boolean) {
        exception.text = if (errorCode.isEmpty()) errorMsg else "$errorMsg ($errorCode)"
        exception.visibility = View.VISIBLE
        exception.setOnClickListener {
            if (retryCallback()) hideException()
        }
    }

    fun hideException() {
        exception.visibility = View.GONE
        exception.setOnClickListener(null)
    }

    fun showEmptyDrawable(drawable: Drawable) {
        empty.setImageDrawable(drawable)
        empty.visibility = View.VISIBLE
    }

    fun hideEmptyDrawable() {
        empty.setImageDrawable(null)
        empty.visibility = View.GONE
    }
}
