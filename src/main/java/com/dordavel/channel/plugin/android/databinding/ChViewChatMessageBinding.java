/*
 * Binds ch_view_chat_message, a ChConstraintLayout root holding ten required children: an avatar,
 * a badge frame, a content layout, alert, name and time texts, three message views and an unread
 * view. The inflate overloads build the tree and pass it to bind. bind looks up each child in a
 * fixed order and constructs the binding only if all ten are found; otherwise it throws for the
 * first id missing.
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
import com.dordavel.channel.plugin.android.view.layout.AvatarLayout;
import com.dordavel.channel.plugin.android.view.layout.message.TextMessageView;
import com.dordavel.channel.plugin.android.view.textview.ChTextView;

import io.channel.plugin.android.view.base.ChConstraintLayout;
import io.channel.plugin.android.view.base.ChFrameLayout;
import io.channel.plugin.android.view.base.ChLinearLayout;
import io.channel.plugin.android.view.base.ChView;

public final class ChViewChatMessageBinding implements ViewBinding {
  @NonNull
  private final ChConstraintLayout rootView;

  @NonNull
  public final AvatarLayout chAvatarChatItem;

  @NonNull
  public final ChFrameLayout chBadgeChatItem;

  @NonNull
  public final ChLinearLayout chLayoutChatItemContent;

  @NonNull
  public final ChTextView chTextChatItemAlert;

  /**
   * Typed as TextMessageView, unlike the plain-text and link fields, which are ChTextView; the
   * lookup in bind must find a view of this class.
   */
  @NonNull
  public final TextMessageView chTextChatItemMessageBlock;

  @NonNull
  public final ChTextView chTextChatItemMessageOgWebPageLink;

  @NonNull
  public final ChTextView chTextChatItemMessagePlainText;

  @NonNull
  public final ChTextView chTextChatItemName;

  @NonNull
  public final ChTextView chTextChatItemTime;

  @NonNull
  public final ChView chViewChatItemUnread;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private ChViewChatMessageBinding(@NonNull ChConstraintLayout rootView,
      @NonNull AvatarLayout chAvatarChatItem, @NonNull ChFrameLayout chBadgeChatItem,
      @NonNull ChLinearLayout chLayoutChatItemContent, @NonNull ChTextView chTextChatItemAlert,
      @NonNull TextMessageView chTextChatItemMessageBlock,
      @NonNull ChTextView chTextChatItemMessageOgWebPageLink,
      @NonNull ChTextView chTextChatItemMessagePlainText, @NonNull ChTextView chTextChatItemName,
      @NonNull ChTextView chTextChatItemTime, @NonNull ChView chViewChatItemUnread) {
    this.rootView = rootView;
    this.chAvatarChatItem = chAvatarChatItem;
    this.chBadgeChatItem = chBadgeChatItem;
    this.chLayoutChatItemContent = chLayoutChatItemContent;
    this.chTextChatItemAlert = chTextChatItemAlert;
    this.chTextChatItemMessageBlock = chTextChatItemMessageBlock;
    this.chTextChatItemMessageOgWebPageLink = chTextChatItemMessageOgWebPageLink;
    this.chTextChatItemMessagePlainText = chTextChatItemMessagePlainText;
    this.chTextChatItemName = chTextChatItemName;
    this.chTextChatItemTime = chTextChatItemTime;
    this.chViewChatItemUnread = chViewChatItemUnread;
  }

  @Override
  @NonNull
  public ChConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChViewChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller owns placing the returned root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChViewChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent is used for layout params, and addView below is
    // called only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.ch_view_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChViewChatMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The lookup order fixes which view is reported when several are missing, because only the
    // first failure breaks out with its id.
    missingId: {
      id = R.id.ch_avatarChatItem;
      AvatarLayout chAvatarChatItem = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarChatItem == null) {
        break missingId;
      }

      id = R.id.ch_badgeChatItem;
      ChFrameLayout chBadgeChatItem = ViewBindings.findChildViewById(rootView, id);
      if (chBadgeChatItem == null) {
        break missingId;
      }

      id = R.id.ch_layoutChatItemContent;
      ChLinearLayout chLayoutChatItemContent = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutChatItemContent == null) {
        break missingId;
      }

      id = R.id.ch_textChatItemAlert;
      ChTextView chTextChatItemAlert = ViewBindings.findChildViewById(rootView, id);
      if (chTextChatItemAlert == null) {
        break missingId;
      }

      id = R.id.ch_textChatItemMessageBlock;
      // The assignment casts to TextMessageView, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      TextMessageView chTextChatItemMessageBlock = ViewBindings.findChildViewById(rootView, id);
      if (chTextChatItemMessageBlock == null) {
        break missingId;
      }

      id = R.id.ch_textChatItemMessageOgWebPageLink;
      ChTextView chTextChatItemMessageOgWebPageLink = ViewBindings.findChildViewById(rootView, id);
      if (chTextChatItemMessageOgWebPageLink == null) {
        break missingId;
      }

      id = R.id.ch_textChatItemMessagePlainText;
      ChTextView chTextChatItemMessagePlainText = ViewBindings.findChildViewById(rootView, id);
      if (chTextChatItemMessagePlainText == null) {
        break missingId;
      }

      id = R.id.ch_textChatItemName;
      ChTextView chTextChatItemName = ViewBindings.findChildViewById(rootView, id);
      if (chTextChatItemName == null) {
        break missingId;
      }

      id = R.id.ch_textChatItemTime;
      ChTextView chTextChatItemTime = ViewBindings.findChildViewById(rootView, id);
      if (chTextChatItemTime == null) {
        break missingId;
      }

      id = R.id.ch_viewChatItemUnread;
      ChView chViewChatItemUnread = ViewBindings.findChildViewById(rootView, id);
      if (chViewChatItemUnread == null) {
        break missingId;
      }

      // The root cast to ChConstraintLayout runs only after every child is found, so a root of
      // another type fails here.
      return new ChViewChatMessageBinding((ChConstraintLayout) rootView, chAvatarChatItem,
          chBadgeChatItem, chLayoutChatItemContent, chTextChatItemAlert, chTextChatItemMessageBlock,
          chTextChatItemMessageOgWebPageLink, chTextChatItemMessagePlainText, chTextChatItemName,
          chTextChatItemTime, chViewChatItemUnread);
    }
    // Example: if both ch_textChatItemName and ch_viewChatItemUnread are absent, the name lookup
    // runs first, so only ch_textChatItemName appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
