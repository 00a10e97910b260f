/*
 * Binds R.layout.personal_center_toolbar, a LinearLayout root, to seven typed child views. inflate
 * creates the tree and always hands it to bind, which checks each required child in turn and
 * either builds the binding through the private constructor or throws.
 * PersonalCenterFragmentBinding calls bind on its action bar subtree, so this class also decides
 * what that layout's action bar must contain.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;

public final class PersonalCenterToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenuLeft1;

  @NonNull
  public final ImageView ivMenuLeft2;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TextView toolbarLeftTitle;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRightColor;

  @NonNull
  public static PersonalCenterToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalCenterToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the root gets layout parameters from it, while attaching is done by hand
    // below; attachToParent true requires a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.personal_center_toolbar, parent, false);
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

  private PersonalCenterToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMenuLeft1, @NonNull ImageView ivMenuLeft2, @NonNull RecyclerView rvMenu,
      @NonNull TextView toolbarLeftTitle, @NonNull Toolbar toolbarTopView,
      @NonNull TextView tvCancel, @NonNull TextView tvRightColor) {
    this.rootView = rootView;
    this.ivMenuLeft1 = ivMenuLeft1;
    this.ivMenuLeft2 = ivMenuLeft2;
    this.rvMenu = rvMenu;
    this.toolbarLeftTitle = toolbarLeftTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
    this.tvRightColor = tvRightColor;
  }

  @NonNull
  public static PersonalCenterToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of this labeled block leaves id at
    // the first view not found. For example, if both menu icons are present but rv_menu is absent,
    // id is R.id.rv_menu and the four later lookups never run.
    missingId: {
      id = R.id.iv_menu_left_1;
      ImageView ivMenuLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLeft1 == null) {
        break missingId;
      }

      id = R.id.iv_menu_left_2;
      ImageView ivMenuLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLeft2 == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_left_title;
      TextView toolbarLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_right_color;
      TextView tvRightColor = ViewBindings.findChildViewById(rootView, id);
      if (tvRightColor == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new PersonalCenterToolbarBinding((LinearLayout) rootView, ivMenuLeft1, ivMenuLeft2,
          rvMenu, toolbarLeftTitle, toolbarTopView, tvCancel, tvRightColor);
    }
    // getResourceName yields the full "package:id/name" form, so the message ends with, for
    // example, id/rv_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
