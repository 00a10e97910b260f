/*
 * Binds the ch_view_welcome_chat_card layout to typed fields. inflate builds the view tree and
 * always routes its root through bind. bind looks up the new-chat button, an inner message card,
 * the chat view and the manager working-state view, in that order, and casts the root to
 * ChCardView. The first lookup that returns null stops the sequence and raises a
 * NullPointerException carrying that view's resource name.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;

import io.channel.plugin.android.feature.lounge.screens.home.view.ManagerWorkingStateView;
import io.channel.plugin.android.presentation.common.message.view.ChatView;
import io.channel.plugin.android.view.base.ChCardView;
import io.channel.plugin.android.view.button.NewChatButton;

/**
 * Holds the four required children of the welcome card; the private constructor means bind is the
 * only way to obtain one.
 */
public final class ChViewWelcomeChatCardBinding implements ViewBinding {
  @NonNull
  private final ChCardView rootView;

  /**
   * Child button found by ch_buttonWelcomeCardNewChat.
   */
  @NonNull
  public final NewChatButton chButtonWelcomeCardNewChat;

  /**
   * A ChCardView nested inside the root card, not the root itself, because the lookup skips the
   * root.
   */
  @NonNull
  public final ChCardView chLayoutWelcomeCardMessage;

  @NonNull
  public final ChatView chViewWelcomeChat;

  @NonNull
  public final ManagerWorkingStateView chViewWelcomeChatManagerWorkingState;

  private ChViewWelcomeChatCardBinding(@NonNull ChCardView rootView,
      @NonNull NewChatButton chButtonWelcomeCardNewChat,
      @NonNull ChCardView chLayoutWelcomeCardMessage, @NonNull ChatView chViewWelcomeChat,
      @NonNull ManagerWorkingStateView chViewWelcomeChatManagerWorkingState) {
    this.rootView = rootView;
    this.chButtonWelcomeCardNewChat = chButtonWelcomeCardNewChat;
    this.chLayoutWelcomeCardMessage = chLayoutWelcomeCardMessage;
    this.chViewWelcomeChat = chViewWelcomeChat;
    this.chViewWelcomeChatManagerWorkingState = chViewWelcomeChatManagerWorkingState;
  }

  @Override
  @NonNull
  public ChCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChViewWelcomeChatCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChViewWelcomeChatCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then attaches by hand, so bind gets the card root rather than the
    // parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.ch_view_welcome_chat_card, parent, false);
    // When attaching, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChViewWelcomeChatCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Each step sets id first, so a break exits with the id of the view that was missing while
    // earlier lookups already passed.
    missingId: {
      id = R.id.ch_buttonWelcomeCardNewChat;
      NewChatButton chButtonWelcomeCardNewChat = ViewBindings.findChildViewById(rootView, id);
      if (chButtonWelcomeCardNewChat == null) {
        break missingId;
      }

      id = R.id.ch_layoutWelcomeCardMessage;
      // Only descendants are searched, so this finds the inner card and never the root card, even
      // though both are ChCardView.
      ChCardView chLayoutWelcomeCardMessage = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutWelcomeCardMessage == null) {
        break missingId;
      }

      id = R.id.ch_viewWelcomeChat;
      ChatView chViewWelcomeChat = ViewBindings.findChildViewById(rootView, id);
      if (chViewWelcomeChat == null) {
        break missingId;
      }

      id = R.id.ch_viewWelcomeChatManagerWorkingState;
      ManagerWorkingStateView chViewWelcomeChatManagerWorkingState = ViewBindings.findChildViewById(rootView, id);
      if (chViewWelcomeChatManagerWorkingState == null) {
        break missingId;
      }

      // Runs only if all four views exist; the root must be a ChCardView or the cast throws
      // ClassCastException.
      return new ChViewWelcomeChatCardBinding((ChCardView) rootView,
          chButtonWelcomeCardNewChat, chLayoutWelcomeCardMessage, chViewWelcomeChat,
          chViewWelcomeChatManagerWorkingState);
    }
    // Looks up the textual resource name for id, giving the message a readable view name instead
    // of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
