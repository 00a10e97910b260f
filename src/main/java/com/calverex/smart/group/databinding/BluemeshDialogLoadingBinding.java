/*
 * Binds the bluemesh_dialog_loading layout, a ConstraintLayout root holding a required ProgressBar
 * and message TextView, to typed fields. inflate creates the views and passes the root to bind,
 * which looks up the bar first and then the message. The holder is built only when both exist. A
 * missing view throws a NullPointerException naming the first ID that failed.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class BluemeshDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressDialogBar;

  @NonNull
  public final TextView progressDialogMessage;

  private BluemeshDialogLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressDialogBar, @NonNull TextView progressDialogMessage) {
    this.rootView = rootView;
    this.progressDialogBar = progressDialogBar;
    this.progressDialogMessage = progressDialogMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluemeshDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluemeshDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps root as the ConstraintLayout itself, which getRoot and the cast in bind expect.
    View root = inflater.inflate(R.layout.bluemesh_dialog_loading, parent, false);
    // When true, parent must be non-null for addView to succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluemeshDialogLoadingBinding bind(@NonNull View rootView) {
    // Records the current lookup, so if progress_dialog_bar is missing the message names it and
    // the message lookup never runs.
    int id;
    missingId: {
      id = R.id.progress_dialog_bar;
      ProgressBar progressDialogBar = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogBar == null) {
        break missingId;
      }

      id = R.id.progress_dialog_message;
      TextView progressDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogMessage == null) {
        break missingId;
      }

      // Unlike the RelativeLayout roots elsewhere, this layout's root must be a ConstraintLayout,
      // or the cast throws ClassCastException.
      return new BluemeshDialogLoadingBinding((ConstraintLayout) rootView, progressDialogBar,
          progressDialogMessage);
    }
    // Only reachable through a break, with id still set to the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
