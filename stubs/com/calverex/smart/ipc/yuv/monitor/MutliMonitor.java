// Stand-in for the camera SDK's monitor of one camera in a multi-camera grid (a GL view the
// camera session renders into); see GLESTextureView.
package com.calverex.smart.ipc.yuv.monitor;

import android.content.Context;

import com.calverex.smart.ipc.yuv.monitor.texture.GLESTextureView;

public class MutliMonitor extends GLESTextureView {

    public MutliMonitor(Context context) {
        super(context);
    }
}
