/*
 * Plain holder of string and Double fields with getters and setters, made Serializable so
 * instances can be written to object streams.
 */
package cn.fenritor.vip.train.response;

import java.io.Serializable;

public class BxInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the stream identifier the same across compatible changes to
	 * this class.
	 */
	private static final long serialVersionUID = 8876258955026182116L;
	
	private String blx,bmc,xsj,bsm,bfs;
	/**
	 * These use the Double wrapper rather than double, so each one can be null when no value has
	 * been set.
	 */
	private Double jgs,jgz,fwf,bed;
	
	public String getBlx() {
		return blx;
	}
	public void setBlx(String blx) {
		this.blx = blx;
	}
	public String getBmc() {
		return bmc;
	}
	public void setBmc(String bmc) {
		this.bmc = bmc;
	}
	public String getXsj() {
		return xsj;
	}
	public void setXsj(String xsj) {
		this.xsj = xsj;
	}
	public String getBsm() {
		return bsm;
	}
	public void setBsm(String bsm) {
		this.bsm = bsm;
	}
	public Double getJgs() {
		return jgs;
	}
	public void setJgs(Double jgs) {
		this.jgs = jgs;
	}
	public Double getJgz() {
		return jgz;
	}
	public void setJgz(Double jgz) {
		this.jgz = jgz;
	}
	public Double getFwf() {
		return fwf;
	}
	public void setFwf(Double fwf) {
		this.fwf = fwf;
	}
	public Double getBed() {
		return bed;
	}
	public void setBed(Double bed) {
		this.bed = bed;
	}
	public String getBfs() {
		return bfs;
	}
	public void setBfs(String bfs) {
		this.bfs = bfs;
	}
	
}
