/*
 * Binds the views of the scene_delete_zigbee_dialog_validate layout, a FrameLayout root with two
 * ImageViews and two TextViews, into one object. The inflate overloads inflate the layout and pass
 * its root to bind, or a caller can pass an already inflated root to bind directly. bind resolves
 * every child before building the object, so a returned binding has all four fields set.
 */
package com.calverex.smart.scene.home.databinding;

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

import com.calverex.smart.scene.home.R;

public final class SceneDeleteZigbeeDialogValidateBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, cast to FrameLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivValidate;

  @NonNull
  public final ImageView ivValidateAnim;

  @NonNull
  public final TextView tvIsValidating;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public static SceneDeleteZigbeeDialogValidateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDeleteZigbeeDialogValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because the view is added by hand
    // below. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.scene_delete_zigbee_dialog_validate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private SceneDeleteZigbeeDialogValidateBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivValidate, @NonNull ImageView ivValidateAnim,
      @NonNull TextView tvIsValidating, @NonNull TextView tvSceneName) {
    this.rootView = rootView;
    this.ivValidate = ivValidate;
    this.ivValidateAnim = ivValidateAnim;
    this.tvIsValidating = tvIsValidating;
    this.tvSceneName = tvSceneName;
  }

  /**
   * Lookups run in the order iv_validate, iv_validate_anim, tv_is_validating, tv_scene_name, and
   * id keeps the last one tried. If the layout lacks tv_is_validating, the first two succeed, the
   * break leaves with id equal to R.id.tv_is_validating, and the message ends with that id's
   * resource name.
   */
  @NonNull
  public static SceneDeleteZigbeeDialogValidateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_validate;
      ImageView ivValidate = ViewBindings.findChildViewById(rootView, id);
      if (ivValidate == null) {
        break missingId;
      }

      id = R.id.iv_validate_anim;
      ImageView ivValidateAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivValidateAnim == null) {
        break missingId;
      }

      id = R.id.tv_is_validating;
      TextView tvIsValidating = ViewBindings.findChildViewById(rootView, id);
      if (tvIsValidating == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a FrameLayout.
      return new SceneDeleteZigbeeDialogValidateBinding((FrameLayout) rootView, ivValidate,
          ivValidateAnim, tvIsValidating, tvSceneName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
