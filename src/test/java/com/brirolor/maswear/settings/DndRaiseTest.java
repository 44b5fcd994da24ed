/*
 * DNDRaiseActivity against the watch stand-in: raise-to-wake (value 0) and do-not-disturb
 * (value 1), switch and time window, each ending in what the watch then holds and in what the
 * screen shows when opened again.
 */
package com.brirolor.maswear.settings;

import static com.brirolor.maswear.settings.SettingsTestSupport.click;
import static com.brirolor.maswear.settings.SettingsTestSupport.open;
import static com.brirolor.maswear.settings.SettingsTestSupport.pick;
import static com.brirolor.maswear.settings.SettingsTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.function.device.DNDRaiseActivity;
import com.brirolor.watch.WatchStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Both tests start from SettingsTestSupport.freshStartWithWatch, so the first screen shows the
 * default window, with 22:00 as the other end in each case.
 */
@RunWith(RobolectricTestRunner.class)
public class DndRaiseTest {

    @Before
    public void setUp() throws Exception {
        SettingsTestSupport.freshStartWithWatch();
    }

    @After
    public void tearDown() {
        SettingsTestSupport.finish();
    }

    /**
     * The "value" extra picks the mode: 0 shows raise-to-wake, 1 do-not-disturb, on the same
     * layout and views.
     */
    private static DNDRaiseActivity openFor(int value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DNDRaiseActivity.class);
        intent.putExtra("value", value);
        return open(DNDRaiseActivity.class, intent);
    }

    @Test
    public void raiseToWakeSwitchAndStartTimeGoToTheWatch() {
        DNDRaiseActivity activity = openFor(0);
        assertTrue(((CheckBox) activity.findViewById(R.id.dnd_raise_switch_cb)).isChecked());
        assertEquals("08:00", text(activity, R.id.dnd_raise_start_time_tv));

        click(activity, R.id.dnd_raise_switch_cb);
        // A single click is enough to send the setting: byte 0, the switch, is already 0 on the
        // watch without any save button.
        assertEquals(0, WatchStandIn.getInstance().getSetting(CommandUtils.KEY_RAISE_TO_WAKE)[0]);

        click(activity, R.id.dnd_raise_start_time_rl);
        pick(7, 15);
        // off, 07:15 = 435 = 0x01B3, 22:00 = 1320 = 0x0528
        assertArrayEquals(new byte[]{0, 0x01, (byte) 0xB3, 0x05, 0x28},
                WatchStandIn.getInstance().getSetting(CommandUtils.KEY_RAISE_TO_WAKE));

        // Reopening reads the setting back, so the unticked box and "07:15" show that both changes
        // were kept, not only sent.
        DNDRaiseActivity again = openFor(0);
        assertFalse(((CheckBox) again.findViewById(R.id.dnd_raise_switch_cb)).isChecked());
        assertEquals("07:15", text(again, R.id.dnd_raise_start_time_tv));
    }

    @Test
    public void doNotDisturbSwitchAndEndTimeGoToTheWatch() {
        // Do-not-disturb starts off; one click turns it on and the end-time pick sends the window
        // with the switch byte 1, while the start keeps 22:00.
        DNDRaiseActivity activity = openFor(1);
        assertFalse(((CheckBox) activity.findViewById(R.id.dnd_raise_switch_cb)).isChecked());

        click(activity, R.id.dnd_raise_switch_cb);
        click(activity, R.id.dnd_raise_end_time_rl);
        pick(6, 30);
        // on, 22:00 = 0x0528, 06:30 = 390 = 0x0186
        assertArrayEquals(new byte[]{1, 0x05, 0x28, 0x01, (byte) 0x86},
                WatchStandIn.getInstance().getSetting(CommandUtils.KEY_DND));

        // Times are sent as minutes of the day, high byte first, so 0x01, 0x86 read back as 06:30
        // on the reopened screen.
        DNDRaiseActivity again = openFor(1);
        assertTrue(((CheckBox) again.findViewById(R.id.dnd_raise_switch_cb)).isChecked());
        assertEquals("06:30", text(again, R.id.dnd_raise_end_time_tv));
    }
}
