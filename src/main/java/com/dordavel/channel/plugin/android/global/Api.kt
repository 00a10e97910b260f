package com.dordavel.channel.plugin.android.global

import android.os.Handler
import android.os.Looper
import com.dordavel.channel.plugin.android.bind.Binder
import com.dordavel.channel.plugin.android.enumerate.ActionType
import com.dordavel.channel.plugin.android.model.bundle.LoungeBundleState
import com.dordavel.channel.plugin.android.model.repo.LoungeRepo
import com.dordavel.channel.plugin.android.model.repo.ManagersRepo
import com.dordavel.channel.plugin.android.model.repo.UserChatRepo
import com.dordavel.channel.plugin.android.model.repo.UserChatsRepo
import com.dordavel.channel.plugin.android.model.rest.AppWidgetInstallation
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.model.rest.UserChat
import com.dordavel.channel.plugin.android.network.RestSubscriber
import com.dordavel.channel.plugin.android.network.RetrofitException
import com.dordavel.channel.plugin.android.util.L
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.channel.plugin.android.model.api.Manager
import io.channel.plugin.android.network.ApiService
import io.channel.plugin.android.store.ChannelOperationStore
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.Executors
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import rx.subscriptions.Subscriptions

/**
 * The plugin's requests to the chat server that presenters bind: each runs on a worker thread and
 * answers on the main thread, unless its binder was unbound first.
 */
object Api {
    private val executor = Executors.newCachedThreadPool()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val gson = Gson()

    class Request<T> internal constructor(
        private val work: () -> T,
        private val store: (T) -> Unit = {},
    ) {
        private var onError: ((Throwable) -> Unit)? = null
        private val cancelActions = mutableSetOf<ActionType>()

        fun onError(action: (Throwable) -> Unit): Request<T> = apply { onError = action }

        /** The answer is dropped when one of these actions is invoked before it arrives. */
        fun cancelBy(actionType: ActionType): Request<T> = apply { cancelActions += actionType }

        /** Runs the request for a subscriber; unsubscribing drops its answer. */
        fun run(subscriber: RestSubscriber<T>): Subscription {
            val subscriptions = CompositeSubscription()
            val binder = onError {
                subscriptions.unsubscribe()
                subscriber.onError(it as? RetrofitException ?: RetrofitException(null, it.message, it))
            }.call {
                subscriptions.unsubscribe()
                subscriber.onSuccess(it)
            }
            subscriptions.add(Subscriptions.create { binder.unbind() })
            subscriptions.add(Action.observable().filter { it in cancelActions }.subscribe { subscriptions.unsubscribe() })
            return subscriptions
        }

        fun call(onSuccess: (T) -> Unit = {}): Binder {
            val binder = RequestBinder()
            executor.execute {
                val result = runCatching(work)
                mainHandler.post {
                    if (!binder.isRunning) return@post
                    binder.unbind()
                    result
                        .onSuccess {
                            store(it)
                            onSuccess(it)
                        }
                        .onFailure { onError?.invoke(it) ?: L.e(it.message) }
                }
            }
            return binder
        }
    }

    private class RequestBinder : Binder() {
        @Volatile
        override var isRunning: Boolean = true
            private set

        override fun unbind() {
            isRunning = false
        }
    }

    private inline fun <reified T> JsonElement?.toList(): List<T> =
        this?.takeIf { it.isJsonArray }?.asJsonArray?.map { gson.fromJson(it, T::class.java) }.orEmpty()

    /** The channel's operators, kept in [ChannelOperationStore]. */
    @JvmStatic
    fun getOperationsAndOperators(channelId: String): Request<List<Manager>> = Request(
        work = {
            ApiService.execute("GET", "front/channels/$channelId/operators").asJsonObject
                .get("managers").toList<Manager>()
        },
        store = { ChannelOperationStore.get().operators.set(it) },
    )

    /** The lounge's media and widgets with the user's chats and, if given, the user's main chat. */
    @JvmStatic
    fun getLoungeBundle(channelId: String, page: String?, userChatId: String?): Request<LoungeBundleState> = Request(
        work = {
            val lounge = ApiService.execute("GET", "front/channels/$channelId/lounge").asJsonObject
            val loungeRepo = LoungeRepo(
                loungeMediaTypes = lounge.get("loungeMediaTypes").toList<String>(),
                appWidgetInstallations = lounge.get("appWidgetInstallations").toList<AppWidgetInstallation>(),
            )
            val userChats = ApiService.execute("GET", "front/user-chats").asJsonObject
                .get("userChats").toList<UserChat>()
            val userChatsRepo = UserChatsRepo(userChats, null, null, null, null)
            val userChatRepo = userChatId?.let { id ->
                val messages = ApiService.execute("GET", "front/user-chats/$id/messages").asJsonObject
                    .get("messages").toList<Message>()
                UserChatRepo(userChats.firstOrNull { it.id == id }, null, messages.lastOrNull(), null, null)
            }
            LoungeBundleState.Idle.newInstance(loungeRepo, userChatsRepo, userChatRepo)
        },
    )

    /** The channel's managers of the given ids. */
    @JvmStatic
    fun getManagers(managerIds: List<String>): Request<ManagersRepo> = Request(
        work = {
            val query = managerIds.joinToString("&") { "id=" + URLEncoder.encode(it, "UTF-8") }
            ManagersRepo(ApiService.execute("GET", "front/managers?$query").asJsonObject.get("managers").toList<Manager>())
        },
    )

    /** Opens a new chat of the user. */
    @JvmStatic
    fun createUserChat(): Request<UserChat> = Request(
        work = {
            gson.fromJson(ApiService.execute("POST", "front/user-chats").asJsonObject.get("userChat"), UserChat::class.java)
        },
    )

    /** The messages of a chat, oldest first. */
    @JvmStatic
    fun getMessages(userChatId: String): Request<List<Message>> = Request(
        work = {
            ApiService.execute("GET", "front/user-chats/$userChatId/messages").asJsonObject
                .get("messages").toList<Message>()
        },
    )

    /** Sends a text to a chat; answers the message as the server stored it. */
    @JvmStatic
    fun sendMessage(userChatId: String, plainText: String): Request<Message> = Request(
        work = {
            val body = JsonObject().apply {
                addProperty("plainText", plainText)
                addProperty("requestId", UUID.randomUUID().toString())
            }
            gson.fromJson(
                ApiService.execute("POST", "front/user-chats/$userChatId/messages", body).asJsonObject.get("message"),
                Message::class.java,
            )
        },
    )

    /** Tells the server that the user followed a marketing message's link. */
    @JvmStatic
    fun clickMarketing(type: String, id: String, userChatId: String?, url: String?): Request<Unit> = Request(
        work = {
            val body = JsonObject().apply {
                addProperty("userChatId", userChatId)
                addProperty("url", url)
            }
            ApiService.execute("POST", "front/marketings/$type/$id/click", body)
            Unit
        },
    )

    /** Tells the server that a marketing message was shown to the user. */
    @JvmStatic
    fun viewMarketing(type: String, id: String, userChatId: String?): Request<Unit> = Request(
        work = {
            val body = JsonObject().apply { addProperty("userChatId", userChatId) }
            ApiService.execute("POST", "front/marketings/$type/$id/view", body)
            Unit
        },
    )

    /** The marketing message the server has for the user as a popup, with whether it fills the screen. */
    @JvmStatic
    fun getMarketingPopup(): Request<Pair<Message, Boolean>?> = Request(
        work = {
            ApiService.execute("GET", "front/marketing-popup").asJsonObject.get("marketing")
                ?.takeIf { it.isJsonObject }?.asJsonObject
                ?.let { gson.fromJson(it, Message::class.java) to (it.get("popupType")?.asString == "fullScreen") }
        },
    )

    /** The user closed the popup: the server shows it no more. */
    @JvmStatic
    fun dismissMarketingPopup(): Request<Unit> = Request(
        work = {
            ApiService.execute("POST", "front/marketing-popup/dismiss")
            Unit
        },
    )
}
