/*
 * Bitmap work for watch faces, QR codes and shared pictures: scaling, JPEG round trips at a given
 * quality, saving as .jpg or .png in a folder (created when missing), saving a JPEG under a size
 * limit by lowering its quality, pixel arrays (ARGB ints, or RGB565 bytes low byte first), and the
 * pieces of a 24-bit BMP file (14-byte file header, 40-byte info header, bottom-up BGR rows padded
 * to 4 bytes). setBmp565Bytes keeps the last converted watch-face data.
 */
package com.brirolor.maswear.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    private static byte[] bmp565Bytes;

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The bitmap after a JPEG encode at quality (0-100) and decode, in ARGB_8888.
     */
    public static Bitmap compressImage(Bitmap bitmap, int quality) {
        return jpegRoundTrip(bitmap, quality, Bitmap.Config.ARGB_8888);
    }

    /**
     * Like compressImage, decoded as RGB_565 for the 16-bit watch-face path.
     */
    public static Bitmap compressImageRgb565(Bitmap bitmap, int quality) {
        return jpegRoundTrip(bitmap, quality, Bitmap.Config.RGB_565);
    }

    private static Bitmap jpegRoundTrip(Bitmap bitmap, int quality, Bitmap.Config config) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] data = out.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Writes dir/name.jpg at the highest quality (100, 95, ... 5) whose file is at most maxSize
     * bytes; at quality 5 the file is written whatever its size.
     */
    public static void compressAndSaveImage(Bitmap bitmap, String dir, String name, long maxSize) {
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxSize && quality > 5) {
            quality -= 5;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        writeFile(new File(dir, name + ".jpg"), out.toByteArray());
    }

    /**
     * Writes dir/name.jpg.
     */
    public static void saveBitmap(Bitmap bitmap, String dir, String name, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        writeFile(new File(dir, name + ".jpg"), out.toByteArray());
    }

    /**
     * Writes dir/name.png.
     */
    public static void saveBitmapPng(Bitmap bitmap, String dir, String name, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        writeFile(new File(dir, name + ".png"), out.toByteArray());
    }

    private static void writeFile(File file, byte[] data) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The ARGB colour of every pixel, row by row.
     */
    public static int[] getPicturePixel(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    /**
     * Every pixel as RGB565, two bytes each with the low byte first, row by row.
     */
    public static byte[] get565PicturePixel(Bitmap bitmap) {
        int[] pixels = getPicturePixel(bitmap);
        byte[] data = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int rgb565 = ((p >> 8) & 0xF800) | ((p >> 5) & 0x07E0) | ((p >> 3) & 0x001F);
            data[i * 2] = (byte) (rgb565 & 0xff);
            data[i * 2 + 1] = (byte) ((rgb565 >> 8) & 0xff);
        }
        return data;
    }

    /**
     * BMP pixel data of ARGB pixels: rows from the bottom up, each pixel as B, G, R, each row
     * padded with zeros to a multiple of 4 bytes.
     */
    public static byte[] addBMP_RGB_888(int[] pixels, int width, int height) {
        int rowSize = (width * 3 + 3) / 4 * 4;
        byte[] data = new byte[rowSize * height];
        for (int y = 0; y < height; y++) {
            int rowStart = (height - 1 - y) * rowSize;
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int offset = rowStart + x * 3;
                data[offset] = (byte) (p & 0xff);
                data[offset + 1] = (byte) ((p >> 8) & 0xff);
                data[offset + 2] = (byte) ((p >> 16) & 0xff);
            }
        }
        return data;
    }

    /**
     * The 14-byte BMP file header: "BM", the file size and the offset of the pixel data.
     */
    public static byte[] addBMPImageHeader(int size, int offset) {
        byte[] header = new byte[14];
        header[0] = 'B';
        header[1] = 'M';
        putInt(header, 2, size);
        putInt(header, 10, offset);
        return header;
    }

    /**
     * The 40-byte BMP info header of a bottom-up 24-bit image with imageSize bytes of pixel data.
     */
    public static byte[] addBMPImageInfosHeader(int width, int height, int imageSize) {
        byte[] info = new byte[40];
        putInt(info, 0, 40);
        putInt(info, 4, width);
        putInt(info, 8, height);
        info[12] = 1;
        info[14] = 24;
        putInt(info, 20, imageSize);
        // 2835 pixels per metre is 72 dpi.
        putInt(info, 24, 2835);
        putInt(info, 28, 2835);
        return info;
    }

    private static void putInt(byte[] array, int offset, int value) {
        array[offset] = (byte) (value & 0xff);
        array[offset + 1] = (byte) ((value >> 8) & 0xff);
        array[offset + 2] = (byte) ((value >> 16) & 0xff);
        array[offset + 3] = (byte) ((value >> 24) & 0xff);
    }

    public static void setBmp565Bytes(byte[] bytes) {
        bmp565Bytes = bytes;
    }
}
