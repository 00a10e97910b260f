package com.calverex.smart.activator.device.guide.ui.view.viewutil

import android.view.View
import androidx.cardview.widget.CardView
import com.calverex.smart.activator.ui.kit.viewutil.GifPlayView

/**
 * Plays a reset guide's GIF in its card, the card sized to the given width at 4:3.
 */
object SimpleDraweeViewUtil {

    fun startPlay(card: CardView, gifView: GifPlayView, url: String, width: Int) {
        if (url.isBlank()) {
            card.visibility = View.GONE
            return
        }
        card.visibility = View.VISIBLE
        card.layoutParams = card.layoutParams?.apply {
            this.width = width
            this.height = width * 3 / 4
        }
        gifView.setSource(url)
    }
}
