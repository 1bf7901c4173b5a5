/*
 * Sends a login user id and a member id under a root element named request. XStream reads the two
 * fields by reflection and omits them while they are null.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * @Description 常用酒店信息请求消息体
 * @filename:HotelUsualHotelRequest
 */
public class HotelUsualHotelRequest extends HotelBaseRequest{
	
	private String loginUserid;
	private String memberId;
	
	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", HotelUsualHotelRequest.class);
		return xStream.toXML(this);
	}
}
