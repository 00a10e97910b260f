package com.dordavel.channel.plugin.android.bind

/**
 * Owns binders and stops them all at once.
 */
interface BinderController {
    val binderCollection: BinderCollection

    fun unbindAll() {
        binderCollection.unbindAll()
    }
}
