package com.dordavel.channel.plugin.android.network

/** The answer of one request to the chat server, on the main thread. */
abstract class RestSubscriber<T> {
    abstract fun onSuccess(repo: T)

    abstract fun onError(error: RetrofitException)
}
