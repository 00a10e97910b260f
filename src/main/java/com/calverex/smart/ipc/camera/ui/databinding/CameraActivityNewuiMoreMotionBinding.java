/*
 * View binding for the layout camera_activity_newui_more_motion. Both inflate overloads inflate
 * the layout detached, optionally add it to a parent, and hand the root to bind. bind looks up
 * each required child by id and wraps the two included sub-layouts in their own binding classes.
 * Only after every lookup succeeds does it call the private constructor. A caller therefore gets
 * either a binding whose fields are all non-null, or a NullPointerException that names the first
 * id not found.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.calendar.MessageCenterCalendarView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SimpleSwipeRefreshLayout;

/**
 * Holds one final reference per required child, each set once in the private constructor, so an
 * instance exists only after all of them were found.
 */
public final class CameraActivityNewuiMoreMotionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as RelativeLayout because bind casts the given
   * root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView aiAllTagsRv;

  /**
   * Holds the binding of an included sub-layout rather than a view; its children are reached
   * through that object's own fields.
   */
  @NonNull
  public final CameraMessageCenterAiTagsBinding aiTagsLl;

  @NonNull
  public final Button cameraMessageDeleteConfirm;

  @NonNull
  public final RecyclerView cameraMoreMotionRv;

  @NonNull
  public final TextView classSelectorTv;

  @NonNull
  public final TextView dateSelectorTv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final MessageCenterCalendarView messageCenterCalendarLayout;

  /**
   * Like aiTagsLl, a nested binding built from the view found under
   * message_center_classify_layout.
   */
  @NonNull
  public final CameraMessageCenterClassTypeBinding messageCenterClassifyLayout;

  @NonNull
  public final SimpleSwipeRefreshLayout messageCenterRefreshLayout;

  @NonNull
  public final TextView tbTitleView;

  @NonNull
  public final FrameLayout titleFl;

  @NonNull
  public final LinearLayout titleItemLl;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvTitleCancel;

  /**
   * Private so that instances come only from bind, which passes views it has already found and
   * checked for null.
   */
  private CameraActivityNewuiMoreMotionBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView aiAllTagsRv, @NonNull CameraMessageCenterAiTagsBinding aiTagsLl,
      @NonNull Button cameraMessageDeleteConfirm, @NonNull RecyclerView cameraMoreMotionRv,
      @NonNull TextView classSelectorTv, @NonNull TextView dateSelectorTv,
      @NonNull TextView emptyTv, @NonNull MessageCenterCalendarView messageCenterCalendarLayout,
      @NonNull CameraMessageCenterClassTypeBinding messageCenterClassifyLayout,
      @NonNull SimpleSwipeRefreshLayout messageCenterRefreshLayout, @NonNull TextView tbTitleView,
      @NonNull FrameLayout titleFl, @NonNull LinearLayout titleItemLl,
      @NonNull Toolbar toolbarTopView, @NonNull TextView tvTitleCancel) {
    this.rootView = rootView;
    this.aiAllTagsRv = aiAllTagsRv;
    this.aiTagsLl = aiTagsLl;
    this.cameraMessageDeleteConfirm = cameraMessageDeleteConfirm;
    this.cameraMoreMotionRv = cameraMoreMotionRv;
    this.classSelectorTv = classSelectorTv;
    this.dateSelectorTv = dateSelectorTv;
    this.emptyTv = emptyTv;
    this.messageCenterCalendarLayout = messageCenterCalendarLayout;
    this.messageCenterClassifyLayout = messageCenterClassifyLayout;
    this.messageCenterRefreshLayout = messageCenterRefreshLayout;
    this.tbTitleView = tbTitleView;
    this.titleFl = titleFl;
    this.titleItemLl = titleItemLl;
    this.toolbarTopView = toolbarTopView;
    this.tvTitleCancel = tvTitleCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityNewuiMoreMotionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes from XML are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewuiMoreMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here, and attaching is left to the next
    // step so that bind always receives the inflated root rather than the parent. If
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.camera_activity_newui_more_motion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityNewuiMoreMotionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // Each break leaves this block with id still set to the lookup that failed. Reaching the
    // return means all fifteen lookups succeeded, and if several views are missing, only the first
    // in this order is reported.
    missingId: {
      id = R.id.ai_all_tags_rv;
      // findChildViewById searches the root's descendants, not the root itself. The result is cast
      // to the variable's type, so a view of another class carrying this id throws
      // ClassCastException.
      RecyclerView aiAllTagsRv = ViewBindings.findChildViewById(rootView, id);
      if (aiAllTagsRv == null) {
        break missingId;
      }

      id = R.id.ai_tags_ll;
      View aiTagsLl = ViewBindings.findChildViewById(rootView, id);
      if (aiTagsLl == null) {
        break missingId;
      }
      // The found view is passed to the included layout's own bind, and the constructor stores
      // that binding object.
      CameraMessageCenterAiTagsBinding binding_aiTagsLl = CameraMessageCenterAiTagsBinding.bind(aiTagsLl);

      id = R.id.camera_message_delete_confirm;
      Button cameraMessageDeleteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (cameraMessageDeleteConfirm == null) {
        break missingId;
      }

      id = R.id.camera_more_motion_rv;
      RecyclerView cameraMoreMotionRv = ViewBindings.findChildViewById(rootView, id);
      if (cameraMoreMotionRv == null) {
        break missingId;
      }

      id = R.id.class_selector_tv;
      TextView classSelectorTv = ViewBindings.findChildViewById(rootView, id);
      if (classSelectorTv == null) {
        break missingId;
      }

      id = R.id.date_selector_tv;
      TextView dateSelectorTv = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectorTv == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.message_center_calendar_layout;
      MessageCenterCalendarView messageCenterCalendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterCalendarLayout == null) {
        break missingId;
      }

      id = R.id.message_center_classify_layout;
      View messageCenterClassifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterClassifyLayout == null) {
        break missingId;
      }
      CameraMessageCenterClassTypeBinding binding_messageCenterClassifyLayout = CameraMessageCenterClassTypeBinding.bind(messageCenterClassifyLayout);

      id = R.id.message_center_refresh_layout;
      SimpleSwipeRefreshLayout messageCenterRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tb_title_view;
      TextView tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView == null) {
        break missingId;
      }

      id = R.id.title_fl;
      FrameLayout titleFl = ViewBindings.findChildViewById(rootView, id);
      if (titleFl == null) {
        break missingId;
      }

      id = R.id.title_item_ll;
      LinearLayout titleItemLl = ViewBindings.findChildViewById(rootView, id);
      if (titleItemLl == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_title_cancel;
      TextView tvTitleCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCancel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root class throws
      // ClassCastException here.
      return new CameraActivityNewuiMoreMotionBinding((RelativeLayout) rootView, aiAllTagsRv,
          binding_aiTagsLl, cameraMessageDeleteConfirm, cameraMoreMotionRv, classSelectorTv,
          dateSelectorTv, emptyTv, messageCenterCalendarLayout, binding_messageCenterClassifyLayout,
          messageCenterRefreshLayout, tbTitleView, titleFl, titleItemLl, toolbarTopView,
          tvTitleCancel);
    }
    // Turns the numeric id into its full resource name, of the form package:id/empty_tv, so the
    // message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
