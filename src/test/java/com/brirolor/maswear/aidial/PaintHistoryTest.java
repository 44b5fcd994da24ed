/*
 * The painting history: the paintings made for this watch are listed (newest first), one is
 * deleted through the delete mode and its confirm dialog (on the server too), and the paintings
 * made for another watch of the user are listed on the second page, by watch.
 */
package com.brirolor.maswear.aidial;

import static com.brirolor.maswear.aidial.AidialTestSupport.await;
import static com.brirolor.maswear.aidial.AidialTestSupport.click;
import static com.brirolor.maswear.aidial.AidialTestSupport.page;
import static com.brirolor.maswear.aidial.AidialTestSupport.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.aidial.AigcCreateHistoryActivity;
import com.brirolor.maswear.function.aidial.fragment.CreateHistoryCurFragment;
import com.brirolor.maswear.function.aidial.fragment.CreateHistoryOtherFragment;
import com.brirolor.server.AiDialState;
import com.brirolor.watch.WatchStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaintHistoryTest {
    private final AidialTestSupport support = new AidialTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.paint("a lighthouse", WatchStandIn.ADDRESS, WatchStandIn.NAME);
        support.paint("a mountain lake", WatchStandIn.ADDRESS, WatchStandIn.NAME);
        support.paint("a paper boat", "11:22:33:44:55:66", "Old Band");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void historyIsListedAndAPaintingDeleted() {
        AigcCreateHistoryActivity history = support.open(AigcCreateHistoryActivity.class);
        RecyclerView mine = page(history, CreateHistoryCurFragment.class).findViewById(R.id.rcv);
        await("this watch's paintings", () -> mine.getAdapter().getItemCount() == 2);

        // Delete mode shows each painting's delete button; the first (the newest) is deleted.
        tap(((TitleBar) history.findViewById(R.id.tb_title)).getRightImg());
        await("delete buttons", () -> {
            RecyclerView.ViewHolder first = mine.findViewHolderForAdapterPosition(0);
            return first != null && first.itemView.findViewById(R.id.rlDelete).getVisibility() == View.VISIBLE;
        });
        tap(mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlDelete));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), history.getString(R.string.sure));
        await("the painting gone", () -> mine.getAdapter().getItemCount() == 1);
        AiDialState ai = support.server.getState().aiDial;
        assertEquals(2, ai.paintings.size());
        for (AiDialState.Painting painting : ai.paintings) {
            assertEquals(painting.deviceMac.equals(WatchStandIn.ADDRESS) ? 1 : 3, painting.id);
        }

        // The other watches' page: one row for the old band, with its painting.
        tap(history.findViewById(R.id.rbImgToImg));
        RecyclerView others = page(history, CreateHistoryOtherFragment.class).findViewById(R.id.rcv);
        await("the other watch", () -> others.getAdapter().getItemCount() == 1
                && others.findViewHolderForAdapterPosition(0) != null);
        View row = others.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Old Band", ((TextView) row.findViewById(R.id.tvDeviceName)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv2).getVisibility());
    }
}
