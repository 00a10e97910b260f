/*
 * Binds the alarm phone/SMS screen layout to typed fields. inflate creates the view tree from the
 * layout resource and hands it to bind, which looks up each required child by id and passes them
 * all to the private constructor. The root must be a ConstraintLayout, and it is also exposed as
 * activityAlarmPhoneSms. The fields are final and set once, so a binding always refers to the
 * views it was built from; inflating again yields a new instance with new views. If any required
 * child is absent, bind throws instead of returning a partial binding.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.remind.view.ServiceTipTextView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;

public final class ActivityAlarmPhoneSmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View actionBarLayout;

  /**
   * This is the same object as rootView, exposed under the root's own id name.
   */
  @NonNull
  public final ConstraintLayout activityAlarmPhoneSms;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout layoutServer;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final RecyclerView rvRemindList;

  @NonNull
  public final SwipeToLoadLayout swipeLayoutContainer;

  @NonNull
  public final TextView swipeLoadMoreFooter;

  @NonNull
  public final RelativeLayout swipeTarget;

  @NonNull
  public final TextView tvAudition;

  @NonNull
  public final TextView tvDeviceTip;

  @NonNull
  public final TextView tvFamily;

  @NonNull
  public final TextView tvOpenServer;

  @NonNull
  public final ServiceTipTextView tvServiceTip;

  @NonNull
  public final View viewMiddle;

  /**
   * The constructor is private so that only bind creates instances, and only after every lookup
   * has returned a non-null view.
   */
  private ActivityAlarmPhoneSmsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull ConstraintLayout activityAlarmPhoneSms,
      @NonNull LinearLayout emptyLayout, @NonNull LinearLayout layoutServer,
      @NonNull RecyclerView rvDeviceList, @NonNull RecyclerView rvRemindList,
      @NonNull SwipeToLoadLayout swipeLayoutContainer, @NonNull TextView swipeLoadMoreFooter,
      @NonNull RelativeLayout swipeTarget, @NonNull TextView tvAudition,
      @NonNull TextView tvDeviceTip, @NonNull TextView tvFamily, @NonNull TextView tvOpenServer,
      @NonNull ServiceTipTextView tvServiceTip, @NonNull View viewMiddle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.activityAlarmPhoneSms = activityAlarmPhoneSms;
    this.emptyLayout = emptyLayout;
    this.layoutServer = layoutServer;
    this.rvDeviceList = rvDeviceList;
    this.rvRemindList = rvRemindList;
    this.swipeLayoutContainer = swipeLayoutContainer;
    this.swipeLoadMoreFooter = swipeLoadMoreFooter;
    this.swipeTarget = swipeTarget;
    this.tvAudition = tvAudition;
    this.tvDeviceTip = tvDeviceTip;
    this.tvFamily = tvFamily;
    this.tvOpenServer = tvOpenServer;
    this.tvServiceTip = tvServiceTip;
    this.viewMiddle = viewMiddle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmPhoneSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmPhoneSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets a non-null parent supply layout params while still returning the
    // layout's own root; attaching is then done by hand. When attachToParent is true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_alarm_phone_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmPhoneSmsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so when a lookup returns null the break leaves id
    // holding the missing view's id for the message below.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another class fails here with a
      // ClassCastException, not through the missing-view path.
      ConstraintLayout activityAlarmPhoneSms = (ConstraintLayout) rootView;

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.layoutServer;
      LinearLayout layoutServer = ViewBindings.findChildViewById(rootView, id);
      if (layoutServer == null) {
        break missingId;
      }

      id = R.id.rvDeviceList;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.rvRemindList;
      RecyclerView rvRemindList = ViewBindings.findChildViewById(rootView, id);
      if (rvRemindList == null) {
        break missingId;
      }

      id = R.id.swipeLayoutContainer;
      SwipeToLoadLayout swipeLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutContainer == null) {
        break missingId;
      }

      id = R.id.swipe_load_more_footer;
      TextView swipeLoadMoreFooter = ViewBindings.findChildViewById(rootView, id);
      if (swipeLoadMoreFooter == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      RelativeLayout swipeTarget = ViewBindings.findChildViewById(rootView, id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.tvAudition;
      TextView tvAudition = ViewBindings.findChildViewById(rootView, id);
      if (tvAudition == null) {
        break missingId;
      }

      id = R.id.tvDeviceTip;
      TextView tvDeviceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTip == null) {
        break missingId;
      }

      id = R.id.tvFamily;
      TextView tvFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvFamily == null) {
        break missingId;
      }

      id = R.id.tvOpenServer;
      TextView tvOpenServer = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenServer == null) {
        break missingId;
      }

      id = R.id.tvServiceTip;
      ServiceTipTextView tvServiceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTip == null) {
        break missingId;
      }

      id = R.id.view_middle;
      View viewMiddle = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddle == null) {
        break missingId;
      }

      return new ActivityAlarmPhoneSmsBinding((ConstraintLayout) rootView, actionBarLayout,
          activityAlarmPhoneSms, emptyLayout, layoutServer, rvDeviceList, rvRemindList,
          swipeLayoutContainer, swipeLoadMoreFooter, swipeTarget, tvAudition, tvDeviceTip, tvFamily,
          tvOpenServer, tvServiceTip, viewMiddle);
    }
    // getResourceName turns the int id into its "package:type/name" form, so the exception names
    // the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
