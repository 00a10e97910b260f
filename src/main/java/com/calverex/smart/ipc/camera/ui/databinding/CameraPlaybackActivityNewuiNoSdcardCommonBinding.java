/*
 * Binds the camera_playback_activity_newui_no_sdcard_common layout to thirteen views under a
 * RelativeLayout root. They include a Button, a CardView, a Fresco banner image, two ImageViews,
 * two LinearLayout groups, a tips RelativeLayout and four text views. inflate creates the tree and
 * passes it to bind. bind walks the twelve child ids in field-name order and takes the root itself
 * for playbackNoSdcardCommon. It then either returns a complete binding or throws, naming the
 * first missing id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPlaybackActivityNewuiNoSdcardCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOpenNow;

  @NonNull
  public final CardView cardviewBuyCloud;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final SimpleDraweeView ivNoSdcardBannerBg;

  @NonNull
  public final LinearLayout llBuyCloudStorage;

  @NonNull
  public final LinearLayout llIcons;

  /**
   * Refers to the same RelativeLayout as rootView, so getRoot() and this field return one object.
   */
  @NonNull
  public final RelativeLayout playbackNoSdcardCommon;

  @NonNull
  public final RelativeLayout rlTips;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNoSdcardBannerDetail;

  @NonNull
  public final TextView tvNoSdcardBannerTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the root plus all thirteen views in field order. bind is its only caller, so each view
   * argument has already passed its null check or is the root itself.
   */
  private CameraPlaybackActivityNewuiNoSdcardCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOpenNow, @NonNull CardView cardviewBuyCloud, @NonNull ImageView ivIcon,
      @NonNull ImageView ivIcon2, @NonNull SimpleDraweeView ivNoSdcardBannerBg,
      @NonNull LinearLayout llBuyCloudStorage, @NonNull LinearLayout llIcons,
      @NonNull RelativeLayout playbackNoSdcardCommon, @NonNull RelativeLayout rlTips,
      @NonNull TextView tvContent, @NonNull TextView tvNoSdcardBannerDetail,
      @NonNull TextView tvNoSdcardBannerTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOpenNow = btnOpenNow;
    this.cardviewBuyCloud = cardviewBuyCloud;
    this.ivIcon = ivIcon;
    this.ivIcon2 = ivIcon2;
    this.ivNoSdcardBannerBg = ivNoSdcardBannerBg;
    this.llBuyCloudStorage = llBuyCloudStorage;
    this.llIcons = llIcons;
    this.playbackNoSdcardCommon = playbackNoSdcardCommon;
    this.rlTips = rlTips;
    this.tvContent = tvContent;
    this.tvNoSdcardBannerDetail = tvNoSdcardBannerDetail;
    this.tvNoSdcardBannerTitle = tvNoSdcardBannerTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPlaybackActivityNewuiNoSdcardCommonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and no attachment; the caller places getRoot() in a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPlaybackActivityNewuiNoSdcardCommonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView after inflation rather than by the inflater, so the inflater's
    // return value is always this layout's root.
    View root = inflater.inflate(R.layout.camera_playback_activity_newui_no_sdcard_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPlaybackActivityNewuiNoSdcardCommonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search only beneath this binding's own root. Ids such as iv_icon and tv_content that
    // this layout shares with other layouts resolve to the views in this tree.
    missingId: {
      id = R.id.btn_open_now;
      Button btnOpenNow = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenNow == null) {
        break missingId;
      }

      id = R.id.cardview_buy_cloud;
      CardView cardviewBuyCloud = ViewBindings.findChildViewById(rootView, id);
      if (cardviewBuyCloud == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The field ivIcon2 is filled from the id iv_icon_2.
      id = R.id.iv_icon_2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_no_sdcard_banner_bg;
      // A view carrying this id that is not a SimpleDraweeView makes this assignment throw
      // ClassCastException rather than reach the missing-id path.
      SimpleDraweeView ivNoSdcardBannerBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNoSdcardBannerBg == null) {
        break missingId;
      }

      id = R.id.ll_buy_cloud_storage;
      LinearLayout llBuyCloudStorage = ViewBindings.findChildViewById(rootView, id);
      if (llBuyCloudStorage == null) {
        break missingId;
      }

      id = R.id.ll_icons;
      LinearLayout llIcons = ViewBindings.findChildViewById(rootView, id);
      if (llIcons == null) {
        break missingId;
      }

      // The root stands in for this field because the child search never matches the root's own
      // id. A root that is not a RelativeLayout throws ClassCastException here, before the
      // remaining lookups run.
      RelativeLayout playbackNoSdcardCommon = (RelativeLayout) rootView;

      id = R.id.rl_tips;
      RelativeLayout rlTips = ViewBindings.findChildViewById(rootView, id);
      if (rlTips == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_no_sdcard_banner_detail;
      TextView tvNoSdcardBannerDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSdcardBannerDetail == null) {
        break missingId;
      }

      id = R.id.tv_no_sdcard_banner_title;
      TextView tvNoSdcardBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSdcardBannerTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded, so all fourteen constructor arguments are non-null.
      return new CameraPlaybackActivityNewuiNoSdcardCommonBinding((RelativeLayout) rootView,
          btnOpenNow, cardviewBuyCloud, ivIcon, ivIcon2, ivNoSdcardBannerBg, llBuyCloudStorage,
          llIcons, playbackNoSdcardCommon, rlTips, tvContent, tvNoSdcardBannerDetail,
          tvNoSdcardBannerTitle, tvTitle);
    }
    // For example, if only tv_title is absent, the first eleven lookups succeed, id is left at
    // R.id.tv_title, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
