// Stand-in for the camera SDK's native panorama stitcher's result listener (see ThingIPCStitch).
package com.calverex.smart.camera.stitch;

import java.nio.ByteBuffer;

public interface StitchListener {
    /** The stitched picture: RGB888 rows of stride bytes. */
    void onResult(ByteBuffer buffer, int width, int height, int stride, int format, String extra);
}
