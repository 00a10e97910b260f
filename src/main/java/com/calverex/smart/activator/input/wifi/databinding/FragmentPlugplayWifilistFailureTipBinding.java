/*
 * Gives typed, non-null access to the views of a LinearLayout-rooted layout: a ThingCommonButton,
 * an ImageView and two TextViews. Both inflate overloads end in bind, which finds each child by ID
 * and either returns a complete instance or throws, so no returned instance ever holds a null
 * view.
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
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class FragmentPlugplayWifilistFailureTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnDoneNext;

  @NonNull
  public final ImageView iMvback;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDes;

  @NonNull
  public static FragmentPlugplayWifilistFailureTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlugplayWifilistFailureTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root instead of the
    // parent, and bind needs that root; a non-null parent still supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_plugplay_wifilist_failure_tip, parent, false);
    if (attachToParent) {
      // Attaching by hand needs a non-null parent; the one-argument inflate never gets here
      // because it passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentPlugplayWifilistFailureTipBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnDoneNext, @NonNull ImageView iMvback, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleDes) {
    this.rootView = rootView;
    this.btnDoneNext = btnDoneNext;
    this.iMvback = iMvback;
    this.tvTitle = tvTitle;
    this.tvTitleDes = tvTitleDes;
  }

  @NonNull
  public static FragmentPlugplayWifilistFailureTipBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.btnDoneNext;
      // Lookups run in field order and stop at the first miss, so only one missing view is ever
      // reported.
      ThingCommonButton btnDoneNext = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneNext == null) {
        break missingId;
      }

      id = R.id.iMvback;
      ImageView iMvback = ViewBindings.findChildViewById(rootView, id);
      if (iMvback == null) {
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

      return new FragmentPlugplayWifilistFailureTipBinding((LinearLayout) rootView, btnDoneNext,
          iMvback, tvTitle, tvTitleDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the lookup that failed, so a layout without btnDoneNext gives "Missing
    // required view with ID: " followed by a package-qualified name ending in ":id/btnDoneNext".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
