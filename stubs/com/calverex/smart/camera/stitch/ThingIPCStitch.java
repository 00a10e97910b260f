// Stand-in for the camera SDK's native panorama stitcher (ThingIPCStitch, a native library): JPEG
// pictures are decoded to RGB888 and encoded back with Android's Bitmap; a stitch puts the pictures
// side by side in their order (no feature matching or blending), on its own thread, and hands the
// result to the listener unless it was stopped.
package com.calverex.smart.camera.stitch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ThingIPCStitch {

    private static StitchListener listener;
    private static volatile boolean stopped;

    private ThingIPCStitch() {
    }

    public static void setCallback(StitchListener l) {
        listener = l;
    }

    public static ByteBuffer decodeJpegToRGB888(String path, IntWrapper width, IntWrapper height) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        width.value = w;
        height.value = h;
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 3);
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int p : row) {
                buffer.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p);
            }
        }
        buffer.rewind();
        return buffer;
    }

    public static int encodeRGB888ToJpegFile(ByteBuffer buffer, int width, int height, int quality, IntWrapper size, String path) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ByteBuffer in = buffer.duplicate();
        in.rewind();
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                row[x] = 0xff000000 | (in.get() & 0xff) << 16 | (in.get() & 0xff) << 8 | (in.get() & 0xff);
            }
            bitmap.setPixels(row, 0, width, 0, y, width, 1);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return -1;
        }
        size.value = (int) new java.io.File(path).length();
        return 0;
    }

    /** Stitches count pictures of width x height side by side; 0 when the stitch started. */
    public static int StitchProc(int width, int height, int count, int a, int b, int c, int d, int e, ByteBuffer[] pictures) {
        if (width <= 0 || height <= 0 || count <= 0 || pictures == null || pictures.length < count) {
            return -1;
        }
        for (int i = 0; i < count; i++) {
            if (pictures[i] == null || pictures[i].capacity() < width * height * 3) {
                return -2;
            }
        }
        stopped = false;
        StitchListener l = listener;
        new Thread(() -> {
            int stride = width * count * 3;
            ByteBuffer out = ByteBuffer.allocateDirect(stride * height);
            byte[] line = new byte[width * 3];
            for (int y = 0; y < height && !stopped; y++) {
                for (int i = 0; i < count; i++) {
                    ByteBuffer src = pictures[i].duplicate();
                    src.position(y * width * 3);
                    src.get(line);
                    out.put(line);
                }
            }
            if (!stopped && l != null) {
                out.rewind();
                l.onResult(out, width * count, height, stride, 0, null);
            }
        }, "ThingIPCStitch").start();
        return 0;
    }

    public static void StitchStop() {
        stopped = true;
    }
}
