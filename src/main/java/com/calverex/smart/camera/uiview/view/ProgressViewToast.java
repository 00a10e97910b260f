package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.widget.Toast;

/** A toast that reports a finished step with its message. */
public class ProgressViewToast {
    private final Context context;
    private int progress;
    private String message;

    public ProgressViewToast(Context context) {
        this.context = context;
    }

    public void setProgressWithAnimation(int progress, String message) {
        this.progress = progress;
        this.message = message;
    }

    public void show() {
        Toast.makeText(context, progress >= 100 ? message : progress + "% " + message, Toast.LENGTH_SHORT).show();
    }
}
