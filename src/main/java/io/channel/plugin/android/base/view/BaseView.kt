package io.channel.plugin.android.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * The plugin's compound views: the subclass inflates its binding into itself on first use.
 */
abstract class BaseView<VB : ViewBinding> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    protected val binding: VB by lazy { initBinding() }

    abstract fun initBinding(): VB
}
