/*
 * Generated view binding for a permission tab item laid out in a RelativeLayout, exposing two
 * image views and four text views. inflate creates the item from its layout and delegates to bind.
 * bind looks up every child by ID, stops at the first one that is absent and throws a
 * NullPointerException naming it, so only a fully resolved tree yields an instance.
 */
package com.calverex.smart.activator.matter.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.matter.ui.R;

public final class ActivatorPermissionDismissTabItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFirstIcWarning;

  @NonNull
  public final ImageView ivLocationIcon;

  /**
   * bind casts the view under this ID to TextView, so the layout must declare a TextView there;
   * the same holds for ivTabSecondIcon.
   */
  @NonNull
  public final TextView ivTabFirstIcon;

  @NonNull
  public final TextView ivTabSecondIcon;

  @NonNull
  public final TextView tvTabContent;

  @NonNull
  public final TextView tvTabTitle;

  private ActivatorPermissionDismissTabItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFirstIcWarning, @NonNull ImageView ivLocationIcon,
      @NonNull TextView ivTabFirstIcon, @NonNull TextView ivTabSecondIcon,
      @NonNull TextView tvTabContent, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivFirstIcWarning = ivFirstIcWarning;
    this.ivLocationIcon = ivLocationIcon;
    this.ivTabFirstIcon = ivTabFirstIcon;
    this.ivTabSecondIcon = ivTabSecondIcon;
    this.tvTabContent = tvTabContent;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorPermissionDismissTabItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorPermissionDismissTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout params;
    // attachToParent true then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_permission_dismiss_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorPermissionDismissTabItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is assigned just before its lookup, so when a lookup returns null the break carries
    // that ID to the exception below.
    missingId: {
      id = R.id.ivFirstIcWarning;
      ImageView ivFirstIcWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstIcWarning == null) {
        break missingId;
      }

      id = R.id.ivLocationIcon;
      ImageView ivLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationIcon == null) {
        break missingId;
      }

      id = R.id.ivTabFirstIcon;
      TextView ivTabFirstIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabFirstIcon == null) {
        break missingId;
      }

      id = R.id.ivTabSecondIcon;
      TextView ivTabSecondIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabSecondIcon == null) {
        break missingId;
      }

      id = R.id.tvTabContent;
      TextView tvTabContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTabContent == null) {
        break missingId;
      }

      id = R.id.tvTabTitle;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, so the layout's top element must be one.
      return new ActivatorPermissionDismissTabItemBinding((RelativeLayout) rootView,
          ivFirstIcWarning, ivLocationIcon, ivTabFirstIcon, ivTabSecondIcon, tvTabContent,
          tvTabTitle);
    }
    // getResourceName turns the numeric ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
