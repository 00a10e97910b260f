/*
 * Drives the lounge screen's loading state for the view it is given. bindFetchLoungeData shows
 * Loading and registers a LoungeSelector fetch event bound to this presenter. Each time that event
 * fires, it requests footer categories when the footer category store is empty and then runs
 * fetchLoungeData. fetchLoungeData reads the current channel and user from their stores and, when
 * a channel exists, starts three requests: operations and operators, the lounge bundle for the
 * view's current page, and website URLs. The constraint flag tells the view about a constraint
 * error only when its value actually changes.
 */
package io.channel.plugin.android.feature.lounge

import com.dordavel.channel.plugin.android.bind.BindAction
import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.model.bundle.LoungeBundleState
import com.dordavel.channel.plugin.android.selector.LoungeSelector

import io.channel.plugin.android.base.presenter.BasePresenter
import io.channel.plugin.android.network.ApiService
import io.channel.plugin.android.store.ChannelStore
import io.channel.plugin.android.store.FooterCategoryStore
import io.channel.plugin.android.store.UserStore

internal class LoungePresenter(
    private val view: LoungeContract.View
) : BasePresenter(), LoungeContract.Presenter {
    ////////////////////////////////////////////////////////////////////////////
    // Variables

    private var userConstraint: Boolean = false
        set(value) {
            // Because the initial value is false, a first call with false does nothing, and
            // repeating the same value never re-shows the error.
            if (field != value) {
                view.showConstraintError(value)
            }
            field = value
        }

    ////////////////////////////////////////////////////////////////////////////
    // Override Functions LoungeContract.Presenter

    override fun bindFetchLoungeData() {
        view.updateLoungeDataState(LoungeBundleState.Loading)

        LoungeSelector
            .bindFetchEvent {
                // Footer categories are fetched only while the store is empty, so later fetch
                // events skip this request; the call's result is not used here.
                if (FooterCategoryStore.get().isEmpty()) {
                    presenterScope.launch {
                        ApiService.frontApi.getFooterCategories()
                    }
                }
                fetchLoungeData()
            }
            .bind(this)
    }

    override fun fetchLoungeData() {
        val channel = ChannelStore.get().channelState.get()
        val user = UserStore.get().user.get()
        val userChatId = user?.mainChatId

        // Loading is emitted again here, so a direct call also resets the view even when
        // bindFetchLoungeData already did.
        view.updateLoungeDataState(LoungeBundleState.Loading)

        if (channel != null) {
            Api
                .getOperationsAndOperators(channel.id)
                .call()
                .bind(this)

            // Only the bundle result reaches the view, either as the returned state or as Error
            // wrapping the failure; it is bound under FETCH_LOUNGE.
            Api
                .getLoungeBundle(channel.id, view.page, userChatId)
                .onError {
                    view.updateLoungeDataState(LoungeBundleState.Error(it))
                }
                .call {
                    view.updateLoungeDataState(it)
                }
                .bind(this, BindAction.FETCH_LOUNGE)

            presenterScope.launch {
                ApiService.documentApi.getWebsiteUrls(channel.id)
            }
        } else {
            // Without a channel no request is sent, and the view gets an Error carrying a new
            // NullPointerException.
            view.updateLoungeDataState(LoungeBundleState.Error(NullPointerException()))
        }
    }

    override fun setUserConstrainted(constrainted: Boolean) {
        userConstraint = constrainted
    }
}
