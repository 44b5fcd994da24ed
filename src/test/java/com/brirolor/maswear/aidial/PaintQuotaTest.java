/*
 * The painting quota: each task counts one down; once it is used up the server refuses new tasks
 * (while painting beyond the quota is switched off), and the painting screen, which shows the
 * quota as used/total and asks for the switch, tells the user and closes instead of sending.
 */
package com.brirolor.maswear.aidial;

import static com.brirolor.maswear.aidial.AidialTestSupport.answer;
import static com.brirolor.maswear.aidial.AidialTestSupport.await;
import static com.brirolor.maswear.aidial.AidialTestSupport.idle;
import static com.brirolor.maswear.aidial.AidialTestSupport.page;
import static com.brirolor.maswear.aidial.AidialTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.aidial.AIPaintActivity;
import com.brirolor.maswear.function.aidial.fragment.TextToImgFragment;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.server.AiDialCalls;
import com.brirolor.watch.WatchStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaintQuotaTest {
    private final AidialTestSupport support = new AidialTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.server.getState().aiDial.freeQuota = 1;
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void aUsedUpQuotaBlocksDrawing() {
        support.paint("the last free one", WatchStandIn.ADDRESS, WatchStandIn.NAME);

        // The server refuses one more.
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", support.login.getAuthcode());
        map.put("prompt", "one more");
        map.put("resolution", "768:768");
        map.put("style", "000");
        map.put("device_mac", WatchStandIn.ADDRESS);
        map.put("device_name", WatchStandIn.NAME);
        map.put("sign", SignUtils.getSign(map, true));
        ApiException refused = (ApiException) answer(NetWorkManager.getRequest().postTextToImgTencent(map));
        assertEquals(AiDialCalls.QUOTA_USED_UP, refused.getCode());

        // The screen shows 1 of 1 used, then refuses and closes without sending.
        AIPaintActivity paint = support.open(AIPaintActivity.class);
        android.view.View text = page(paint, TextToImgFragment.class);
        TextView generate = text.findViewById(R.id.btnCovert);
        await("the quota", () -> generate.getText().toString().equals(paint.getString(R.string.generate, 1, 1)));
        idle(500);
        ((EditText) text.findViewById(R.id.etInputTip)).setText("one more");
        tap(generate);
        await("the screen closed", paint::isFinishing);
        assertEquals(paint.getString(R.string.number_ai_drawing_exhausted), ShadowToast.getTextOfLatestToast());
        assertEquals(1, support.server.getState().aiDial.tasks.size());
        assertTrue(support.server.getState().aiDial.usage.get(support.login.getUid()).used == 1);
    }
}
