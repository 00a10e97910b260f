/*
 * Gives typed access to the scene_logs_activity layout: a LinearLayout root holding a
 * swipe-refresh container, a RecyclerView, a toolbar and an empty-state text view. inflate creates
 * the views and bind resolves all four children by id, throwing on the first one missing, so every
 * public field of a built binding is non-null.
 */
package com.calverex.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.record.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class SceneLogsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshMessage;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvMessageNone;

  @NonNull
  public static SceneLogsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLogsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added to the parent afterwards when requested, which
    // keeps bind working on the layout root instead of the parent.
    View view = inflater.inflate(R.layout.scene_logs_activity, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private SceneLogsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout refreshMessage, @NonNull RecyclerView rvMessage,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvMessageNone) {
    this.rootView = rootView;
    this.refreshMessage = refreshMessage;
    this.rvMessage = rvMessage;
    this.toolbar = toolbar;
    this.tvMessageNone = tvMessageNone;
  }

  @NonNull
  public static SceneLogsActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The four lookups run in this order and stop at the first missing view. For example, if the
    // refresh layout is present but rv_message is not, id is rv_message when the block breaks, and
    // the toolbar and empty-text lookups never run.
    missingId: {
      id = R.id.refresh_message;
      SwipeRefreshLayout refreshMessage = ViewBindings.findChildViewById(rootView, id);
      if (refreshMessage == null) {
        break missingId;
      }

      id = R.id.rv_message;
      RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_message_none;
      TextView tvMessageNone = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageNone == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new SceneLogsActivityBinding((LinearLayout) rootView, refreshMessage, rvMessage,
          toolbar, tvMessageNone);
    }
    // The exception text carries the resource name of the first absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
