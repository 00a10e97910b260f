package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

/** Typed view references for layout camera_message_center_class_type. */
public final class CameraMessageCenterClassTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView messageCenterTypeRv;

  private CameraMessageCenterClassTypeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView messageCenterTypeRv) {
    this.rootView = rootView;
    this.messageCenterTypeRv = messageCenterTypeRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMessageCenterClassTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMessageCenterClassTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_message_center_class_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMessageCenterClassTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message_center_type_rv;
      RecyclerView messageCenterTypeRv = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterTypeRv == null) {
        break missingId;
      }

      return new CameraMessageCenterClassTypeBinding((LinearLayout) rootView, messageCenterTypeRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
