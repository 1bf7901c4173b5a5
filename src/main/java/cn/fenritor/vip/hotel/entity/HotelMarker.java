/*
 * Pairs a map Marker with a flag that says whether it should be shown. setVisible copies the flag
 * onto the marker.
 */
package cn.fenritor.vip.hotel.entity;

import com.baidu.mapapi.map.Marker;

public class HotelMarker {
	
	private Marker marker;
	
	private boolean isShwo;

	public HotelMarker(Marker marker, boolean isShwo) {
		super();
		this.marker = marker;
		this.isShwo = isShwo;
	}
	
	

	public Marker getMarker() {
		return marker;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	public boolean isShwo() {
		return isShwo;
	}

	public void setShwo(boolean isShwo) {
		this.isShwo = isShwo;
	}

	/**
	 * Changing the flag with setShwo has no effect on the map until this is called. A null marker
	 * throws here.
	 */
	public void setVisible() {
		marker.setVisible(isShwo);
	}

}
