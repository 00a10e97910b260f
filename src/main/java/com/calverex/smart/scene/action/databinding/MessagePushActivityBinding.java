/*
 * Builds typed references into the message_push_activity layout. inflate creates the tree and bind
 * looks up a RecyclerView and a toolbar. It either returns a binding that holds them with the
 * FrameLayout root or throws with the id of the first one absent. The fields are set once in the
 * private constructor and never reassigned.
 */
package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.action.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class MessagePushActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMessagePush;

  @NonNull
  public final ThingCommonToolbar toolbar;

  /**
   * Only bind calls this, once both child views are known to exist.
   */
  private MessagePushActivityBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvMessagePush, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.rvMessagePush = rvMessagePush;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePushActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagePushActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately, so the inflater's result stays the layout root that bind
    // casts.
    View root = inflater.inflate(R.layout.message_push_activity, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's FrameLayout root for the cast on success to work.
   */
  @NonNull
  public static MessagePushActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_message_push;
      RecyclerView rvMessagePush = ViewBindings.findChildViewById(rootView, id);
      if (rvMessagePush == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new MessagePushActivityBinding((FrameLayout) rootView, rvMessagePush, toolbar);
    }
    // If only the toolbar is missing, id is R.id.toolbar and the message ends with id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
