/*
 * Binds the views of the action_datapoint_list_activity layout. inflate builds the view tree, and
 * bind finds the RecyclerView and the toolbar by id. The binding exposes both as fields, with the
 * ConstraintLayout root returned by getRoot(). If either view is missing, bind throws, so a
 * finished binding never holds a null field.
 */
package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.device.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActionDatapointListActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDatapoint;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private ActionDatapointListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvDatapoint, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.rvDatapoint = rvDatapoint;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionDatapointListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionDatapointListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. Passing the parent still lets the inflater build matching
    // layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.action_datapoint_list_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionDatapointListActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.rv_datapoint;
      RecyclerView rvDatapoint = ViewBindings.findChildViewById(rootView, id);
      if (rvDatapoint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActionDatapointListActivityBinding((ConstraintLayout) rootView, rvDatapoint,
          toolbar);
    }
    // id still holds the last id tried. If the list is absent, the message names rv_datapoint and
    // the toolbar is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
