/*
 * Binds the personal_activity_line_notify layout, rooted at a ConstraintLayout, to five required
 * children: a plain View, a SimpleDraweeView, a RecyclerView and two TextViews. A caller inflates
 * through either inflate overload or hands an existing tree to bind directly. Every path ends in
 * bind, which checks the five IDs in turn and builds the binding only when all resolve, otherwise
 * throwing a NullPointerException that names the first absent ID.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.message.R;

public final class PersonalActivityLineNotifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final SimpleDraweeView ivLineIcon;

  @NonNull
  public final RecyclerView rvLineSwitch;

  @NonNull
  public final TextView tvLineTips;

  @NonNull
  public final TextView tvLineTipsDesc;

  private PersonalActivityLineNotifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull SimpleDraweeView ivLineIcon,
      @NonNull RecyclerView rvLineSwitch, @NonNull TextView tvLineTips,
      @NonNull TextView tvLineTipsDesc) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivLineIcon = ivLineIcon;
    this.rvLineSwitch = rvLineSwitch;
    this.tvLineTips = tvLineTips;
    this.tvLineTipsDesc = tvLineTipsDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityLineNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated stand-alone and receives no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityLineNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_activity_line_notify, parent, false);
    // A true attachToParent needs a non-null parent; the root is added by hand because the
    // inflater was told not to attach, which keeps the returned View the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityLineNotifyBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, leaving id at the ID that failed; a layout missing
    // only tv_line_tips_desc passes the first four lookups and then reports tv_line_tips_desc.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_line_icon;
      SimpleDraweeView ivLineIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLineIcon == null) {
        break missingId;
      }

      id = R.id.rv_line_switch;
      RecyclerView rvLineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rvLineSwitch == null) {
        break missingId;
      }

      id = R.id.tv_line_tips;
      TextView tvLineTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLineTips == null) {
        break missingId;
      }

      id = R.id.tv_line_tips_desc;
      TextView tvLineTipsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLineTipsDesc == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new PersonalActivityLineNotifyBinding((ConstraintLayout) rootView, actionBarLayout,
          ivLineIcon, rvLineSwitch, tvLineTips, tvLineTipsDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
