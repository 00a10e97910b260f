package io.channel.plugin.android.feature.lounge.screens

import android.content.Context
import android.widget.FrameLayout
import com.dordavel.channel.plugin.android.bind.BinderCollection
import com.dordavel.channel.plugin.android.bind.BinderController
import io.channel.plugin.android.base.contract.BasePresenterContract

/**
 * One tab of the lounge. It is set up once, on its first [initialize]; the lounge resumes the
 * current tab and pauses the others.
 */
abstract class TabScreenView<P : BasePresenterContract>(context: Context) : FrameLayout(context), BinderController {
    override val binderCollection: BinderCollection = BinderCollection()

    abstract val presenter: P?

    var initialized: Boolean = false
        private set

    fun initialize() {
        if (!initialized) {
            initialized = true
            onInitialize()
        }
    }

    protected abstract fun onInitialize()

    open fun resume() {}

    open fun pause() {}
}
