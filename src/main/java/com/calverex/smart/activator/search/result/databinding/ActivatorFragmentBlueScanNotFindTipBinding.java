/*
 * Holds direct references to the views of layout activator_fragment_blue_scan_not_find_tip: a back
 * icon, cancel and title texts and a ScrollViewPager under a root LinearLayout. The inflate
 * overloads defer to bind, which checks four children by id and throws, naming the first one
 * missing.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.uispecs.component.ScrollViewPager;

public final class ActivatorFragmentBlueScanNotFindTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * This is the same object as the root view returned by getRoot, not a child lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ScrollViewPager viewpager;

  private ActivatorFragmentBlueScanNotFindTipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull LinearLayout root, @NonNull TextView tvCancel,
      @NonNull TextView tvTitle, @NonNull ScrollViewPager viewpager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.root = root;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentBlueScanNotFindTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentBlueScanNotFindTipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent builds its LayoutParams for the root. Attaching stays manual, so bind
    // receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.activator_fragment_blue_scan_not_find_tip, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentBlueScanNotFindTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the absent view.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root field needs no lookup and no null check, only this cast, which throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ScrollViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivatorFragmentBlueScanNotFindTipBinding((LinearLayout) rootView, ivBack, root,
          tvCancel, tvTitle, viewpager);
    }
    // Converts the id to its resource name for the message, such as package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
