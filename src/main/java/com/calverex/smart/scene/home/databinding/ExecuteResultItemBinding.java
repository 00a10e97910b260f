package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.execute.RotateImageView;
import com.calverex.smart.uispecs.component.IconView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for execute_result_item: one action row of the run-result screen, under a RelativeLayout
 * root.
 */
public final class ExecuteResultItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivActionIcon;

  @NonNull
  public final IconView ivExecuteStatus;

  @NonNull
  public final RotateImageView ivRotate;

  @NonNull
  public final LinearLayout llExecuteStatus;

  @NonNull
  public final ProgressBar pbSceneExecute;

  @NonNull
  public final TextView tvActionDescription;

  @NonNull
  public final TextView tvActionName;

  @NonNull
  public final TextView tvExecuteStatus;

  private ExecuteResultItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivActionIcon, @NonNull IconView ivExecuteStatus,
      @NonNull RotateImageView ivRotate, @NonNull LinearLayout llExecuteStatus,
      @NonNull ProgressBar pbSceneExecute, @NonNull TextView tvActionDescription,
      @NonNull TextView tvActionName, @NonNull TextView tvExecuteStatus) {
    this.rootView = rootView;
    this.ivActionIcon = ivActionIcon;
    this.ivExecuteStatus = ivExecuteStatus;
    this.ivRotate = ivRotate;
    this.llExecuteStatus = llExecuteStatus;
    this.pbSceneExecute = pbSceneExecute;
    this.tvActionDescription = tvActionDescription;
    this.tvActionName = tvActionName;
    this.tvExecuteStatus = tvExecuteStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExecuteResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExecuteResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.execute_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExecuteResultItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_action_icon;
      SimpleDraweeView ivActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActionIcon == null) {
        break missingId;
      }

      id = R.id.iv_execute_status;
      IconView ivExecuteStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivExecuteStatus == null) {
        break missingId;
      }

      id = R.id.iv_rotate;
      RotateImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.ll_execute_status;
      LinearLayout llExecuteStatus = ViewBindings.findChildViewById(rootView, id);
      if (llExecuteStatus == null) {
        break missingId;
      }

      id = R.id.pb_scene_execute;
      ProgressBar pbSceneExecute = ViewBindings.findChildViewById(rootView, id);
      if (pbSceneExecute == null) {
        break missingId;
      }

      id = R.id.tv_action_description;
      TextView tvActionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDescription == null) {
        break missingId;
      }

      id = R.id.tv_action_name;
      TextView tvActionName = ViewBindings.findChildViewById(rootView, id);
      if (tvActionName == null) {
        break missingId;
      }

      id = R.id.tv_execute_status;
      TextView tvExecuteStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteStatus == null) {
        break missingId;
      }

      return new ExecuteResultItemBinding((RelativeLayout) rootView, ivActionIcon,
          ivExecuteStatus, ivRotate, llExecuteStatus, pbSceneExecute, tvActionDescription,
          tvActionName, tvExecuteStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
