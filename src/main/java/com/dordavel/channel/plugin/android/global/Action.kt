package com.dordavel.channel.plugin.android.global

import com.dordavel.channel.plugin.android.enumerate.ActionType
import rx.Observable
import rx.subjects.PublishSubject

/**
 * The plugin's action bus: what is invoked reaches every subscriber at that time.
 */
object Action {
    private val subject = PublishSubject.create<ActionType>().toSerialized()

    @JvmStatic
    fun observable(): Observable<ActionType> = subject

    @JvmStatic
    fun invoke(actionType: ActionType) {
        subject.onNext(actionType)
    }
}
