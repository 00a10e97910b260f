/*
 * Binds the ch_view_unread_notifications_root layout to typed fields. inflate turns the layout
 * into a view tree and hands its root to bind. bind looks up the read-all text view, then the
 * circular progress indicator, then the content view, and stores them as final fields. It casts
 * the root to ChLinearLayout, so the layout's root must be that type. If any of the three is
 * absent, it throws a NullPointerException naming the first missing id, and getRoot is never
 * reachable.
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
import com.dordavel.channel.plugin.android.view.textview.ChTextView;

import io.channel.plugin.android.feature.lounge.screens.home.view.notifications.UnreadNotificationContentView;
import io.channel.plugin.android.view.base.ChCircularProgressIndicator;
import io.channel.plugin.android.view.base.ChLinearLayout;

/**
 * Instances come only from bind because the constructor is private, so every field is non-null
 * once an object exists.
 */
public final class ChViewUnreadNotificationsRootBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns.
   */
  @NonNull
  private final ChLinearLayout rootView;

  @NonNull
  public final ChTextView chButtonUnreadNotificationsRootReadAll;

  @NonNull
  public final ChCircularProgressIndicator chProgressUnreadNotificationsReadChats;

  @NonNull
  public final UnreadNotificationContentView chViewUnreadNotificationsRootContent;

  private ChViewUnreadNotificationsRootBinding(@NonNull ChLinearLayout rootView,
      @NonNull ChTextView chButtonUnreadNotificationsRootReadAll,
      @NonNull ChCircularProgressIndicator chProgressUnreadNotificationsReadChats,
      @NonNull UnreadNotificationContentView chViewUnreadNotificationsRootContent) {
    this.rootView = rootView;
    this.chButtonUnreadNotificationsRootReadAll = chButtonUnreadNotificationsRootReadAll;
    this.chProgressUnreadNotificationsReadChats = chProgressUnreadNotificationsReadChats;
    this.chViewUnreadNotificationsRootContent = chViewUnreadNotificationsRootContent;
  }

  @Override
  @NonNull
  public ChLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so nothing is attached and the layout's root params are not resolved
   * against any parent.
   */
  @NonNull
  public static ChViewUnreadNotificationsRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChViewUnreadNotificationsRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view afterwards, because inflating with
    // attach true returns the parent, while bind needs the layout's own root.
    View root = inflater.inflate(R.layout.ch_view_unread_notifications_root, parent, false);
    // A caller passing true must also pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChViewUnreadNotificationsRootBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // id is reassigned before each lookup, so after a break it holds the failing id; if only the
    // progress indicator is absent, id is ch_progressUnreadNotificationsReadChats.
    missingId: {
      id = R.id.ch_buttonUnreadNotificationsRootReadAll;
      // findChildViewById searches the root's descendants but not the root itself, and yields null
      // when no view carries the id.
      ChTextView chButtonUnreadNotificationsRootReadAll = ViewBindings.findChildViewById(rootView, id);
      if (chButtonUnreadNotificationsRootReadAll == null) {
        break missingId;
      }

      id = R.id.ch_progressUnreadNotificationsReadChats;
      ChCircularProgressIndicator chProgressUnreadNotificationsReadChats = ViewBindings.findChildViewById(rootView, id);
      if (chProgressUnreadNotificationsReadChats == null) {
        break missingId;
      }

      id = R.id.ch_viewUnreadNotificationsRootContent;
      UnreadNotificationContentView chViewUnreadNotificationsRootContent = ViewBindings.findChildViewById(rootView, id);
      if (chViewUnreadNotificationsRootContent == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a ChLinearLayout makes
      // this cast throw ClassCastException.
      return new ChViewUnreadNotificationsRootBinding((ChLinearLayout) rootView,
          chButtonUnreadNotificationsRootReadAll, chProgressUnreadNotificationsReadChats,
          chViewUnreadNotificationsRootContent);
    }
    // Converts the numeric id into its package:type/entry name, so the exception text says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
