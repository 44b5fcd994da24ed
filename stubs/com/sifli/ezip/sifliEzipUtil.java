/*
 * Stand-in for the SiFli ezip image tool (not served): turns pictures into a plain watch image
 * format of its own (not SiFli's ezip): a 16-byte header, then the pixels as little-endian RGB565,
 * row by row, Deflate-compressed. Header: "EZIP", width and height (2 bytes each, little-endian),
 * the colour format code (1 = rgb565), the two option numbers as given (one byte each), a zero
 * byte, and the compressed length (4 bytes, little-endian).
 */
package com.sifli.ezip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public class sifliEzipUtil {
    private static final int FORMAT_RGB565 = 1;

    /**
     * Decodes the picture at srcPath (any format the platform reads) and writes it as a PNG to
     * dstPath, creating its folder. An earlier file at dstPath is removed first, so when the
     * picture cannot be read or written no output is left.
     */
    public static void jpgToPng(String srcPath, String dstPath) {
        File dst = new File(dstPath);
        if (dst.exists()) {
            dst.delete();
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return;
        }
        File folder = dst.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        boolean written;
        try (FileOutputStream out = new FileOutputStream(dst)) {
            written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            written = false;
        }
        if (!written) {
            dst.delete();
        }
    }

    /**
     * Converts encoded picture bytes (PNG or any format the platform reads) to the format above.
     * Only the "rgb565" colour format is known; for any other, or bytes that do not decode, the
     * answer is null. The two option numbers are kept in the header, not applied.
     */
    public static byte[] pngToEzip(byte[] png, String colorFormat, int optionA, int optionB) {
        if (png == null || !"rgb565".equalsIgnoreCase(colorFormat)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] pixels = new byte[argb.length * 2];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            int rgb565 = ((c >> 8) & 0xF800) | ((c >> 5) & 0x07E0) | ((c >> 3) & 0x001F);
            pixels[2 * i] = (byte) rgb565;
            pixels[2 * i + 1] = (byte) (rgb565 >> 8);
        }
        byte[] packed = deflate(pixels);
        byte[] out = new byte[16 + packed.length];
        out[0] = 'E';
        out[1] = 'Z';
        out[2] = 'I';
        out[3] = 'P';
        out[4] = (byte) width;
        out[5] = (byte) (width >> 8);
        out[6] = (byte) height;
        out[7] = (byte) (height >> 8);
        out[8] = FORMAT_RGB565;
        out[9] = (byte) optionA;
        out[10] = (byte) optionB;
        out[12] = (byte) packed.length;
        out[13] = (byte) (packed.length >> 8);
        out[14] = (byte) (packed.length >> 16);
        out[15] = (byte) (packed.length >> 24);
        System.arraycopy(packed, 0, out, 16, packed.length);
        return out;
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 64);
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            int n = deflater.deflate(buffer);
            out.write(buffer, 0, n);
        }
        deflater.end();
        return out.toByteArray();
    }
}
