/*
 * Holds typed references to the views of the hotspot-connect fragment layout, so callers can reach
 * each view without looking it up themselves. Either inflate overload builds
 * R.layout.activator_fragment_hotspot_connect and passes the root to bind. bind looks up each
 * child by id. If any required view is absent, it throws a NullPointerException naming that view;
 * otherwise it wraps all the views in one instance whose fields never change. Only tvTips may be
 * null; every other field always refers to a view that was found.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentHotspotConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnNext;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvTipOne;

  @NonNull
  public final TextView tvTipTwo;

  /**
   * bind does not check this lookup, so the field is null when the inflated layout has no tv_tips
   * view; callers must test it before use.
   */
  @Nullable
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private ActivatorFragmentHotspotConnectBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnNext, @NonNull RecyclerView rv,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvIgnore, @NonNull TextView tvTipOne,
      @NonNull TextView tvTipTwo, @Nullable TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.rv = rv;
    this.toolbar = toolbar;
    this.tvIgnore = tvIgnore;
    this.tvTipOne = tvTipOne;
    this.tvTipTwo = tvTipTwo;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentHotspotConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the root no parent, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentHotspotConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply the root's layout
    // parameters; attaching, if asked for, happens separately below.
    View root = inflater.inflate(R.layout.activator_fragment_hotspot_connect, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentHotspotConnectBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the last lookup tried, so breaking out of this block leaves the
    // missing view's id for the message below. The checks run in this order: if btn_next is found
    // but rv is not, the error names rv, and later views are never searched.
    missingId: {
      id = R.id.btn_next;
      ThingCommonButton btnNext = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView tvIgnore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_tip_one;
      TextView tvTipOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipOne == null) {
        break missingId;
      }

      id = R.id.tv_tip_two;
      TextView tvTipTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipTwo == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      // No null check follows, so a missing tv_tips gives a null field rather than an exception.
      TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ActivatorFragmentHotspotConnectBinding((LinearLayout) rootView, btnNext, rv,
          toolbar, tvIgnore, tvTipOne, tvTipTwo, tvTips, tvTitle);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in something
    // like id/rv and points straight at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
