/*
 * Gives typed, non-null access to a RelativeLayout-rooted layout that holds two ImageViews, a
 * RecyclerView and a title TextView. inflate builds the view tree and passes it to bind, which
 * finds each child by ID. The constructor is private and only bind calls it, so every field is set
 * once a binding is returned.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;

public final class FragmentWifiFreqTypeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftActionIcon;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ImageView rightActionIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static FragmentWifiFreqTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no container to turn the root's layout attributes into layout
    // params, so they are not applied until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiFreqTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wifi_freq_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the concrete RelativeLayout so callers need no cast; it is the same view that bind
    // received.
    return rootView;
  }

  private FragmentWifiFreqTypeListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView leftActionIcon, @NonNull RecyclerView recyclerview,
      @NonNull ImageView rightActionIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.leftActionIcon = leftActionIcon;
    this.recyclerview = recyclerview;
    this.rightActionIcon = rightActionIcon;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentWifiFreqTypeListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.leftActionIcon;
      ImageView leftActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftActionIcon == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rightActionIcon;
      ImageView rightActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightActionIcon == null) {
        break missingId;
      }

      // The field tvTitle comes from the ID tv_title. The lookup is generic, so a view with that
      // ID that is not a TextView fails with ClassCastException at this assignment.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentWifiFreqTypeListBinding((RelativeLayout) rootView, leftActionIcon,
          recyclerview, rightActionIcon, tvTitle);
    }
    // getResourceName turns the failed ID into its package:type/entry form for the message; the
    // error is a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
