/*
 * Maps the Wi-Fi input fragment layout to typed fields, including a custom Wi-Fi chooser and
 * password view, a loading button and a guide image. Either inflate overload builds
 * R.layout.activator_fragment_wifi_input and passes the root to bind. bind requires all eight
 * children. It looks them up by id one at a time, and on the first failure it throws a
 * NullPointerException carrying that view's resource name. Because every lookup must succeed
 * before the constructor runs, no field of a returned instance is null, and the instance holds the
 * same views for its whole life.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentWifiInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton btnConfirm;

  @NonNull
  public final ThingSimpleDraweeView imgWifiGuide;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WifiChooseAndInputPasswordView viewWifiInput;

  private ActivatorFragmentWifiInputBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton btnConfirm, @NonNull ThingSimpleDraweeView imgWifiGuide,
      @NonNull LinearLayout llContent, @NonNull ScrollView scrollView,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvHelp, @NonNull TextView tvTitle,
      @NonNull WifiChooseAndInputPasswordView viewWifiInput) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.imgWifiGuide = imgWifiGuide;
    this.llContent = llContent;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvHelp = tvHelp;
    this.tvTitle = tvTitle;
    this.viewWifiInput = viewWifiInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentWifiInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root stays detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentWifiInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies only layout parameters because attachToParent is false here;
    // attaching happens below.
    View root = inflater.inflate(R.layout.activator_fragment_wifi_input, parent, false);
    // Asking to attach with a null parent throws at addView, so a true flag needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentWifiInputBinding bind(@NonNull View rootView) {
    int id;
    // A failed check breaks out with id still set to the view just searched. With btn_confirm and
    // img_wifi_guide found but ll_content missing, the exception names ll_content and the
    // remaining five views are not searched.
    missingId: {
      id = R.id.btn_confirm;
      LoadingButton btnConfirm = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.img_wifi_guide;
      ThingSimpleDraweeView imgWifiGuide = (ThingSimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imgWifiGuide == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_wifi_input;
      // The cast needs the view with this id to be a WifiChooseAndInputPasswordView; a different
      // type would throw ClassCastException instead of the missing-view error.
      WifiChooseAndInputPasswordView viewWifiInput = (WifiChooseAndInputPasswordView) ViewBindings.findChildViewById(rootView, id);
      if (viewWifiInput == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new ActivatorFragmentWifiInputBinding((LinearLayout) rootView, btnConfirm,
          imgWifiGuide, llContent, scrollView, toolbar, tvHelp, tvTitle, viewWifiInput);
    }
    // Converts the numeric id into its full resource name so the message names the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
