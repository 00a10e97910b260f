/*
 * Wraps the ch_view_channel_name layout so callers get typed references to its seven named child
 * views plus the ChLinearLayout root. The inflate overloads build the view tree and pass it to
 * bind. bind looks up every child by id and only then calls the private constructor, so all public
 * fields are non-null once an instance exists. The fields form a DefaultType group (avatar, name
 * text, operation-time button, container) and an EmptyCoverAreaType group (name text, button,
 * container). The binding holds both groups and does not choose between them.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.view.layout.AvatarLayout;
import com.dordavel.channel.plugin.android.view.textview.ChTextView;

import io.channel.plugin.android.view.base.ChLinearLayout;
import io.channel.plugin.android.view.button.OperationTimeView;

public final class ChViewChannelNameBinding implements ViewBinding {
  @NonNull
  private final ChLinearLayout rootView;

  @NonNull
  public final AvatarLayout chAvatarDefaultTypeChannelProfile;

  @NonNull
  public final OperationTimeView chButtonDefaultTypeShowOperationTime;

  @NonNull
  public final OperationTimeView chButtonEmptyCoverAreaTypeShowOperationTime;

  @NonNull
  public final ChLinearLayout chLayoutDefaultType;

  @NonNull
  public final ChLinearLayout chLayoutEmptyCoverAreaType;

  @NonNull
  public final ChTextView chTextDefaultTypeChannelName;

  @NonNull
  public final ChTextView chTextEmptyCoverAreaTypeChannelName;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * was found.
   */
  private ChViewChannelNameBinding(@NonNull ChLinearLayout rootView,
      @NonNull AvatarLayout chAvatarDefaultTypeChannelProfile,
      @NonNull OperationTimeView chButtonDefaultTypeShowOperationTime,
      @NonNull OperationTimeView chButtonEmptyCoverAreaTypeShowOperationTime,
      @NonNull ChLinearLayout chLayoutDefaultType,
      @NonNull ChLinearLayout chLayoutEmptyCoverAreaType,
      @NonNull ChTextView chTextDefaultTypeChannelName,
      @NonNull ChTextView chTextEmptyCoverAreaTypeChannelName) {
    this.rootView = rootView;
    this.chAvatarDefaultTypeChannelProfile = chAvatarDefaultTypeChannelProfile;
    this.chButtonDefaultTypeShowOperationTime = chButtonDefaultTypeShowOperationTime;
    this.chButtonEmptyCoverAreaTypeShowOperationTime = chButtonEmptyCoverAreaTypeShowOperationTime;
    this.chLayoutDefaultType = chLayoutDefaultType;
    this.chLayoutEmptyCoverAreaType = chLayoutEmptyCoverAreaType;
    this.chTextDefaultTypeChannelName = chTextDefaultTypeChannelName;
    this.chTextEmptyCoverAreaTypeChannelName = chTextEmptyCoverAreaTypeChannelName;
  }

  @Override
  @NonNull
  public ChLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChViewChannelNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and the caller must add it
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChViewChannelNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here. The parent is passed only so the root's layout params
    // are built for it, and attaching happens separately below. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.ch_view_channel_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh tree goes through the same lookups as any externally inflated tree.
    return bind(root);
  }

  @NonNull
  public static ChViewChannelNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path, with id still holding
    // the missing view's id. The block never falls through, because its last statement returns.
    missingId: {
      id = R.id.ch_avatarDefaultTypeChannelProfile;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id. The assignment casts the result to AvatarLayout, so a view of another class under this
      // id throws ClassCastException.
      AvatarLayout chAvatarDefaultTypeChannelProfile = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarDefaultTypeChannelProfile == null) {
        break missingId;
      }

      id = R.id.ch_buttonDefaultTypeShowOperationTime;
      OperationTimeView chButtonDefaultTypeShowOperationTime = ViewBindings.findChildViewById(rootView, id);
      if (chButtonDefaultTypeShowOperationTime == null) {
        break missingId;
      }

      id = R.id.ch_buttonEmptyCoverAreaTypeShowOperationTime;
      OperationTimeView chButtonEmptyCoverAreaTypeShowOperationTime = ViewBindings.findChildViewById(rootView, id);
      if (chButtonEmptyCoverAreaTypeShowOperationTime == null) {
        break missingId;
      }

      id = R.id.ch_layoutDefaultType;
      ChLinearLayout chLayoutDefaultType = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutDefaultType == null) {
        break missingId;
      }

      id = R.id.ch_layoutEmptyCoverAreaType;
      ChLinearLayout chLayoutEmptyCoverAreaType = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutEmptyCoverAreaType == null) {
        break missingId;
      }

      id = R.id.ch_textDefaultTypeChannelName;
      ChTextView chTextDefaultTypeChannelName = ViewBindings.findChildViewById(rootView, id);
      if (chTextDefaultTypeChannelName == null) {
        break missingId;
      }

      id = R.id.ch_textEmptyCoverAreaTypeChannelName;
      ChTextView chTextEmptyCoverAreaTypeChannelName = ViewBindings.findChildViewById(rootView, id);
      if (chTextEmptyCoverAreaTypeChannelName == null) {
        break missingId;
      }

      // rootView is cast to ChLinearLayout only after all seven lookups succeed, so a root of
      // another type fails here with ClassCastException rather than the missing-view error.
      return new ChViewChannelNameBinding((ChLinearLayout) rootView, chAvatarDefaultTypeChannelProfile, chButtonDefaultTypeShowOperationTime, chButtonEmptyCoverAreaTypeShowOperationTime, chLayoutDefaultType, chLayoutEmptyCoverAreaType, chTextDefaultTypeChannelName, chTextEmptyCoverAreaTypeChannelName);
    }
    // Example: if the first five lookups succeed and ch_textDefaultTypeChannelName is absent, id
    // holds that id. The message then ends with the package-qualified name
    // id/ch_textDefaultTypeChannelName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
