/*
 * The custom (DIY) dial, from the device tab's dial screen: the custom page loads the watch frame
 * for this watch's screen from the server, a photo from the gallery becomes the background, and
 * Save sends the layout to the watch stand-in; the watch asks for the new background, which is
 * built for its screen and pushed to it, and the dial is then marked as sent. A watch of resolution
 * id 16 that takes RGB565 backgrounds gets its PAR background at its 410 x 494 size. The dial
 * screen of a connected watch opens on the mall, whose dials come from the server and are
 * installed on the watch the same way.
 */
package com.brirolor.maswear.aidial;

import static com.brirolor.maswear.aidial.AidialTestSupport.await;
import static com.brirolor.maswear.aidial.AidialTestSupport.awaitStartedForResult;
import static com.brirolor.maswear.aidial.AidialTestSupport.photo;
import static com.brirolor.maswear.aidial.AidialTestSupport.pickFromGallery;
import static com.brirolor.maswear.aidial.AidialTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.event.DeviceFunEvent;
import com.brirolor.maswear.function.device.DialActivity;
import com.brirolor.maswear.function.device.WatchFaceTimeEditActivity;
import com.brirolor.maswear.network.bean.IdPicBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.BitmapUtils;
import com.brirolor.server.AiDialState;
import com.brirolor.watch.WatchStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyDialTest {
    private final AidialTestSupport support = new AidialTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * The dial screen on its custom page, once the watch frame is loaded and the view shown is there.
     */
    private DialActivity openCustomPage(int shown) {
        DialActivity dial = support.open(DialActivity.class);
        await("the dial tabs", () -> dial.findViewById(R.id.fragment_dial_diy_title_rl) != null);
        tap(dial.findViewById(R.id.fragment_dial_diy_title_rl));
        await("the watch frame", () -> SpUtils.getShareData("key_custom_id_pic", IdPicBean.class) != null
                && dial.findViewById(shown) != null);
        return dial;
    }

    @Test
    public void theCustomDialIsSavedToTheWatch() throws Exception {
        DialActivity dial = openCustomPage(R.id.fragment_diy_dial_bg_select_tv);
        IdPicBean frame = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        assertEquals(240, frame.getExtraData().getResolutionSize().getWidth());

        // Background from the gallery (through the source popup).
        tap(dial.findViewById(R.id.fragment_diy_dial_bg_select_tv));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup.findViewById(R.id.gallery_rl));
        pickFromGallery(dial, photo("mountains", 240, 240));
        String temp = (String) SpUtils.getData("watch_face_paper_temp", "");
        assertNotNull(temp);

        // Save: the layout goes to the watch, which then asks for the background.
        View save = dial.findViewById(R.id.fragment_dial_save_tv);
        await("the save button", () -> save.getVisibility() == View.VISIBLE);
        tap(save);
        ShadowActivity.IntentForResult push = awaitStartedForResult(dial, WatchFaceTimeEditActivity.class);
        WatchFaceTimeEditActivity pusher = support.open(WatchFaceTimeEditActivity.class, push.intent);
        await("the push", pusher::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pusher).getResultCode());

        WatchStandIn watch = WatchStandIn.getInstance();
        assertNotNull(watch.getSetting(CommandUtils.KEY_WATCH_FACE * 100));
        byte[] file = watch.getLastFile();
        assertEquals("DIAL", new String(Arrays.copyOf(file, 4), "US-ASCII"));
        assertEquals(240, (file[4] & 0xFF) | (file[5] & 0xFF) << 8);
        assertEquals(240, (file[6] & 0xFF) | (file[7] & 0xFF) << 8);
        assertEquals(temp.replace("Temp", ""), SpUtils.getData("watch_face_paper", ""));
        assertEquals(0, SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class).getBgUpdate());
    }

    @Test
    public void aBackgroundForAResolution16WatchIsBuiltAtItsScreenSize() throws Exception {
        // A 410 x 494 watch (resolution id 16) that takes RGB565 backgrounds.
        AppConfig.getInstance().setDeviceFun(new DeviceFunEvent(4, 0, 0, 16, 1, DeviceFunEvent.FUN_IS565_BMP));
        DialActivity dial = openCustomPage(R.id.fragment_diy_dial_bg_select_tv);
        tap(dial.findViewById(R.id.fragment_diy_dial_bg_select_tv));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup.findViewById(R.id.gallery_rl));
        pickFromGallery(dial, photo("lake", 410, 494));

        // The PAR image kept for the watch has the watch's size (header bytes 4 to 7).
        Field stored = BitmapUtils.class.getDeclaredField("bmp565Bytes");
        stored.setAccessible(true);
        byte[] par = (byte[]) stored.get(null);
        assertEquals(410, (par[4] & 0xFF) | (par[5] & 0xFF) << 8);
        assertEquals(494, (par[6] & 0xFF) | (par[7] & 0xFF) << 8);
    }

    @Test
    public void theDialScreenOfAConnectedWatchOpensOnTheMall() {
        DialActivity dial = support.open(DialActivity.class);
        await("the dial tabs", () -> dial.findViewById(R.id.fragment_dial_view_pager) != null);
        AidialTestSupport.idle(300);
        assertEquals(0, ((ViewPager2) dial.findViewById(R.id.fragment_dial_view_pager)).getCurrentItem());
        assertTrue(((RadioButton) dial.findViewById(R.id.fragment_dial_mall_title_rbtn)).isChecked());
        // The watch stand-in is no custom device: no preview or VIP tab.
        assertEquals(View.GONE, dial.findViewById(R.id.fragment_dial_preview_title_rl).getVisibility());
    }

    @Test
    public void aCustomWatchKeepsItsVipPageWhenItsFunctionsArriveAgain() {
        DialActivity dial = support.open(DialActivity.class);
        await("the dial tabs", () -> dial.findViewById(R.id.fragment_dial_view_pager) != null);
        ViewPager2 pager = dial.findViewById(R.id.fragment_dial_view_pager);
        // The watch reports itself as a custom device twice, as on each reconnect.
        for (int i = 0; i < 2; i++) {
            EventBus.getDefault().post(new DeviceFunEvent(4, 0, 0, 0, 1, DeviceFunEvent.FUN_CUSTOM_DEVICE));
            AidialTestSupport.idle(300);
            assertEquals(4, pager.getAdapter().getItemCount());
        }
    }

    @Test
    public void aMallDialIsInstalledAndThenShownUnderMyDials() {
        DialActivity dial = support.open(DialActivity.class);
        await("the mall's dials", () -> dial.findViewById(R.id.dial_mall_recycler) != null
                && ((RecyclerView) dial.findViewById(R.id.dial_mall_recycler)).getChildCount() == 3);
        View second = ((RecyclerView) dial.findViewById(R.id.dial_mall_recycler)).getChildAt(1);
        assertEquals("Ocean waves", ((TextView) second.findViewById(R.id.item_face_list_name_tv)).getText().toString());
        tap(second.findViewById(R.id.item_my_dial_list_img));

        AtomicReference<Intent> push = new AtomicReference<>();
        await("the push started", () -> push.compareAndSet(null, shadowOf(dial).getNextStartedActivity()) && push.get() != null);
        WatchFaceTimeEditActivity pusher = support.open(WatchFaceTimeEditActivity.class, push.get());
        await("the push", pusher::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pusher).getResultCode());
        assertEquals("DIAL", new String(Arrays.copyOf(WatchStandIn.getInstance().getLastFile(), 4), StandardCharsets.US_ASCII));

        tap(dial.findViewById(R.id.fragment_dial_my_title_rl));
        ImageView mine = dial.findViewById(R.id.my_dial_preview_img);
        await("my dial", () -> mine.isShown() && mine.getDrawable() instanceof BitmapDrawable);
        File paper = new File(dial.getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg");
        assertTrue(((BitmapDrawable) mine.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(paper.getAbsolutePath())));
    }

    @Test
    public void anAiBackgroundIsPaintedThroughTheAigcGateway() {
        DialActivity dial = openCustomPage(R.id.fragment_diy_dial_ai_type1_rb);

        // Text type: the gateway's styles are listed, the first chosen.
        tap(dial.findViewById(R.id.fragment_diy_dial_ai_type1_rb));
        RecyclerView styles = dial.findViewById(R.id.fragment_diy_dial_ai_style_recycler);
        await("the styles", () -> styles.getAdapter().getItemCount() > 0);
        ((EditText) dial.findViewById(R.id.fragment_diy_dial_ai_des_et)).setText("stars over a desert");
        tap(dial.findViewById(R.id.fragment_diy_dial_ai_test_tv));

        // The task is created, polled until done and its picture becomes the new background.
        AiDialState ai = support.server.getState().aiDial;
        await("the gateway task", () -> ai.gatewayTasks.size() == 1);
        AiDialState.PaintTask task = ai.gatewayTasks.values().iterator().next();
        assertEquals("stars over a desert", task.prompt);
        assertEquals(240, task.width);
        ImageView refer = dial.findViewById(R.id.fragment_diy_dial_ai_refer_img);
        await("the new background shown", () -> !((String) SpUtils.getData("watch_face_paper_temp", "")).isEmpty()
                && refer.getDrawable() instanceof BitmapDrawable);
        assertNotNull(task.resultFile);
    }
}
