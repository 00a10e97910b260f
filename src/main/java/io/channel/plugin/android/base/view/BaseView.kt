package io.channel.plugin.android.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.dordavel.channel.plugin.android.bind.BinderCollection
import com.dordavel.channel.plugin.android.bind.BinderController
import io.channel.plugin.android.enumerate.BindingLifecycle

/**
 * The plugin's compound views: the subclass inflates its binding into itself on first use. Binders
 * bound to a view with the [BindingLifecycle.VIEW] lifecycle stop when it leaves its window.
 */
abstract class BaseView<VB : ViewBinding> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), BinderController {
    protected val binding: VB by lazy { initBinding() }

    override val binderCollection: BinderCollection = BinderCollection()

    open val bindingLifecycle: BindingLifecycle? = null

    abstract fun initBinding(): VB

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (bindingLifecycle == BindingLifecycle.VIEW) unbindAll()
    }
}
