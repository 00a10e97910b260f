/*
 * Binds ch_view_chat_title, rooted at a ChLoadingBox, exposing three AvatarLayouts, three
 * container layouts and two text views. The avatar fields form a single-avatar set and a
 * double-avatar set with top and bottom avatars, alongside the chLayoutChatTitleAvatar container.
 * The binding holds both sets without choosing between them. inflate builds the tree and bind
 * requires all eight children before the private constructor runs.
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
import com.dordavel.channel.plugin.android.view.layout.ChBorderLayout;
import com.dordavel.channel.plugin.android.view.textview.ChTextView;

import io.channel.plugin.android.view.ChLoadingBox;
import io.channel.plugin.android.view.base.ChFrameLayout;

public final class ChViewChatTitleBinding implements ViewBinding {
  @NonNull
  private final ChLoadingBox rootView;

  @NonNull
  public final AvatarLayout chAvatarChatTitleBottomAvatar;

  @NonNull
  public final AvatarLayout chAvatarChatTitleSingleAvatar;

  @NonNull
  public final AvatarLayout chAvatarChatTitleTopAvatar;

  @NonNull
  public final ChFrameLayout chLayoutChatTitleAvatar;

  @NonNull
  public final ChFrameLayout chLayoutChatTitleDoubleAvatar;

  /**
   * Typed ChBorderLayout, while the other two containers are ChFrameLayout; the lookup in bind
   * casts to whichever type each field declares.
   */
  @NonNull
  public final ChBorderLayout chLayoutChatTitleSingleAvatar;

  @NonNull
  public final ChTextView chTextChatTitleOperationTime;

  @NonNull
  public final ChTextView chTextChatTitleTitle;

  /**
   * Private; only bind constructs it, after every lookup has returned non-null.
   */
  private ChViewChatTitleBinding(@NonNull ChLoadingBox rootView,
      @NonNull AvatarLayout chAvatarChatTitleBottomAvatar,
      @NonNull AvatarLayout chAvatarChatTitleSingleAvatar,
      @NonNull AvatarLayout chAvatarChatTitleTopAvatar,
      @NonNull ChFrameLayout chLayoutChatTitleAvatar,
      @NonNull ChFrameLayout chLayoutChatTitleDoubleAvatar,
      @NonNull ChBorderLayout chLayoutChatTitleSingleAvatar,
      @NonNull ChTextView chTextChatTitleOperationTime, @NonNull ChTextView chTextChatTitleTitle) {
    this.rootView = rootView;
    this.chAvatarChatTitleBottomAvatar = chAvatarChatTitleBottomAvatar;
    this.chAvatarChatTitleSingleAvatar = chAvatarChatTitleSingleAvatar;
    this.chAvatarChatTitleTopAvatar = chAvatarChatTitleTopAvatar;
    this.chLayoutChatTitleAvatar = chLayoutChatTitleAvatar;
    this.chLayoutChatTitleDoubleAvatar = chLayoutChatTitleDoubleAvatar;
    this.chLayoutChatTitleSingleAvatar = chLayoutChatTitleSingleAvatar;
    this.chTextChatTitleOperationTime = chTextChatTitleOperationTime;
    this.chTextChatTitleTitle = chTextChatTitleTitle;
  }

  @Override
  @NonNull
  public ChLoadingBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ChViewChatTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChViewChatTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens in the next step when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.ch_view_chat_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChViewChatTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The first lookup to return null breaks out with id set to that view's id, and later lookups
    // are skipped.
    missingId: {
      id = R.id.ch_avatarChatTitleBottomAvatar;
      // The null check only catches an absent id. A view of another class under this id throws
      // ClassCastException on assignment.
      AvatarLayout chAvatarChatTitleBottomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarChatTitleBottomAvatar == null) {
        break missingId;
      }

      id = R.id.ch_avatarChatTitleSingleAvatar;
      AvatarLayout chAvatarChatTitleSingleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarChatTitleSingleAvatar == null) {
        break missingId;
      }

      id = R.id.ch_avatarChatTitleTopAvatar;
      AvatarLayout chAvatarChatTitleTopAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarChatTitleTopAvatar == null) {
        break missingId;
      }

      id = R.id.ch_layoutChatTitleAvatar;
      ChFrameLayout chLayoutChatTitleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutChatTitleAvatar == null) {
        break missingId;
      }

      id = R.id.ch_layoutChatTitleDoubleAvatar;
      ChFrameLayout chLayoutChatTitleDoubleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutChatTitleDoubleAvatar == null) {
        break missingId;
      }

      id = R.id.ch_layoutChatTitleSingleAvatar;
      ChBorderLayout chLayoutChatTitleSingleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutChatTitleSingleAvatar == null) {
        break missingId;
      }

      id = R.id.ch_textChatTitleOperationTime;
      ChTextView chTextChatTitleOperationTime = ViewBindings.findChildViewById(rootView, id);
      if (chTextChatTitleOperationTime == null) {
        break missingId;
      }

      id = R.id.ch_textChatTitleTitle;
      ChTextView chTextChatTitleTitle = ViewBindings.findChildViewById(rootView, id);
      if (chTextChatTitleTitle == null) {
        break missingId;
      }

      // The root cast to ChLoadingBox comes last, after all eight lookups succeed.
      return new ChViewChatTitleBinding((ChLoadingBox) rootView, chAvatarChatTitleBottomAvatar,
          chAvatarChatTitleSingleAvatar, chAvatarChatTitleTopAvatar, chLayoutChatTitleAvatar,
          chLayoutChatTitleDoubleAvatar, chLayoutChatTitleSingleAvatar, chTextChatTitleOperationTime,
          chTextChatTitleTitle);
    }
    // Example: if ch_layoutChatTitleDoubleAvatar is absent, the five lookups before it succeed,
    // and the message names ch_layoutChatTitleDoubleAvatar, resolved through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
