/*
 * Gives typed access to a layout rooted at a RelativeLayout with fifteen required child views,
 * among them a RecyclerView, a CardView and a SwitchButton from the app's own component package.
 * inflate creates the tree from the layout resource and passes it to bind; bind may also be called
 * directly on a tree built elsewhere. bind checks the ids one after another and constructs the
 * binding only when all fifteen are present, so every public field is non-null for the binding's
 * whole life.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraActivityFaceRecogntionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final CardView cvMerge;

  @NonNull
  public final RelativeLayout faceRecognitionRecord;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final RecyclerView recordFaceList;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final SwitchButton sbOpenFaceDetect;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEditFace;

  @NonNull
  public final TextView tvNoRecord;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final RelativeLayout valueAddedService;

  @NonNull
  public final TextView valueAddedServiceState;

  /**
   * Private, so instances come only out of bind, where each argument has already been checked for
   * null.
   */
  private CameraActivityFaceRecogntionBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull CardView cvMerge,
      @NonNull RelativeLayout faceRecognitionRecord, @NonNull FrameLayout flToolbar,
      @NonNull LinearLayout llTop, @NonNull RelativeLayout menuListLayout,
      @NonNull RecyclerView recordFaceList, @NonNull RelativeLayout rlEdit,
      @NonNull SwitchButton sbOpenFaceDetect, @NonNull TextView tvDelete,
      @NonNull TextView tvEditFace, @NonNull TextView tvNoRecord, @NonNull TextView tvTips,
      @NonNull RelativeLayout valueAddedService, @NonNull TextView valueAddedServiceState) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cvMerge = cvMerge;
    this.faceRecognitionRecord = faceRecognitionRecord;
    this.flToolbar = flToolbar;
    this.llTop = llTop;
    this.menuListLayout = menuListLayout;
    this.recordFaceList = recordFaceList;
    this.rlEdit = rlEdit;
    this.sbOpenFaceDetect = sbOpenFaceDetect;
    this.tvDelete = tvDelete;
    this.tvEditFace = tvEditFace;
    this.tvNoRecord = tvNoRecord;
    this.tvTips = tvTips;
    this.valueAddedService = valueAddedService;
    this.valueAddedServiceState = valueAddedServiceState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityFaceRecogntionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; layout_ attributes on the root element of the XML
    // then go unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityFaceRecogntionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false here so the call returns the inflated root, not the parent; attaching
    // is done by the next lines when asked.
    View root = inflater.inflate(R.layout.camera_activity_face_recogntion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityFaceRecogntionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in declaration order and stop at the first gap: if cv_merge and tv_tips were
    // both absent, only cv_merge is reported.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.cv_merge;
      // findChildViewById is generic, so a view found under this id but of another class gives a
      // ClassCastException at this assignment instead of a null.
      CardView cvMerge = ViewBindings.findChildViewById(rootView, id);
      if (cvMerge == null) {
        break missingId;
      }

      id = R.id.face_recognition_record;
      RelativeLayout faceRecognitionRecord = ViewBindings.findChildViewById(rootView, id);
      if (faceRecognitionRecord == null) {
        break missingId;
      }

      id = R.id.fl_toolbar;
      FrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      id = R.id.record_face_list;
      // Typed as RecyclerView; bind only finds the view, so any adapter or layout manager must be
      // set by the caller.
      RecyclerView recordFaceList = ViewBindings.findChildViewById(rootView, id);
      if (recordFaceList == null) {
        break missingId;
      }

      id = R.id.rl_edit;
      RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.sb_open_face_detect;
      // SwitchButton comes from the app's component package; the view under sb_open_face_detect
      // must be that class or a subclass for the assignment to succeed.
      SwitchButton sbOpenFaceDetect = ViewBindings.findChildViewById(rootView, id);
      if (sbOpenFaceDetect == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit_face;
      TextView tvEditFace = ViewBindings.findChildViewById(rootView, id);
      if (tvEditFace == null) {
        break missingId;
      }

      id = R.id.tv_no_record;
      TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.value_added_service;
      RelativeLayout valueAddedService = ViewBindings.findChildViewById(rootView, id);
      if (valueAddedService == null) {
        break missingId;
      }

      id = R.id.value_added_service_state;
      TextView valueAddedServiceState = ViewBindings.findChildViewById(rootView, id);
      if (valueAddedServiceState == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a RelativeLayout.
      return new CameraActivityFaceRecogntionBinding((RelativeLayout) rootView, actionBarLayout,
          cvMerge, faceRecognitionRecord, flToolbar, llTop, menuListLayout, recordFaceList, rlEdit,
          sbOpenFaceDetect, tvDelete, tvEditFace, tvNoRecord, tvTips, valueAddedService,
          valueAddedServiceState);
    }
    // Reached only by a break, so id holds the first missing view; getResourceName turns it into a
    // readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
