package com.calverex.smart.activator.search.result.ui.view.marquee

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Shows its lines one after another, a line every [interval] ms while it plays. */
class VerticalScrollTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var lines: List<CharSequence> = emptyList()
    private var index = 0
    private var playing = false
    var interval = 3000L

    private val next = object : Runnable {
        override fun run() {
            if (!playing || lines.isEmpty()) return
            index = (index + 1) % lines.size
            text = lines[index]
            postDelayed(this, interval)
        }
    }

    fun setTextList(list: List<CharSequence>) {
        lines = list
        index = 0
        text = list.firstOrNull()
    }

    fun startPlay() {
        if (playing) return
        playing = true
        postDelayed(next, interval)
    }

    fun stopPlay() {
        playing = false
        removeCallbacks(next)
    }
}
