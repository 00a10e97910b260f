/*
 * Binds the def_layout menu row: a RelativeLayout root with an arrow, title, subtitle, red-dot
 * image and two LinearLayouts. It follows the same inflate-then-bind flow as the header binding.
 * bind resolves each child by ID in a fixed order and stops at the first one missing, naming it in
 * a NullPointerException.
 */
package com.calverex.smart.archer.databinding;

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

import com.calverex.smart.archer.R;

public final class DefLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView defArrow;

  @NonNull
  public final TextView defSubTitle;

  @NonNull
  public final TextView defTitle;

  @NonNull
  public final RelativeLayout flItem;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout menuListLayout;

  @NonNull
  public static DefLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gets no parent to size the root's XML layout parameters
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and the root is added below only on request, so
    // attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.def_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private DefLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView defArrow,
      @NonNull TextView defSubTitle, @NonNull TextView defTitle, @NonNull RelativeLayout flItem,
      @NonNull ImageView ivRedDot, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout menuListLayout) {
    this.rootView = rootView;
    this.defArrow = defArrow;
    this.defSubTitle = defSubTitle;
    this.defTitle = defTitle;
    this.flItem = flItem;
    this.ivRedDot = ivRedDot;
    this.llTitle = llTitle;
    this.menuListLayout = menuListLayout;
  }

  @NonNull
  public static DefLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and only the first missing ID is reported. For example, if
    // iv_red_dot and ll_title are both absent, the exception names only iv_red_dot.
    missingId: {
      id = R.id.def_arrow;
      ImageView defArrow = ViewBindings.findChildViewById(rootView, id);
      if (defArrow == null) {
        break missingId;
      }

      id = R.id.def_subTitle;
      TextView defSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (defSubTitle == null) {
        break missingId;
      }

      id = R.id.def_title;
      TextView defTitle = ViewBindings.findChildViewById(rootView, id);
      if (defTitle == null) {
        break missingId;
      }

      // flItem is the root view itself rather than a child lookup, so it needs no null check;
      // flItem and rootView end up as the same object.
      RelativeLayout flItem = (RelativeLayout) rootView;

      id = R.id.iv_red_dot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_layout;
      LinearLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout a second time here, so a root of any other type would
      // already have failed at the flItem cast.
      return new DefLayoutBinding((RelativeLayout) rootView, defArrow, defSubTitle, defTitle,
          flItem, ivRedDot, llTitle, menuListLayout);
    }
    // getResourceName returns the full package:type/entry form of the missing ID, which goes
    // straight into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
