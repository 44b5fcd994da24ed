/*
 * Buying AI paintings: the packages are listed with the quota left, the agreement must be ticked,
 * the pay screen orders the chosen package by WeChat Pay and then by Alipay. The server records
 * both orders, and both stay unpaid: the pay SDKs answer unpaid here, so the screen neither
 * reports success nor closes, and the quota is unchanged.
 */
package com.brirolor.maswear.aidial;

import static com.brirolor.maswear.aidial.AidialTestSupport.await;
import static com.brirolor.maswear.aidial.AidialTestSupport.idle;
import static com.brirolor.maswear.aidial.AidialTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.function.aidial.AiPaintRechargeActivity;
import com.brirolor.maswear.function.aidial.AiPaintRechargePayActivity;
import com.brirolor.server.AiDialState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeOrderTest {
    private final AidialTestSupport support = new AidialTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void anOrderEndsUnpaid() {
        AiPaintRechargeActivity recharge = support.open(AiPaintRechargeActivity.class);
        RecyclerView packages = recharge.findViewById(R.id.rcvComb);
        // The package count and the quota of 3 checked next come from the test server's state,
        // which support.start() sets up; both awaits poll because the screen loads them
        // asynchronously.
        await("the packages", () -> packages.getAdapter().getItemCount() == 3);
        await("the quota left", () -> "3".equals(((TextView) recharge.findViewById(R.id.tvTimeNum)).getText().toString()));
        assertEquals("¥9.9", ((TextView) recharge.findViewById(R.id.tvMoney)).getText().toString());

        // This first tap comes before the agreement box (flcb) is ticked, so the test expects only
        // the agreement toast; ticking the box then lets the second tap start the pay screen.
        tap(recharge.findViewById(R.id.rlRecharge));
        assertEquals(recharge.getString(R.string.check_membership_service_agreement_proceeding), ShadowToast.getTextOfLatestToast());
        tap(recharge.findViewById(R.id.flcb));
        tap(recharge.findViewById(R.id.rlRecharge));
        // Robolectric records the intent instead of launching it, so the pay screen is opened from
        // that intent and receives the package extras the recharge screen put in.
        Intent started = shadowOf(recharge).getNextStartedActivity();
        assertEquals(AiPaintRechargePayActivity.class.getName(), started.getComponent().getClassName());

        AiPaintRechargePayActivity pay = support.open(AiPaintRechargePayActivity.class, started);
        assertEquals("9.9", ((TextView) pay.findViewById(R.id.tvActualPrice)).getText().toString());
        // The live server state is held, not a copy, so the awaits below see each order as the
        // server records it.
        AiDialState ai = support.server.getState().aiDial;
        tap(pay.findViewById(R.id.btnPayConfirm));
        // The first confirm uses the method selected by default, which the asserts below show is
        // WeChat ("wx").
        await("the WeChat order", () -> ai.orders.size() == 1);
        RecyclerView methods = pay.findViewById(R.id.rcvPayMethod);
        // findViewHolderForAdapterPosition gives null until the list is laid out, so tapping
        // position 1 before this wait would throw.
        await("the pay methods", () -> methods.findViewHolderForAdapterPosition(1) != null);
        tap(methods.findViewHolderForAdapterPosition(1).itemView);
        tap(pay.findViewById(R.id.btnPayConfirm));
        await("the Alipay order", () -> ai.orders.size() == 2);
        // Gives the unpaid SDK answers time to reach the screen, so the final checks see its
        // settled state.
        idle(1500);

        assertEquals("wx", ai.orders.get(0).payWith);
        assertEquals("ali", ai.orders.get(1).payWith);
        for (AiDialState.Order order : ai.orders) {
            assertEquals("unpaid", order.state);
            assertEquals("aiart_20", order.productId);
        }
        assertEquals(3, ai.usage.get(support.login.getUid()).total);
        assertFalse(pay.isFinishing());
        assertFalse(recharge.isFinishing());
        // The latest toast must not be the success text the screen would show after payment.
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
