/*
 * The login jobs through their screens, against the server stand-in on a free local port: guest
 * login ("skip"), register with the code the stand-in logged and then e-mail login, password reset
 * and login with the new password, a wrong code refused with the server's message, leaving the
 * code screen, and the profile wizard posting the user info (the typed name and weight, the
 * ruler's starting height) the server then returns. Screens are driven by their views;
 * each screen a screen opens is built from the intent it started.
 */
package com.brirolor.maswear.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.activity.MainActivity;
import com.brirolor.maswear.function.login.activity.AccountInfoActivity;
import com.brirolor.maswear.function.login.activity.ForgetPwdActivity;
import com.brirolor.maswear.function.login.activity.LoginActivity;
import com.brirolor.maswear.function.login.activity.NewLoginActivity;
import com.brirolor.maswear.function.login.activity.RegisterActivity;
import com.brirolor.maswear.function.login.activity.RegisterCodeActivity;
import com.brirolor.maswear.function.login.activity.SetUserInfoActivity;
import com.brirolor.maswear.function.login.fragment.BirthdayFragment;
import com.brirolor.maswear.function.login.fragment.GenderFragment;
import com.brirolor.maswear.function.login.fragment.HeightFragment;
import com.brirolor.maswear.function.login.fragment.IconNameFragment;
import com.brirolor.maswear.function.login.fragment.WeightFragment;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.network.bean.UserInfoEncodeBean;
import com.brirolor.maswear.network.bean.VerifyCodeBean;
import com.brirolor.maswear.network.request.RequestUtils;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.brirolor.server.MasWearServer;
import com.brirolor.server.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

/**
 * Each test runs against its own server, started before it and stopped after it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * The account the register, reset and wizard tests create; the server's code log is looked up
     * by it.
     */
    private static final String EMAIL = "ann@example.com";
    /**
     * Read by the tests for accounts, the codes it sent and the records posted to it.
     */
    private MasWearServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // AppConfig outlives a test; the stored login of this one starts empty.
        AppConfig.getInstance().setLoginInfo(null);
        // So does the database: each test's server hands out uid 100001 again.
        AppTestSupport.freshDatabase();
    }

    @After
    public void stopServer() {
        // Stops this test's server.
        AppTestSupport.stopServer(server);
    }

    // ---- the jobs ----

    @Test
    public void guestLoginStoresTheAuthcodeAndAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class);
        // Opens the first login screen without its back button, as at a first start.
        intent.putExtra("showBackBtn", false);
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
        // Ticks the privacy box, then taps skip for the guest login.
        login.findViewById(R.id.privacy_user_cb).performClick();
        login.findViewById(R.id.login_skip_ll).performClick();

        // The account and password the server issued arrive as extras of the AccountInfoActivity
        // intent.
        Intent shown = awaitStarted(AccountInfoActivity.class);
        String account = shown.getStringExtra("account");
        ServerState.Account onServer = server.account(account);
        assertNotNull(onServer);
        assertTrue(onServer.guest);
        // The guest login is kept in three places, and all three must match the server: the
        // account in preferences, and the authcode both in AppConfig and in the stored login info.
        assertEquals(account, SpUtils.getString("account"));
        assertEquals(onServer.authcode, AppConfig.getInstance().getLoginInfo().getAuthcode());
        assertEquals(onServer.authcode, SpUtils.getShareData(Constants.KEY_LOGIN_INFO, UUIDLoginBean.class).getAuthcode());

        // Built from the very intent that was started, as the app would build it.
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class, shown).setup().get();
        assertEquals(account, text(info, R.id.account_info_account_tv));
        assertEquals(shown.getStringExtra("password"), text(info, R.id.account_info_password_tv));
        info.findViewById(R.id.account_info_next_btn).performClick();
        awaitStarted(MainActivity.class);
        // The password shown logs in.
        assertEquals(MasWearServer.md5(shown.getStringExtra("password")), onServer.passwordMd5);
    }

    @Test
    public void guestLoginOnACommaLocaleStoresTheWeightRecord() {
        Locale before = Locale.getDefault();
        // The German locale writes decimals with a comma; the finally block restores the previous
        // locale so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class);
            intent.putExtra("showBackBtn", false);
            NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
            login.findViewById(R.id.privacy_user_cb).performClick();
            login.findViewById(R.id.login_skip_ll).performClick();
            awaitStarted(AccountInfoActivity.class);
            // The guest profile: 65 kg and 170 cm, a BMI of 22.49.
            await(() -> server.getState().weights.size() == 1);
            // 65 / 1.70² = 65 / 2.89 ≈ 22.49. The server holds 22.5, the value given to one
            // decimal, despite the comma locale.
            assertEquals(22.5, server.getState().weights.get(0).bmi, 0.001);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void registerWithTheServersCodeThenLogInByEmail() {
        // Each later screen is opened from the intent its predecessor started, via awaitStarted.
        NewLoginActivity first = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        first.findViewById(R.id.email_login_rl).performClick();
        LoginActivity login = open(LoginActivity.class, awaitStarted(LoginActivity.class));
        login.findViewById(R.id.login_register_tv).performClick();
        RegisterActivity register = open(RegisterActivity.class, awaitStarted(RegisterActivity.class));
        type(register, R.id.register_email_et, EMAIL);
        type(register, R.id.register_password_et, "secret1");
        type(register, R.id.register_confirm_pwd_et, "secret1");
        register.findViewById(R.id.register_next_btn).performClick();

        RegisterCodeActivity code = open(RegisterCodeActivity.class, awaitStarted(RegisterCodeActivity.class));
        // The code is the one the server logged for this e-mail.
        type(code, R.id.code_sp_et, server.lastCode(EMAIL));
        code.findViewById(R.id.register_confirm_btn).performClick();
        // A new account goes on to the profile wizard.
        awaitStarted(SetUserInfoActivity.class);
        ServerState.Account onServer = server.account(EMAIL);
        assertNotNull(onServer);
        assertEquals(onServer.authcode, AppConfig.getInstance().getLoginInfo().getAuthcode());

        // Drops the login and every stored preference, so the e-mail login starts as from a
        // signed-out app.
        AppConfig.getInstance().setLoginInfo(null);
        SpUtils.clearAllShareData();
        logIn(EMAIL, "secret1");
        awaitStarted(MainActivity.class);
        assertEquals(onServer.uid, AppConfig.getInstance().getLoginInfo().getUid());
        // The stored nickname is "ann", the part of the e-mail before the @.
        assertEquals("ann", SpUtils.getShareData(Constants.KEY_USER_INFO, UserInfoBean.class).getNickname());
    }

    @Test
    public void passwordResetThenLogInWithTheNewPassword() throws Exception {
        // Creates the account through requests alone, so only the reset runs through screens.
        registerDirectly("secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget_pwd_tv).performClick();
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, awaitStarted(ForgetPwdActivity.class));
        type(forget, R.id.register_email_et, EMAIL);
        type(forget, R.id.register_password_et, "secret2");
        type(forget, R.id.register_confirm_pwd_et, "secret2");
        forget.findViewById(R.id.register_next_btn).performClick();

        RegisterCodeActivity code = open(RegisterCodeActivity.class, awaitStarted(RegisterCodeActivity.class));
        type(code, R.id.code_sp_et, server.lastCode(EMAIL));
        code.findViewById(R.id.register_confirm_btn).performClick();
        // Confirming the code closes the code screen, and with it the reset screen.
        await(code::isFinishing);
        assertTrue(forget.isFinishing());

        // The old password is now refused with the server's message; the new one then logs in.
        logIn(EMAIL, "secret1");
        await(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        logIn(EMAIL, "secret2");
        awaitStarted(MainActivity.class);
        assertEquals(server.account(EMAIL).authcode, AppConfig.getInstance().getLoginInfo().getAuthcode());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_email_et, EMAIL);
        type(register, R.id.register_password_et, "secret1");
        type(register, R.id.register_confirm_pwd_et, "secret1");
        register.findViewById(R.id.register_next_btn).performClick();

        RegisterCodeActivity code = open(RegisterCodeActivity.class, awaitStarted(RegisterCodeActivity.class));
        // Picks a six-digit code that is certain to differ from the one the server sent.
        type(code, R.id.code_sp_et, "000000".equals(server.lastCode(EMAIL)) ? "111111" : "000000");
        code.findViewById(R.id.register_confirm_btn).performClick();
        await(() -> "Wrong verify code".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code creates no account.
        assertNull(server.account(EMAIL));
        // The code screen was already taken off the queue by awaitStarted, so a null here means
        // the refusal opened nothing further.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void leavingTheCodeScreenEndsItsCountdown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterCodeActivity.class);
        intent.putExtra("email", EMAIL);
        // The countdown starts when the screen is created; the test then takes it through its
        // whole end of life.
        intent.putExtra("codeType", 1);
        ActivityController<RegisterCodeActivity> code = Robolectric.buildActivity(RegisterCodeActivity.class, intent).setup();
        code.get().onBackPressed();
        code.pause().stop().destroy();
        // A second of the countdown would find the screen's views gone.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void theProfileWizardPostsTheUserInfoTheServerThenReturns() throws Exception {
        // The wizard's posts carry the authcode of the account registered just before.
        AppConfig.getInstance().setLoginInfo(registerDirectly("secret1"));
        SetUserInfoActivity wizard = Robolectric.buildActivity(SetUserInfoActivity.class).setup().get();

        View name = awaitFragment(wizard, IconNameFragment.class);
        name.findViewById(R.id.next_btn).performClick();
        // An empty name keeps the wizard on its first step and shows this toast.
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.name_et)).setText("Ann");
        name.findViewById(R.id.next_btn).performClick();
        View gender = awaitFragment(wizard, GenderFragment.class);
        gender.findViewById(R.id.woman_rb).performClick();
        gender.findViewById(R.id.next_btn).performClick();
        View birthday = awaitFragment(wizard, BirthdayFragment.class);
        // The birthday step is accepted with its default, which gives a 1 January date in the
        // check below.
        birthday.findViewById(R.id.next_btn).performClick();
        View weight = awaitFragment(wizard, WeightFragment.class);
        ((EditText) weight.findViewById(R.id.weight_et)).setText("72");
        weight.findViewById(R.id.next_btn).performClick();
        // The height is left where the ruler starts.
        View height = awaitFragment(wizard, HeightFragment.class);
        assertEquals("170", ((TextView) height.findViewById(R.id.cmnumber_tv)).getText().toString());
        height.findViewById(R.id.confirm_btn).performClick();
        awaitStarted(MainActivity.class);

        // The server keeps each posted field Base64-encoded, so each is decoded before comparing.
        Map<String, String> profile = server.account(EMAIL).profile;
        assertEquals("Ann", decode(profile.get("nickname")));
        // The woman choice is sent as sex 2.
        assertEquals("2", decode(profile.get("sex")));
        assertEquals("170", decode(profile.get("stature")));
        assertEquals("72", decode(profile.get("weight")));
        assertEquals("1", decode(profile.get("institution")));
        assertTrue(decode(profile.get("birthday")).matches("\\d{4}-01-01"));

        // Fetches the profile back with a freshly signed public query, then checks it against the
        // copy the app kept in preferences.
        Map<String, String> query = Constants.getPubQueryMap();
        query.put("sign", SignUtils.getSign(query, true));
        UserInfoBean returned = ((UserInfoEncodeBean) request(NetWorkManager.getRequest().getUserInfo(query))).getDecodeInfo();
        UserInfoBean kept = SpUtils.getShareData(Constants.KEY_USER_INFO, UserInfoBean.class);
        assertEquals(2, returned.getSex());
        assertEquals(kept.getSex(), returned.getSex());
        assertEquals(kept.getStature(), returned.getStature());
        assertEquals(kept.getWeight(), returned.getWeight());
        assertEquals(kept.getBirthday(), returned.getBirthday());
    }

    // ---- helpers ----

    private void logIn(String email, String password) {
        // Builds a new login screen on each call, so a second attempt starts from empty fields.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_email_et, email);
        type(login, R.id.login_password_et, password);
        login.findViewById(R.id.login_btn).performClick();
    }

    /**
     * An e-mail account made through the requests alone, for the jobs that start from one.
     */
    private UUIDLoginBean registerDirectly(String password) throws Exception {
        VerifyCodeBean sent = (VerifyCodeBean) request(RequestUtils.getVerifyCodeRequest(EMAIL, 0));
        Map<String, String> map = Constants.getPubQueryMap();
        // Both checkpass and password carry the 32-character MD5 of the password.
        map.put("checkpass", StringUtils.md5Encode32(password));
        // The client_id comes from the answer to the code request.
        map.put("client_id", sent.getClient_id());
        map.put("code", server.lastCode(EMAIL));
        map.put("email", EMAIL);
        map.put("password", StringUtils.md5Encode32(password));
        // The sign is computed from the map once every other entry is in it.
        map.put("sign", SignUtils.getSign(map, false));
        return (UUIDLoginBean) request(NetWorkManager.getRequest().postRegisterEmail(map));
    }

    private Object request(Observable<?> observable) {
        AtomicReference<Object> result = new AtomicReference<>();
        // Mapping to Object lets one reference take either the answer or the error, so the wait
        // ends in both cases; callers cast the result to the bean they expect.
        NetWorkManager.toSubscribe(observable.map(o -> (Object) o), result::set, result::set);
        await(() -> result.get() != null);
        return result.get();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Unlike the history tests' helper, this one does not idle the looper; the callers wait
        // with await instead.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String decode(String encoded) {
        // Turns a Base64 field back into UTF-8 text.
        return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
    }

    /**
     * Runs the main looper (where answers arrive) until the condition holds, for up to 10 s.
     */
    private static void await(BooleanSupplier condition) {
        // The deadline is in wall-clock time because answers come from the server over real
        // sockets.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round runs what has reached the main looper, then sleeps 10 ms so network
            // threads can post their answers.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as an unchecked failure.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The next screen started, which must be of the class given.
     */
    private static Intent awaitStarted(Class<?> cls) {
        AtomicReference<Intent> started = new AtomicReference<>();
        await(() -> {
            // Takes the next started intent off Robolectric's queue, so screens are checked in the
            // order they were started and each one is consumed once.
            started.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return started.get() != null;
        });
        // Fails if the next screen started is of another class.
        assertEquals(cls.getName(), started.get().getComponent().getClassName());
        return started.get();
    }

    /**
     * The view of the wizard step on top once it is shown.
     */
    private static View awaitFragment(FragmentActivity activity, Class<? extends Fragment> cls) {
        AtomicReference<Fragment> shown = new AtomicReference<>();
        await(() -> {
            // Advances the looper one second per check, so delayed posts and fragment transitions
            // get to run.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.set_user_info_fragment);
            // The current wizard step is the primary navigation fragment of the fragment hosted in
            // set_user_info_fragment.
            shown.set(host.getChildFragmentManager().getPrimaryNavigationFragment());
            // Waiting for the step to be resumed means its view exists and its buttons respond.
            return cls.isInstance(shown.get()) && shown.get().isResumed();
        });
        return shown.get().requireView();
    }
}
