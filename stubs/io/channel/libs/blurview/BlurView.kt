/*
 * Stands in for the blur library bundled with the chat plugin (io.channel.libs.blurview), which no
 * registry serves: a BlurView lays out its children like a FrameLayout and keeps the settings it
 * is given, but draws no blur.
 */
package io.channel.libs.blurview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

class BlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    var blurRoot: ViewGroup? = null
        private set

    fun setupWith(rootView: ViewGroup): BlurViewFacade {
        blurRoot = rootView
        return BlurViewFacade()
    }

    class BlurViewFacade internal constructor() {
        var algorithm: RenderScriptBlur? = null
            private set
        var radius: Float = 0f
            private set
        var autoUpdate: Boolean = false
            private set
        var fixedTransformationMatrix: Boolean = false
            private set

        fun setBlurAlgorithm(algorithm: RenderScriptBlur): BlurViewFacade = apply { this.algorithm = algorithm }

        fun setBlurRadius(radius: Float): BlurViewFacade = apply { this.radius = radius }

        fun setBlurAutoUpdate(enabled: Boolean): BlurViewFacade = apply { autoUpdate = enabled }

        fun setHasFixedTransformationMatrix(fixed: Boolean): BlurViewFacade = apply { fixedTransformationMatrix = fixed }
    }
}

/** The blur algorithm the plugin picks; the stand-in view draws no blur with it. */
class RenderScriptBlur(val context: Context)
