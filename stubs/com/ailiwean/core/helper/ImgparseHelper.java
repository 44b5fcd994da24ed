/*
 * Stand-in for NBZxing (com.ailiwean, not served): reads a QR code from a picture by handing its
 * pixels to ZXing (MultiFormatReader over a hybrid-binarised RGB luminance source, trying harder),
 * first as they are and then inverted for light-on-dark codes.
 */
package com.ailiwean.core.helper;

import android.graphics.Bitmap;

import com.ailiwean.core.zxing.core.Result;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class ImgparseHelper {
    public static final ImgparseHelper INSTANCE = new ImgparseHelper();

    private ImgparseHelper() {
    }

    /**
     * Null when the bitmap is null or holds no readable QR code.
     */
    public Result parseBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        for (LuminanceSource candidate : new LuminanceSource[]{source, source.invert()}) {
            try {
                return new Result(reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(candidate))).getText());
            } catch (NotFoundException e) {
                // Try the next form.
            } finally {
                reader.reset();
            }
        }
        return null;
    }
}
