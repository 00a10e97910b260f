/*
 * Builds a typed reference into the message_push_item layout. inflate creates the tree and bind
 * finds its one ThingCommonCell child, then either returns a binding with the ConstraintLayout
 * root or throws when the cell is absent.
 */
package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.action.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class MessagePushItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellMessagePush;

  /**
   * Only bind creates instances, after the lookup succeeds.
   */
  private MessagePushItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellMessagePush) {
    this.rootView = rootView;
    this.cellMessagePush = cellMessagePush;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePushItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagePushItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so its result is always the layout root passed on to bind.
    View root = inflater.inflate(R.layout.message_push_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, as the success path casts it.
   */
  @NonNull
  public static MessagePushItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cell_message_push;
      ThingCommonCell cellMessagePush = ViewBindings.findChildViewById(rootView, id);
      if (cellMessagePush == null) {
        break missingId;
      }

      return new MessagePushItemBinding((ConstraintLayout) rootView, cellMessagePush);
    }
    // There is only one lookup, so a failure here always names cell_message_push.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
