/*
 * Binds the bluemesh_dialog_progress layout, a RelativeLayout root with two required TextViews for
 * a title and a message, to typed fields. inflate builds the tree and delegates to bind, which
 * resolves the message first, then the title, and constructs the holder only if both are present.
 * Otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class BluemeshDialogProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView progressDialogMessage;

  @NonNull
  public final TextView tvProgressTitle;

  private BluemeshDialogProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView progressDialogMessage, @NonNull TextView tvProgressTitle) {
    this.rootView = rootView;
    this.progressDialogMessage = progressDialogMessage;
    this.tvProgressTitle = tvProgressTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluemeshDialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluemeshDialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated RelativeLayout as root; attaching, if asked for, happens afterwards
    // so bind still gets the layout root.
    View root = inflater.inflate(R.layout.bluemesh_dialog_progress, parent, false);
    // A true flag needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluemeshDialogProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order sets which ID is reported: if both views are missing, progress_dialog_message
      // is named.
      id = R.id.progress_dialog_message;
      TextView progressDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogMessage == null) {
        break missingId;
      }

      // This resource ID is camel-case, so the field name matches it directly.
      id = R.id.tvProgressTitle;
      TextView tvProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout, or the cast throws ClassCastException.
      return new BluemeshDialogProgressBinding((RelativeLayout) rootView, progressDialogMessage,
          tvProgressTitle);
    }
    // id still holds the ID that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
