package com.dordavel.channel.plugin.android.bind

/**
 * The binders of one controller; a binder bound under an action stops the one bound before under
 * that action.
 */
class BinderCollection {
    private val binders = mutableListOf<Binder>()
    private val actionBinders = mutableMapOf<BindAction, Binder>()

    @Synchronized
    fun add(binder: Binder, action: BindAction? = null) {
        binders.removeAll { !it.isRunning }
        if (action != null) {
            actionBinders.put(action, binder)?.takeIf { it !== binder }?.let {
                it.unbind()
                binders.remove(it)
            }
        }
        binders += binder
    }

    @Synchronized
    fun isRunning(action: BindAction): Boolean = actionBinders[action]?.isRunning == true

    @Synchronized
    fun unbindAll() {
        binders.forEach { it.unbind() }
        binders.clear()
        actionBinders.clear()
    }
}
