/*
 * Hosts the lounge: a pager of tab screens kept in step with a navigation tab, with the presenter
 * loading the lounge data. The first time that data reaches an Idle state, the launching intent's
 * extras decide whether a chat opens on top. Chat screens opened from here return on request code
 * 21, which re-initializes the first tab and can show an error or start a new chat. `fromOpenChat`
 * and `isLoungeInit` are shared between creation, data updates, new intents and results, so
 * changing where they are set changes when the home tab initializes and when chats open.
 */
package io.channel.plugin.android.feature.lounge

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.dordavel.channel.plugin.android.activity.chat.utils.ChatUtils
import com.dordavel.channel.plugin.android.activity.common.chat.ChatContentType
import com.dordavel.channel.plugin.android.databinding.ChPluginActivityLoungeBinding
import com.dordavel.channel.plugin.android.enumerate.ActionType
import com.dordavel.channel.plugin.android.enumerate.Transition
import com.dordavel.channel.plugin.android.global.Action as GlobalAction
import com.dordavel.channel.plugin.android.model.bundle.LoungeBundleState
import com.dordavel.channel.plugin.android.network.HttpStatus
import com.dordavel.channel.plugin.android.network.RetrofitException
import com.dordavel.channel.plugin.android.selector.UserSelector
import com.dordavel.channel.plugin.android.util.IntentUtils
import io.channel.plugin.android.base.view.BaseActivity
import io.channel.plugin.android.extension.applyWindowSystemBarPadding
import io.channel.plugin.android.feature.lounge.pager.LoungeScreenPagerAdapter
import io.channel.plugin.android.feature.lounge.screens.LoungeScreenType
import io.channel.plugin.android.feature.lounge.screens.TabScreenView
import io.channel.plugin.android.feature.lounge.screens.home.HomeScreenView
import io.channel.plugin.android.model.api.Action
import io.channel.plugin.android.selector.ColorSelector
import io.channel.plugin.android.store.FeatureStore
import io.channel.plugin.android.store.GlobalStore
import io.channel.plugin.android.store.UserStore
import io.channel.plugin.android.view.error.ChannelErrorView
import io.channel.plugin.android.view.loadingbox.model.ErrorState
import io.channel.plugin.android.view.loadingbox.model.LoadState
import io.channel.plugin.android.view.error.ChFullScreenErrorView

internal class LoungeActivity :
    BaseActivity<ChPluginActivityLoungeBinding>(),
    LoungeContract.View,
    LoungeActivityDelegate {

    override val presenter: LoungeContract.Presenter = LoungePresenter(this)

    /**
     * Built lazily, so it only exists once `showConstraintError(true)` first adds it. The same
     * instance is removed again when the constraint clears.
     */
    private val errorView: ChFullScreenErrorView by lazy {
        ChFullScreenErrorView(this).apply {
            setState(
                ChFullScreenErrorView.State(
                    ChannelErrorView.State.UnAvailableChannel, showRefresh = true
                )
            )
            setOnCloseButtonClickListener {
                finish()
            }
        }
    }

    /**
     * Set from the "handleOpenChat" extra. While true, the home tab is not initialized when it is
     * created; it is reset once a chat returns with request code 21.
     */
    private var fromOpenChat: Boolean = false
    /**
     * Ensures `handleOpenChat` runs from `updateLoungeDataState` only for the first Idle state.
     * Later Idle states do not reopen chats, but `onNewIntent` still calls it directly.
     */
    private var isLoungeInit: Boolean = false

    override fun getPage(): String? {
        return getString("page")
    }

    override fun onActivityCreate(savedInstanceState: Bundle?): Boolean {
        setOutTransition(Transition.SLIDE_FROM_BOTTOM)
        fromOpenChat = intent.getBooleanExtra("handleOpenChat", false)
        binding.chPagerScreen.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Takes the pager child at the same index as the page position. It initializes that
            // child, resumes it and pauses every other tab screen, so only one tab is active at a
            // time.
            override fun onPageSelected(position: Int) {
                (binding.chPagerScreen.getChildAt(position) as? TabScreenView<*>)?.initialize()
                binding.chPagerScreen.children.forEachIndexed { index, child ->
                    (child as? TabScreenView<*>)?.let {
                        if (index == position) {
                            it.resume()
                        } else {
                            it.pause()
                        }
                    }
                }
            }
        })
        // Called for each screen view the adapter creates. A home screen that is not yet
        // initialized starts binding lounge data. When the lounge was opened for a chat, home
        // initialization waits for the chat's result.
        binding.chPagerScreen.setAdapter(LoungeScreenPagerAdapter(LoungeScreenType.values().toList(), this) { screenView ->
            val isHomeScreen = screenView is HomeScreenView
            if (isHomeScreen && !screenView.initialized) {
                presenter.bindFetchLoungeData()
            }
            if (!fromOpenChat && isHomeScreen) {
                screenView.initialize()
            }
        })
        // Tabs and pager pages both come from `LoungeScreenType.values()`, so a tab's position
        // equals its page index and the enum ordinal.
        binding.chNavigationTab.setTabItems(LoungeScreenType.values().toList())
        binding.chNavigationTab.setOnTabPositionSelectedListener {
            binding.chPagerScreen.currentItem = it
        }
        UserSelector
            .bindUser {
                // A null user shows zero alerts and zero unread on the Chats tab. The constrained
                // flag is only forwarded when a user exists.
                binding.chNavigationTab.showBadge(
                    alert = it?.alert ?: 0, unread = it?.unread ?: 0, screenType = LoungeScreenType.Chats
                )
                it?.let { user -> presenter.setUserConstrainted(user.constrainted) }
            }
            .bind(this)
        ColorSelector
            .bindChannelTabColor(context) {
                binding.chNavigationTab.setSelectedTabIconColor(it)
            }
            .bind(this)
        binding.chButtonLoungeErrorClose.applyWindowSystemBarPadding(applyTop = true, applyBottom = false)
        binding.chButtonLoungeErrorClose.setOnClickListener {
            finish()
        }
        return true
    }

    /**
     * Tab presenters are released only when the finish actually marks the activity as finishing.
     */
    override fun finish() {
        super.finish()
        if (isFinishing) {
            for (i in 0 until binding.chPagerScreen.childCount) {
                val tableScreen = binding.chPagerScreen.getChildAt(i)
                (tableScreen as? TabScreenView<*>)?.presenter?.release()
            }
        }
    }

    /**
     * A re-delivered intent, for example from the single-top relaunch in `showConstraintError`,
     * goes straight to chat routing without waiting for lounge data.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            handleOpenChat(it)
        }
    }

    override fun onResume() {
        super.onResume()
        (getCurrentTabView() as? TabScreenView<*>)?.resume()
    }

    /**
     * Every tab pauses, not just the current one. MESSENGER_CLOSED is sent only when the activity
     * is going away, not on an ordinary pause.
     */
    override fun onPause() {
        super.onPause()
        binding.chPagerScreen.children.forEach {
            (it as? TabScreenView<*>)?.pause()
        }
        if (isFinishing) {
            GlobalAction.invoke(ActionType.MESSENGER_CLOSED)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from a chat started with code 21 initializes the child at index 0. That
        // covers a home tab whose initialization was skipped because of an open-chat entry.
        if (requestCode == 21) {
            (binding.chPagerScreen.getChildAt(0) as? TabScreenView<*>)?.initialize()
            fromOpenChat = false
        }
        // Result 22 asks for a new chat, which starts without a transition and again reports back
        // on code 21.
        if (requestCode == 21 && resultCode == 22) {
            startNewChat(Transition.NONE)
        }
        // Result 23 must carry an ErrorState under "errorState". If the extra is missing or has
        // another type, the method returns and nothing changes. Otherwise the lounge loader shows
        // the error, the close button appears and the tabs are hidden.
        if (requestCode == 21 && resultCode == 23) {
            // From API 33 the typed overload is used; older versions read it untyped and cast it.
            val errorState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data?.getSerializableExtra("errorState", ErrorState::class.java)
            } else {
                data?.getSerializableExtra("errorState") as? ErrorState
            } ?: return
            binding.chLoaderLounge.setState(errorState)
            binding.chButtonLoungeErrorClose.visibility = View.VISIBLE
            binding.chNavigationTab.visibility = View.GONE
        }
        // The file chooser result is handed on only when the current tab is the home screen.
        if (requestCode == 4000) {
            (getCurrentTabView() as? HomeScreenView)?.handleFileUploadIntent(resultCode, data)
        }
    }

    override fun refreshLoungeData() {
        presenter.fetchLoungeData()
    }

    override fun onCloseButtonClick() {
        GlobalAction.invoke(ActionType.MESSENGER_CLOSED)
        finish()
    }

    override fun switchTab(type: LoungeScreenType) {
        // Uses the enum ordinal as the tab position, which relies on the shared ordering of
        // `LoungeScreenType.values()`.
        binding.chNavigationTab.setPage(type.ordinal)
    }

    override fun showFileChooser(intent: Intent) {
        startActivityForResult(intent, 4000)
    }

    override fun updateLoungeDataState(state: LoungeBundleState) {
        if (isLoungeInit.not() && state is LoungeBundleState.Idle) {
            isLoungeInit = true
            handleOpenChat(intent)
        }

        binding.chPagerScreen.children
            .filterIsInstance<HomeScreenView>()
            .firstOrNull()
            ?.updateLoungeDataState(state)
    }

    override fun setNavigationTabVisibility(loadState: LoadState<*>) {
        // On error, the tabs are hidden only for HTTP 401 and 422 from a RetrofitException. Other
        // errors leave visibility unchanged, and any non-error state shows the tabs.
        if (loadState is ErrorState) {
            val exception = loadState.throwable as? RetrofitException
            val httpStatus = exception?.httpStatus
            if (httpStatus == HttpStatus.UNAUTHORIZED || httpStatus == HttpStatus.UNPROCESSABLE_ENTITY) {
                binding.chNavigationTab.visibility = View.GONE
            }
        } else {
            binding.chNavigationTab.visibility = View.VISIBLE
        }
    }

    override fun showConstraintError(showError: Boolean) {
        // CLEAR_TOP with SINGLE_TOP clears activities above an existing LoungeActivity and
        // delivers the intent to it, then the error view is placed over the root.
        if (showError) {
            IntentUtils
                .setNextActivity(this, LoungeActivity::class.java)
                .setTransition(Transition.NONE)
                .setFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .startActivity()
            binding.root.addView(errorView)
        } else {
            // When the constraint clears, this instance finishes and a new LoungeActivity starts
            // without a transition.
            finish()
            IntentUtils
                .setNextActivity(this, LoungeActivity::class.java)
                .setTransition(Transition.NONE)
                .startActivity()
            binding.root.removeView(errorView)
        }
    }

    override fun startNewChat(transition: Transition) {
        startNewChat(transition, null)
    }

    /**
     * `presetMessage` may be null; the extra is added either way.
     */
    private fun startNewChat(transition: Transition, presetMessage: String?) {
        ChatUtils
            .createChatActivityIntent(this, page)
            .putExtra("chatPresetMessage", presetMessage)
            .setTransition(transition)
            .startActivityForResult(21)
    }

    override fun startChat(contentType: ChatContentType, chatId: String, transition: Transition) {
        // Only user chats are opened; any other content type is ignored.
        when (contentType) {
            ChatContentType.USER_CHAT -> {
                ChatUtils
                    .createChatActivityIntent(this, page)
                    .putExtra("chatId", chatId)
                    .setTransition(transition)
                    .startActivityForResult(21)
            }
            else -> {}
        }
    }

    /**
     * Returns null when the current item index has no matching child.
     */
    private fun getCurrentTabView(): View? {
        return binding.chPagerScreen
            .children
            .toList()
            .getOrNull(
                binding.chPagerScreen.currentItem
            )
    }

    /**
     * Decides, from stored state and the intent's extras, whether to open a chat over the lounge.
     */
    private fun handleOpenChat(intent: Intent) {
        val visitedLounge = GlobalStore.get().loungeVisited.get()
        val user = UserStore.get().user.get()
        val chatId = user?.mainChatId
        val alfQuickPublishState = FeatureStore.get().alfQuickPublishState.get()

        // Starts the main chat, whose id may be null, without a request code. Its return therefore
        // does not run the code-21 handling in `onActivityResult`.
        fun startChatActivityIfAlfQuickEnabled() {
            if (alfQuickPublishState != null) {
                ChatUtils
                    .createChatActivityIntent(this@LoungeActivity, page)
                    .putExtra("chatId", chatId)
                    .setTransition(Transition.NONE)
                    .startActivity()
            }
        }

        val openedChatId = intent.getStringExtra("chatId")
        val openedWorkflowId = intent.getStringExtra("workflowId")
        val openedWorkflowEntry = intent.getBooleanExtra("EXTRA_ENTERED_FROM_OPEN_WORKFLOW", false)
        val presetMessage = intent.getStringExtra("chatPresetMessage")
        // API 33 and above use the typed parcelable lookup; older versions use the deprecated
        // generic one.
        val action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("EXTRA_ACTION", Action::class.java)
        } else {
            intent.getParcelableExtra<Action>("EXTRA_ACTION")
        }
        val messageId = intent.getStringExtra("EXTRA_MESSAGE_ID")
        // Overwrites the flag from this intent, so a new intent without the extra clears it.
        fromOpenChat = intent.getBooleanExtra("handleOpenChat", false)

        // On a normal entry, the main chat opens only on the first stored lounge visit and only
        // when a quick-publish state exists. The visited flag is set before that check, so it
        // happens at most once.
        if (fromOpenChat.not()) {
            if (visitedLounge.not()) {
                GlobalStore.get().loungeVisited.set(true)
                startChatActivityIfAlfQuickEnabled()
            }
        } else {
            // An explicit chat id takes priority. With an action, the message id and action are
            // passed on as well.
            if (openedChatId != null) {
                if (action == null) {
                    startChat(ChatContentType.USER_CHAT, openedChatId, Transition.NONE)
                } else {
                    ChatUtils
                        .createChatActivityIntent(this@LoungeActivity, page)
                        .putExtra("chatId", openedChatId)
                        .putExtra("EXTRA_MESSAGE_ID", messageId)
                        .putExtra("EXTRA_ACTION", action)
                        .setTransition(Transition.NONE)
                        .startActivityForResult(21)
                }
            } else if (openedWorkflowEntry) {
                ChatUtils
                    .createChatActivityIntent(this@LoungeActivity, page)
                    .putExtra("workflowId", openedWorkflowId)
                    .putExtra("EXTRA_ENTERED_FROM_OPEN_WORKFLOW", true)
                    .putExtra("chatPresetMessage", presetMessage)
                    .setTransition(Transition.NONE)
                    .startActivityForResult(21)
            } else {
                startNewChat(Transition.NONE, presetMessage)
            }
        }
    }
}
