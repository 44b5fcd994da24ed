/*
 * Turns a dial background into the picture data a watch takes, one shared INSTANCE. getPicLen
 * encodes ARGB pixels (rows of the watch's width; missing pixels are black, extra ones dropped) as
 * RGB565 runs, keeps the result and returns its length: each run is a count byte (1 to 255) and
 * the colour in two bytes, low byte first, so a plain picture packs small and a busy one large.
 * getPicData copies the kept data out (one byte value per int), and getBinBuffer wraps such data
 * into the file sent to the watch: "DIAL", width and height (2 bytes each), data length (4 bytes),
 * all low byte first, then the data.
 */
package com.brirolor.maswear.utils;

import java.io.ByteArrayOutputStream;

public class DialGenerateUtils {
    public static final DialGenerateUtils INSTANCE = new DialGenerateUtils();

    private byte[] picData = new byte[0];
    private int picWidth;
    private int picHeight;

    private DialGenerateUtils() {
    }

    public synchronized int getPicLen(int[] argb, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int total = width * height;
        int run = 0;
        int runColor = 0;
        for (int i = 0; i < total; i++) {
            int color = i < argb.length ? toRgb565(argb[i]) : 0;
            if (run > 0 && (color != runColor || run == 255)) {
                writeRun(out, run, runColor);
                run = 0;
            }
            runColor = color;
            run++;
        }
        if (run > 0) {
            writeRun(out, run, runColor);
        }
        picData = out.toByteArray();
        picWidth = width;
        picHeight = height;
        return picData.length;
    }

    public synchronized void getPicData(int[] output, int len) {
        int count = Math.min(Math.min(len, output.length), picData.length);
        for (int i = 0; i < count; i++) {
            output[i] = picData[i] & 0xFF;
        }
    }

    public synchronized byte[] getBinBuffer(int[] data) {
        byte[] buffer = new byte[12 + data.length];
        buffer[0] = 'D';
        buffer[1] = 'I';
        buffer[2] = 'A';
        buffer[3] = 'L';
        buffer[4] = (byte) (picWidth & 0xFF);
        buffer[5] = (byte) ((picWidth >> 8) & 0xFF);
        buffer[6] = (byte) (picHeight & 0xFF);
        buffer[7] = (byte) ((picHeight >> 8) & 0xFF);
        buffer[8] = (byte) (data.length & 0xFF);
        buffer[9] = (byte) ((data.length >> 8) & 0xFF);
        buffer[10] = (byte) ((data.length >> 16) & 0xFF);
        buffer[11] = (byte) ((data.length >> 24) & 0xFF);
        for (int i = 0; i < data.length; i++) {
            buffer[12 + i] = (byte) data[i];
        }
        return buffer;
    }

    private static int toRgb565(int argb) {
        int red = (argb >> 16) & 0xFF;
        int green = (argb >> 8) & 0xFF;
        int blue = argb & 0xFF;
        return ((red >> 3) << 11) | ((green >> 2) << 5) | (blue >> 3);
    }

    private static void writeRun(ByteArrayOutputStream out, int run, int color) {
        out.write(run);
        out.write(color & 0xFF);
        out.write((color >> 8) & 0xFF);
    }
}
