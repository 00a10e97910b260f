/*
 * Renders a string as a QR code Bitmap using ZXing, with UTF-8 encoding and zero quiet-zone
 * margin.
 */
package com.calverex.smart.device.sharedevice.matter.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class MatterShareQrCodeUtils {


    private MatterShareQrCodeUtils() {}

    public static Bitmap createQRCode(String input, int dimension) throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new MultiFormatWriter().encode(input,
                BarcodeFormat.QR_CODE, dimension, dimension, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels left at 0 are fully transparent in ARGB_8888, so only set modules are drawn, as
        // opaque black.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Row-major indexing: with width 200, module (3, 2) lands at index 403.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        // Sized from the matrix rather than the dimension argument, since the encoder decides the
        // final matrix size.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
