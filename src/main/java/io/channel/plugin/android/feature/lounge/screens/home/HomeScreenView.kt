package io.channel.plugin.android.feature.lounge.screens.home

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dordavel.channel.plugin.android.bind.StoreBinder
import com.dordavel.channel.plugin.android.databinding.ChViewNewChatButtonBinding
import com.dordavel.channel.plugin.android.enumerate.LinkType
import com.dordavel.channel.plugin.android.enumerate.Transition
import com.dordavel.channel.plugin.android.model.bundle.LoungeBundleState
import com.dordavel.channel.plugin.android.util.Executor
import io.channel.plugin.android.base.contract.BasePresenterContract
import io.channel.plugin.android.feature.lounge.LoungeActivityDelegate
import io.channel.plugin.android.feature.lounge.screens.TabScreenView
import io.channel.plugin.android.store.ChannelOperationStore
import io.channel.plugin.android.store.ChannelStore
import io.channel.plugin.android.store.FooterCategoryStore
import io.channel.plugin.android.view.error.ChannelErrorView

/**
 * The lounge's home tab: the channel's name, its operators, its website links and its footer
 * categories, from the stores the lounge's requests fill; a link opens in the in-app browser. A lounge that failed to load shows the
 * error with a refresh.
 */
internal class HomeScreenView(
    context: Context,
    private val delegate: LoungeActivityDelegate,
) : TabScreenView<BasePresenterContract>(context) {
    override val presenter: BasePresenterContract? = null

    private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var state: LoungeBundleState = LoungeBundleState.Loading
    private val newChatButton = ChViewNewChatButtonBinding.inflate(LayoutInflater.from(context)).apply {
        chCardChatStartButton.setOnClickListener { delegate.startNewChat(Transition.NONE) }
    }

    init {
        addView(ScrollView(context).apply { addView(content) })
    }

    override fun onInitialize() {
        StoreBinder(
            listOf(
                ChannelStore.get().channelState,
                ChannelStore.get().websiteUrls,
                ChannelOperationStore.get().operators,
                FooterCategoryStore.get(),
            )
        ) { post { render() } }.bind(this)
    }

    fun updateLoungeDataState(state: LoungeBundleState) {
        this.state = state
        render()
    }

    /** The home tab starts no file chooser, so no upload comes back to it. */
    fun handleFileUploadIntent(resultCode: Int, data: Intent?) {}

    private fun render() {
        content.removeAllViews()
        if (state is LoungeBundleState.Error) {
            content.addView(ChannelErrorView(context).apply {
                setState(ChannelErrorView.State.UnAvailableChannel, showRefresh = true)
                setOnRefreshClickListener { delegate.refreshLoungeData() }
            })
            return
        }
        val texts = listOfNotNull(ChannelStore.get().channelState.get()?.name) +
            ChannelOperationStore.get().operators.get().mapNotNull { it.name } +
            ChannelStore.get().websiteUrls.get() +
            FooterCategoryStore.get().get()
        val links = ChannelStore.get().websiteUrls.get()
        texts.forEach { text ->
            content.addView(TextView(context).apply {
                this.text = text
                if (text in links) setOnClickListener { Executor.executeLinkAction(context, text, LinkType.URL) }
            })
        }
        content.addView(newChatButton.root)
    }
}
