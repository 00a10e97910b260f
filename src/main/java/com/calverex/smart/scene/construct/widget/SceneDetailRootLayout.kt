package com.calverex.smart.scene.construct.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Root of the scene detail editor: its toolbar, the scrolling scene body and the save button, one
 * under the other.
 */
class SceneDetailRootLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
    }
}
