/*
 * Turns the camera_record_max_storage_days layout into an object that holds typed references under
 * a LinearLayout root: a toolbar, which gets its own nested binding, and a seek bar layout with a
 * title. The inflate methods build the tree and pass its root to bind, which looks up both views
 * by id. A missing view makes bind throw a NullPointerException with its resource name, so a
 * returned holder always has both fields set.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraRecordMaxStorageDaysBinding implements ViewBinding {
  /**
   * The root view, returned by getRoot and filled by casting the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final CameraSeekBarWithTitleLayout recordMaxStorageDaysLl;

  private CameraRecordMaxStorageDaysBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull CameraSeekBarWithTitleLayout recordMaxStorageDaysLl) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.recordMaxStorageDaysLl = recordMaxStorageDaysLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraRecordMaxStorageDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraRecordMaxStorageDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the layout root; the optional attach follows as
    // a separate step.
    View root = inflater.inflate(R.layout.camera_record_max_storage_days, parent, false);
    // A null parent with attachToParent set to true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraRecordMaxStorageDaysBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view breaks out of this block, leaving id set to that view's id.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The toolbar child is wrapped in its own binding before the seek bar layout is looked up.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.record_max_storage_days_Ll;
      CameraSeekBarWithTitleLayout recordMaxStorageDaysLl = ViewBindings.findChildViewById(rootView, id);
      if (recordMaxStorageDaysLl == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when both views were
      // found.
      return new CameraRecordMaxStorageDaysBinding((LinearLayout) rootView, binding_actionBarLayout,
          recordMaxStorageDaysLl);
    }
    // Reached only through a break; the exception message ends with the missing view's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
