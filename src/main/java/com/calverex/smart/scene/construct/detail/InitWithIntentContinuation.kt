/*
 * Resumes NormalSceneDetailViewModel.initWithIntent$suspendImpl after it suspends. invokeSuspend
 * records the delivered result, marks the label, then calls that function again with the same
 * model, a null second argument and this continuation, so L$0, label and result persist between
 * calls.
 */
package com.calverex.smart.scene.construct.detail

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class InitWithIntentContinuation(
    private val model: NormalSceneDetailViewModel,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField
    var `L$0`: Any? = null

    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Flag the state machine as resumed before re-entering the suspend implementation
        label = label or Int.MIN_VALUE
        return NormalSceneDetailViewModel.`initWithIntent$suspendImpl`(model, null, this)
    }
}
