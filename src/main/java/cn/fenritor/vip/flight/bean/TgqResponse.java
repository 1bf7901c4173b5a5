/*
 * Defines a Response subtype with two String fields, nte and frk, both null until set and returned
 * unchanged.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

public class TgqResponse extends Response{

	private String nte ;
	private String frk ;

	public String getNte() {
		return nte;
	}

	public void setNte(String nte) {
		this.nte = nte;
	}

	public String getFrk() {
		return frk;
	}

	public void setFrk(String frk) {
		this.frk = frk;
	}
	
	
}
