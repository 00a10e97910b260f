/*
 * Binds the camera_fragment_cloud_platform_cruise layout, a RelativeLayout root holding nine
 * required children: two SwitchButtons, two TextViews, two RelativeLayouts and three
 * LinearLayouts. Either inflate overload inflates the layout and hands the root to bind, so every
 * instance passes the same nine lookups. bind searches for each child by id in a fixed order,
 * stops at the first one absent and throws a NullPointerException naming it; otherwise it casts
 * the root and passes all ten views to the private constructor. The public fields are final and
 * set once, so a binding never changes which views it points to.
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

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraFragmentCloudPlatformCruiseBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout, matching the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cruiseLl;

  @NonNull
  public final TextView cruiseModelSet;

  @NonNull
  public final LinearLayout cruisePanorama;

  @NonNull
  public final RelativeLayout cruiseRl;

  @NonNull
  public final SwitchButton cruiseSwitch;

  @NonNull
  public final LinearLayout cruiseTime;

  @NonNull
  public final TextView cruiseTimeSet;

  @NonNull
  public final RelativeLayout movingTrackRl;

  @NonNull
  public final SwitchButton movingTrackSwitch;

  /**
   * Takes the root plus the nine children in the same order bind finds them; private, so bind is
   * the only caller.
   */
  private CameraFragmentCloudPlatformCruiseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cruiseLl, @NonNull TextView cruiseModelSet,
      @NonNull LinearLayout cruisePanorama, @NonNull RelativeLayout cruiseRl,
      @NonNull SwitchButton cruiseSwitch, @NonNull LinearLayout cruiseTime,
      @NonNull TextView cruiseTimeSet, @NonNull RelativeLayout movingTrackRl,
      @NonNull SwitchButton movingTrackSwitch) {
    this.rootView = rootView;
    this.cruiseLl = cruiseLl;
    this.cruiseModelSet = cruiseModelSet;
    this.cruisePanorama = cruisePanorama;
    this.cruiseRl = cruiseRl;
    this.cruiseSwitch = cruiseSwitch;
    this.cruiseTime = cruiseTime;
    this.cruiseTimeSet = cruiseTimeSet;
    this.movingTrackRl = movingTrackRl;
    this.movingTrackSwitch = movingTrackSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformCruiseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformCruiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so whether attaching or not, bind
    // receives the layout's own root rather than the parent; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_cruise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformCruiseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Order matters only for the error: id holds the lookup in progress, so a break leaves it on
      // the first missing view; e.g. if cruise_ll through cruise_switch are found but cruise_time
      // is not, the message names cruise_time and the last three ids are never searched.
      id = R.id.cruise_ll;
      LinearLayout cruiseLl = ViewBindings.findChildViewById(rootView, id);
      if (cruiseLl == null) {
        break missingId;
      }

      id = R.id.cruise_model_set;
      TextView cruiseModelSet = ViewBindings.findChildViewById(rootView, id);
      if (cruiseModelSet == null) {
        break missingId;
      }

      id = R.id.cruise_panorama;
      LinearLayout cruisePanorama = ViewBindings.findChildViewById(rootView, id);
      if (cruisePanorama == null) {
        break missingId;
      }

      id = R.id.cruise_rl;
      RelativeLayout cruiseRl = ViewBindings.findChildViewById(rootView, id);
      if (cruiseRl == null) {
        break missingId;
      }

      id = R.id.cruise_switch;
      SwitchButton cruiseSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cruiseSwitch == null) {
        break missingId;
      }

      id = R.id.cruise_time;
      LinearLayout cruiseTime = ViewBindings.findChildViewById(rootView, id);
      if (cruiseTime == null) {
        break missingId;
      }

      id = R.id.cruise_time_set;
      TextView cruiseTimeSet = ViewBindings.findChildViewById(rootView, id);
      if (cruiseTimeSet == null) {
        break missingId;
      }

      id = R.id.moving_track_rl;
      RelativeLayout movingTrackRl = ViewBindings.findChildViewById(rootView, id);
      if (movingTrackRl == null) {
        break missingId;
      }

      id = R.id.moving_track_switch;
      SwitchButton movingTrackSwitch = ViewBindings.findChildViewById(rootView, id);
      if (movingTrackSwitch == null) {
        break missingId;
      }

      // The cast happens only after all nine lookups; a root of another type fails here with
      // ClassCastException instead of the missing-view message.
      return new CameraFragmentCloudPlatformCruiseBinding((RelativeLayout) rootView, cruiseLl,
          cruiseModelSet, cruisePanorama, cruiseRl, cruiseSwitch, cruiseTime, cruiseTimeSet,
          movingTrackRl, movingTrackSwitch);
    }
    // Only reached by a break; the name comes back in package:type/entry form, which is clearer in
    // a crash report than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
