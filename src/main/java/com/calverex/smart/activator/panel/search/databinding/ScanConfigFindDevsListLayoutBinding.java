/*
 * Binds scan_config_find_devs_list_layout, whose RelativeLayout root holds an animated check box,
 * a Fresco icon and a name text view. inflate produces the tree, and bind resolves the three
 * children by id in order. The private constructor stores them, so a returned binding always
 * carries all three views. A missing child ends bind with a NullPointerException naming the first
 * id not found.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class ScanConfigFindDevsListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxWithAnim cbScanFindDevSelectIcon;

  @NonNull
  public final SimpleDraweeView ivScanFindDevIcon;

  @NonNull
  public final TextView tvScanFindDevName;

  private ScanConfigFindDevsListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxWithAnim cbScanFindDevSelectIcon,
      @NonNull SimpleDraweeView ivScanFindDevIcon, @NonNull TextView tvScanFindDevName) {
    this.rootView = rootView;
    this.cbScanFindDevSelectIcon = cbScanFindDevSelectIcon;
    this.ivScanFindDevIcon = ivScanFindDevIcon;
    this.tvScanFindDevName = tvScanFindDevName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanConfigFindDevsListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanConfigFindDevsListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's XML layout params resolve against it; attaching happens
    // separately below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scan_config_find_devs_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanConfigFindDevsListLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.cb_scan_find_dev_select_icon;
      CheckBoxWithAnim cbScanFindDevSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (cbScanFindDevSelectIcon == null) {
        break missingId;
      }

      id = R.id.iv_scan_find_dev_icon;
      SimpleDraweeView ivScanFindDevIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivScanFindDevIcon == null) {
        break missingId;
      }

      id = R.id.tv_scan_find_dev_name;
      TextView tvScanFindDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFindDevName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new ScanConfigFindDevsListLayoutBinding((RelativeLayout) rootView,
          cbScanFindDevSelectIcon, ivScanFindDevIcon, tvScanFindDevName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, of the form package:id/tv_scan_find_dev_name
    // when only the name view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
