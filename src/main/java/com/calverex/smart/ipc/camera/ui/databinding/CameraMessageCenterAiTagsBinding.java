package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

/** Typed view references for layout camera_message_center_ai_tags. */
public final class CameraMessageCenterAiTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aiSelectCancel;

  @NonNull
  public final TextView aiSelectConfirm;

  @NonNull
  public final RecyclerView aiTagsRv;

  private CameraMessageCenterAiTagsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aiSelectCancel, @NonNull TextView aiSelectConfirm,
      @NonNull RecyclerView aiTagsRv) {
    this.rootView = rootView;
    this.aiSelectCancel = aiSelectCancel;
    this.aiSelectConfirm = aiSelectConfirm;
    this.aiTagsRv = aiTagsRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMessageCenterAiTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMessageCenterAiTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_message_center_ai_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMessageCenterAiTagsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ai_select_cancel;
      TextView aiSelectCancel = ViewBindings.findChildViewById(rootView, id);
      if (aiSelectCancel == null) {
        break missingId;
      }

      id = R.id.ai_select_confirm;
      TextView aiSelectConfirm = ViewBindings.findChildViewById(rootView, id);
      if (aiSelectConfirm == null) {
        break missingId;
      }

      id = R.id.ai_tags_rv;
      RecyclerView aiTagsRv = ViewBindings.findChildViewById(rootView, id);
      if (aiTagsRv == null) {
        break missingId;
      }

      return new CameraMessageCenterAiTagsBinding((LinearLayout) rootView, aiSelectCancel,
          aiSelectConfirm, aiTagsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
