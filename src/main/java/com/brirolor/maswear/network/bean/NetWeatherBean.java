/*
 * Weather as the server answers it: list holds one DayWeatherBean per day of the seven-day
 * forecast; the current-weather calls answer a single DayWeatherBean. Temperatures are in degrees
 * Celsius, humidity in percent, date in seconds since 1970 (the day it is for), icon an icon code
 * such as "01d", air the air-quality index.
 */
package com.brirolor.maswear.network.bean;

import java.util.List;

public class NetWeatherBean {
    private List<DayWeatherBean> list;

    public List<DayWeatherBean> getList() {
        return list;
    }

    public static class DayWeatherBean {
        private long date;
        private int weatherCode;
        private String icon;
        private double temperature;
        private double tempMax;
        private double tempMin;
        private double humidity;
        private AirPollutionBean airPollution;

        public long getDate() {
            return date;
        }

        public int getWeatherCode() {
            return weatherCode;
        }

        public String getIcon() {
            return icon;
        }

        public double getTemperature() {
            return temperature;
        }

        public double getTempMax() {
            return tempMax;
        }

        public double getTempMin() {
            return tempMin;
        }

        public double getHumidity() {
            return humidity;
        }

        public AirPollutionBean getAirPollution() {
            return airPollution;
        }
    }

    public static class AirPollutionBean {
        private double air;

        public double getAir() {
            return air;
        }
    }
}
