// Stand-in for the camera SDK's video view (ThingCameraView). There is no renderer here: the view
// is an empty frame that hands its monitor object to the P2P camera stand-in and passes taps on.
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;

public class ThingCameraView extends FrameLayout implements IRegistorIOTCListener {
    private AbsVideoViewCallback callback;
    private Object monitor;
    private boolean ptz;
    private OnRenderDirectionCallback directionCallback;
    private OnRenderZoomListener zoomListener;
    private int scaleMultiple;

    public ThingCameraView(Context context) {
        super(context);
    }

    public ThingCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewCallback(AbsVideoViewCallback callback) {
        this.callback = callback;
        setOnClickListener(v -> {
            if (this.callback != null) {
                this.callback.videoViewClick();
            }
        });
    }

    /** Creates the monitor for the given SDK provider and tells the callback. */
    public void createVideoView(int sdkProvider) {
        monitor = this;
        if (callback != null) {
            callback.onCreated(monitor);
        }
    }

    /** Creates the monitor for the SDK provider the device uses. */
    public void createVideoView(String devId) {
        createVideoView(0);
    }

    public Object createdView() {
        return monitor;
    }

    public void supportPTZ() {
        ptz = true;
    }

    public void supportRenderDirection(OnRenderDirectionCallback callback) {
        directionCallback = callback;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** The fit mode the picture is shown in (-1 or -2). */
    public void setMonitorScaleMultiple(int multiple) {
        scaleMultiple = multiple;
    }

    /** Told of the user's pinch zooms; with no renderer here, none come. */
    public void setZoomListener(OnRenderZoomListener listener) {
        zoomListener = listener;
    }

    /** Turns the frame as the picture would be turned. */
    public void setRotateAngle(int degree) {
        setRotation(degree);
    }

    /** How far the picture may be zoomed in. */
    public void setMaxScaleFactor(float factor) {
        maxScaleFactor = factor;
    }

    /** Zooms the picture to the factor (within 1 and the maximum); the zoom listener hears it. */
    public void setExactScaleFactor(float factor) {
        float scale = Math.max(1f, Math.min(factor, Math.max(1f, maxScaleFactor)));
        setScaleX(scale);
        setScaleY(scale);
        if (zoomListener != null) {
            zoomListener.onZoomFree(scale, scale);
        }
    }

    private float maxScaleFactor = 1f;

    /** The panoramic (fisheye) renderer's template, view mode and render type; kept, none renders here. */
    private String eapilDevId;
    private int eapilTemple;
    private int eapilViewMode;
    private int eapilRenderType;
    private boolean autoRotation;

    public void setEapilViewTemple(String devId, int temple) {
        eapilDevId = devId;
        eapilTemple = temple;
    }

    public void setEapilViewMode(int mode) {
        eapilViewMode = mode;
    }

    public void setEapilRenderType(int type) {
        eapilRenderType = type;
    }

    /** Whether the picture follows the phone's turning. */
    public void setAutoRotation(boolean auto) {
        autoRotation = auto;
    }
}
