/*
 * Stand-in for the app's backend (not available): the weather calls of the stand-in server. There
 * is no weather service behind it, so the weather is worked out from the position asked for and the
 * server's clock with a plain climate rule: the yearly mean falls with latitude, the season swings
 * with latitude (opposite in the two hemispheres), the day swings with the local solar hour, and
 * humidity varies smoothly with place and day. Humidity and temperature pick the sky (clear, clouds,
 * rain, snow) with its OpenWeather-style condition code and icon ("d" by day, "n" by night). The
 * answers have the fields NetWeatherBean.DayWeatherBean reads; the date is the start of the day in
 * seconds since 1970.
 */
package com.brirolor.server;

import com.brirolor.server.MasWearServer.Call;
import com.brirolor.server.MasWearServer.Refusal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WeatherCalls {
    public static final String BAD_POSITION = "1009";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public static void register(MasWearServer server) {
        // Current weather: the temperature at this hour.
        server.route("weather/current", false, call -> day(latitude(call), longitude(call), System.currentTimeMillis(), true));
        // Today's weather: the temperature at the day's warmest hour.
        server.route("weather/today", false, call -> day(latitude(call), longitude(call), System.currentTimeMillis(), false));
        server.route("weather/seven_day", false, call -> {
            double lat = latitude(call);
            double lon = longitude(call);
            long now = System.currentTimeMillis();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                list.add(day(lat, lon, now + i * DAY_MS, i == 0));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });
    }

    private static double latitude(Call call) throws Refusal {
        double lat = number(call, "lat");
        if (lat < -90 || lat > 90) {
            throw new Refusal(BAD_POSITION, "Bad position");
        }
        return lat;
    }

    private static double longitude(Call call) throws Refusal {
        double lon = number(call, "lon");
        if (lon < -180 || lon > 180) {
            throw new Refusal(BAD_POSITION, "Bad position");
        }
        return lon;
    }

    private static double number(Call call, String name) throws Refusal {
        try {
            return Double.parseDouble(call.param(name));
        } catch (NumberFormatException e) {
            throw new Refusal(BAD_POSITION, "Bad position");
        }
    }

    /**
     * The weather of the day that timeMillis falls in, at the position; current takes the
     * temperature at timeMillis's solar hour, otherwise at the day's warmest hour (15:00).
     */
    public static Map<String, Object> day(double lat, double lon, long timeMillis, boolean current) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        // Solar hour at the position: UTC hour plus one hour for each 15 degrees east.
        double utcHour = ((timeMillis % DAY_MS) + DAY_MS) % DAY_MS / 3600000.0;
        double solarHour = ((utcHour + lon / 15) % 24 + 24) % 24;

        double absLat = Math.abs(lat);
        double yearlyMean = 28 - 0.45 * absLat;
        double seasonAmplitude = Math.min(0.3 * absLat, 18);
        // Coldest in mid-January in the north and mid-July in the south.
        double season = Math.cos(2 * Math.PI * (dayOfYear - 15) / 365.0) * (lat >= 0 ? -1 : 1);
        double humidity = Math.round(60 + 25 * Math.sin(lat * 0.13 + dayOfYear * 0.41) * Math.cos(lon * 0.07 + dayOfYear * 0.17));
        // Damp days swing less between night and day.
        double dayRange = 6 + 8 * (100 - humidity) / 100;
        double dayMean = yearlyMean + seasonAmplitude * season;
        double tempMax = round1(dayMean + dayRange / 2);
        double tempMin = round1(dayMean - dayRange / 2);
        double hour = current ? solarHour : 15;
        double temperature = round1(dayMean + dayRange / 2 * Math.cos(2 * Math.PI * (hour - 15) / 24));

        int weatherCode;
        String icon;
        if (humidity >= 82) {
            weatherCode = dayMean < 1 ? 600 : 500;
            icon = dayMean < 1 ? "13" : "10";
        } else if (humidity >= 74) {
            weatherCode = 803;
            icon = "04";
        } else if (humidity >= 66) {
            weatherCode = 802;
            icon = "03";
        } else if (humidity >= 55) {
            weatherCode = 801;
            icon = "02";
        } else {
            weatherCode = 800;
            icon = "01";
        }
        boolean daytime = !current || (solarHour >= 6 && solarHour < 18);
        icon += daytime ? "d" : "n";

        // Start of the day, in seconds.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Map<String, Object> air = new LinkedHashMap<>();
        // Still, dry air holds more dust: the index falls as humidity rises.
        air.put("air", Math.round(20 + 60 * (100 - humidity) / 100));

        Map<String, Object> day = new LinkedHashMap<>();
        day.put("date", calendar.getTimeInMillis() / 1000);
        day.put("weatherCode", weatherCode);
        day.put("icon", icon);
        day.put("temperature", temperature);
        day.put("tempMax", tempMax);
        day.put("tempMin", tempMin);
        day.put("humidity", humidity);
        day.put("airPollution", air);
        return day;
    }

    private static double round1(double value) {
        return Math.round(value * 10) / 10.0;
    }
}
