/*
 * Picture to picture: on the AI painting screen's second page a photo is picked from the gallery,
 * a description is added and sent with it; the task is polled until its picture (made from the
 * photo) arrives and the finish dialog shows it.
 */
package com.brirolor.maswear.aidial;

import static com.brirolor.maswear.aidial.AidialTestSupport.await;
import static com.brirolor.maswear.aidial.AidialTestSupport.page;
import static com.brirolor.maswear.aidial.AidialTestSupport.photo;
import static com.brirolor.maswear.aidial.AidialTestSupport.pickFromGallery;
import static com.brirolor.maswear.aidial.AidialTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.brirolor.maswear.R;
import com.brirolor.maswear.function.aidial.AIPaintActivity;
import com.brirolor.maswear.function.aidial.fragment.ImgToImgFragment;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.view.dialog.FinishPaintDialog;
import com.brirolor.server.AiDialState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgToImgTest {
    /**
     * Each test gets its own support object, so the server, login and opened screens never carry
     * over from an earlier test.
     */
    private final AidialTestSupport support = new AidialTestSupport();

    @Before
    public void setUp() throws Exception {
        // Gives a server whose painting tasks announce a one-second wait, so the polling below
        // finishes well inside the 20-second limit of each await.
        support.start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void aPhotoAndADescriptionArePaintedIntoANewPicture() throws Exception {
        AIPaintActivity paint = support.open(AIPaintActivity.class);
        // The second page only exists once this radio button is tapped; page then waits until the
        // navigation host shows a visible ImgToImgFragment.
        tap(paint.findViewById(R.id.rbImgToImg));
        View page = page(paint, ImgToImgFragment.class);
        tap(page.findViewById(R.id.rlUploadPic));
        // Waits for the picker screen started for a result and hands back a 240 x 240 gradient as
        // both the path and the crop path.
        pickFromGallery(paint, photo("beach", 240, 240));
        await("the picked photo", () -> page.findViewById(R.id.ivUpload).getVisibility() == View.VISIBLE);

        ((EditText) page.findViewById(R.id.etInputTip)).setText("as a watercolour");
        // The button must be enabled and read the generate string formatted with 0 and 3 before
        // the tap.
        await("the quota", () -> page.findViewById(R.id.btnCovert).isEnabled()
                && ((android.widget.TextView) page.findViewById(R.id.btnCovert)).getText().toString().equals(paint.getString(R.string.generate, 0, 3)));
        tap(page.findViewById(R.id.btnCovert));
        // The running task's id is kept under this key; the assertions below show the button
        // locked while it is set and the key cleared to an empty string once the painting is done.
        await("the task stored", () -> !SpUtils.getString("key_last_ai_task_id_img").isEmpty());
        assertTrue(!page.findViewById(R.id.btnCovert).isEnabled());

        await("the finished painting", () -> ShadowDialog.getLatestDialog() instanceof FinishPaintDialog);
        AiDialState ai = support.server.getState().aiDial;
        // The test sends one task, so the first value in tasks is that task.
        AiDialState.PaintTask task = ai.tasks.values().iterator().next();
        assertEquals("image", task.kind);
        assertEquals("as a watercolour", task.prompt);
        assertNotNull(task.sourceFile);
        assertNotNull(task.resultFile);
        assertEquals(1, ai.paintings.size());
        assertEquals("", SpUtils.getString("key_last_ai_task_id_img"));
        // The button is enabled again only after the finished task clears, so this waits instead
        // of checking at once.
        await("the button back", () -> page.findViewById(R.id.btnCovert).isEnabled());
    }
}
