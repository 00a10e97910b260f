/*
 * Holds typed references to the views of the fragment_plugplay_ble_activator_tip layout: a
 * LinearLayout root with a ThingCommonButton, two image views and two text views. inflate creates
 * the layout and hands it to bind. bind resolves each child by id or throws naming the first
 * missing one, so every field is non-null on a returned binding.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class FragmentPlugplayBleActivatorTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnDoneNext;

  @NonNull
  public final ImageView iMvback;

  @NonNull
  public final ThingImageView imvble;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDes;

  @NonNull
  public static FragmentPlugplayBleActivatorTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlugplayBleActivatorTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so layout params come from parent. When attachToParent is true,
    // the root is added explicitly and parent must not be null.
    View root = inflater.inflate(R.layout.fragment_plugplay_ble_activator_tip, parent, false);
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

  private FragmentPlugplayBleActivatorTipBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnDoneNext, @NonNull ImageView iMvback,
      @NonNull ThingImageView imvble, @NonNull TextView tvTitle, @NonNull TextView tvTitleDes) {
    this.rootView = rootView;
    this.btnDoneNext = btnDoneNext;
    this.iMvback = iMvback;
    this.imvble = imvble;
    this.tvTitle = tvTitle;
    this.tvTitleDes = tvTitleDes;
  }

  @NonNull
  public static FragmentPlugplayBleActivatorTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the lookup in progress, which is what the error path reports after
    // a break.
    missingId: {
      id = R.id.btnDoneNext;
      ThingCommonButton btnDoneNext = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneNext == null) {
        break missingId;
      }

      id = R.id.iMvback;
      ImageView iMvback = ViewBindings.findChildViewById(rootView, id);
      if (iMvback == null) {
        break missingId;
      }

      id = R.id.imvble;
      // imvble must resolve to a ThingImageView. A plain image view under this id fails the
      // assignment with ClassCastException.
      ThingImageView imvble = ViewBindings.findChildViewById(rootView, id);
      if (imvble == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleDes;
      TextView tvTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDes == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout. This cast runs only after all five
      // children are found.
      return new FragmentPlugplayBleActivatorTipBinding((LinearLayout) rootView, btnDoneNext, iMvback,
          imvble, tvTitle, tvTitleDes);
    }
    // For example, if iMvback is absent, the checks stop at the second step and the message names
    // the resource of R.id.iMvback.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
