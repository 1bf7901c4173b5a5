/*
 * Holds a flight schedule result: a list of per-flight beans in fsd plus the string field sts.
 * Each FlightScheduleBean keeps airports and their names, planned, scheduled and actual dates and
 * times, departure and arrival states, the preceding flight and a follow flag, all as strings
 * except one double. Both classes are Serializable, so their field names and types define the
 * serialised form.
 */
package cn.fenritor.vip.flightdynamic.response;

import java.io.Serializable;
import java.util.List;

public class FlightScheduleResponse implements Serializable{

	/**
	 * Null until setFsd is called; the getter hands back the stored list itself, so changes made
	 * through it show in this response.
	 */
	List<FlightScheduleBean> fsd;

	String sts;
	
	
	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public List<FlightScheduleBean> getFsd() {
		return fsd;
	}

	public void setFsd(List<FlightScheduleBean> fsd) {
		this.fsd = fsd;
	}

	/**
	 * A non-static inner class: each bean holds a hidden reference to its enclosing
	 * FlightScheduleResponse, must be created through an instance of it, and serialising a bean
	 * also serialises that enclosing response.
	 */
	public class FlightScheduleBean implements Serializable{
		/**
		 * A fixed value means adding or changing methods does not stop previously serialised beans
		 * from being read; renaming or retyping a field still does, because serialisation matches
		 * fields by name.
		 */
		private static final long serialVersionUID = 1181119038616221181L;

		/**起飞机场三字码*/
		String dep;
		/**抵达机场三字码*/
		String arr;
		/** 网站链接*/
		String web_url;
		/**备注*/
		String remark;
		String sitecode;
		String assign_ip;
		/**出发机场名称*/
		String depart_name;
		/**抵达机场名称*/
		String arr_name;
		String city_value;
		
		/**航班号*/
		String fno;
		/**预定起飞日期*/
		String fda;
		/** 预定出发时间*/
		String dpc;
		/**预定到达时间*/
		String arc;
		/**状态*/
		String stp;
		/**航班模式*/
		String fm;
		/**计划起飞日期*/	
		String pts;
		/**计划起飞时刻*/
		String pt;
		/**计划降落日期*/
		String cts;
		/*计划降落时刻*/
		String ct;
		/** 实际起飞日期*/
		String rts;
		/**实际起飞时刻*/
		String rt;
		/**起飞状态*/
		String fst;
		/**降落状态*/
		String dst;
		/**前序航班*/
		String pfn;
		/**是否关注：true or false */
		String isFoucs;
		double pr;
		
		public String getFno() {
			return fno;
		}
		public void setFno(String fno) {
			this.fno = fno;
		}
		public String getFda() {
			return fda;
		}
		public void setFda(String fda) {
			this.fda = fda;
		}
		public String getDpc() {
			return dpc;
		}
		public void setDpc(String dpc) {
			this.dpc = dpc;
		}
		public String getArc() {
			return arc;
		}
		public void setArc(String arc) {
			this.arc = arc;
		}
		public String getStp() {
			return stp;
		}
		public void setStp(String stp) {
			this.stp = stp;
		}
		public String getFm() {
			return fm;
		}
		public void setFm(String fm) {
			this.fm = fm;
		}
		/**
		 * Dates and times come in separate string fields, such as pts with pt and rts with rt;
		 * nothing here parses or combines them, so comparing two moments needs both parts of each
		 * pair.
		 */
		public String getPts() {
			return pts;
		}
		public void setPts(String pts) {
			this.pts = pts;
		}
		public String getPt() {
			return pt;
		}
		public void setPt(String pt) {
			this.pt = pt;
		}
		public String getCts() {
			return cts;
		}
		public void setCts(String cts) {
			this.cts = cts;
		}
		public String getCt() {
			return ct;
		}
		public void setCt(String ct) {
			this.ct = ct;
		}
		public String getRts() {
			return rts;
		}
		public void setRts(String rts) {
			this.rts = rts;
		}
		public String getRt() {
			return rt;
		}
		public void setRt(String rt) {
			this.rt = rt;
		}
		public String getFst() {
			return fst;
		}
		public void setFst(String fst) {
			this.fst = fst;
		}
		public String getDst() {
			return dst;
		}
		public void setDst(String dst) {
			this.dst = dst;
		}
		
	
		public double getPr() {
			return pr;
		}
		public void setPr(double pr) {
			this.pr = pr;
		}
		public String getPfn() {
			return pfn;
		}
		public void setPfn(String pfn) {
			this.pfn = pfn;
		}
		public String getDep() {
			return dep;
		}
		public void setDep(String dep) {
			this.dep = dep;
		}
		public String getArr() {
			return arr;
		}
		public void setArr(String arr) {
			this.arr = arr;
		}
		public String getWeb_url() {
			return web_url;
		}
		public void setWeb_url(String web_url) {
			this.web_url = web_url;
		}
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public String getSitecode() {
			return sitecode;
		}
		public void setSitecode(String sitecode) {
			this.sitecode = sitecode;
		}
		public String getAssign_ip() {
			return assign_ip;
		}
		public void setAssign_ip(String assign_ip) {
			this.assign_ip = assign_ip;
		}
		public String getDepart_name() {
			return depart_name;
		}
		public void setDepart_name(String depart_name) {
			this.depart_name = depart_name;
		}
		public String getArr_name() {
			return arr_name;
		}
		public void setArr_name(String arr_name) {
			this.arr_name = arr_name;
		}
		public String getCity_value() {
			return city_value;
		}
		public void setCity_value(String city_value) {
			this.city_value = city_value;
		}
		/**
		 * isFoucs is a String, not a boolean, so callers must compare its text rather than test it
		 * directly.
		 */
		public String getIsFoucs() {
			return isFoucs;
		}
		public void setIsFoucs(String isFoucs) {
			this.isFoucs = isFoucs;
		}
	}
}
