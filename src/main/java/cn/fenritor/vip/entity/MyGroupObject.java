/*
 * Pairs one cabin with a list of child cabins, giving indexed access to the children.
 */
package cn.fenritor.vip.entity;

import cn.fenritor.vip.flight.bean.FlightSearchResponse;

import java.util.List;

public class MyGroupObject {

	FlightSearchResponse.Cad cadGroup;
	List<FlightSearchResponse.Cad> cadChild = null ;

	public MyGroupObject(FlightSearchResponse.Cad cad,List<FlightSearchResponse.Cad> child){
		this.cadChild = child;
		this.cadGroup = cad;

	}

	/**
	 * Requires a non-null child list; the constructor and setCadChild store whatever they are
	 * given.
	 */
	public int getChildSize(){
		return this.cadChild.size();
	}

	/**
	 * The index must lie between 0 and getChildSize() minus 1, since List.get throws outside that
	 * range.
	 */
	public FlightSearchResponse.Cad getChild(int i){
		return this.cadChild.get(i);
	}

	public FlightSearchResponse.Cad getCadGroup() {
		return cadGroup;
	}

	public void setCadGroup(FlightSearchResponse.Cad cadGroup) {
		this.cadGroup = cadGroup;
	}

	public List<FlightSearchResponse.Cad> getCadChild() {
		return cadChild;
	}

	public void setCadChild(List<FlightSearchResponse.Cad> cadChild) {
		this.cadChild = cadChild;
	}



}
