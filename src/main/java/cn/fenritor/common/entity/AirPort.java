package cn.fenritor.common.entity;

/**
 * A plain holder for an airport's name, code and city id, with getters and setters that do no
 * checks.
 */
public class AirPort {
    private String name;
    private String code;
    private String cityId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
