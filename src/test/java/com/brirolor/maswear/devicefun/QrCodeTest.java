/*
 * QR codes for the watch under Robolectric against the watch stand-in, connected and bound: on the
 * nucleic acid code screen a picked picture holding a QR code is kept and one without is refused,
 * the kept code is sent to the watch and then reset; from the wallet a payment code's text, read
 * from a picture of the code, is sent to the watch; the scanner hands back the text the camera
 * decoded. The singletons are cleared before each test, as in a new process.
 */
package com.brirolor.maswear.devicefun;

import static com.brirolor.maswear.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.function.device.NucleicAcidCodeActivity;
import com.brirolor.maswear.function.device.ScanCodeActivity;
import com.brirolor.maswear.function.qrcode.strqr.CodeStrGenerateActivity;
import com.brirolor.maswear.function.qrcode.strqr.DeviceQrCodeStrActivity;
import com.brirolor.maswear.function.qrcode.strqr.QrCodeType;
import com.brirolor.maswear.view.ScanCodeView;
import com.brirolor.watch.WatchStandIn;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {
    /**
     * The screen the running test opened last, or null if none was opened. tearDown closes only
     * this one. aPaymentCodeTextIsSentToTheWatch destroys the wallet itself before pointing this
     * at the generate screen.
     */
    private ActivityController<?> controller;

    /**
     * Resets the app state, then binds the watch. The assertion makes a failed binding fail here,
     * not later in a send check.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshStart();
        AppTestSupport.bindWatch();
        assertTrue(WatchStandIn.getInstance().isBound());
    }

    @After
    public void tearDown() {
        // Null when a test failed before building a screen. The activity is taken through pause,
        // stop and destroy before the connection is dropped.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        MBleManager.getInstance().disconnect();
        // Idles after the disconnect so work it queued runs before the next test starts.
        idle(100);
    }

    /**
     * Looks only at fields declared on the runtime class itself, so a field inherited from a
     * superclass throws NoSuchFieldException. The unchecked cast takes effect at the caller's
     * assignment, where a wrong type fails with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(target);
    }

    /**
     * A PNG picture: the QR code of text on white, or, with null, a plain grey picture.
     */
    private static File picture(String name, String text) throws Exception {
        Bitmap bitmap;
        // Null text gives a uniform grey 300x300 image with nothing to decode; the tests use it
        // for the refused pick.
        if (text == null) {
            bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
        } else {
            // The bitmap takes the matrix's own width and height rather than assuming the asked
            // 300x300.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Set modules become black and the rest white, so the code is dark on a light
                    // ground.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        // Written to the app cache dir as name.png, and a repeated name overwrites the earlier
        // file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the modules keep their exact
            // pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Rethrown unchecked so a failed write stops the test with its cause attached.
            throw new IllegalStateException(e);
        }
        return file;
    }

    /**
     * Hands a picked (and cropped) picture to the screen, as the picture selector does.
     */
    private static void select(Object activity, File picture) throws Exception {
        // Path, real path and cut path all point to the same file, so the screen finds the picture
        // whichever one it reads.
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setRealPath(picture.getAbsolutePath());
        media.setCutPath(picture.getAbsolutePath());
        // getDeclaredMethod searches only the activity's own class for onImageSelect(List). It is
        // invoked with a one-item list, as a single pick would deliver it.
        Method onImageSelect = activity.getClass().getDeclaredMethod("onImageSelect", java.util.List.class);
        onImageSelect.setAccessible(true);
        onImageSelect.invoke(activity, Collections.singletonList(media));
        // Lets work posted by the selection, such as the toast or the image update, run before the
        // caller checks.
        idle(100);
    }

    /**
     * Presses the dialog button with this text.
     */
    private static boolean press(View view, String text) {
        // Depth-first search of the view tree. The first TextView whose text equals the given text
        // exactly is clicked, and returning true stops the search in every enclosing loop.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (press(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // False when no view matched; the caller asserts on this result.
        return false;
    }

    @Test
    public void aQrPictureIsKeptSentAndResetAndAPlainOneRefused() throws Exception {
        // setup() takes the screen through create, start and resume before any check.
        ActivityController<NucleicAcidCodeActivity> screen = Robolectric.buildActivity(NucleicAcidCodeActivity.class).setup();
        controller = screen;
        NucleicAcidCodeActivity activity = screen.get();
        // Gives the watch time to answer the request made on opening, so the code info below is
        // already stored.
        idle(500);
        // The watch told its code size on opening.
        assertNotNull(AppConfig.getInstance().getAcidQrInfoBean());
        assertEquals(240, AppConfig.getInstance().getAcidQrInfoBean().getSize());
        // Nothing is kept before the first pick.
        assertNull(field(activity, "generateQrBitmap"));

        select(activity, picture("code", "NAT-2024-0001"));
        // A picture holding a QR code is kept as the screen's bitmap.
        Bitmap kept = field(activity, "generateQrBitmap");
        assertNotNull(kept);
        ImageView qrImg = activity.findViewById(R.id.acid_code_generate_qr_img);
        // assertSame checks that the image view shows that very bitmap object.
        assertSame(kept, ((BitmapDrawable) qrImg.getDrawable()).getBitmap());

        // Cleared so the toast read next can only come from this pick.
        ShadowToast.reset();
        select(activity, picture("plain", null));
        assertEquals(activity.getString(R.string.qr_code_not_recognized), ShadowToast.getTextOfLatestToast());
        // The refused pick leaves the earlier bitmap in place, the same object as before.
        assertSame(kept, field(activity, "generateQrBitmap"));

        // Sync sends the picture to the watch as a file.
        activity.findViewById(R.id.acid_code_generate_sync_btn).performClick();
        // A longer wait than elsewhere, since the picture goes to the watch as a file before the
        // success toast.
        idle(3000);
        assertEquals(activity.getString(R.string.contact_synchronize_success), ShadowToast.getTextOfLatestToast());
        assertNotNull(WatchStandIn.getInstance().getLastFile());
        // The sent file must be no larger than the file size the watch reported on opening.
        assertTrue(WatchStandIn.getInstance().getLastFile().length <= AppConfig.getInstance().getAcidQrInfoBean().getFileSize());
        // The synced picture is also kept under the app's files dir at qrcode/acidCode.jpg.
        assertTrue(new File(activity.getFilesDir() + "/qrcode/acidCode.jpg").exists());

        // Reset, confirmed, clears the code on the watch and here.
        activity.findViewById(R.id.acid_code_generate_reset_btn).performClick();
        idle(100);
        // The reset click opens a confirmation dialog; press finds its confirm button by text
        // inside the decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(press(dialog.getWindow().getDecorView(), activity.getString(R.string.text_confirm)));
        idle(500);
        assertEquals(activity.getString(R.string.setting_success_text), ShadowToast.getTextOfLatestToast());
        // After confirming, the kept bitmap is gone and the saved jpg is deleted.
        assertNull(field(activity, "generateQrBitmap"));
        assertFalse(new File(activity.getFilesDir() + "/qrcode/acidCode.jpg").exists());
    }

    @Test
    public void aPaymentCodeTextIsSentToTheWatch() throws Exception {
        ActivityController<DeviceQrCodeStrActivity> wallet = Robolectric.buildActivity(DeviceQrCodeStrActivity.class).setup();
        controller = wallet;
        idle(100);
        // The wallet opens with the payment section visible and the social section gone.
        assertEquals(View.VISIBLE, wallet.get().findViewById(R.id.payment_ll).getVisibility());
        assertEquals(View.GONE, wallet.get().findViewById(R.id.social_ll).getVisibility());
        wallet.get().findViewById(R.id.device_qr_code_wechat_rl).performClick();
        // Robolectric records the started intent instead of launching it, so the test reads it
        // here.
        Intent next = shadowOf(wallet.get()).getNextStartedActivity();
        assertEquals(CodeStrGenerateActivity.class.getName(), next.getComponent().getClassName());
        // The wallet is closed here because controller is about to be replaced, and tearDown would
        // only close the generate screen.
        wallet.pause().stop().destroy();

        // The captured intent is reused, so the generate screen receives whatever extras the
        // wallet added.
        ActivityController<CodeStrGenerateActivity> screen = Robolectric.buildActivity(CodeStrGenerateActivity.class, next).setup();
        controller = screen;
        CodeStrGenerateActivity activity = screen.get();
        String code = "wxp://f2f0Hq7Xc1Nn2Tt9";

        // A picture without a code is refused; the code's picture fills in its text.
        ShadowToast.reset();
        select(activity, picture("plain", null));
        assertEquals(activity.getString(R.string.qr_code_not_recognized), ShadowToast.getTextOfLatestToast());
        // A picture of the code fills the text box with the decoded text, and a bitmap appears in
        // the QR image view.
        select(activity, picture("wechat", code));
        EditText content = activity.findViewById(R.id.code_str_generate_content_et);
        assertEquals(code, content.getText().toString());
        assertTrue(((ImageView) activity.findViewById(R.id.code_str_generate_qr_img)).getDrawable() instanceof BitmapDrawable);

        activity.findViewById(R.id.code_str_generate_sync_btn).performClick();
        // Only a short wait is needed here, since just the text is sent, not a picture file.
        idle(500);
        assertEquals(activity.getString(R.string.contact_synchronize_success), ShadowToast.getTextOfLatestToast());
        // The text is stored under the WeChat type with the first argument false. The Facebook
        // slot, with the first argument true, stays empty, so nothing else was written.
        assertEquals(code, WatchStandIn.getInstance().getQrCode(false, QrCodeType.CODE_WECHAT));
        assertNull(WatchStandIn.getInstance().getQrCode(true, QrCodeType.SOCIAL_CODE_FACEBOOK));
    }

    @Test
    public void theScannerReturnsTheDecodedText() {
        ActivityController<ScanCodeActivity> screen = Robolectric.buildActivity(ScanCodeActivity.class).setup();
        controller = screen;
        ScanCodeActivity activity = screen.get();
        // The decor view is measured and laid out at 720x1280, giving the scan view a real size
        // before decoding.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        // The camera reads a code.
        ((ScanCodeView) activity.findViewById(R.id.scan_code_scan_view)).onDecoded("LE:C4:4D:57:00:12:34:0001");
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The screen finishes with RESULT_OK and hands back exactly the decoded text under the
        // extra scanResult.
        assertEquals("LE:C4:4D:57:00:12:34:0001", shadowOf(activity).getResultIntent().getStringExtra("scanResult"));
    }
}
