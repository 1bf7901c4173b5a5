/*
 * Mirrors a weather reply as nested lists: an error code, then results whose weather_data entries
 * each hold a temperature text and an icon address. The getters return the stored lists directly
 * and never guard against null or empty ones, so callers must check before reading results[0] or
 * weather_data[0].
 */
package cn.fenritor.vip.flightdynamic.response;

import java.util.List;

/**
 * 城市天气(百度天气接口格式): error 为 0 时 results[0].weather_data[0] 是当天天气
 */
public class WeatherInfoResponse {

    private int error;
    private List<Result> results;

    public int getError() {
        return error;
    }

    public List<Result> getResults() {
        return results;
    }

    public static class Result {
        private List<WeatherData> weather_data;

        public List<WeatherData> getWeather_data() {
            return weather_data;
        }
    }

    public static class WeatherData {
        /** 气温, 如 "12 ~ 3℃" */
        private String temperature;
        /** 白天天气图标地址 */
        private String dayPictureUrl;

        public String getTemperature() {
            return temperature;
        }

        public String getDayPictureUrl() {
            return dayPictureUrl;
        }
    }
}
