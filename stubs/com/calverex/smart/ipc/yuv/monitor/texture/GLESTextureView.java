// Stand-in for the camera SDK's GL texture view that renders decoded YUV frames. There is no
// video here: the view draws nothing and tells its render listener of each frame it is handed.
package com.calverex.smart.ipc.yuv.monitor.texture;

import android.content.Context;
import android.view.TextureView;

public class GLESTextureView extends TextureView {

    public interface OnRenderListener {
        void onFrame();
    }

    private OnRenderListener onRenderListener;
    private boolean resumed;

    public GLESTextureView(Context context) {
        super(context);
    }

    public void setOnRenderListener(OnRenderListener listener) {
        this.onRenderListener = listener;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /** The camera session hands a frame on: the listener hears of it while the view is resumed. */
    public void renderFrame() {
        if (resumed && onRenderListener != null) {
            onRenderListener.onFrame();
        }
    }
}
