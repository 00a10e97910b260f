/*
 * Gives typed, non-null access to a RelativeLayout-rooted layout with a
 * WifiChooseAndInputPasswordView, an ImageView, a LoadingButton and two TextViews. The inflate
 * overloads build the tree and bind checks that all five children are present before it calls the
 * private constructor. Code that holds a binding can therefore use every field without null
 * checks.
 */
package com.calverex.smart.activator.input.wifi.databinding;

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

import com.calverex.smart.activator.input.wifi.R;
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

public final class FragmentWifiManualInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WifiChooseAndInputPasswordView chooseAndInputWifiView;

  @NonNull
  public final ImageView leftActionIcon;

  @NonNull
  public final LoadingButton tvConfirm;

  @NonNull
  public final TextView tvCotent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static FragmentWifiManualInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here, so inflate returns its own root rather than the parent; a
    // given parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_wifi_manual_input, parent, false);
    if (attachToParent) {
      // Reaching this line with attachToParent true and a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private FragmentWifiManualInputBinding(@NonNull RelativeLayout rootView,
      @NonNull WifiChooseAndInputPasswordView chooseAndInputWifiView,
      @NonNull ImageView leftActionIcon, @NonNull LoadingButton tvConfirm,
      @NonNull TextView tvCotent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chooseAndInputWifiView = chooseAndInputWifiView;
    this.leftActionIcon = leftActionIcon;
    this.tvConfirm = tvConfirm;
    this.tvCotent = tvCotent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentWifiManualInputBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.chooseAndInputWifiView;
      // Custom view types are matched only by ID. The assignment casts the found view to
      // WifiChooseAndInputPasswordView, so if the ID is used on another view type, a
      // ClassCastException is thrown.
      WifiChooseAndInputPasswordView chooseAndInputWifiView = ViewBindings.findChildViewById(rootView, id);
      if (chooseAndInputWifiView == null) {
        break missingId;
      }

      id = R.id.leftActionIcon;
      ImageView leftActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftActionIcon == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      LoadingButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // tvCotent is bound to tv_cotent; the field name follows the ID as it is spelled.
      id = R.id.tv_cotent;
      TextView tvCotent = ViewBindings.findChildViewById(rootView, id);
      if (tvCotent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Here all five lookups have succeeded. The root itself is cast, not looked up, so the
      // layout's top element must be a RelativeLayout.
      return new FragmentWifiManualInputBinding((RelativeLayout) rootView,
          chooseAndInputWifiView, leftActionIcon, tvConfirm, tvCotent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
