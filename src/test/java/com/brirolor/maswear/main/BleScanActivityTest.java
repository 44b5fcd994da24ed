/*
 * The scan list (issue 5's job): opened by the host, it finds the watch stand-in, binds it on a
 * tap, and the connection state and battery reach AppConfig.
 */
package com.brirolor.maswear.main;

import static com.brirolor.maswear.main.MainTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.function.device.BleScanActivity;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.watch.WatchStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleScanActivityTest {

    @Before
    public void setUp() throws Exception {
        MainTestSupport.freshStart();
    }

    @After
    public void tearDown() {
        MainTestSupport.finish(null);
    }

    private static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void findsTheWatchAndBindsItOnATap() {
        BleScanActivity scan = Robolectric.buildActivity(BleScanActivity.class).setup().get();
        assertTrue(MBleManager.getInstance().isScanning());
        idle(1000);
        RecyclerView list = scan.findViewById(R.id.ble_scan_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, 0);
        assertEquals(WatchStandIn.NAME, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ble_scan_name_tv)).getText().toString());
        assertFalse(MBleManager.getInstance().isScanning());
        idle(2000);

        assertTrue(scan.isFinishing());
        assertTrue(MBleManager.getInstance().isConnect());
        assertTrue(WatchStandIn.getInstance().isBound());
        DeviceBean saved = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        assertEquals(WatchStandIn.ADDRESS, saved.getMac());
        assertEquals(WatchStandIn.NAME, saved.getName());
        assertTrue(saved.isBind());
        assertEquals(80, AppConfig.getInstance().getBatteryBean().getBattery());
        assertEquals(4, AppConfig.getInstance().getDeviceFun().getHrFun());
    }
}
