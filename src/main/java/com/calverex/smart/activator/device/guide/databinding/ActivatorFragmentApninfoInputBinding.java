/*
 * Gives typed, final references to the views of the activator_fragment_apninfo_input layout: four
 * EditTexts, a ThingCommonButton and a ThingCommonToolbar under a LinearLayout root. Either
 * inflate overload builds the view tree and passes its root to bind. bind resolves each id in a
 * fixed order and builds the object only when all six are present. The root itself is not a field
 * and is reached only through getRoot.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentApninfoInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnNext;

  @NonNull
  public final EditText etApnname;

  @NonNull
  public final EditText etCommpany;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etUsename;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private ActivatorFragmentApninfoInputBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnNext, @NonNull EditText etApnname, @NonNull EditText etCommpany,
      @NonNull EditText etPwd, @NonNull EditText etUsename, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etApnname = etApnname;
    this.etCommpany = etCommpany;
    this.etPwd = etPwd;
    this.etUsename = etUsename;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentApninfoInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no container layout params and must be added by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentApninfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and parent only supplies layout params. attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activator_fragment_apninfo_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentApninfoInputBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks to the single error path after the block, skipping the
    // constructor. Success returns from inside.
    missingId: {
      id = R.id.btn_next;
      ThingCommonButton btnNext = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_apnname;
      EditText etApnname = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etApnname == null) {
        break missingId;
      }

      id = R.id.et_commpany;
      EditText etCommpany = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCommpany == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_usename;
      EditText etUsename = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etUsename == null) {
        break missingId;
      }

      // A view under R.id.toolbar that is not a ThingCommonToolbar throws ClassCastException
      // rather than the missing-view error.
      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast of the root runs only after all six children are found.
      return new ActivatorFragmentApninfoInputBinding((LinearLayout) rootView, btnNext, etApnname,
          etCommpany, etPwd, etUsename, toolbar);
    }
    // id holds the last attempted lookup, so a missing et_pwd yields a message ending in
    // ":id/et_pwd".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
