/*
 * Shows a camera-message image in a Fresco view, rotated to match the device's flip setting and
 * decrypted when a key is given. getDeviceFlipType reads the flip mode from the device's data
 * points. getRotateOptions turns that mode into Fresco RotationOptions. showImageWithFlip combines
 * the rotation, an optional postprocessor and the key into one image request, then installs a new
 * controller on the view.
 */
package com.calverex.smart.ipc.messagecenter;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.imagepipeline.okhttp3.DecryptImageRequest;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;

public class FlipUtils {
    /**
     * Both names are handed to DecryptImageRequest: this one is the full cipher transformation,
     * the next is the key algorithm.
     */
    private static final String DEFAULT_FULL_ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String DEFAULT_ALGORITHM = "AES";

    /**
     * When the device reports the "ipc_flip" data point, this returns CLOSE without reading
     * "ipc_player_flip". Otherwise it parses the current "ipc_player_flip" string.
     */
    public static CameraFlipMode getDeviceFlipType(String devId) {
        if (DpStaticHelper.isDPSupport(devId, "ipc_flip")) {
            return CameraFlipMode.CLOSE;
        }
        String value = DpStaticHelper.getCurrentValue(devId, "ipc_player_flip", String.class);
        return CameraFlipMode.parse(value);
    }

    public static RotationOptions getRotateOptions(CameraFlipMode cameraFlipMode) {
        // CLOSE lets Fresco apply the image's own orientation (its EXIF data) when it renders.
        if (cameraFlipMode == CameraFlipMode.CLOSE) {
            return RotationOptions.autoRotateAtRenderTime();
        }
        if (cameraFlipMode == CameraFlipMode.ROTATE90) {
            return RotationOptions.forceRotation(90);
        } else if (cameraFlipMode == CameraFlipMode.ROTATE180) {
            return RotationOptions.forceRotation(180);
        } else if (cameraFlipMode == CameraFlipMode.ROTATE270) {
            return RotationOptions.forceRotation(270);
        } else {
            // Modes without a branch here, and null, give null, so callers keep the builder's
            // default rotation.
            return null;
        }
    }

    public static void showImageWithFlip(DecryptImageView decryptImageView, String url, byte[] encryptKey, CameraFlipMode cameraFlipMode, Postprocessor postprocessor) {
        RotationOptions rotationOptions = getRotateOptions(cameraFlipMode);
        try {
            ImageRequestBuilder builder = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url));
            // The disk cache is off, so each call fetches the image again or takes it from memory.
            builder.disableDiskCache();
            if (rotationOptions != null) {
                builder.setRotationOptions(rotationOptions);
            }
            if (postprocessor != null) {
                builder.setPostprocessor(postprocessor);
            }
            ImageRequest request;
            // With no key the plain request is built. With a key, the builder is wrapped so the
            // bytes go through AES/CBC before they are decoded.
            if (encryptKey != null) {
                request = new DecryptImageRequest(builder, DEFAULT_ALGORITHM, DEFAULT_FULL_ALGORITHM, encryptKey);
            } else {
                request = builder.build();
            }
            // Passing the view's current controller lets Fresco reuse it for the new request.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(decryptImageView.getController())
                    .build();
            decryptImageView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
