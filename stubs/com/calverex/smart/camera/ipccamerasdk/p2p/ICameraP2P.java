// Stand-in for the camera SDK's P2P camera contract: here only its play modes (live preview or
// playback of the camera's recordings).
package com.calverex.smart.camera.ipccamerasdk.p2p;

public interface ICameraP2P {

    enum PLAYMODE {
        LIVE(1), PLAYBACK(2);

        private final int value;

        PLAYMODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
