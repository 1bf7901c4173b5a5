/*
 * Adds a Tim list to the status and error fields inherited from HotelBaseResponse.
 */
package cn.fenritor.vip.hotel.response;

import java.util.List;

public class HotelArriveTimeResponse extends HotelBaseResponse  {
	private List<Tim> tms;

	public List<Tim> getTms() {
		return tms;
	}

	public void setTms(List<Tim> tms) {
		this.tms = tms;
	}
	
}
