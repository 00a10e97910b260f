/*
 * Bottom sheet that lists who left the given reactions. Construction inflates the layout, wires
 * the close button and list, then loads managers through one Rx subscription held in a field. Each
 * reaction is expanded into one row per manager found in the response. Closing cancels that
 * request before dismissing, and the progress view and list swap visibility while it runs.
 */
package io.channel.plugin.android.feature.chat.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.dordavel.channel.plugin.android.activity.chat.dialog.ReactionsAdapter
import com.dordavel.channel.plugin.android.databinding.ChDialogReactionsBinding
import com.dordavel.channel.plugin.android.enumerate.ActionType
import com.dordavel.channel.plugin.android.extension.Views
import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.model.repo.ManagersRepo
import com.dordavel.channel.plugin.android.model.rest.Reaction
import com.dordavel.channel.plugin.android.network.RestSubscriber
import com.dordavel.channel.plugin.android.network.RetrofitException
import com.dordavel.channel.plugin.android.util.Utils
import com.dordavel.channel.plugin.android.view.dialog.bottom_sheet.BaseBottomSheetDialog
import rx.Subscription

import io.channel.plugin.android.extension.setItemDecoration
import io.channel.plugin.android.model.api.Manager
import io.channel.plugin.android.view.recyclerview.DividerItemDecoration

class ReactionsDialog(
    context: Context,
    private val reactions: List<Reaction>
) : BaseBottomSheetDialog(context) {

    /**
     * Holds the running manager request so cancelApi can unsubscribe it; null when nothing is
     * pending.
     */
    private var subscription: Subscription? = null

    private val binding = ChDialogReactionsBinding.inflate(LayoutInflater.from(context))
    private val adapter = ReactionsAdapter()

    init {
        addContentView(binding.root)

        binding.chButtonReactionsClose.setOnClickListener {
            cancelApi()
            dismiss()
        }

        binding.chRecyclerViewReactions.setAdapter(adapter)
        binding.chRecyclerViewReactions.setItemDecoration(
            DividerItemDecoration(Utils.dpToPx(6f).toInt())
        )

        // Shows the raw reaction count until a successful load replaces it with the matched-row
        // count.
        binding.chTextReactionsCount.setText(reactions.size.toString())

        init()
    }

    private fun cancelApi() {
        subscription?.unsubscribe()
        subscription = null
    }

    private fun init() {
        cancelApi()

        setProgress(true)

        // Collects every manager id across all reactions, with the "manager-" prefix removed, for
        // the request; duplicates are kept.
        val managerIds = reactions.flatMap { it.managerIds }.map { it.removePrefix("manager-") }
        subscription = Api.getManagers(managerIds)
            .cancelBy(ActionType.SHUTDOWN)
            .run(object : RestSubscriber<ManagersRepo>() {
                override fun onSuccess(repo: ManagersRepo) {
                    setProgress(false)

                    // HashMap{ <Manager id, Manager> }
                    val map = repo.managers.associateBy({ it.id }, { it })
                    // Builds one row per reaction and manager id; ids missing from the response
                    // map are skipped, so two reactions with two managers each give at most four
                    // rows.
                    val reactionManagers = reactions
                        .flatMap { reaction -> reaction.managerIds.mapNotNull { managerId ->
                            map[managerId]?.let { ReactionManager(reaction, it) }
                        } }

                    binding.chTextReactionsCount.text = " ・ ${reactionManagers.size}"
                    adapter.setManagers(reactionManagers)
                    binding.chRecyclerViewReactions.scrollToPosition(0)
                }

                // On failure only the progress view is hidden; the count text and adapter are left
                // as they were.
                override fun onError(error: RetrofitException) {
                    setProgress(false)
                }
            })
    }

    private fun setProgress(show: Boolean){
        Views.setVisibility(binding.chProgressReactions, show)
        // While loading, the list is set to View.INVISIBLE, which keeps its layout space.
        Views.setVisibility(binding.chRecyclerViewReactions, !show, View.INVISIBLE)
    }
}
