/*
 * Binds the config_item_free_device layout, whose RelativeLayout root holds a Lottie animation, a
 * Fresco image and two text views. inflate builds the view tree and passes it to bind. bind looks
 * up each required child by id in a fixed order. It either returns a binding holding all four
 * references or throws, naming the first child that is absent.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activator.panel.search.R;

/**
 * The constructor is private, so instances come only from bind, and every public view field is
 * non-null once a binding is returned.
 */
public final class ConfigItemFreeDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView configLottieAnimator;

  @NonNull
  public final SimpleDraweeView configScanImg;

  @NonNull
  public final TextView tvConfigCount;

  @NonNull
  public final TextView tvConfigScanName;

  private ConfigItemFreeDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView configLottieAnimator,
      @NonNull SimpleDraweeView configScanImg, @NonNull TextView tvConfigCount,
      @NonNull TextView tvConfigScanName) {
    this.rootView = rootView;
    this.configLottieAnimator = configLottieAnimator;
    this.configScanImg = configScanImg;
    this.tvConfigCount = tvConfigCount;
    this.tvConfigScanName = tvConfigScanName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigItemFreeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigItemFreeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so the root's layout params are resolved against it, while attaching
    // is left to the flag below. attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.config_item_free_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigItemFreeDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.config_lottieAnimator;
      LottieAnimationView configLottieAnimator = ViewBindings.findChildViewById(rootView, id);
      if (configLottieAnimator == null) {
        break missingId;
      }

      id = R.id.config_scan_img;
      SimpleDraweeView configScanImg = ViewBindings.findChildViewById(rootView, id);
      if (configScanImg == null) {
        break missingId;
      }

      id = R.id.tv_config_count;
      TextView tvConfigCount = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigCount == null) {
        break missingId;
      }

      id = R.id.tv_config_scan_name;
      TextView tvConfigScanName = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigScanName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type makes bind throw
      // ClassCastException.
      return new ConfigItemFreeDeviceBinding((RelativeLayout) rootView, configLottieAnimator,
          configScanImg, tvConfigCount, tvConfigScanName);
    }
    // getResourceName turns the recorded id into its full package:type/name form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
