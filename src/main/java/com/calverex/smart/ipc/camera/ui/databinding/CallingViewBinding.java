/*
 * Wraps the calling_view layout, a LinearLayout root with a single required TextView, in a typed
 * binding. inflate loads the layout and passes the root to bind, which looks up that one child and
 * throws NullPointerException with its resource name if it is absent.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CallingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraTvSpeaking;

  /**
   * Private, so instances come only from bind, which ensures cameraTvSpeaking is non-null.
   */
  private CallingViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cameraTvSpeaking) {
    this.rootView = rootView;
    this.cameraTvSpeaking = cameraTvSpeaking;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.calling_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallingViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // With a single lookup, camera_tv_speaking is the only name the message can report.
    missingId: {
      id = R.id.camera_tv_speaking;
      TextView cameraTvSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (cameraTvSpeaking == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new CallingViewBinding((LinearLayout) rootView, cameraTvSpeaking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
