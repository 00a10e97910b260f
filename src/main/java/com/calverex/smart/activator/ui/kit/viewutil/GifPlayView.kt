package com.calverex.smart.activator.ui.kit.viewutil

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Picture of a reset step: a GIF (or still image) by URL, played as soon as it is loaded.
 */
class GifPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SimpleDraweeView(context, attrs), GifOrVideoPlayView.PlayableView {

    override fun setSource(url: String) {
        controller = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.parse(url))
            .setOldController(controller)
            .setAutoPlayAnimations(true)
            .build()
    }

    override fun pause() {
        controller?.animatable?.stop()
    }

    override fun resume() {
        controller?.animatable?.start()
    }

    override fun play() {
        controller?.animatable?.start()
    }

    override fun onDestroy() {
        controller?.animatable?.stop()
    }
}
