/*
 * Serializable holder for one city record: id, code, Chinese and English names, cityJanpin, first
 * letter and parent city name. All fields are strings with plain accessors. Every field except
 * cityCode starts null.
 */
package cn.fenritor.vip.flight.bean;

import java.io.Serializable;

public class CityContent implements Serializable {
    private String cityId;
    private String cityCode = ""; // DBTools.select_city_history puts it in a like '%...%'
    private String cityName;
    private String cityEName;
    private String cityJanpin;
    private String firstLetter;
    private String superCityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Passing null here replaces the non-null default the field starts with.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityEName() {
        return cityEName;
    }

    public void setCityEName(String cityEName) {
        this.cityEName = cityEName;
    }

    public String getCityJanpin() {
        return cityJanpin;
    }

    public void setCityJanpin(String cityJanpin) {
        this.cityJanpin = cityJanpin;
    }

    /**
     * Stored as given; nothing here derives it from cityName or cityJanpin.
     */
    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getSuperCityName() {
        return superCityName;
    }

    public void setSuperCityName(String superCityName) {
        this.superCityName = superCityName;
    }
}
