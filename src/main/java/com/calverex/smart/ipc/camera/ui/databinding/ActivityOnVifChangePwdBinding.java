/*
 * Maps the activity_on_vif_change_pwd layout onto typed fields: a toolbar wrapped in its own
 * binding, two InputPassLayout fields, two LinearLayout containers and a TextView. inflate loads
 * the layout and feeds its root to bind. bind resolves each child by id in declaration order and
 * stops at the first absence. The binding is built only after all six lookups pass, so callers get
 * either a fully populated object or a NullPointerException naming the missing id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.InputPassLayout;
import com.calverex.smart.ipc.camera.ui.R;

public final class ActivityOnVifChangePwdBinding implements ViewBinding {
  /**
   * RelativeLayout root returned by getRoot. bind casts to this type, so the layout's top element
   * must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Exposes the toolbar through its nested binding, so its child views are reached via that object
   * instead of lookups here.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  /**
   * The unchecked generic lookup is cast to InputPassLayout on assignment, so a widget of another
   * class at this id throws ClassCastException.
   */
  @NonNull
  public final InputPassLayout inputCurrentPassLayout;

  @NonNull
  public final InputPassLayout inputNewPassLayout;

  @NonNull
  public final LinearLayout llCurrentPass;

  @NonNull
  public final LinearLayout llNewPass;

  @NonNull
  public final TextView tvChangePass;

  private ActivityOnVifChangePwdBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull InputPassLayout inputCurrentPassLayout, @NonNull InputPassLayout inputNewPassLayout,
      @NonNull LinearLayout llCurrentPass, @NonNull LinearLayout llNewPass,
      @NonNull TextView tvChangePass) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.inputCurrentPassLayout = inputCurrentPassLayout;
    this.inputNewPassLayout = inputNewPassLayout;
    this.llCurrentPass = llCurrentPass;
    this.llNewPass = llNewPass;
    this.tvChangePass = tvChangePass;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnVifChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnVifChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. Attachment is manual so that the inflated view, not
    // the parent, goes to bind; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_on_vif_change_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnVifChangePwdBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break from any check leaves id on the failing lookup. If input_new_pass_layout is missing,
    // the toolbar and current-password lookups have passed and the message names
    // input_new_pass_layout.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested bind runs here, before the later lookups, so whatever it throws comes ahead of
      // the checks on the password fields.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.input_current_pass_layout;
      InputPassLayout inputCurrentPassLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputCurrentPassLayout == null) {
        break missingId;
      }

      id = R.id.input_new_pass_layout;
      InputPassLayout inputNewPassLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPassLayout == null) {
        break missingId;
      }

      id = R.id.ll_current_pass;
      LinearLayout llCurrentPass = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentPass == null) {
        break missingId;
      }

      id = R.id.ll_new_pass;
      LinearLayout llNewPass = ViewBindings.findChildViewById(rootView, id);
      if (llNewPass == null) {
        break missingId;
      }

      id = R.id.tv_change_pass;
      TextView tvChangePass = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePass == null) {
        break missingId;
      }

      // Reached only after all six lookups found their views.
      return new ActivityOnVifChangePwdBinding((RelativeLayout) rootView, binding_actionBarLayout,
          inputCurrentPassLayout, inputNewPassLayout, llCurrentPass, llNewPass, tvChangePass);
    }
    // Resolves the id to its resource name so the exception states which entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
