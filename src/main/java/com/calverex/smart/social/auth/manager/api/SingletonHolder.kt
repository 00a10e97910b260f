/*
 * Lazily creates one instance per holder from a creator that takes one argument, using
 * double-checked locking on a volatile field. Only the first call's argument is used; later
 * arguments are ignored.
 */
package com.calverex.smart.social.auth.manager.api

/**
 *
 * 单例的工具类
 *
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                // Dropping the creator after use lets whatever it captured be garbage-collected.
                creator = null
                created
            }
        }
    }

    fun getInstance2(arg: A): T = instance ?: synchronized(this) {
        instance ?: creator!!(arg).also { instance = it }
    }
}
