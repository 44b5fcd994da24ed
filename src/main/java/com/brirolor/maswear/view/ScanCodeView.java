/*
 * QR code scanner view. It shows the camera preview area (dark) with a square scan frame in the
 * middle and a hint under it. The camera is a device this view does not drive: decoded text comes
 * in through onDecoded (from whatever reads the camera) or from a picture file given to
 * parseImgFile, which is decoded here with ZXing. synchLifeStart ties scanning to a screen's
 * lifecycle: results are taken from then on until the screen is destroyed, and the first one is
 * handed to the ScanResultListener, after which scanning stops.
 */
package com.brirolor.maswear.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.brirolor.maswear.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class ScanCodeView extends View {

    public interface ScanResultListener {
        void onResultBack(String result);
    }

    /** Longest side a picked picture is scaled down to before decoding. */
    private static final int MAX_DECODE_SIDE = 1200;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mask = new Path();
    private final RectF frame = new RectF();
    private final float density;
    private ScanResultListener scanResultListener;
    private boolean scanning;

    public ScanCodeView(Context context) {
        this(context, null);
    }

    public ScanCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setBackgroundColor(ContextCompat.getColor(context, R.color.view_scan_preview));
        maskPaint.setColor(ContextCompat.getColor(context, R.color.view_cover_dim));
        framePaint.setColor(ContextCompat.getColor(context, R.color.view_scan_frame));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4 * density);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setScanResultListener(ScanResultListener scanResultListener) {
        this.scanResultListener = scanResultListener;
    }

    /** Starts scanning for the given screen; it stops when that screen is destroyed. */
    public void synchLifeStart(LifecycleOwner owner) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        scanning = true;
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    scanning = false;
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    /**
     * Text decoded from the camera picture. While scanning, the first non-empty text goes to the
     * listener and scanning stops.
     */
    public void onDecoded(String text) {
        if (!scanning || TextUtils.isEmpty(text)) {
            return;
        }
        scanning = false;
        if (scanResultListener != null) {
            scanResultListener.onResultBack(text);
        }
    }

    /**
     * Decodes the QR code in the picture at path and hands its text to the listener; a picture
     * with no readable code shows a short message instead.
     */
    public void parseImgFile(String path) {
        String text = decodeFile(path);
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), R.string.view_scan_no_code, Toast.LENGTH_SHORT).show();
            return;
        }
        if (scanResultListener != null) {
            scanResultListener.onResultBack(text);
        }
    }

    private static String decodeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decodeStream(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_DECODE_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decodeStream(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (ReaderException e) {
            try {
                Result result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
                return result.getText();
            } catch (ReaderException e1) {
                return null;
            }
        }
    }

    private static Bitmap decodeStream(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float side = Math.min(getWidth(), getHeight()) * 0.65f;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        frame.set(left, top, left + side, top + side);

        // Dim everything outside the frame.
        mask.reset();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(frame, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);

        // Corner marks of the frame.
        float arm = side / 8f;
        canvas.drawLine(frame.left, frame.top, frame.left + arm, frame.top, framePaint);
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + arm, framePaint);
        canvas.drawLine(frame.right, frame.top, frame.right - arm, frame.top, framePaint);
        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + arm, framePaint);
        canvas.drawLine(frame.left, frame.bottom, frame.left + arm, frame.bottom, framePaint);
        canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - arm, framePaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right - arm, frame.bottom, framePaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - arm, framePaint);

        canvas.drawText(getContext().getString(R.string.view_scan_hint), getWidth() / 2f,
                frame.bottom + 28 * density, textPaint);
    }
}
