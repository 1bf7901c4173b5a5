/*
 * Data for one row of HotelPermanentAdapter: a city name and its hotels. The adapter skips a null
 * hotel list.
 */
package cn.fenritor.vip.hotel.entity;

import cn.fenritor.vip.hotel.response.Ht;

import java.util.List;

/**
 * 内容收藏
 */
public class HotelPermanentItem {
	// 城市
	private String cityName;
	// 当前城市下收藏的酒店
	private List<Ht> hts;
	
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public List<Ht> getHts() {
		return hts;
	}
	public void setHts(List<Ht> hts) {
		this.hts = hts;
	}
	
	
}
