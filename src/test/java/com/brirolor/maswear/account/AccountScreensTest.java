/*
 * The account jobs of the mine tab through their screens: logging out from the account screen,
 * binding an e-mail with the code the server stand-in logged, and choosing units, which reach the
 * watch stand-in and are saved, and stay saved when the profile is opened.
 */
package com.brirolor.maswear.account;

import static com.brirolor.maswear.account.AccountTestSupport.await;
import static com.brirolor.maswear.account.AccountTestSupport.awaitStarted;
import static com.brirolor.maswear.account.AccountTestSupport.findText;
import static com.brirolor.maswear.account.AccountTestSupport.idle;
import static com.brirolor.maswear.account.AccountTestSupport.open;
import static com.brirolor.maswear.account.AccountTestSupport.text;
import static com.brirolor.maswear.account.AccountTestSupport.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.bean.health.BodyGirthDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.function.home.activity.SetUnitActivity;
import com.brirolor.maswear.function.login.activity.LoginActivity;
import com.brirolor.maswear.function.login.activity.RegisterActivity;
import com.brirolor.maswear.function.login.activity.RegisterCodeActivity;
import com.brirolor.maswear.function.userinfo.activity.AccountActivity;
import com.brirolor.maswear.function.userinfo.activity.AccountBindActivity;
import com.brirolor.maswear.function.userinfo.activity.UserInfoActivity;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.server.MasWearServer;
import com.brirolor.watch.WatchStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * setUp resets the app state before starting the server, and tearDown hands that same server to
 * AccountTestSupport.finish, which closes the screens the test opened and stops the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The address typed into the register screen, and the key the test uses to ask the server for
     * the code it sent and for the bound e-mail.
     */
    private static final String EMAIL = "ann@example.com";
    private MasWearServer server;

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.freshStart();
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AccountTestSupport.finish(server);
    }

    @Test
    public void logoutClearsTheLoginAndOpensTheLoginScreen() {
        AccountTestSupport.signInGuest();
        UserInfoBean profile = new UserInfoBean();
        profile.setNickname("Ann");
        // The profile is stored under the key the account screen reads its nickname from, which
        // the next assertion checks.
        SpUtils.saveJsonData("key_user_info", profile);

        AccountActivity account = open(AccountActivity.class);
        assertEquals("Ann", text(account, R.id.account_nickname_tv));
        account.findViewById(R.id.account_logout_ll).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button is found by its text inside the dialog's view tree, and idle(100)
        // then lets the logout work queued on the main looper run.
        findText(confirm.getWindow().getDecorView(), account.getString(R.string.text_confirm)).performClick();
        idle(100);

        Intent login = awaitStarted(LoginActivity.class);
        // The extra defaults to true here, so the login screen must be started with showBackBtn
        // set to false.
        assertFalse(login.getBooleanExtra("showBackBtn", true));
        assertTrue(account.isFinishing());
        // Both the login and the cached profile must be gone, reading back as null.
        assertNull(SpUtils.getShareData("key_login_info", UUIDLoginBean.class));
        assertNull(SpUtils.getShareData("key_user_info", UserInfoBean.class));
    }

    @Test
    public void logoutAlsoClearsGlucoseAndGirthRecords() {
        UUIDLoginBean guest = AccountTestSupport.signInGuest();
        DataManagerFactory data = DataManagerFactory.getInstance();
        // One glucose record and one girth record are stored under the guest's uid, so the empty
        // tables after logout show that logout removed them.
        data.getBloodGlucoseDataBeanManager().save(new BloodGlucoseDataBean(null, guest.getUid(), "", "", "2024/03/02", false, 2, 3600, 1, 5.6f));
        data.getBodyGirthDataBeanManager().save(new BodyGirthDataBean(null, guest.getUid(), "", "", "2024/03/02", 3600, 80, 90, 95, 50, 28, 35, false));

        AccountActivity account = open(AccountActivity.class);
        account.findViewById(R.id.account_logout_ll).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        findText(confirm.getWindow().getDecorView(), account.getString(R.string.text_confirm)).performClick();
        idle(100);

        awaitStarted(LoginActivity.class);
        assertTrue(data.getBloodGlucoseDataBeanManager().queryAll().isEmpty());
        assertTrue(data.getBodyGirthDataBeanManager().queryAll().isEmpty());
    }

    @Test
    public void bindAnEmailWithTheServersCode() {
        UUIDLoginBean guest = AccountTestSupport.signInGuest();
        AccountBindActivity bind = open(AccountBindActivity.class);
        String unbound = bind.getString(R.string.text_unbound);
        // The status row is filled in from the server, so the test polls until it reads unbound
        // before clicking.
        await("the bindings", () -> unbound.equals(text(bind, R.id.account_bind_email_status_tv)));

        bind.findViewById(R.id.account_bind_email_rl).performClick();
        Intent asked = awaitStarted(RegisterActivity.class);
        assertTrue(asked.getBooleanExtra("isBind", false));
        // Robolectric records a started screen without creating it, so each screen is opened from
        // the intent that started it, keeping its extras.
        RegisterActivity register = open(RegisterActivity.class, asked);
        type(register.findViewById(R.id.register_email_et), EMAIL);
        register.findViewById(R.id.register_next_btn).performClick();

        Intent codeIntent = awaitStarted(RegisterCodeActivity.class);
        // The code screen must be started with codeType 2; the default 0 makes a missing extra
        // fail.
        assertEquals(2, codeIntent.getIntExtra("codeType", 0));
        RegisterCodeActivity code = open(RegisterCodeActivity.class, codeIntent);
        // The test types the code the server logged for this address.
        type(code.findViewById(R.id.code_sp_et), server.lastCode(EMAIL));
        code.findViewById(R.id.register_confirm_btn).performClick();
        await("the code screen to close", code::isFinishing);
        assertTrue(register.isFinishing());
        // The server's own account record for the guest now carries the address.
        assertEquals(EMAIL, server.account(guest.getAccount()).email);

        // The bind screen gets back a cancelled result with no data, yet it must still show the
        // e-mail as bound, while the WeChat row stays unbound.
        shadowOf(bind).receiveResult(asked, Activity.RESULT_CANCELED, null);
        String bound = bind.getString(R.string.text_bound);
        await("the e-mail shown bound", () -> bound.equals(text(bind, R.id.account_bind_email_status_tv)));
        assertEquals(unbound, text(bind, R.id.account_bind_wechat_status_tv));
    }

    @Test
    public void unitsReachTheWatchAndAreSaved() {
        AccountTestSupport.signInGuest();
        // As the profile wizard leaves it: metric and Celsius.
        UserInfoBean profile = new UserInfoBean();
        profile.setInstitution(1);
        profile.setTemp_unit(1);
        // A profile with institution and temp_unit both 1 makes the unit screen start with metric
        // and Celsius checked.
        SpUtils.saveJsonData("key_user_info", profile);
        // Binding the watch gives the unit screen a connected device to send the setting to.
        AccountTestSupport.bindWatch();
        SetUnitActivity units = open(SetUnitActivity.class);
        assertTrue(((RadioButton) units.findViewById(R.id.unit_metric_rb)).isChecked());
        assertTrue(((RadioButton) units.findViewById(R.id.unit_celsius_rb)).isChecked());

        units.findViewById(R.id.unit_imperial_rb).performClick();
        // 500 ms of looper time lets the unit command reach the watch before its KEY_UNIT setting
        // is compared.
        idle(500);
        assertArrayEquals(new byte[]{1, 0}, WatchStandIn.getInstance().getSetting(CommandUtils.KEY_UNIT));
        units.findViewById(R.id.unit_fahrenheit_rb).performClick();
        idle(500);
        assertArrayEquals(new byte[]{1, 1}, WatchStandIn.getInstance().getSetting(CommandUtils.KEY_UNIT));

        // After both clicks the saved profile holds 2 for each unit and AppConfig reports neither
        // metric nor Celsius, so the choice outlives the screen.
        UserInfoBean saved = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        assertEquals(2, saved.getInstitution());
        assertEquals(2, saved.getTemp_unit());
        assertFalse(AppConfig.getInstance().isMetric());
        assertFalse(AppConfig.getInstance().isCelsius());
    }

    @Test
    public void openingTheProfileKeepsTheSavedUnits() {
        UUIDLoginBean guest = AccountTestSupport.signInGuest();
        UserInfoBean profile = new UserInfoBean();
        profile.setInstitution(1);
        SpUtils.saveJsonData("key_user_info", profile);
        // Imperial is picked and saved before the profile screen, which loads from the server, is
        // opened.
        open(SetUnitActivity.class).findViewById(R.id.unit_imperial_rb).performClick();

        UserInfoActivity info = open(UserInfoActivity.class);
        // Once the nickname equals the account name the server's profile has arrived; reopening
        // the unit screen must then still show imperial, so loading the profile must not overwrite
        // the saved unit.
        await("the server's profile", () -> guest.getAccount().equals(text(info, R.id.user_info_nickname_tv)));
        assertTrue(((RadioButton) open(SetUnitActivity.class).findViewById(R.id.unit_imperial_rb)).isChecked());
    }
}
