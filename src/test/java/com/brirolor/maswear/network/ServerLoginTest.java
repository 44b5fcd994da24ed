/*
 * The network layer against the server stand-in on a free local port: guest login, e-mail
 * register with the code the stand-in logged, e-mail login, password reset, and a wrong code
 * refused with the server's message. Requests go through the app's RequestUtils, SignUtils and
 * NetWorkManager.toSubscribe, whose callbacks arrive on the main looper.
 */
package com.brirolor.maswear.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.maswear.network.bean.VerifyCodeBean;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.network.request.RequestUtils;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.brirolor.server.MasWearServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class ServerLoginTest {
    private static final String EMAIL = "ann@example.com";
    private MasWearServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        AppTestSupport.stopServer(server);
    }

    /**
     * The bean onNext got, or the Throwable onError got.
     */
    private <T> Object await(Observable<T> request) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        NetWorkManager.toSubscribe(request, result::set, result::set);
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no answer", result.get());
        return result.get();
    }

    private Map<String, String> codeForm(String clientId, String code, String password) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("checkpass", StringUtils.md5Encode32(password));
        map.put("client_id", clientId);
        map.put("code", code);
        map.put("email", EMAIL);
        map.put("password", StringUtils.md5Encode32(password));
        map.put("sign", SignUtils.getSign(map, false));
        return map;
    }

    private Object login(String email, String password) throws InterruptedException {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("email", email);
        map.put("password", StringUtils.md5Encode32(password));
        map.put("sign", SignUtils.getSign(map, false));
        return await(NetWorkManager.getRequest().postLoginEmail(map));
    }

    private UUIDLoginBean register(String password) throws InterruptedException {
        VerifyCodeBean sent = (VerifyCodeBean) await(RequestUtils.getVerifyCodeRequest(EMAIL, 0));
        String code = server.lastCode(EMAIL);
        assertNotNull(code);
        return (UUIDLoginBean) await(NetWorkManager.getRequest().postRegisterEmail(codeForm(sent.getClient_id(), code, password)));
    }

    @Test
    public void guestLoginReturnsANewAccountAndStoresNothing() throws Exception {
        UUIDLoginBean guest = (UUIDLoginBean) await(RequestUtils.getUUIDLoginRequest());
        assertFalse(guest.getAccount().isEmpty());
        assertFalse(guest.getPassword().isEmpty());
        assertFalse(guest.getUid().isEmpty());
        assertEquals(guest.getAuthcode(), server.account(guest.getAccount()).authcode);
        assertNull(SpUtils.getShareData(Constants.KEY_LOGIN_INFO, UUIDLoginBean.class));
        // The account and password the app shows log in later.
        assertEquals(guest.getUid(), ((UUIDLoginBean) login(guest.getAccount(), guest.getPassword())).getUid());
    }

    @Test
    public void registerWithTheLoggedCodeThenLogIn() throws Exception {
        UUIDLoginBean registered = register("secret1");
        assertEquals(EMAIL, registered.getAccount());
        assertEquals(registered.getUid(), ((UUIDLoginBean) login(EMAIL, "secret1")).getUid());
    }

    @Test
    public void passwordResetThenLogInWithTheNewOne() throws Exception {
        register("secret1");
        VerifyCodeBean sent = (VerifyCodeBean) await(RequestUtils.getVerifyCodeRequest(EMAIL, 1));
        await(NetWorkManager.getRequest().postForgetPwd(codeForm(sent.getClient_id(), server.lastCode(EMAIL), "secret2")));
        assertTrue(login(EMAIL, "secret2") instanceof UUIDLoginBean);
        ApiException old = (ApiException) login(EMAIL, "secret1");
        assertEquals("Wrong account or password", old.getDisplayMessage());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() throws Exception {
        VerifyCodeBean sent = (VerifyCodeBean) await(RequestUtils.getVerifyCodeRequest(EMAIL, 0));
        String wrong = "000000".equals(server.lastCode(EMAIL)) ? "111111" : "000000";
        ApiException refused = (ApiException) await(NetWorkManager.getRequest().postRegisterEmail(codeForm(sent.getClient_id(), wrong, "secret1")));
        assertEquals("1003", refused.getCode());
        assertEquals("Wrong verify code", refused.getDisplayMessage());
        assertNull(server.account(EMAIL));
    }
}
