/*
 * Adds a single list of Poi, pos, to HotelBaseResponse, and the setter keeps the given list
 * itself.
 */
package cn.fenritor.vip.hotel.response;

import cn.fenritor.vip.hotel.entity.Poi;

import java.util.List;

public class HotelPoiListResponse extends HotelBaseResponse{

	private List<Poi> pos;

	public List<Poi> getPos() {
		return pos;
	}

	public void setPos(List<Poi> pos) {
		this.pos = pos;
	}

	
}
