/*
 * Holds typed references to the views of a row layout with one device image, one icon and five
 * text views, so callers skip repeated lookups. Both inflate methods end in bind, which finds each
 * required child by id in a fixed order and hands them to the private constructor. A missing child
 * stops the lookup with a NullPointerException naming its id, so an instance exists only with
 * every field filled.
 */
package com.calverex.smart.group.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.group.R;

public final class GroupRecycleItemStandardSigmeshBinding implements ViewBinding {
  /**
   * The row root, typed as LinearLayout because bind casts the given view to that type; getRoot
   * returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is set once from bind and is non-null, since bind throws before
   * building an instance with any child absent.
   */
  @NonNull
  public final SimpleDraweeView imgDevice;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvConnectCloud;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final TextView tvOnLine;

  @NonNull
  public final TextView tvRoomName;

  private GroupRecycleItemStandardSigmeshBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imgDevice, @NonNull ImageView imgIcon,
      @NonNull TextView tvConnectCloud, @NonNull TextView tvDeviceName,
      @NonNull TextView tvHomeName, @NonNull TextView tvOnLine, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.imgDevice = imgDevice;
    this.imgIcon = imgIcon;
    this.tvConnectCloud = tvConnectCloud;
    this.tvDeviceName = tvDeviceName;
    this.tvHomeName = tvHomeName;
    this.tvOnLine = tvOnLine;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupRecycleItemStandardSigmeshBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupRecycleItemStandardSigmeshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false and added by hand afterwards, so bind receives the
    // same root either way; attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.group_recycle_item_standard_sigmesh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupRecycleItemStandardSigmeshBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child that is missing.
    int id;
    // Example: if imgDevice is found but imgIcon is not, id holds R.id.imgIcon at the break, the
    // five later lookups are skipped and the message names imgIcon.
    missingId: {
      id = R.id.imgDevice;
      SimpleDraweeView imgDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgDevice == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvConnectCloud;
      TextView tvConnectCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectCloud == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvHomeName;
      TextView tvHomeName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeName == null) {
        break missingId;
      }

      id = R.id.tvOnLine;
      TextView tvOnLine = ViewBindings.findChildViewById(rootView, id);
      if (tvOnLine == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a LinearLayout, even if every
      // child was found.
      return new GroupRecycleItemStandardSigmeshBinding((LinearLayout) rootView, imgDevice, imgIcon,
          tvConnectCloud, tvDeviceName, tvHomeName, tvOnLine, tvRoomName);
    }
    // Reached only through a break, when id holds the first absent child's id; it is turned into
    // that id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
