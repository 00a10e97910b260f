package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;

/**
 * Binding for scene_name_create_dialog_view: the name field of the save-as dialog.
 */
public final class SceneNameCreateDialogViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThingCommonClearEditText etSceneName;

  private SceneNameCreateDialogViewBinding(@NonNull FrameLayout rootView,
      @NonNull ThingCommonClearEditText etSceneName) {
    this.rootView = rootView;
    this.etSceneName = etSceneName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneNameCreateDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneNameCreateDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_name_create_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneNameCreateDialogViewBinding bind(@NonNull View rootView) {
    int id = R.id.et_scene_name;
    ThingCommonClearEditText etSceneName = ViewBindings.findChildViewById(rootView, id);
    if (etSceneName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SceneNameCreateDialogViewBinding((FrameLayout) rootView, etSceneName);
  }
}
