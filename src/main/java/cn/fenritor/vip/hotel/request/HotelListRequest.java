/*
 * Carries the search and filter values for listing hotels and serialises them under a request
 * root. The search fields (cityId, coordinates, range and type) are set independently of the
 * filter fields star, brand, minPrice, maxPrice and facility. Only the filters are touched by
 * clean_screening and tested by isNoConditions, so callers can reset the filters without losing
 * the search itself.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

import org.apache.commons.lang.StringUtils;

/**
 * 酒店列表查询请求
 */
public class HotelListRequest extends HotelBaseRequest {

    private static final long serialVersionUID = 1L;
    /** 城市ID */
    private String cityId;
    /** 酒店名称 */
    private String hotelName;
    /** 经度 */
    private String longitude;
    /** 纬度 */
    private String latitude;
    /** 范围(公里) */
    private String range;
    /** 查询类型: 0 按城市, 2 按经纬度周边 */
    private String type;
    /** 星级 */
    private String star;
    /** 品牌, 逗号分隔 */
    private String brand;
    /** 最低价格 */
    private String minPrice;
    /** 最高价格 */
    private String maxPrice;
    /** 设施, 逗号分隔 */
    private String facility;
    /** 开始索引 */
    private String start;
    /** 排序 */
    private String orderBy;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /** 清除筛选条件(星级、品牌、价格、设施) */
    public void clean_screening() {
        // Resets to empty strings rather than null, so after this call toXML writes empty elements
        // for these five fields instead of leaving them out. cityId, hotelName, the coordinates,
        // start and orderBy are kept.
        star = "";
        brand = "";
        minPrice = "";
        maxPrice = "";
        facility = "";
    }

    /** 没有任何筛选条件 */
    public boolean isNoConditions() {
        // isBlank treats null, "" and whitespace alike, so this is true both for a fresh request
        // and right after clean_screening. A single filter such as star "5" makes it false. range,
        // type and the other search fields are not considered.
        return StringUtils.isBlank(star) && StringUtils.isBlank(brand) && StringUtils.isBlank(minPrice)
                && StringUtils.isBlank(maxPrice) && StringUtils.isBlank(facility);
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", HotelListRequest.class);
        return xStream.toXML(this);
    }
}
