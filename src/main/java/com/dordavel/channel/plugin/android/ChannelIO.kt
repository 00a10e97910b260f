package com.dordavel.channel.plugin.android

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.dordavel.channel.plugin.android.enumerate.ActionType
import com.dordavel.channel.plugin.android.global.Action
import com.dordavel.channel.plugin.android.network.HttpStatus
import com.dordavel.channel.plugin.android.network.RetrofitException
import com.dordavel.channel.plugin.android.open.callback.BootCallback
import com.dordavel.channel.plugin.android.open.config.BootConfig
import com.dordavel.channel.plugin.android.open.enumerate.BootStatus
import com.dordavel.channel.plugin.android.open.model.User
import com.google.gson.JsonObject
import io.channel.plugin.android.model.api.Channel
import io.channel.plugin.android.network.ApiService
import io.channel.plugin.android.presentation.feature.popup.PopupManager
import io.channel.plugin.android.store.ChannelStore
import io.channel.plugin.android.store.UserStore
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The plugin's entry point: initialized once by the application, booted with a plugin key against
 * the chat server, then opens the messenger; shutdown ends the session.
 */
object ChannelIO {
    const val SDK_VERSION = "12.0.0"

    private const val LOUNGE_ACTIVITY = "io.channel.plugin.android.feature.lounge.LoungeActivity"
    private const val UNSUPPORTED_VERSION_ACTIVITY =
        "io.channel.plugin.android.feature.error.UnsupportedVersionActivity"

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @Volatile
    internal var application: Application? = null
        private set

    @Volatile
    private var lastBootStatus: BootStatus? = null

    @Volatile
    private var bootGeneration: Int = 0

    @Volatile
    internal var channelId: String? = null
        private set

    @Volatile
    private var channelName: String? = null

    @Volatile
    internal var user: User? = null
        private set

    @Volatile
    internal var mainChatId: String? = null
        private set

    @Volatile
    var isChannelButtonVisible: Boolean = false
        private set

    @JvmStatic
    fun initialize(application: Application) {
        this.application = application
        PopupManager.attach(application)
    }

    /**
     * Boots against the chat server on a worker thread; the callback runs on the main thread.
     */
    @JvmStatic
    fun boot(config: BootConfig, callback: BootCallback?) {
        if (application == null) {
            finishBoot(BootStatus.NOT_INITIALIZED, null, callback)
            return
        }
        val generation = bootGeneration
        executor.execute {
            val (status, bootedUser) = try {
                val response = ApiService.frontApi.boot(config.pluginKey, SDK_VERSION)
                synchronized(this) {
                    if (generation != bootGeneration) BootStatus.UNKNOWN_ERROR to null
                    else BootStatus.SUCCESS to startSession(response)
                }
            } catch (e: RetrofitException) {
                statusOf(e) to null
            }
            finishBoot(status, bootedUser, callback)
        }
    }

    private fun startSession(response: JsonObject): User {
        val userJson = response.getAsJsonObject("user")
        val bootedUser = User(
            id = userJson.get("id").asString,
            memberId = userJson.get("memberId")?.takeIf { !it.isJsonNull }?.asString,
            name = userJson.get("name")?.takeIf { !it.isJsonNull }?.asString,
            unread = userJson.get("unread")?.takeIf { !it.isJsonNull }?.asInt ?: 0,
        )
        ApiService.sessionToken = response.get("sessionJWT").asString
        channelId = response.getAsJsonObject("channel").get("id").asString
        channelName = response.getAsJsonObject("channel").get("name")?.takeIf { !it.isJsonNull }?.asString
        mainChatId = userJson.get("mainChatId")?.takeIf { !it.isJsonNull }?.asString
        user = bootedUser
        return bootedUser
    }

    private fun statusOf(e: RetrofitException): BootStatus = when (e.httpStatus) {
        null -> BootStatus.NETWORK_TIMEOUT
        HttpStatus.UPGRADE_REQUIRED -> BootStatus.NOT_AVAILABLE_VERSION
        HttpStatus.UNAUTHORIZED, HttpStatus.FORBIDDEN, HttpStatus.NOT_FOUND -> BootStatus.ACCESS_DENIED
        else -> BootStatus.UNKNOWN_ERROR
    }

    private fun finishBoot(status: BootStatus, bootedUser: User?, callback: BootCallback?) {
        lastBootStatus = status
        mainHandler.post {
            val id = channelId
            if (bootedUser != null && id != null) {
                ChannelStore.get().channelState.set(Channel(id, channelName))
                UserStore.get().user.set(
                    com.dordavel.channel.plugin.android.model.rest.User(bootedUser.id, 0, bootedUser.unread, false, mainChatId)
                )
                PopupManager.load()
            }
            callback?.onComplete(status, bootedUser)
        }
    }

    @JvmStatic
    fun isBooted(): Boolean = user != null

    @JvmStatic
    fun showChannelButton() {
        isChannelButtonVisible = true
    }

    @JvmStatic
    fun hideChannelButton() {
        isChannelButtonVisible = false
    }

    /**
     * Opens the lounge when booted; a boot refused for the SDK's version opens the update screen.
     * Otherwise nothing opens.
     */
    @JvmStatic
    fun showMessenger(activity: Activity?) {
        activity ?: return
        val screen = when {
            isBooted() -> LOUNGE_ACTIVITY
            lastBootStatus == BootStatus.NOT_AVAILABLE_VERSION -> UNSUPPORTED_VERSION_ACTIVITY
            else -> return
        }
        activity.startActivity(Intent().setClassName(activity, screen))
    }

    /**
     * Ends the session: the booted user, channel and session token are forgotten.
     */
    @JvmStatic
    fun shutdown() {
        Action.invoke(ActionType.SHUTDOWN)
        PopupManager.hide()
        synchronized(this) {
            bootGeneration++
            user = null
            channelId = null
            mainChatId = null
            lastBootStatus = null
            ApiService.sessionToken = null
        }
        ChannelStore.get().reset()
        UserStore.get().user.reset()
    }
}
