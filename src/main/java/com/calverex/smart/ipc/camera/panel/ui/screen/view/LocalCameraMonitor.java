package com.calverex.smart.ipc.camera.panel.ui.screen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;

/**
 * The monitor that shows the phone's own camera during a video call: the camera session that
 * it is handed to (generateCameraView) draws the captured frames into it.
 */
public class LocalCameraMonitor extends FrameLayout implements IRegistorIOTCListener {
    public LocalCameraMonitor(Context context) {
        super(context);
    }

    public LocalCameraMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Frames of the phone camera are drawn again (the session renders into this view). */
    public void onResume() {
    }

    /** Drawing stops while the call screen is paused. */
    public void onPause() {
    }
}
