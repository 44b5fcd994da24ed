/*
 * Small byte helpers: bytes to hex text, and two bytes to an int.
 */
package com.brirolor.maswear.ble.utils;

public class HexUtil {
    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] DIGITS_UPPER = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex without separators, e.g. "0A1B".
     */
    public static String encodeHexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(DIGITS_UPPER[(b >> 4) & 0x0F]).append(DIGITS_UPPER[b & 0x0F]);
        }
        return sb.toString();
    }

    public static String formatHexString(byte[] data) {
        return formatHexString(data, false);
    }

    /**
     * Lower-case hex, with a space after each byte when addSpace is set.
     */
    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null || data.length < 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(DIGITS_LOWER[(b >> 4) & 0x0F]).append(DIGITS_LOWER[b & 0x0F]);
            if (addSpace) {
                sb.append(" ");
            }
        }
        return sb.toString().trim();
    }

    /**
     * Reads the bytes left to right, the first one highest: {0x05, 0x64} gives 1380.
     */
    public static int byte2IntLR(byte[] data) {
        int value = 0;
        for (byte b : data) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
