// Stand-in for the camera SDK's constants: the rotations a snapshot can be taken in.
package com.calverex.smart.camera.api;

public final class ThingCameraConstants {
    private ThingCameraConstants() {
    }

    public enum Rotation {
        Rotation_0(0), Rotation_90(90), Rotation_180(180), Rotation_270(270);

        private final int value;

        Rotation(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
