/*
 * Raw pixel bytes of a bitmap for the watch-face converters: 4 bytes per pixel in R, G, B, A
 * order, row by row (the ARGB_8888 memory layout).
 */
package com.brirolor.maswear.utils;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class ImageUtils {

    public static byte[] getRawImageData(Bitmap bitmap) {
        Bitmap argb = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer buffer = ByteBuffer.allocate(argb.getWidth() * argb.getHeight() * 4);
        argb.copyPixelsToBuffer(buffer);
        return buffer.array();
    }
}
