/*
 * Binds the dropdown_menu_item layout, a ConstraintLayout root holding an icon ImageView and a
 * label TextView, to a holder exposing all three. inflate builds the tree and delegates to bind.
 * bind finds the icon first and then the label, throws with the resource name of the first one
 * missing, and otherwise casts the root and builds the binding.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

public final class DropdownMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDropdownIcon;

  @NonNull
  public final TextView tvDropdownMenu;

  private DropdownMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDropdownIcon, @NonNull TextView tvDropdownMenu) {
    this.rootView = rootView;
    this.ivDropdownIcon = ivDropdownIcon;
    this.tvDropdownMenu = tvDropdownMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout parameters
    // without attaching it; the addView below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dropdown_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownMenuItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_dropdown_icon;
      ImageView ivDropdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDropdownIcon == null) {
        // If the icon is missing, the search stops here and the label is never looked up, so only
        // iv_dropdown_icon is reported even when both views are absent.
        break missingId;
      }

      id = R.id.tv_dropdown_menu;
      TextView tvDropdownMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvDropdownMenu == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type throws
      // ClassCastException after both children were found.
      return new DropdownMenuItemBinding((ConstraintLayout) rootView, ivDropdownIcon,
          tvDropdownMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
