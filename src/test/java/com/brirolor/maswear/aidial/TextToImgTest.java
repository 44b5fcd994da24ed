/*
 * Text to picture, as a user does it on the AI painting screen (which the host opens): a
 * description and a style are sent, the task is polled after the waiting time the server
 * announces until its picture arrives (the finish dialog shows it and the quota counts one), the
 * picture is cropped, laid out as a watch face and saved, and the face's background is pushed to
 * the watch stand-in. A screen left while its task is being sent neither crashes nor polls on.
 */
package com.brirolor.maswear.aidial;

import static com.brirolor.maswear.aidial.AidialTestSupport.await;
import static com.brirolor.maswear.aidial.AidialTestSupport.awaitStartedForResult;
import static com.brirolor.maswear.aidial.AidialTestSupport.cropLikeUCrop;
import static com.brirolor.maswear.aidial.AidialTestSupport.idle;
import static com.brirolor.maswear.aidial.AidialTestSupport.page;
import static com.brirolor.maswear.aidial.AidialTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.maswear.function.aidial.AIPaintActivity;
import com.brirolor.maswear.function.aidial.AiWatchFaceEditActivity;
import com.brirolor.maswear.function.aidial.fragment.TextToImgFragment;
import com.brirolor.maswear.function.device.WatchFaceTimeEditActivity;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.view.dialog.FinishPaintDialog;
import com.brirolor.server.AiDialState;
import com.brirolor.watch.WatchStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToImgTest {
    private final AidialTestSupport support = new AidialTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        support.stop();
        RxJavaPlugins.reset();
    }

    @Test
    public void aPaintingPolledToItsPictureBecomesTheWatchFace() throws Exception {
        AIPaintActivity paint = support.open(AIPaintActivity.class);
        android.view.View text = page(paint, TextToImgFragment.class);
        TextView generate = text.findViewById(R.id.btnCovert);
        await("the quota", () -> generate.getText().toString().equals(paint.getString(R.string.generate, 0, 3)));
        ((EditText) text.findViewById(R.id.etInputTip)).setText("a red fox in the snow");
        tap(generate);

        // Polled after the announced wait until the picture comes: the finish dialog shows it.
        await("the finished painting", () -> ShadowDialog.getLatestDialog() instanceof FinishPaintDialog);
        AiDialState ai = support.server.getState().aiDial;
        assertEquals(1, ai.paintings.size());
        assertEquals("a red fox in the snow", ai.tasks.values().iterator().next().prompt);
        await("the quota counted", () -> generate.getText().toString().equals(paint.getString(R.string.generate, 1, 3)));
        assertTrue(generate.isEnabled());

        // "Use as dial": crop, then the face editor, then save and push.
        Dialog finish = ShadowDialog.getLatestDialog();
        tap(finish.findViewById(R.id.dialog_finish_paint_push_btn));
        cropLikeUCrop(paint);
        ShadowActivity.IntentForResult edit = awaitStartedForResult(paint, AiWatchFaceEditActivity.class);
        AiWatchFaceEditActivity editor = support.open(AiWatchFaceEditActivity.class, edit.intent);
        idle(300);
        AidialTestSupport.click(editor.findViewById(R.id.tb_title), editor.getString(R.string.save));
        ShadowActivity.IntentForResult push = awaitStartedForResult(editor, WatchFaceTimeEditActivity.class);
        WatchFaceTimeEditActivity pusher = support.open(WatchFaceTimeEditActivity.class, push.intent);
        await("the push", pusher::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(pusher).getResultCode());
        byte[] file = WatchStandIn.getInstance().getLastFile();
        assertEquals("DIAL", new String(Arrays.copyOf(file, 4), "US-ASCII"));
        assertEquals(240, (file[4] & 0xFF) | (file[5] & 0xFF) << 8);
        assertEquals(0, SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class).getBgUpdate());
    }

    @Test
    public void aScreenLeftBeforeThePaintingIsSentNeitherCrashesNorPolls() {
        AtomicReference<Throwable> crash = new AtomicReference<>();
        RxJavaPlugins.setErrorHandler(crash::set);
        ActivityController<AIPaintActivity> paint = Robolectric.buildActivity(AIPaintActivity.class).setup();
        android.view.View text = page(paint.get(), TextToImgFragment.class);
        TextView generate = text.findViewById(R.id.btnCovert);
        await("the quota", () -> generate.getText().toString().equals(paint.get().getString(R.string.generate, 0, 3)));
        ((EditText) text.findViewById(R.id.etInputTip)).setText("a red fox in the snow");
        tap(generate);

        // Back before the server's answer comes; then the answer and the announced wait pass.
        paint.pause().stop().destroy();
        idle(2500);
        AiDialState ai = support.server.getState().aiDial;
        assertNull("a crash after the screen was left", crash.get());
        assertEquals(1, ai.tasks.size());
        assertTrue("the task was polled after the screen was left", ai.paintings.isEmpty());
    }
}
