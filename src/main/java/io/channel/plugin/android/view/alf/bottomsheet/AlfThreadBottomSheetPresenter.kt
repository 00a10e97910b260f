/*
 * Drives the Alf thread bottom sheet: initialize stores the opening data, subscribes to bus events
 * and picks the completed or in-progress path from the thread's completed flag. The completed path
 * fetches the thread's messages once and shows them as finished content. The in-progress path
 * fetches them too and then keeps merging socket messages and deltas into currentAlfThreadInfo.
 * Every update builds a new AlfThreadInfo from copied maps rather than changing the old one, and
 * updateUI sends it to the completed or in-progress view according to isCompleted. initialize must
 * run first, since the loaders return early without openingData.
 */
package io.channel.plugin.android.view.alf.bottomsheet

import com.dordavel.channel.plugin.android.global.RxBus
import com.dordavel.channel.plugin.android.model.rest.Message
import io.channel.plugin.android.base.presenter.BasePresenter
import io.channel.plugin.android.model.socket.MessageDelta
import io.channel.plugin.android.network.ApiService
import io.channel.plugin.android.view.alf.AlfThreadInfo
import java.util.concurrent.CancellationException

internal class AlfThreadBottomSheetPresenter(
    private val view: AlfThreadBottomSheetContract.View,
) : BasePresenter(), AlfThreadBottomSheetContract.Presenter {

    /**
     * Starts from the thread's flag and becomes true once an arriving message completes the
     * thread; nothing sets it back to false.
     */
    private var isCompleted = false
    private var openingData: AlfThreadBottomSheetOpeningData? = null
    /**
     * Empty until the fetch or the first socket event; messageMap is keyed by message id, deltaMap
     * by the delta event's id.
     */
    private var currentAlfThreadInfo: AlfThreadInfo = AlfThreadInfo(emptyMap(), emptyMap())

    override fun initialize(openingData: AlfThreadBottomSheetOpeningData) {
        this.openingData = openingData
        // A null completed flag counts as in progress.
        this.isCompleted = openingData.alfThread.completed == true

        RxBus.bind({ event -> onSocketReceived(event, openingData) }, this)

        if (isCompleted) {
            val duration = openingData.alfThread.duration
            view.showCompletedHeader(duration ?: 0L)
            loadCompletedAlfThread()
        } else {
            view.showInProgressHeader()
            startStreamingAlfThread()
        }
    }

    /**
     * Deltas pass when their root message id and chat match; messages pass when they are in the
     * target chat and are either an Alf thread message of the root or the root itself.
     */
    private fun onSocketReceived(event: Any, openingData: AlfThreadBottomSheetOpeningData) {
        when (event) {
            is MessageDelta -> {
                val targetChatId = openingData.chatId
                val targetRootMessageId = openingData.messageId
                if (event.rootMessageId == targetRootMessageId &&
                    event.message.chatId == targetChatId
                ) {
                    handleMessageDelta(event)
                }
            }
            is Message -> {
                val targetChatId = openingData.chatId
                val targetRootMessageId = openingData.messageId
                val isTargetAlfThread = event.rootMessageId == targetRootMessageId &&
                    event.alfThreadMsg
                val isRootMessage = event.id == targetRootMessageId
                if (event.chatId == targetChatId && (isTargetAlfThread || isRootMessage)) {
                    handleNewMessage(event)
                }
            }
        }
    }

    private fun handleMessageDelta(delta: MessageDelta) {
        val updatedMessageMap = currentAlfThreadInfo.messageMap.toMutableMap()
        updatedMessageMap[delta.message.id] = delta.message

        val updatedDeltaMap = currentAlfThreadInfo.deltaMap.toMutableMap()
        // Deltas are appended in arrival order to the list under the delta's id, so repeated
        // deltas for one id build up.
        val currentDeltas = updatedDeltaMap[delta.id]?.toMutableList() ?: mutableListOf()
        currentDeltas.add(delta.delta)
        updatedDeltaMap[delta.id] = currentDeltas

        currentAlfThreadInfo = AlfThreadInfo(updatedMessageMap, updatedDeltaMap)
        updateUI()
    }

    private fun handleNewMessage(message: Message) {
        val updatedMessageMap = currentAlfThreadInfo.messageMap.toMutableMap()
        updatedMessageMap[message.id] = message
        currentAlfThreadInfo = AlfThreadInfo(updatedMessageMap, currentAlfThreadInfo.deltaMap)

        // Once completed, isCompleted stays true, so later updateUI calls render completed content
        // too; a missing duration shows as 0.
        if (currentAlfThreadInfo.isAlfThreadCompleted) {
            isCompleted = true
            val duration = message.alfThread?.duration ?: 0L
            view.showCompletedHeader(duration)
            view.showCompletedContent(currentAlfThreadInfo)
        } else {
            updateUI()
        }
    }

    private fun loadCompletedAlfThread() {
        val chatId = openingData?.chatId ?: return
        val messageId = openingData?.messageId ?: return

        view.showLoading()

        presenterScope.launch {
            // Failures show the content held so far; cancellation is propagated
            try {
                val response = ApiService.frontApi.getAlfThreadMessages(chatId, messageId)
                val messages: List<Message> = response.messages
                val messageMap = messages.associateBy { it.id }
                // Deltas are dropped here, and any messages built from the socket are replaced by
                // the fetched set.
                currentAlfThreadInfo = AlfThreadInfo(messageMap, emptyMap())
                view.showCompletedContent(currentAlfThreadInfo)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // On failure, whatever was gathered so far is shown, which may be empty.
                view.showCompletedContent(currentAlfThreadInfo)
            }
        }
    }

    private fun startStreamingAlfThread() {
        val chatId = openingData?.chatId ?: return
        val messageId = openingData?.messageId ?: return

        view.showLoading()

        presenterScope.launch {
            // Failures show the content held so far; cancellation is propagated
            try {
                val response = ApiService.frontApi.getAlfThreadMessages(chatId, messageId)
                val messages: List<Message> = response.messages
                val messageMap = messages.associateBy { it.id }
                val initialInfo = AlfThreadInfo(messageMap, currentAlfThreadInfo.deltaMap)

                // Messages already received over the socket are replaced by the fetched ones
                val mergedMessages = currentAlfThreadInfo.messageMap + initialInfo.messageMap
                currentAlfThreadInfo = AlfThreadInfo(mergedMessages, currentAlfThreadInfo.deltaMap)
                updateUI()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                updateUI()
            }
        }
    }

    private fun updateUI() {
        if (isCompleted) {
            view.showCompletedContent(currentAlfThreadInfo)
        } else {
            view.showInProgressContent(currentAlfThreadInfo)
            val lastTitle = currentAlfThreadInfo.lastTitle
            val lastIcon = currentAlfThreadInfo.lastIcon()
            // A null or empty title leaves the previous header in place.
            if (!lastTitle.isNullOrEmpty()) {
                view.updateHeader(lastTitle, lastIcon)
            }
            view.scrollToBottom()
        }
    }
}
