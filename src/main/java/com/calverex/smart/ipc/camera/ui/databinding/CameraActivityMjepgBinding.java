/*
 * Binds a layout resource's root and sixteen required child views into final typed fields, with no
 * included sub-layouts. The inflate methods create the view tree detached, attach it on request,
 * and pass it to bind. bind resolves each ID in a fixed order and builds the object only if all
 * are present; otherwise it throws, naming the first absent ID. Instances only hold references and
 * never change after creation.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.view.CameraCarouselView;

public final class CameraActivityMjepgBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts it to ConstraintLayout, which requires that type at the
   * top of the layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumBack;

  /**
   * Typed as ConstraintLayout, so the view under this ID in the layout must be a ConstraintLayout
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout albumDelete;

  @NonNull
  public final ConstraintLayout albumDownload;

  @NonNull
  public final LinearLayout albumOpera;

  @NonNull
  public final ConstraintLayout albumShare;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final CameraCarouselView ccvContentImage;

  /**
   * Kept as a plain View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View ccvContentSelected;

  @NonNull
  public final ConstraintLayout clImageInfo;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final CardView cvContent;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvImageItemDate;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final View viewSeparator1;

  /**
   * Private, so bind is the only path that creates an instance, and every field has passed a null
   * check first.
   */
  private CameraActivityMjepgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumBack, @NonNull ConstraintLayout albumDelete,
      @NonNull ConstraintLayout albumDownload, @NonNull LinearLayout albumOpera,
      @NonNull ConstraintLayout albumShare, @NonNull TextView albumTitle,
      @NonNull CameraCarouselView ccvContentImage, @NonNull View ccvContentSelected,
      @NonNull ConstraintLayout clImageInfo, @NonNull ConstraintLayout clTitle,
      @NonNull CardView cvContent, @NonNull ImageView ivIcon, @NonNull RecyclerView rvImages,
      @NonNull TextView tvImageItemDate, @NonNull TextView tvSubTitle,
      @NonNull View viewSeparator1) {
    this.rootView = rootView;
    this.albumBack = albumBack;
    this.albumDelete = albumDelete;
    this.albumDownload = albumDownload;
    this.albumOpera = albumOpera;
    this.albumShare = albumShare;
    this.albumTitle = albumTitle;
    this.ccvContentImage = ccvContentImage;
    this.ccvContentSelected = ccvContentSelected;
    this.clImageInfo = clImageInfo;
    this.clTitle = clTitle;
    this.cvContent = cvContent;
    this.ivIcon = ivIcon;
    this.rvImages = rvImages;
    this.tvImageItemDate = tvImageItemDate;
    this.tvSubTitle = tvSubTitle;
    this.viewSeparator1 = viewSeparator1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityMjepgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root receives no layout params from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityMjepgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attach false here because attach true would make inflate return the parent, which bind
    // would then wrongly search and cast. A non-null parent still gives the root fitting layout
    // params. Attaching happens afterwards through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.camera_activity_mjepg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityMjepgBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before the lookup, so breaking out of this labeled block on a null
    // result leaves id naming the missing view for the throw below.
    missingId: {
      id = R.id.album_back;
      // Searches below rootView. The generic result is cast to the declared type as it is
      // assigned, so a type mismatch throws ClassCastException instead of producing null.
      ImageView albumBack = ViewBindings.findChildViewById(rootView, id);
      if (albumBack == null) {
        break missingId;
      }

      id = R.id.album_delete;
      ConstraintLayout albumDelete = ViewBindings.findChildViewById(rootView, id);
      if (albumDelete == null) {
        break missingId;
      }

      id = R.id.album_download;
      ConstraintLayout albumDownload = ViewBindings.findChildViewById(rootView, id);
      if (albumDownload == null) {
        break missingId;
      }

      id = R.id.album_opera;
      LinearLayout albumOpera = ViewBindings.findChildViewById(rootView, id);
      if (albumOpera == null) {
        break missingId;
      }

      id = R.id.album_share;
      ConstraintLayout albumShare = ViewBindings.findChildViewById(rootView, id);
      if (albumShare == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.ccv_content_image;
      // The view at this ID must be a CameraCarouselView instance, or the assignment cast fails.
      CameraCarouselView ccvContentImage = ViewBindings.findChildViewById(rootView, id);
      if (ccvContentImage == null) {
        break missingId;
      }

      id = R.id.ccv_content_selected;
      View ccvContentSelected = ViewBindings.findChildViewById(rootView, id);
      if (ccvContentSelected == null) {
        break missingId;
      }

      id = R.id.cl_image_info;
      ConstraintLayout clImageInfo = ViewBindings.findChildViewById(rootView, id);
      if (clImageInfo == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.cv_content;
      CardView cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tv_image_item_date;
      TextView tvImageItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvImageItemDate == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.view_separator_1;
      View viewSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator1 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups return non-null; the unchecked root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new CameraActivityMjepgBinding((ConstraintLayout) rootView, albumBack, albumDelete,
          albumDownload, albumOpera, albumShare, albumTitle, ccvContentImage, ccvContentSelected,
          clImageInfo, clTitle, cvContent, ivIcon, rvImages, tvImageItemDate, tvSubTitle,
          viewSeparator1);
    }
    // Converts the numeric ID into its resource name for the message. Example: if the first
    // fifteen views are found and view_separator_1 is missing, id holds R.id.view_separator_1 and
    // the message ends with "id/view_separator_1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
