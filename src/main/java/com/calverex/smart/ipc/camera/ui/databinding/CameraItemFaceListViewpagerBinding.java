/*
 * Binds the camera_item_face_list_viewpager layout to final fields: a FrameLayout root with two
 * DecryptImageView children and two TextView children. Both inflate overloads produce the root and
 * call bind. bind finds the four children in field order and throws a NullPointerException naming
 * the first missing id. If all four are found, it builds the binding through the private
 * constructor.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraItemFaceListViewpagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DecryptImageView ivFaceItemViewpagerBg;

  @NonNull
  public final DecryptImageView ivFaceItemViewpagerProfile;

  @NonNull
  public final TextView tvFaceItemVipagerLocation;

  @NonNull
  public final TextView tvFaceItemVipagerTime;

  /**
   * Private, and bind is its only caller, so each argument has been checked for null before it
   * arrives.
   */
  private CameraItemFaceListViewpagerBinding(@NonNull FrameLayout rootView,
      @NonNull DecryptImageView ivFaceItemViewpagerBg,
      @NonNull DecryptImageView ivFaceItemViewpagerProfile,
      @NonNull TextView tvFaceItemVipagerLocation, @NonNull TextView tvFaceItemVipagerTime) {
    this.rootView = rootView;
    this.ivFaceItemViewpagerBg = ivFaceItemViewpagerBg;
    this.ivFaceItemViewpagerProfile = ivFaceItemViewpagerProfile;
    this.tvFaceItemVipagerLocation = tvFaceItemVipagerLocation;
    this.tvFaceItemVipagerTime = tvFaceItemVipagerTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraItemFaceListViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the view is neither attached nor given LayoutParams derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraItemFaceListViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams. Attachment, if requested,
    // happens explicitly below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.camera_item_face_list_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called even when the view was attached, so a layout missing a child throws after
    // parent already holds it.
    return bind(root);
  }

  @NonNull
  public static CameraItemFaceListViewpagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_face_item_viewpager_bg;
      // The first lookup that returns null ends the block, and its id is the one the error names.
      // For example, losing both image views reports iv_face_item_viewpager_bg.
      DecryptImageView ivFaceItemViewpagerBg = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceItemViewpagerBg == null) {
        break missingId;
      }

      id = R.id.iv_face_item_viewpager_profile;
      DecryptImageView ivFaceItemViewpagerProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceItemViewpagerProfile == null) {
        break missingId;
      }

      id = R.id.tv_face_item_vipager_location;
      TextView tvFaceItemVipagerLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceItemVipagerLocation == null) {
        break missingId;
      }

      id = R.id.tv_face_item_vipager_time;
      TextView tvFaceItemVipagerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceItemVipagerTime == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, so a root of another type throws
      // ClassCastException here, after all four lookups have passed.
      return new CameraItemFaceListViewpagerBinding((FrameLayout) rootView, ivFaceItemViewpagerBg,
          ivFaceItemViewpagerProfile, tvFaceItemVipagerLocation, tvFaceItemVipagerTime);
    }
    // id still holds the value from the lookup that broke out, turned into a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
