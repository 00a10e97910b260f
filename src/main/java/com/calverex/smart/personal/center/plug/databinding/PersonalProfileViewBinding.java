/*
 * Wraps the personal_profile_view layout, a ConstraintLayout root with badge, ivArrow, ivAvatar,
 * tvMobile and tvNickname children, in typed final fields. Both inflate overloads end in bind,
 * which looks up each child in a fixed order and returns a binding only when all five are found;
 * otherwise it throws a NullPointerException carrying the resource name of the first one missing.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingBadge;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class PersonalProfileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingBadge badge;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView ivArrow;

  @NonNull
  public final ThingSimpleDraweeView ivAvatar;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvNickname;

  private PersonalProfileViewBinding(@NonNull ConstraintLayout rootView, @NonNull ThingBadge badge,
      @NonNull ConstraintLayout container, @NonNull TextView ivArrow,
      @NonNull ThingSimpleDraweeView ivAvatar, @NonNull TextView tvMobile,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.badge = badge;
    this.container = container;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.tvMobile = tvMobile;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root gets matching layout params; attaching
    // is left to the check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalProfileViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress, so a break jumps to the throw below with
    // that ID; for example, if badge resolves but iv_arrow does not, the message names iv_arrow
    // and the three later lookups are never tried.
    missingId: {
      id = R.id.badge;
      ThingBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The root is cast, not searched for, because ViewBindings.findChildViewById looks only
      // among the root's children; a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_arrow;
      TextView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ThingSimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      return new PersonalProfileViewBinding((ConstraintLayout) rootView, badge, container, ivArrow,
          ivAvatar, tvMobile, tvNickname);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
