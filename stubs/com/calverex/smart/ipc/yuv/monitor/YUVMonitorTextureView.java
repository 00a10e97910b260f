// Stand-in for the camera SDK's texture view that draws decoded YUV frames. There is no renderer
// here: it keeps the size of the last frame it was handed and draws nothing.
package com.calverex.smart.ipc.yuv.monitor;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.ipc.yuv.monitor.texture.GLESTextureView;

import java.nio.ByteBuffer;

public class YUVMonitorTextureView extends GLESTextureView {
    private int frameWidth;
    private int frameHeight;

    public YUVMonitorTextureView(Context context) {
        super(context);
    }

    public YUVMonitorTextureView(Context context, AttributeSet attrs) {
        super(context);
    }

    public void updateFrameYUVData(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        frameWidth = width;
        frameHeight = height;
        renderFrame();
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }
}
