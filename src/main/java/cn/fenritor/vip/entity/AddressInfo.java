/*
 * Plain holder for one address record: recipient name and phone, postal code, province, city and
 * area, two separate address strings, and a view reference that travels with the record. Every
 * field except slideView is private, has a matching getter and setter, and starts as null.
 */
package cn.fenritor.vip.entity;

import cn.fenritor.android.widget.slidelistview.SlideView;

public class AddressInfo {
    private String id;
    private String name;
    private String phone;
    private String address;
    private String postalcode;
    private String province;
    private String city;
    private String area;
    private String addressInfo;

    /**
     * Public, with no accessor. Nothing in this class sets or clears it, so it stays null until a
     * caller assigns it directly.
     */
    public SlideView slideView;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }
}
