/*
 * Binds R.layout.personal_item_info_head, a LinearLayout root with three required children: a
 * RelativeLayout, a TextView and a Fresco SimpleDraweeView. inflate builds the tree and bind looks
 * the children up in order. It stops at the first absent one and throws a NullPointerException
 * with its resource name.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.personal.center.plug.R;

public final class PersonalItemInfoHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout headPic;

  @NonNull
  public final TextView ivArrow;

  @NonNull
  public final SimpleDraweeView ivHeadIcon;

  @NonNull
  public static PersonalItemInfoHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemInfoHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so parent only
    // provides layout parameters and must be non-null when attaching.
    View root = inflater.inflate(R.layout.personal_item_info_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private PersonalItemInfoHeadBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout headPic, @NonNull TextView ivArrow,
      @NonNull SimpleDraweeView ivHeadIcon) {
    this.rootView = rootView;
    this.headPic = headPic;
    this.ivArrow = ivArrow;
    this.ivHeadIcon = ivHeadIcon;
  }

  @NonNull
  public static PersonalItemInfoHeadBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each search, a break leaves it at the missing view. If head_pic is
    // found but iv_arrow is not, id is R.id.iv_arrow and iv_head_icon is not searched.
    missingId: {
      id = R.id.head_pic;
      RelativeLayout headPic = ViewBindings.findChildViewById(rootView, id);
      if (headPic == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      TextView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_head_icon;
      SimpleDraweeView ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      return new PersonalItemInfoHeadBinding((LinearLayout) rootView, headPic, ivArrow,
          ivHeadIcon);
    }
    // getResourceName resolves the ID to its "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
