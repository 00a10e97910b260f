/*
 * Binds the message tab fragment layout: a ConstraintLayout root, an AlarmRemindTipView and a
 * ScrollViewPager. inflate builds the tree, attaching it to a parent only on request, and bind
 * resolves the two children by id. The root itself is taken as fragmentMessageTab without any
 * lookup. A missing child makes bind throw a NullPointerException naming its id.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.remind.view.AlarmRemindTipView;
import com.calverex.smart.uispecs.component.ScrollViewPager;

public final class FragmentMessageTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fragmentMessageTab;

  @NonNull
  public final AlarmRemindTipView tvAlarmTip;

  @NonNull
  public final ScrollViewPager vpMessage;

  private FragmentMessageTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentMessageTab, @NonNull AlarmRemindTipView tvAlarmTip,
      @NonNull ScrollViewPager vpMessage) {
    this.rootView = rootView;
    this.fragmentMessageTab = fragmentMessageTab;
    this.tvAlarmTip = tvAlarmTip;
    this.vpMessage = vpMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lends its layout params without attaching; attachToParent true then adds
    // the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_message_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The cast comes before any id is set, so this step cannot take the missing-view path; a
      // root of the wrong class throws a ClassCastException instead.
      ConstraintLayout fragmentMessageTab = (ConstraintLayout) rootView;

      id = R.id.tvAlarmTip;
      AlarmRemindTipView tvAlarmTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTip == null) {
        break missingId;
      }

      id = R.id.vp_message;
      ScrollViewPager vpMessage = ViewBindings.findChildViewById(rootView, id);
      if (vpMessage == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the binding's root and once as the
      // fragmentMessageTab field.
      return new FragmentMessageTabBinding((ConstraintLayout) rootView, fragmentMessageTab,
          tvAlarmTip, vpMessage);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
