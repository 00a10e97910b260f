/*
 * Represents the lounge bundle load as one of three states: loading, a loaded snapshot, or a
 * failure holding the throwable. The loaded snapshot combines a lounge response, a chat-list
 * response and an optional single-chat response. Chat-related lists from both chat sources are
 * joined and deduplicated by id, while media types and widget installations come only from the
 * lounge response. Because the interface is sealed, a `when` expression over it must handle all
 * three states.
 */
package com.dordavel.channel.plugin.android.model.bundle

import com.dordavel.channel.plugin.android.model.repo.LoungeRepo
import com.dordavel.channel.plugin.android.model.repo.UserChatRepo
import com.dordavel.channel.plugin.android.model.repo.UserChatsRepo
import com.dordavel.channel.plugin.android.model.rest.AppWidgetInstallation
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.model.rest.Session
import com.dordavel.channel.plugin.android.model.rest.UserChat
import io.channel.plugin.android.model.api.Bot
import io.channel.plugin.android.model.api.Manager

sealed interface LoungeBundleState {
    /**
     * Singleton state with no data while the bundle is being fetched.
     */
    object Loading : LoungeBundleState

    /**
     * Snapshot of loaded data; each chat-related list holds at most one entry per id.
     */
    data class Idle(
        val userChats: List<UserChat>,
        val sessions: List<Session>,
        val messages: List<Message>,
        val managers: List<Manager>,
        val bots: List<Bot>,
        val loungeMediaTypes: List<String>,
        val appWidgetInstallations: List<AppWidgetInstallation>,
    ) : LoungeBundleState {
        /**
         * The chat-list entries come first, so on a shared id they win over the single-chat ones.
         * For example, chat-list chats [A, B] plus a single chat A gives [A, B]. Managers append a
         * whole list; the other fields append at most one item, and a null single-chat response
         * adds nothing.
         */
        companion object {
            // Merges the chat list response with the optional single chat response, keeping the first entry per id.
            @JvmStatic
            fun newInstance(
                loungeResponse: LoungeRepo,
                userChatsResponse: UserChatsRepo,
                userChatResponse: UserChatRepo?,
            ) = Idle(
                userChats = (
                    userChatsResponse.userChats.orEmpty() +
                        listOfNotNull(userChatResponse?.userChat)
                    )
                    .distinctBy { userChat ->
                        userChat.id
                    },
                sessions = (
                    userChatsResponse.sessions.orEmpty() +
                        listOfNotNull(userChatResponse?.session)
                    )
                    .distinctBy { session ->
                        session.id
                    },
                messages = (
                    userChatsResponse.messages.orEmpty() +
                        listOfNotNull(userChatResponse?.message)
                    )
                    .distinctBy { message ->
                        message.id
                    },
                managers = (
                    userChatsResponse.managers.orEmpty() +
                        userChatResponse?.managers.orEmpty()
                    )
                    .distinctBy { manager ->
                        manager.id
                    },
                bots = (
                    userChatsResponse.bots.orEmpty() +
                        listOfNotNull(userChatResponse?.bot)
                    )
                    .distinctBy { bot ->
                        bot.id
                    },
                loungeMediaTypes = loungeResponse.loungeMediaTypes,
                appWidgetInstallations = loungeResponse.appWidgetInstallations
            )
        }
    }

    /**
     * Failure state that carries the throwable from the failed load.
     */
    data class Error(val error: Throwable) : LoungeBundleState
}
