/*
 * Holds direct references to the views of one scene log report row, built from the layout
 * scene_logs_item_report. Both inflate overloads create the view tree and pass it to bind. bind
 * looks up each required child by id in a fixed order, and either builds the binding or throws an
 * exception that names the first id it could not find. getRoot returns the row's root
 * ConstraintLayout for callers to place in a list or screen.
 */
package com.calverex.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.record.R;
import com.calverex.smart.uispecs.component.IconView;

public final class SceneLogsItemReportBinding implements ViewBinding {
  /**
   * The layout root. bind casts the view it is given to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout flContent;

  @NonNull
  public final IconView ivTag;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExecResult;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewLineBottom;

  @NonNull
  public final View viewLineTop;

  private SceneLogsItemReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout flContent,
      @NonNull IconView ivTag, @NonNull TextView tvContent, @NonNull TextView tvExecResult,
      @NonNull TextView tvTime, @NonNull View viewLineBottom, @NonNull View viewLineTop) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.flContent = flContent;
    this.ivTag = ivTag;
    this.tvContent = tvContent;
    this.tvExecResult = tvExecResult;
    this.tvTime = tvTime;
    this.viewLineBottom = viewLineBottom;
    this.viewLineTop = viewLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneLogsItemReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params from a parent are applied and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLogsItemReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that inflate returns the row itself rather than the parent.
    // Attaching is done below instead, and bind still receives the row root. When attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.scene_logs_item_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneLogsItemReportBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break the error message names the
    // one that failed.
    int id;
    // The first null lookup breaks out of this labelled block and skips the constructor. For
    // example, if tv_time is absent, id equals R.id.tv_time when the throw below is reached.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.fl_content;
      ConstraintLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      IconView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_exec_result;
      TextView tvExecResult = ViewBindings.findChildViewById(rootView, id);
      if (tvExecResult == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_line_bottom;
      View viewLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottom == null) {
        break missingId;
      }

      id = R.id.view_line_top;
      View viewLineTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTop == null) {
        break missingId;
      }

      // Reached only when all eight children were found.
      return new SceneLogsItemReportBinding((ConstraintLayout) rootView, clContent, flContent,
          ivTag, tvContent, tvExecResult, tvTime, viewLineBottom, viewLineTop);
    }
    // Reached only after a break. getResourceName turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
