/*
 * Binds the playback_event_type_item layout. inflate builds the view tree, bind finds the status
 * image, the line view and the type text by id, and the private constructor stores them with the
 * root. A missing child stops binding with a NullPointerException that names it, so a returned
 * binding never holds a null view.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class PlaybackEventTypeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvType;

  private PlaybackEventTypeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivStatus,
      @NonNull View line, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.line = line;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackEventTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackEventTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation rather than by the inflater, so the same bind path
    // runs whether or not the root joins parent.
    View root = inflater.inflate(R.layout.playback_event_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackEventTypeItemBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view so its id can be reported below.
    int id;
    // The labelled block lets each failed check jump straight past the return to the error code.
    // Checks run in the order iv_status, line, tv_type, so only the first absent view is reported
    // even when several are missing.
    missingId: {
      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root and fails for any other type.
      return new PlaybackEventTypeItemBinding((RelativeLayout) rootView, ivStatus, line, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
