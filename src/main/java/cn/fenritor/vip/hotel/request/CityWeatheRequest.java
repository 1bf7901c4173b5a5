/*
 * Carries a city id and city name, and turns itself into XML whose root element is named request,
 * with each non-null field as a child element.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * @Description 城市天气请求消息体
 * @filename:CityWeatheRequest
 */
public class CityWeatheRequest extends HotelBaseRequest{

	private String cityid;
	private String citymc;
	
	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCitymc() {
		return citymc;
	}

	public void setCitymc(String citymc) {
		this.citymc = citymc;
	}

	@Override
	public String toXML() {
		// A fresh XStream per call keeps this alias apart from other request types.
		XStream xStream = new XStream();
		xStream.alias("request", CityWeatheRequest.class);
		return xStream.toXML(this);
	}
}
