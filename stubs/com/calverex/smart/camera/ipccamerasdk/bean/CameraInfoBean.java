// Stand-in for the camera SDK's parsed camera configuration (CameraInfoBean): the video streams the
// camera offers (IPC video parameters, each with its width and height). The configuration of the
// camera stand-in (its data points) names none, so the list is then null.
package com.calverex.smart.camera.ipccamerasdk.bean;

import java.util.List;

public class CameraInfoBean {
    private List<MediaParams> ipcVideoParams;

    public List<MediaParams> getIPCVideoParams() {
        return ipcVideoParams;
    }

    public void setIPCVideoParams(List<MediaParams> ipcVideoParams) {
        this.ipcVideoParams = ipcVideoParams;
    }

    public static class MediaParams {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
