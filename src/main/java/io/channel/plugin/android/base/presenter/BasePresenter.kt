/*
 * Base for presenters that run coroutines in their own PresenterScope and react to global actions.
 * Jobs started through the scoped launch or Flow.launchIn helpers can be tied to a BindAction
 * through JobBinder, so the binder machinery tracks them. The global Action stream is subscribed
 * at construction and forwarded to handleAction. release tears it all down by unbinding,
 * cancelling the scope and ending that subscription.
 */
package io.channel.plugin.android.base.presenter

import com.dordavel.channel.plugin.android.bind.BindAction
import com.dordavel.channel.plugin.android.bind.BinderCollection
import com.dordavel.channel.plugin.android.bind.BinderController
import com.dordavel.channel.plugin.android.bind.JobBinder
import com.dordavel.channel.plugin.android.enumerate.ActionType
import com.dordavel.channel.plugin.android.global.Action

import io.channel.plugin.android.base.contract.BasePresenterContract

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn as launchInScope
import kotlinx.coroutines.launch

abstract class BasePresenter : BasePresenterContract, BinderController {
    @Deprecated("Will be removed")
    override val binderCollection: BinderCollection = BinderCollection()

    private val subscription = Action.observable().subscribe {
        handleAction(it)
    }

    /**
     * Built lazily, but unbindAll touches it, so it is created then if never used; once cancelled
     * it stays cancelled, and later launches never run their block.
     */
    internal val presenterScope: PresenterScope by lazy { PresenterScope() }

    private fun Job.bindAction(action: BindAction) {
        JobBinder(this).bind(this@BasePresenter, action)
    }

    open fun handleAction(actionType: ActionType) {}

    internal fun PresenterScope.launch(
        action: BindAction? = null,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ) {
        val job = launch(context, start, block)
        // With no action the job is not bound, and only cancelling the scope stops it.
        action?.let { job.bindAction(it) }
    }

    internal fun <T> Flow<T>.launchIn(
        scope: PresenterScope,
        action: BindAction? = null
    ) {
        val job = launchInScope(scope)
        action?.let { job.bindAction(it) }
    }

    override fun release() {
        this.unbindAll()
        // The check lets release run more than once without unsubscribing twice.
        if (subscription.isUnsubscribed.not()) {
            subscription.unsubscribe()
        }
    }

    /**
     * Tries to cancel all coroutines
     */
    override fun unbindAll() {
        super.unbindAll()
        presenterScope.cancel()
    }
}
