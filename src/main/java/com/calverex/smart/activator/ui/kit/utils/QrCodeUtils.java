/*
 * Encodes a string as a square QR code with ZXing and turns the module matrix into an ARGB bitmap,
 * with set modules drawn in black.
 */
package com.calverex.smart.activator.ui.kit.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class QrCodeUtils {


    private QrCodeUtils() {
    }

    /**
     * The UTF-8 hint lets non-ASCII content encode, and a margin of 0 removes the quiet zone. The
     * bitmap takes the matrix's own width and height from encode. Unset pixels stay 0, which is
     * fully transparent in ARGB_8888, not white.
     */
    public static Bitmap createQRCode(String content, int size) throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);

        int width = matrix.getWidth();
        int height = matrix.getHeight();

        int[] pixes = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row by row, so (x, y) sits at index y * width + x. This is
                    // the layout setPixels reads with a stride of width.
                    pixes[y * width + x] = Color.BLACK;
                }
            }
        }
        Bitmap qrcode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        qrcode.setPixels(pixes, 0, width, 0, 0, width, height);

        return qrcode;
    }

}
