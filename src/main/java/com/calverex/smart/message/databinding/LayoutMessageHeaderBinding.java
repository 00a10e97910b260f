/*
 * Binds the message list header layout. Its root is a RelativeLayout holding an edit icon and
 * label, an animated select checkbox, a LinearLayout, and a title text. inflate builds the tree
 * and bind resolves the five children by id in order, so all of them must exist for a binding to
 * be returned. The first absent child raises a NullPointerException with its resource name. Unlike
 * the ConstraintLayout-rooted bindings, the root here is a RelativeLayout and is reachable only
 * through getRoot, not as a separate field.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class LayoutMessageHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ivEdit, tvEdit and tvTitle are plain framework views, while ivSelect is a CheckBoxWithAnim.
   */
  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final CheckBoxWithAnim ivSelect;

  @NonNull
  public final LinearLayout llMessageSelect;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTitle;

  private LayoutMessageHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEdit,
      @NonNull CheckBoxWithAnim ivSelect, @NonNull LinearLayout llMessageSelect,
      @NonNull TextView tvEdit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivSelect = ivSelect;
    this.llMessageSelect = llMessageSelect;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The returned RelativeLayout is what a caller adds to a container or sets as content.
    return rootView;
  }

  @NonNull
  public static LayoutMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends its layout params here; the root is added to it below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_message_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, so when several ids are absent only the first one is reported.
    missingId: {
      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_select;
      CheckBoxWithAnim ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ll_message_select;
      LinearLayout llMessageSelect = ViewBindings.findChildViewById(rootView, id);
      if (llMessageSelect == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a different root class throws a
      // ClassCastException.
      return new LayoutMessageHeaderBinding((RelativeLayout) rootView, ivEdit, ivSelect,
          llMessageSelect, tvEdit, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
