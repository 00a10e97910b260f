/*
 * Wraps the personal_activity_message2 layout, rooted at a RelativeLayout, and exposes six
 * required children: a plain View, a FrameLayout, a RecyclerView and three TextViews. Both inflate
 * overloads delegate to bind, which finds the six views in declaration order and constructs the
 * binding only when none is missing. The instance only stores references and keeps no other state.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityMessage2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final FrameLayout flOperation;

  /**
   * Typed as TextView, so the view under iv_message_none must be a TextView or the assignment in
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView ivMessageNone;

  @NonNull
  public final RecyclerView listMessage;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSelectAll;

  private PersonalActivityMessage2Binding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull FrameLayout flOperation,
      @NonNull TextView ivMessageNone, @NonNull RecyclerView listMessage,
      @NonNull TextView tvDelete, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.flOperation = flOperation;
    this.ivMessageNone = ivMessageNone;
    this.listMessage = listMessage;
    this.tvDelete = tvDelete;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityMessage2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is built without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityMessage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is always the layout root, not the parent.
    View root = inflater.inflate(R.layout.personal_activity_message2, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityMessage2Binding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out with id still set to it; for a layout lacking tv_delete and
    // tv_select_all, four lookups succeed and the message names tv_delete.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.fl_operation;
      FrameLayout flOperation = ViewBindings.findChildViewById(rootView, id);
      if (flOperation == null) {
        break missingId;
      }

      id = R.id.iv_message_none;
      TextView ivMessageNone = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageNone == null) {
        break missingId;
      }

      id = R.id.list_message;
      RecyclerView listMessage = ViewBindings.findChildViewById(rootView, id);
      if (listMessage == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with a ClassCastException.
      return new PersonalActivityMessage2Binding((RelativeLayout) rootView, actionBarLayout,
          flOperation, ivMessageNone, listMessage, tvDelete, tvSelectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
