/*
 * Builds a request with a business type, a departure city and an arrival city, and turns it into
 * XML with XStream. The three string fields are filled through the setters before toXML is called.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

@SuppressWarnings("serial")
public class QueryTravelStandardsRequset extends Request {

    private String businessType;
    private String departCity;
    private String arrivalCity;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getDepartCity() {
        return departCity;
    }

    public void setDepartCity(String departCity) {
        this.departCity = departCity;
    }

    public String getArrivalCity() {
        return arrivalCity;
    }

    public void setArrivalCity(String arrivalCity) {
        this.arrivalCity = arrivalCity;
    }

    @Override
    public String toXML() {
        // A new XStream instance is built on each call, so the alias applies only to this call.
        XStream xStream = new XStream();
        // Without this alias, XStream names the root element after the fully qualified class name.
        xStream.alias("request", QueryTravelStandardsRequset.class);//最外层节点
        return xStream.toXML(this);
    }
}
