// Stand-in for the camera SDK's native panorama stitcher's int out-parameter (see ThingIPCStitch).
package com.calverex.smart.camera.stitch;

public class IntWrapper {
    public int value;
}
