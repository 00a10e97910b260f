/*
 * Gives typed, final references to the views of the activator_activity_wifi_accessory layout, so
 * callers reach them without repeated lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind can also be called directly on a tree inflated elsewhere. It resolves six
 * child ids below the root and passes them, with the root, to the private constructor. The root
 * RelativeLayout is exposed both through getRoot and as flContent. A missing child ends binding
 * with an exception, so no half-filled binding is ever returned.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activator.device.guide.R;

public final class ActivatorActivityWifiAccessoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child. bind fills it by casting the root itself, so it is always the same
   * object getRoot returns.
   */
  @NonNull
  public final RelativeLayout flContent;

  @NonNull
  public final SimpleDraweeView imgIcon;

  /**
   * Declared as a plain View, so code that needs a subclass API must cast it.
   */
  @NonNull
  public final View llWifiAccessoryTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final View viewPad;

  @NonNull
  public final View viewPhone;

  private ActivatorActivityWifiAccessoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flContent, @NonNull SimpleDraweeView imgIcon,
      @NonNull View llWifiAccessoryTitle, @NonNull TextView tvContent, @NonNull TextView tvHelp,
      @NonNull View viewPad, @NonNull View viewPhone) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.imgIcon = imgIcon;
    this.llWifiAccessoryTitle = llWifiAccessoryTitle;
    this.tvContent = tvContent;
    this.tvHelp = tvHelp;
    this.viewPad = viewPad;
    this.viewPhone = viewPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivityWifiAccessoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivityWifiAccessoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout params for the root. When
    // attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.activator_activity_wifi_accessory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorActivityWifiAccessoryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails here with ClassCastException, before any child
      // is looked up.
      RelativeLayout flContent = (RelativeLayout) rootView;

      id = R.id.img_icon;
      SimpleDraweeView imgIcon = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.ll_wifi_accessory_title;
      View llWifiAccessoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (llWifiAccessoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.view_pad;
      View viewPad = ViewBindings.findChildViewById(rootView, id);
      if (viewPad == null) {
        break missingId;
      }

      id = R.id.view_phone;
      View viewPhone = ViewBindings.findChildViewById(rootView, id);
      if (viewPhone == null) {
        break missingId;
      }

      return new ActivatorActivityWifiAccessoryBinding((RelativeLayout) rootView, flContent,
          imgIcon, llWifiAccessoryTitle, tvContent, tvHelp, viewPad, viewPhone);
    }
    // Maps the int id back to its full name, so a missing tv_help yields a message ending in
    // ":id/tv_help".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
