/*
 * Gives typed access to a screen for choosing a router connection type: a RelativeLayout root with
 * two titles, a scroll view, a connection-type container, a loading image, an activate button and
 * an included connection-type row. bind resolves the children in a fixed order and hands the
 * included row to ItemRouterConnectTypeBinding.bind, so its nested views are checked too; a
 * missing view anywhere ends the whole bind with an exception.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class FragmentActivatorRouterActivateTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThingCommonButton btnActivate;

  /**
   * Nested binding, not a View: its getRoot gives the included row and its fields give the row's
   * chooser image and name text.
   */
  @NonNull
  public final ItemRouterConnectTypeBinding firstType;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llConnectType;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvOtherTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static FragmentActivatorRouterActivateTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivatorRouterActivateTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_activator_router_activate_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private FragmentActivatorRouterActivateTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ThingCommonButton btnActivate, @NonNull ItemRouterConnectTypeBinding firstType,
      @NonNull ImageView ivLoading, @NonNull LinearLayout llConnectType,
      @NonNull ScrollView scrollView, @NonNull TextView tvOtherTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.firstType = firstType;
    this.ivLoading = ivLoading;
    this.llConnectType = llConnectType;
    this.scrollView = scrollView;
    this.tvOtherTitle = tvOtherTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentActivatorRouterActivateTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_activate;
      ThingCommonButton btnActivate = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.first_type;
      // Looked up as a plain View because the include's root is passed to the nested binding,
      // which does its own cast to LinearLayout.
      View firstType = ViewBindings.findChildViewById(rootView, id);
      if (firstType == null) {
        break missingId;
      }
      // If the included row lacks iv_choose or tv_connect_name, the nested bind throws its own
      // exception here, which propagates out before iv_loading and the later views are looked up.
      ItemRouterConnectTypeBinding binding_firstType = ItemRouterConnectTypeBinding.bind(firstType);

      id = R.id.iv_loading;
      ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_connect_type;
      LinearLayout llConnectType = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llConnectType == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_other_title;
      TextView tvOtherTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout fails after every
      // child, including the nested row, was resolved.
      return new FragmentActivatorRouterActivateTypeBinding((RelativeLayout) rootView, btnActivate,
          binding_firstType, ivLoading, llConnectType, scrollView, tvOtherTitle, tvTitle);
    }
    // Covers only IDs looked up in this method; failures inside the included row are thrown by the
    // nested bind and never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
