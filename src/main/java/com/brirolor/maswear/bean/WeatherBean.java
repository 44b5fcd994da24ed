/*
 * The last weather the home tab fetched, kept as "key_last_weather": when it was fetched (ms), for
 * which city, and the day's weather itself.
 */
package com.brirolor.maswear.bean;

import com.brirolor.maswear.network.bean.NetWeatherBean;

public class WeatherBean {
    private long timeMillis;
    private String cityName;
    private NetWeatherBean.DayWeatherBean weatherBean;

    public WeatherBean(long timeMillis, String cityName, NetWeatherBean.DayWeatherBean weatherBean) {
        this.timeMillis = timeMillis;
        this.cityName = cityName;
        this.weatherBean = weatherBean;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public String getCityName() {
        return cityName;
    }

    public NetWeatherBean.DayWeatherBean getWeatherBean() {
        return weatherBean;
    }
}
