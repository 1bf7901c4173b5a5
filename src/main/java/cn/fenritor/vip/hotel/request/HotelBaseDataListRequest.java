/*
 * Request body with no fields of its own; toXML writes any inherited fields under a root element
 * named request.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * @Description 基础信息请求消息体
 * @filename:HotelBaseDataListRequest 
 *
 */
public class HotelBaseDataListRequest extends HotelBaseRequest {
	

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", HotelBaseDataListRequest.class);
		return xStream.toXML(this);
	}
}
