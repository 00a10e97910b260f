package com.dordavel.channel.plugin.android.bind

/**
 * Something running on behalf of a [BinderController] (a request, a subscription, a job) that the
 * controller stops when it unbinds. Bound under a [BindAction], it replaces the binder running
 * under the same action.
 */
abstract class Binder {
    abstract val isRunning: Boolean

    abstract fun unbind()

    fun bind(controller: BinderController, action: BindAction? = null): Binder {
        controller.binderCollection.add(this, action)
        return this
    }
}
