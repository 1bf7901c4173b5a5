/*
 * An employee login reply extending Response: a clk id, a hotel id, the employees as a list of
 * ClkMx entries, and the company data as Comp.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * 员工登录返回信息
 */
public class CheckLoginResponse extends Response{
	
	private String clk;  					//clkid
	private String hid; 					//酒店id
	/**
	 * This is a direct list, unlike the ClkList wrapper used elsewhere, so getEms() already
	 * returns the entries.
	 */
	private List<ClkMx> ems; 					//员工信息列表
	private Comp cps; 						//公司信息
	
	public String getClk() {
		return clk;
	}
	public void setClk(String clk) {
		this.clk = clk;
	}
	public String getHid() {
		return hid;
	}
	public void setHid(String hid) {
		this.hid = hid;
	}
	public List<ClkMx> getEms() {
		return ems;
	}
	public void setEms(List<ClkMx> ems) {
		this.ems = ems;
	}
	public Comp getCps() {
		return cps;
	}
	public void setCps(Comp cps) {
		this.cps = cps;
	}
}
