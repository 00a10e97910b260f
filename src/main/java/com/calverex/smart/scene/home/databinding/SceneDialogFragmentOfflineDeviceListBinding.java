/*
 * Binds the scene_dialog_fragment_offline_device_list layout: a ConstraintLayout root, a
 * RecyclerView, three TextViews and a plain View. Either inflate overload inflates the layout and
 * passes its root to bind, which looks up each child by id. bind either returns a binding with
 * every field non-null or throws naming the first id it could not find.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

public final class SceneDialogFragmentOfflineDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; bind assigns both from the root.
   */
  @NonNull
  public final ConstraintLayout rlContent;

  @NonNull
  public final RecyclerView rvOfflineDevice;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any widget carrying the view_line id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public static SceneDialogFragmentOfflineDeviceListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDialogFragmentOfflineDeviceListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_dialog_fragment_offline_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private SceneDialogFragmentOfflineDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rlContent, @NonNull RecyclerView rvOfflineDevice,
      @NonNull TextView tvCancel, @NonNull TextView tvHelp, @NonNull TextView tvTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.rlContent = rlContent;
    this.rvOfflineDevice = rvOfflineDevice;
    this.tvCancel = tvCancel;
    this.tvHelp = tvHelp;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  /**
   * The content field is taken from the root by a cast and is never searched for, so it cannot
   * produce the missing-id error. The remaining ids are tried in the order rv_offline_device,
   * tv_cancel, tv_help, tv_title, view_line. For example, if tv_help is absent, the first two are
   * found, id is left as R.id.tv_help, and the exception names it.
   */
  @NonNull
  public static SceneDialogFragmentOfflineDeviceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a ConstraintLayout.
      ConstraintLayout rlContent = (ConstraintLayout) rootView;

      id = R.id.rv_offline_device;
      RecyclerView rvOfflineDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvOfflineDevice == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new SceneDialogFragmentOfflineDeviceListBinding((ConstraintLayout) rootView, rlContent,
          rvOfflineDevice, tvCancel, tvHelp, tvTitle, viewLine);
    }
    // Converts the numeric id into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
