/*
 * Holds typed references to the progress bar and the platform VideoView of the
 * activator_video_play_view layout, with a ConstraintLayout root. Both inflate overloads inflate
 * without attaching, add the root to the parent only when asked, and hand it to bind. bind
 * requires both pb and videoView to be present; the first missing ID aborts with a
 * NullPointerException naming that resource.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import android.widget.VideoView;

public final class ActivatorVideoPlayViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar pb;

    @NonNull
    public final VideoView videoView;

    private ActivatorVideoPlayViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar pb, @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.pb = pb;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorVideoPlayViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorVideoPlayViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; a true attachToParent needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.activator_video_play_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivatorVideoPlayViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each ID is stored before its lookup, so after a break, id names the view that was not
        // found.
        missingId: {
            id = R.id.pb;
            ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
            if (pb == null) {
                break missingId;
            }

            id = R.id.videoView;
            VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivatorVideoPlayViewBinding((ConstraintLayout) rootView, pb, videoView);
        }
        // The resource name of the missing ID goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
