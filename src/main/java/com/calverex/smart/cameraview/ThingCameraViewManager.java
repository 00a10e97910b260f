package com.calverex.smart.cameraview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Size;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.calverex.smart.cameraview.api.ThingCameraFailCallback;
import com.calverex.smart.cameraview.api.ThingCameraLifecycleListener;
import com.calverex.smart.cameraview.api.ThingCameraOperationInterface;
import com.calverex.smart.cameraview.api.ThingCameraTakePictureCallback;
import com.calverex.smart.cameraview.utils.ThingCameraViewUtils;

/**
 * 管理类
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ThingCameraViewManager implements ThingCameraOperationInterface {
    private final ThingCameraView cameraView;

    /**
     * Copies the builder fields into a fresh param, but frameSize is not carried over. When
     * previewSize is set, it wins over resolution.
     */
    private ThingCameraViewManager(Builder builder) {
        ThingCameraParam param = new ThingCameraParam();
        param.flashMode = builder.flashMode;
        param.mode = builder.mode;
        param.devicePosition = builder.devicePosition;
        param.failCallback = builder.failCallback;
        param.listener = builder.listener;

        if (builder.previewSize == null) {
            // Whatever transformResolution returns is used from here on. The callbacks and modes
            // set above survive only if that object keeps them.
            param = ThingCameraViewUtils.transformResolution(builder.context, builder.resolution, param);
        } else {
            param.previewHeight = builder.previewSize.getHeight();
            param.previewWidth = builder.previewSize.getWidth();
        }
        // Constructing the view starts the asynchronous camera setup right away.
        cameraView = new ThingCameraView(builder.context, param);
    }

    @Override
    public ThingCameraView getCameraView() {
        return cameraView;
    }

    @MainThread
    @Override
    public void setZoom(float scale) {
        // Needs an initialized camera. Before initSuccess the view has no camera or zoom state.
        cameraView.setCameraZoom(scale);
    }


    /**
     * 相机切换
     *
     * @param position 位置 值为1时开启前置, 2为后置
     */
    @MainThread
    @Override
    public void switchCamera(int position) {
        cameraView.switchCamera(position);
    }


    @Override
    public void switchMode(int mode) {
        cameraView.switchMode(mode);
    }

    @MainThread
    @Override
    public void takePicture(String filePath, ThingCameraTakePictureCallback callback) {
        cameraView.takePicture(filePath, callback);
    }

    @Override
    public void toggleTorch(int flashType) {
        cameraView.toggleTorch(flashType);
    }

    public static class Builder {
        private Context context;

        /**
         * 相机的模式
         */
        private int mode;

        /**
         * 闪光灯类型
         */
        private int flashMode;

        /**
         * 清晰度大小
         */
        private String resolution;

        /**
         * 清晰度大小
         */
        private Size previewSize;

        /**
         * 帧大小
         */
        private int frameSize;

        /**
         * 选择相机
         */
        private int devicePosition;


        /**
         * 失败回调
         */
        private ThingCameraFailCallback failCallback;


        /**
         * 生命周期回调
         */
        private ThingCameraLifecycleListener listener;

        /**
         * 构建类必须传入Android 环境的Context
         * @param context 界面Context
         */
        public Builder(Context context) {
            // Only mode gets a default (1, photo). devicePosition and flashMode stay 0, and
            // bindPreview treats devicePosition 0 like any value other than 2, choosing lens
            // selector 0.
            this.mode = 1;
            this.context = context;
        }

        /**
         * 设置生命周期回调监听
         *
         * @param listener 回调处理
         */
        public Builder addCameraLifecycleListener(ThingCameraLifecycleListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 初始化 ThingCameraViewManager 类实例
         * @return ThingCameraViewManager 实例对象
         */
        @MainThread
        public ThingCameraViewManager bulid(){
            // Each call builds a new view and starts a new camera setup.
            return new ThingCameraViewManager(this);
        }

        /**
         * 设置相机位置
         *
         * @param devicePosition 1 为前置 2为后置
         */
        public Builder setDevicePosition(int devicePosition) {
            this.devicePosition = devicePosition;
            return this;
        }

        /**
         * 设置失败的回调监听
         *
         * @param failCallback 失败回调
         */
        public Builder setFailCallback(ThingCameraFailCallback failCallback) {
            this.failCallback = failCallback;
            return this;
        }

        /**
         * 设置闪光灯类型
         *
         * @param flashMode 闪光灯类型 3为常亮
         */
        public Builder setFlashMode(int flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        /**
         * 帧大小 目前没有实际用途
         *
         * @param frameSize 帧大小
         */
        public Builder setFrameSize(int frameSize) {
            this.frameSize = frameSize;
            return this;
        }

        /**
         * 设置模式
         * @param  mode 1 为拍照模式 2 为录像模式
         */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }


        /**
         * 设置清晰度
         * @param size 清晰度大小
         */
        public Builder setPreviewSize(@Nullable Size size) {
            // Passing null makes the manager fall back to the resolution string.
            this.previewSize = size;
            return this;
        }

        /**
         * 设置分辨率清晰度
         * @param resolution 分辨率
         */
        public Builder setResolution(String resolution) {
            this.resolution = resolution;
            return this;
        }
    }

}
