/*
 * The server stand-in's weather calls, through the app's request interface and signing: the
 * current and today's weather worked out for the position sent, seven days from today, and a bad
 * position refused.
 */
package com.brirolor.maswear.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.brirolor.maswear.Constants;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.NetWeatherBean;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.server.MasWearServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class WeatherServerTest {
    private MasWearServer server;

    @Before
    public void setUp() throws Exception {
        server = MainTestSupport.startServer();
    }

    @After
    public void tearDown() {
        MainTestSupport.finish(server);
    }

    private static Map<String, String> position(String lat, String lon) {
        Map<String, String> params = Constants.getQueryMap("YOUR_WEATHER_APP_ID");
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("city", "Somewhere");
        params.put("sign", SignUtils.getSign(params, false, "YOUR_WEATHER_SIGN_SECRET"));
        return params;
    }

    private static <T> Object answer(Observable<T> request) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        NetWorkManager.toSubscribe(request, result::set, result::set);
        MainTestSupport.await("the server", () -> result.get() != null);
        return result.get();
    }

    @Test
    public void weatherFollowsThePosition() throws Exception {
        NetWeatherBean.DayWeatherBean lisbon = (NetWeatherBean.DayWeatherBean) answer(NetWorkManager.getRequest().getCurrentWeather(position("38.7", "-9.1")));
        NetWeatherBean.DayWeatherBean tromso = (NetWeatherBean.DayWeatherBean) answer(NetWorkManager.getRequest().getWeather(position("69.6", "18.9")));
        assertTrue(lisbon.getTempMin() < lisbon.getTempMax());
        assertTrue(lisbon.getTemperature() >= lisbon.getTempMin() && lisbon.getTemperature() <= lisbon.getTempMax());
        // Far north is colder on average.
        assertTrue(tromso.getTempMax() + tromso.getTempMin() < lisbon.getTempMax() + lisbon.getTempMin());
        assertEquals(3, lisbon.getIcon().length());
        assertTrue(lisbon.getAirPollution().getAir() > 0);
        assertEquals(lisbon.getDate() % 60, 0);
    }

    @Test
    public void sevenDaysFromToday() throws Exception {
        NetWeatherBean week = (NetWeatherBean) answer(NetWorkManager.getRequest().get7DayWeather(position("38.7", "-9.1")));
        assertEquals(7, week.getList().size());
        assertNotEquals(week.getList().get(0).getDate(), week.getList().get(1).getDate());
        assertTrue(week.getList().get(6).getDate() > week.getList().get(0).getDate());
    }

    @Test
    public void aBadPositionIsRefused() throws Exception {
        ApiException refused = (ApiException) answer(NetWorkManager.getRequest().getCurrentWeather(position("123", "abc")));
        assertEquals("Bad position", refused.getDisplayMessage());
    }
}
