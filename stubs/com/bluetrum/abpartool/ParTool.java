/*
 * Stand-in for the Bluetrum PAR image tool (not served): turns raw pixels into a plain watch image
 * format of its own (not Bluetrum's PAR): a 16-byte header, then the pixels as little-endian
 * RGB565, row by row, Deflate-compressed, so a simpler (e.g. more strongly JPEG-compressed)
 * picture gives fewer bytes. Header: "PAR" and a zero byte, width and height (2 bytes each,
 * little-endian), a flag byte holding the three options as given (bits 0 to 2), three zero bytes,
 * and the compressed length (4 bytes, little-endian).
 */
package com.bluetrum.abpartool;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

public class ParTool {

    /**
     * raw holds 4 bytes per pixel in R, G, B, A order, row by row. The three options are kept in
     * the header, not applied. Null when raw does not hold width x height pixels.
     */
    public static byte[] rawToPar(byte[] raw, int width, int height, boolean option0, boolean option1,
                                  boolean option2) {
        if (raw == null || width <= 0 || height <= 0 || raw.length != width * height * 4) {
            return null;
        }
        byte[] pixels = new byte[width * height * 2];
        for (int i = 0, p = 0; i < raw.length; i += 4, p += 2) {
            int r = raw[i] & 0xFF;
            int g = raw[i + 1] & 0xFF;
            int b = raw[i + 2] & 0xFF;
            int rgb565 = ((r & 0xF8) << 8) | ((g & 0xFC) << 3) | (b >> 3);
            pixels[p] = (byte) rgb565;
            pixels[p + 1] = (byte) (rgb565 >> 8);
        }
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(pixels);
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream(pixels.length / 2 + 64);
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            int n = deflater.deflate(buffer);
            packed.write(buffer, 0, n);
        }
        deflater.end();
        byte[] data = packed.toByteArray();
        byte[] out = new byte[16 + data.length];
        out[0] = 'P';
        out[1] = 'A';
        out[2] = 'R';
        out[4] = (byte) width;
        out[5] = (byte) (width >> 8);
        out[6] = (byte) height;
        out[7] = (byte) (height >> 8);
        out[8] = (byte) ((option0 ? 1 : 0) | (option1 ? 2 : 0) | (option2 ? 4 : 0));
        out[12] = (byte) data.length;
        out[13] = (byte) (data.length >> 8);
        out[14] = (byte) (data.length >> 16);
        out[15] = (byte) (data.length >> 24);
        System.arraycopy(data, 0, out, 16, data.length);
        return out;
    }
}
