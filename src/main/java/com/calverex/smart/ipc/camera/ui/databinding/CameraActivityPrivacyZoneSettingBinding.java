/*
 * Binds the views of the camera_activity_privacy_zone_setting layout to typed fields. These
 * include three ConstraintLayouts, four TextView area fields, an AreaHorizontalScrollView, two
 * ImageViews and a MultiScreenNapShotView. Callers get an instance through inflate or bind;
 * inflate only builds the layout and delegates to bind. bind looks up fourteen children below the
 * root in declaration order and passes them, with the root, to the private constructor, so a
 * binding exists only when every field is filled. The root ConstraintLayout is shared by getRoot
 * and clRoot.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.view.AreaHorizontalScrollView;
import com.calverex.smart.ipc.panelmore.view.MultiScreenNapShotView;

public final class CameraActivityPrivacyZoneSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAreaBar;

  @NonNull
  public final ConstraintLayout clEditArea;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView dtvNapshotCancel;

  @NonNull
  public final TextView dtvNapshotDelete;

  @NonNull
  public final TextView dtvNapshotSave;

  @NonNull
  public final TextView etArea1;

  @NonNull
  public final TextView etArea2;

  @NonNull
  public final TextView etArea3;

  @NonNull
  public final TextView etArea4;

  @NonNull
  public final AreaHorizontalScrollView hsArea;

  @NonNull
  public final ImageView ivAreaAdd;

  @NonNull
  public final ImageView ivNapShot;

  @NonNull
  public final TextView tvNapShot;

  @NonNull
  public final MultiScreenNapShotView viewMultiScreenNapShot;

  @NonNull
  public static CameraActivityPrivacyZoneSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityPrivacyZoneSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself for bind, while
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.camera_activity_privacy_zone_setting, parent, false);
    // Any caller passing attachToParent as true must also pass a non-null parent, because addView
    // is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private CameraActivityPrivacyZoneSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAreaBar, @NonNull ConstraintLayout clEditArea,
      @NonNull ConstraintLayout clRoot, @NonNull TextView dtvNapshotCancel,
      @NonNull TextView dtvNapshotDelete, @NonNull TextView dtvNapshotSave,
      @NonNull TextView etArea1, @NonNull TextView etArea2, @NonNull TextView etArea3,
      @NonNull TextView etArea4, @NonNull AreaHorizontalScrollView hsArea,
      @NonNull ImageView ivAreaAdd, @NonNull ImageView ivNapShot, @NonNull TextView tvNapShot,
      @NonNull MultiScreenNapShotView viewMultiScreenNapShot) {
    this.rootView = rootView;
    this.clAreaBar = clAreaBar;
    this.clEditArea = clEditArea;
    this.clRoot = clRoot;
    this.dtvNapshotCancel = dtvNapshotCancel;
    this.dtvNapshotDelete = dtvNapshotDelete;
    this.dtvNapshotSave = dtvNapshotSave;
    this.etArea1 = etArea1;
    this.etArea2 = etArea2;
    this.etArea3 = etArea3;
    this.etArea4 = etArea4;
    this.hsArea = hsArea;
    this.ivAreaAdd = ivAreaAdd;
    this.ivNapShot = ivNapShot;
    this.tvNapShot = tvNapShot;
    this.viewMultiScreenNapShot = viewMultiScreenNapShot;
  }

  @NonNull
  public static CameraActivityPrivacyZoneSettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Each failed lookup leaves this block early. id then still holds the id of the view that was
    // not found, and the code after the block uses it to build the error.
    missingId: {
      // Lookups run in field order, so when several ids are absent the error names the earliest
      // one. For example, cl_area_bar is reported before et_area_3.
      id = R.id.cl_area_bar;
      ConstraintLayout clAreaBar = ViewBindings.findChildViewById(rootView, id);
      if (clAreaBar == null) {
        break missingId;
      }

      id = R.id.cl_edit_area;
      ConstraintLayout clEditArea = ViewBindings.findChildViewById(rootView, id);
      if (clEditArea == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById never matches the root
      // itself. If the root is not a ViewGroup at all, the first lookup already returns null, so
      // the missing-view error comes before this cast.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.dtv_napshot_cancel;
      TextView dtvNapshotCancel = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotCancel == null) {
        break missingId;
      }

      id = R.id.dtv_napshot_delete;
      TextView dtvNapshotDelete = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotDelete == null) {
        break missingId;
      }

      id = R.id.dtv_napshot_save;
      TextView dtvNapshotSave = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotSave == null) {
        break missingId;
      }

      // The four area fields are typed TextView, so the layout may use any TextView subclass for
      // them, such as EditText.
      id = R.id.et_area_1;
      TextView etArea1 = ViewBindings.findChildViewById(rootView, id);
      if (etArea1 == null) {
        break missingId;
      }

      id = R.id.et_area_2;
      TextView etArea2 = ViewBindings.findChildViewById(rootView, id);
      if (etArea2 == null) {
        break missingId;
      }

      id = R.id.et_area_3;
      TextView etArea3 = ViewBindings.findChildViewById(rootView, id);
      if (etArea3 == null) {
        break missingId;
      }

      id = R.id.et_area_4;
      TextView etArea4 = ViewBindings.findChildViewById(rootView, id);
      if (etArea4 == null) {
        break missingId;
      }

      // The assignment cast requires hsArea to be an AreaHorizontalScrollView or a subclass of it;
      // any other class with this id throws ClassCastException.
      id = R.id.hs_area;
      AreaHorizontalScrollView hsArea = ViewBindings.findChildViewById(rootView, id);
      if (hsArea == null) {
        break missingId;
      }

      id = R.id.iv_area_add;
      ImageView ivAreaAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaAdd == null) {
        break missingId;
      }

      id = R.id.iv_nap_shot;
      ImageView ivNapShot = ViewBindings.findChildViewById(rootView, id);
      if (ivNapShot == null) {
        break missingId;
      }

      id = R.id.tv_nap_shot;
      TextView tvNapShot = ViewBindings.findChildViewById(rootView, id);
      if (tvNapShot == null) {
        break missingId;
      }

      id = R.id.view_multi_screen_nap_shot;
      MultiScreenNapShotView viewMultiScreenNapShot = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiScreenNapShot == null) {
        break missingId;
      }

      // rootView is cast a second time here, and it is the same object as clRoot, so both
      // references point at one view.
      return new CameraActivityPrivacyZoneSettingBinding((ConstraintLayout) rootView, clAreaBar,
          clEditArea, clRoot, dtvNapshotCancel, dtvNapshotDelete, dtvNapshotSave, etArea1, etArea2,
          etArea3, etArea4, hsArea, ivAreaAdd, ivNapShot, tvNapShot, viewMultiScreenNapShot);
    }
    // Names the first required id whose lookup returned null, in the package:type/entry form given
    // by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
