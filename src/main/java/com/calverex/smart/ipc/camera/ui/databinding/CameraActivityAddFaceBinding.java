/*
 * Binds the camera_activity_add_face layout, a FrameLayout root, to three ImageView fields, a
 * ProgressLine, a TextView and an AddFaceItemViewPager. inflate loads the layout and passes its
 * root to bind. bind checks the six ids in declaration order and builds the object through the
 * private constructor only when every view exists. The first missing id ends binding with a
 * NullPointerException carrying that id's resource name, so callers never receive a partly filled
 * binding.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.ProgressLine;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.recognition.widget.AddFaceItemViewPager;

public final class CameraActivityAddFaceBinding implements ViewBinding {
  /**
   * FrameLayout root returned by getRoot. bind's cast means a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCameraAgreeAddPerson;

  @NonNull
  public final ImageView ivCameraCloseAddPersonPage;

  @NonNull
  public final ImageView ivCameraRefuseAddPerson;

  /**
   * The lookup's result type comes from this declaration, so a widget other than ProgressLine at
   * this id throws ClassCastException on assignment.
   */
  @NonNull
  public final ProgressLine plItemProgress;

  @NonNull
  public final TextView tvTipCurLocation;

  /**
   * Found by id like the other views; bind does no further setup of it.
   */
  @NonNull
  public final AddFaceItemViewPager vpgAddItem;

  /**
   * Private: bind is the only path to it, and bind passes a non-null value for every argument.
   */
  private CameraActivityAddFaceBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCameraAgreeAddPerson, @NonNull ImageView ivCameraCloseAddPersonPage,
      @NonNull ImageView ivCameraRefuseAddPerson, @NonNull ProgressLine plItemProgress,
      @NonNull TextView tvTipCurLocation, @NonNull AddFaceItemViewPager vpgAddItem) {
    this.rootView = rootView;
    this.ivCameraAgreeAddPerson = ivCameraAgreeAddPerson;
    this.ivCameraCloseAddPersonPage = ivCameraCloseAddPersonPage;
    this.ivCameraRefuseAddPerson = ivCameraRefuseAddPerson;
    this.plItemProgress = plItemProgress;
    this.tvTipCurLocation = tvTipCurLocation;
    this.vpgAddItem = vpgAddItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityAddFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityAddFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. The root is added by hand so bind gets the inflated
    // view, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_activity_add_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityAddFaceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id tracks the current lookup. If pl_item_progress is the first absent view, the three image
    // lookups have passed and id equals R.id.pl_item_progress at the throw.
    missingId: {
      id = R.id.iv_camera_agree_add_person;
      ImageView ivCameraAgreeAddPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraAgreeAddPerson == null) {
        break missingId;
      }

      id = R.id.iv_camera_close_add_person_page;
      ImageView ivCameraCloseAddPersonPage = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraCloseAddPersonPage == null) {
        break missingId;
      }

      id = R.id.iv_camera_refuse_add_person;
      ImageView ivCameraRefuseAddPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraRefuseAddPerson == null) {
        break missingId;
      }

      id = R.id.pl_item_progress;
      ProgressLine plItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (plItemProgress == null) {
        break missingId;
      }

      id = R.id.tv_tip_cur_location;
      TextView tvTipCurLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvTipCurLocation == null) {
        break missingId;
      }

      id = R.id.vpg_add_item;
      AddFaceItemViewPager vpgAddItem = ViewBindings.findChildViewById(rootView, id);
      if (vpgAddItem == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new CameraActivityAddFaceBinding((FrameLayout) rootView, ivCameraAgreeAddPerson,
          ivCameraCloseAddPersonPage, ivCameraRefuseAddPerson, plItemProgress, tvTipCurLocation,
          vpgAddItem);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
