/*
 * Defines a Response subtype whose package-private list cds reuses FlightSearchResponse.Cad, so it
 * changes whenever that type does.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class MoreCabinResponse extends Response{
	private static final long serialVersionUID = 1L;
	List<FlightSearchResponse.Cad> cds;

	public List<FlightSearchResponse.Cad> getCds() {
		return cds;
	}

	public void setCds(List<FlightSearchResponse.Cad> cds) {
		this.cds = cds;
	}

}
