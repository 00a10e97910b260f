/*
 * Wraps the scene_dialog_fragment_offline_device_item layout, a RelativeLayout root holding one
 * ThingCommonCell, by inflating it or by binding an existing root. bind throws a
 * NullPointerException naming thing_device_cell if that child cannot be found.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class SceneDialogFragmentOfflineDeviceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThingCommonCell thingDeviceCell;

  @NonNull
  public static SceneDialogFragmentOfflineDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDialogFragmentOfflineDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation. When attachToParent is true it is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.scene_dialog_fragment_offline_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private SceneDialogFragmentOfflineDeviceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ThingCommonCell thingDeviceCell) {
    this.rootView = rootView;
    this.thingDeviceCell = thingDeviceCell;
  }

  /**
   * Only one lookup can fail, so if the exception is thrown, id always holds
   * R.id.thing_device_cell. A view with that id that is not a ThingCommonCell fails with
   * ClassCastException on assignment instead.
   */
  @NonNull
  public static SceneDialogFragmentOfflineDeviceItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.thing_device_cell;
      ThingCommonCell thingDeviceCell = ViewBindings.findChildViewById(rootView, id);
      if (thingDeviceCell == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws.
      return new SceneDialogFragmentOfflineDeviceItemBinding((RelativeLayout) rootView,
          thingDeviceCell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
