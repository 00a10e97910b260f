/*
 * Builds the list of contact options for the lounge home screen and passes it to the given
 * callback. One lambda receives the channel, its operations, app messengers, medium links and
 * language from five stores, then either assembles contacts or sends an empty list. The
 * hasMainChat flag is read only inside that lambda, so setHasMainChat stores it and then calls
 * revoke on the binding.
 */
package io.channel.plugin.android.feature.lounge.screens.home.binder

import com.dordavel.channel.plugin.android.activity.lounge.view.app_messenger.model.PhoneContact
import com.dordavel.channel.plugin.android.bind.Binder
import com.dordavel.channel.plugin.android.bind.StoreBinder
import com.dordavel.channel.plugin.android.model.entity.Contact
import com.dordavel.channel.plugin.android.store.binder.Binder5
import io.channel.plugin.android.store.AppMessengerStore
import io.channel.plugin.android.store.ChannelOperationStore
import io.channel.plugin.android.store.ChannelStore
import io.channel.plugin.android.store.MediumLinkStore
import io.channel.plugin.android.store.SettingsStore

internal class AppMessengerBinder(
  private val canCall: Boolean,
  private val action: (List<Contact>) -> Unit
) : Binder() {
  private val binder: StoreBinder
  private var hasMainChat = false

  init {
    binder = Binder5(
      ChannelStore.get().channelState,
      ChannelOperationStore.get().channelOperations,
      AppMessengerStore.get().appMessengers,
      MediumLinkStore.get().mediumLinks,
      SettingsStore.get().language
    ).bind { channel, channelOperations, appMessengers, mediumLinks, lang ->
      val hasMultipleOperation = (channelOperations?.values?.size ?: 0) > 1
      // A null or empty operations map gives a null default operation, so both the in-operation
      // and the away checks fail.
      val defaultOperation = channelOperations?.values?.find { it.defaultOperation }
      // Contacts are listed only without a main chat and when the channel operation allows it
      if (!hasMainChat && channel != null && channel.hideAppMessenger != true &&
        (hasMultipleOperation
          || (!hasMultipleOperation && defaultOperation?.inOperation == true)
          || (defaultOperation?.awayOption == "active"))
      ) {
        // Entries go in this order: app messengers, then medium links, then the phone entry. For
        // example, messengers A and B plus a link named B give A, then the B link, then the phone.
        val contacts = buildList<Contact> {
          // App messengers already covered by a medium link are skipped
          addAll(
            appMessengers
              ?.filter { appMessenger ->
                mediumLinks.none { mediumLink -> mediumLink.name == appMessenger.name }
              }
              ?.map { it.setTitle(lang) }.orEmpty()
          )

          addAll(
            mediumLinks.orEmpty()
              .map { it.setTitle(lang) }
          )

          // The phone entry is added only when calling is allowed and the channel number is not
          // blank.
          if (canCall) {
            channel.phoneNumber?.takeIf { it.isNotBlank() }?.let {
              add(PhoneContact(channel.phoneNumber))
            }
          }
        }

        action(contacts)
      } else {
        // If any condition fails, the callback still receives a result, an empty list.
        action(emptyList())
      }
    }
  }

  fun setHasMainChat(hasMainChat: Boolean) {
    this.hasMainChat = hasMainChat
    binder.revoke()
  }

  override fun unbind() {
    binder.unbind()
  }
}
