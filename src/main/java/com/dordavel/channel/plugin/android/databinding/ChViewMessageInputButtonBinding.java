/*
 * Wraps an inflated layout whose root is a ChFrameLayout, exposing a ChCardView and a ChTextView
 * found by id. inflate delegates to bind, which returns a binding only when both children exist
 * and otherwise throws naming the missing one.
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
import com.dordavel.channel.plugin.android.view.textview.ChTextView;

import io.channel.plugin.android.view.base.ChCardView;
import io.channel.plugin.android.view.base.ChFrameLayout;

public final class ChViewMessageInputButtonBinding implements ViewBinding {
  @NonNull
  private final ChFrameLayout rootView;

  @NonNull
  public final ChCardView chButtonStartNewChat;

  @NonNull
  public final ChTextView chTextButtonStartNewChat;

  @NonNull
  public static ChViewMessageInputButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached, so the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChViewMessageInputButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately with addView so that bind always receives the inflated root.
    View root = inflater.inflate(R.layout.ch_view_message_input_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ChFrameLayout getRoot() {
    return rootView;
  }

  private ChViewMessageInputButtonBinding(@NonNull ChFrameLayout rootView,
      @NonNull ChCardView chButtonStartNewChat, @NonNull ChTextView chTextButtonStartNewChat) {
    this.rootView = rootView;
    this.chButtonStartNewChat = chButtonStartNewChat;
    this.chTextButtonStartNewChat = chTextButtonStartNewChat;
  }

  @NonNull
  public static ChViewMessageInputButtonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, which is reported if that view is missing.
    int id;
    // The break skips the return, so control reaches the throw only with id set to the lookup that
    // failed.
    missingId: {
      id = R.id.ch_buttonStartNewChat;
      ChCardView chButtonStartNewChat = ViewBindings.findChildViewById(rootView, id);
      if (chButtonStartNewChat == null) {
        break missingId;
      }

      id = R.id.ch_textButtonStartNewChat;
      ChTextView chTextButtonStartNewChat = ViewBindings.findChildViewById(rootView, id);
      if (chTextButtonStartNewChat == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ChFrameLayout and throws ClassCastException
      // otherwise.
      return new ChViewMessageInputButtonBinding((ChFrameLayout) rootView, chButtonStartNewChat,
          chTextButtonStartNewChat);
    }
    // If ch_textButtonStartNewChat is missing, the message names it because id was reassigned just
    // before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
