/*
 * Gives typed access to the views of the activity_lightning_device_bind layout, whose root is a
 * RelativeLayout. inflate() creates the tree and passes it to bind(). bind() resolves nine
 * children by id in a fixed order and builds the instance only if all are found; otherwise it
 * throws, naming the first missing id. Unlike the lightning config binding, every public field
 * here, including relativeLayout, comes from a child lookup rather than from the root.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.activator.panel.search.R;

public final class ActivityLightningDeviceBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Declared as a TextView here, whereas the other layouts' btnComplete is a Button, so only
   * TextView API is reachable through this field.
   */
  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final CardView cardviewSubView;

  @NonNull
  public final View divideView;

  @NonNull
  public final RecyclerView listAddDevice;

  @NonNull
  public final MotionLayout motionLayout;

  /**
   * Looked up by id among the root's descendants, so this is a different object from the root
   * returned by getRoot().
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final View topDivideView;

  @NonNull
  public final TextView tvAddTip;

  private ActivityLightningDeviceBindBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView btnComplete,
      @NonNull CardView cardviewSubView, @NonNull View divideView,
      @NonNull RecyclerView listAddDevice, @NonNull MotionLayout motionLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull View topDivideView,
      @NonNull TextView tvAddTip) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.btnComplete = btnComplete;
    this.cardviewSubView = cardviewSubView;
    this.divideView = divideView;
    this.listAddDevice = listAddDevice;
    this.motionLayout = motionLayout;
    this.relativeLayout = relativeLayout;
    this.topDivideView = topDivideView;
    this.tvAddTip = tvAddTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLightningDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    // The short form inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLightningDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind()
    // expects. When attachToParent is set, the root is added to the parent by hand.
    View root = inflater.inflate(R.layout.activity_lightning_device_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLightningDeviceBindBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is assigned
    // before each lookup, so it names the view that was not found. Example: if only tv_add_tip is
    // absent, the first eight lookups pass and id is R.id.tv_add_tip at the throw.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.cardview_sub_view;
      CardView cardviewSubView = ViewBindings.findChildViewById(rootView, id);
      if (cardviewSubView == null) {
        break missingId;
      }

      id = R.id.divide_view;
      View divideView = ViewBindings.findChildViewById(rootView, id);
      if (divideView == null) {
        break missingId;
      }

      id = R.id.list_add_device;
      RecyclerView listAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (listAddDevice == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.top_divide_view;
      View topDivideView = ViewBindings.findChildViewById(rootView, id);
      if (topDivideView == null) {
        break missingId;
      }

      id = R.id.tv_add_tip;
      TextView tvAddTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTip == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all nine lookups. If the layout root is
      // another type, a ClassCastException is thrown here.
      return new ActivityLightningDeviceBindBinding((RelativeLayout) rootView, animationView,
          btnComplete, cardviewSubView, divideView, listAddDevice, motionLayout, relativeLayout,
          topDivideView, tvAddTip);
    }
    // Resolves the int id to its resource name so that the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
