/*
 * Gives typed, non-null access to a LinearLayout-rooted layout with seven children: a
 * WifiChooseAndInputPasswordView, a nested LinearLayout, a ThingCommonToolbar, a LoadingButton and
 * three TextViews. inflate produces the tree and bind resolves each child by ID in a fixed order.
 * bind returns an instance only when every lookup succeeds, so callers can use all seven fields
 * without null checks.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentWifiinputHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WifiChooseAndInputPasswordView chooseAndInputWifiView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final LoadingButton tvConfirm;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvWifiTitle;

  @NonNull
  public final TextView tvWifiTitleDes;

  @NonNull
  public static FragmentWifiinputHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes get no container to form layout params
    // from, so they are not applied until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiinputHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so inflate returns the layout root, not the parent; the optional attach
    // below then adds that same root.
    View root = inflater.inflate(R.layout.fragment_wifiinput_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the outer LinearLayout that bind received, not the nested container field.
    return rootView;
  }

  private FragmentWifiinputHomeBinding(@NonNull LinearLayout rootView,
      @NonNull WifiChooseAndInputPasswordView chooseAndInputWifiView,
      @NonNull LinearLayout container, @NonNull ThingCommonToolbar toolbar,
      @NonNull LoadingButton tvConfirm, @NonNull TextView tvSkip, @NonNull TextView tvWifiTitle,
      @NonNull TextView tvWifiTitleDes) {
    this.rootView = rootView;
    this.chooseAndInputWifiView = chooseAndInputWifiView;
    this.container = container;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
    this.tvSkip = tvSkip;
    this.tvWifiTitle = tvWifiTitle;
    this.tvWifiTitleDes = tvWifiTitleDes;
  }

  @NonNull
  public static FragmentWifiinputHomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.chooseAndInputWifiView;
      WifiChooseAndInputPasswordView chooseAndInputWifiView = ViewBindings.findChildViewById(rootView, id);
      if (chooseAndInputWifiView == null) {
        break missingId;
      }

      id = R.id.container;
      // container is found among the root's descendants and never matches the root itself, since
      // the lookup searches only the children.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      LoadingButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // If, for example, both toolbar and tvSkip are missing, only toolbar is reported, because
      // the block exits at the first null.
      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvWifiTitle;
      TextView tvWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTitle == null) {
        break missingId;
      }

      id = R.id.tvWifiTitleDes;
      TextView tvWifiTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTitleDes == null) {
        break missingId;
      }

      return new FragmentWifiinputHomeBinding((LinearLayout) rootView, chooseAndInputWifiView,
          container, toolbar, tvConfirm, tvSkip, tvWifiTitle, tvWifiTitleDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the package-qualified resource name rather than the numeric ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
