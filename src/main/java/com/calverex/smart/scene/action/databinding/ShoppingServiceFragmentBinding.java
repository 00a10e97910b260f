/*
 * Builds typed references into the shopping_service_fragment layout. inflate creates the tree and
 * passes it to bind, which looks up five children in order and either returns a binding or throws,
 * naming the first one absent. The binding holds the FrameLayout root with a ThingCommonButton,
 * two ImageViews and two TextViews, each set once by the private constructor. The three-argument
 * inflate with attachToParent false gives the root layout params from the container but leaves
 * adding the view to the caller.
 */
package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.action.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class ShoppingServiceFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThingCommonButton btnShopping;

  @NonNull
  public final ImageView ivShoppingBg;

  @NonNull
  public final ImageView ivShoppingClose;

  @NonNull
  public final TextView tvPushType;

  @NonNull
  public final TextView tvServiceHint;

  /**
   * Only bind calls this, so every argument is already known non-null.
   */
  private ShoppingServiceFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ThingCommonButton btnShopping, @NonNull ImageView ivShoppingBg,
      @NonNull ImageView ivShoppingClose, @NonNull TextView tvPushType,
      @NonNull TextView tvServiceHint) {
    this.rootView = rootView;
    this.btnShopping = btnShopping;
    this.ivShoppingBg = ivShoppingBg;
    this.ivShoppingClose = ivShoppingClose;
    this.tvPushType = tvPushType;
    this.tvServiceHint = tvServiceHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingServiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not built from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingServiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so bind gets the layout root; a non-null parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.shopping_service_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the FrameLayout root of this layout, because the success path casts it.
   */
  @NonNull
  public static ShoppingServiceFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_shopping;
      ThingCommonButton btnShopping = ViewBindings.findChildViewById(rootView, id);
      if (btnShopping == null) {
        break missingId;
      }

      id = R.id.iv_shopping_bg;
      ImageView ivShoppingBg = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingBg == null) {
        break missingId;
      }

      // The two ImageViews are separate required lookups, and the background one is checked before
      // the close one.
      id = R.id.iv_shopping_close;
      ImageView ivShoppingClose = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingClose == null) {
        break missingId;
      }

      id = R.id.tv_push_type;
      TextView tvPushType = ViewBindings.findChildViewById(rootView, id);
      if (tvPushType == null) {
        break missingId;
      }

      id = R.id.tv_service_hint;
      TextView tvServiceHint = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceHint == null) {
        break missingId;
      }

      return new ShoppingServiceFragmentBinding((FrameLayout) rootView, btnShopping, ivShoppingBg,
          ivShoppingClose, tvPushType, tvServiceHint);
    }
    // With the button present but both ImageViews missing, id stops at R.id.iv_shopping_bg, and
    // the message names only iv_shopping_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
