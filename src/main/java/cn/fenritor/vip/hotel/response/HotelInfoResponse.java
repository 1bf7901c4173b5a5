/*
 * Carries one hotel's detail record on top of the status and error fields from HotelBaseResponse:
 * names, location, facilities, prices and marketing text as strings, one coordinate pair as
 * doubles, and an image list held in an inner class. Nothing here parses, validates or derives
 * values; each accessor only reads or writes its field, so any unset String or list reads as null.
 * Unlike Bkr, Fee, Grr and HotelListResponse, this class does not implement Serializable.
 */
package cn.fenritor.vip.hotel.response;

import java.util.List;

public class HotelInfoResponse extends HotelBaseResponse {

	/**
	 * Img is a non-static inner class, so each instance holds an implicit reference to an
	 * enclosing HotelInfoResponse and can only be built through one, as in outer.new Img(); code
	 * that creates objects reflectively needs that outer instance.
	 */
	public class Img {
		private String iid;
		private String itp;
		private String iur;

		public String getIid() {
			return iid;
		}

		public void setIid(String iid) {
			this.iid = iid;
		}

		public String getIur() {
			return iur;
		}

		public void setIur(String iur) {
			this.iur = iur;
		}

		public String getItp() {
			return itp;
		}

		public void setItp(String itp) {
			this.itp = itp;
		}

	}

	/*
	 * 	add	地址
		bla	百度地图（纬度）
		blo	百度地图（经度）
		bkc	预订码
		brd	连锁品牌名称
		bn	品牌名称
		bsz	面积
		cha	房费包含价格
		ciy	城市
		cfa	商务设施
		dfa	餐饮设施
		dst	区域
		els	电梯
		enm	英文名称
		gla	高德地图（纬度）
		glo	高德地图（经度）
		gn	集团名称
		htd	酒店简介
		hid	酒店编号
		hnm	酒店名称
		iur	图片链接
		lfa	娱乐设施
		mk	营销名称
		mpr	门市最低价格
		pap	停车（汽车）
		san	房间内卫生设施
		sar	服务区域
		tel	电话
		svs	服务
		rfa	房间设施
		 */

	private String hid;
	private String hnm;
	private String enm;
	private String htd;
	private String ciy;
	private String dst;
	private String bsz;
	private String brd;
	private String mk;
	/**
	 * The lowest price is text, so sorting or comparing by price needs parsing, and a null or
	 * non-numeric value must be handled by the caller.
	 */
	private String mpr;
	private String sar;
	private String san;
	/**
	 * blo and bla are primitive doubles, so when never set they read as 0.0 rather than null, and
	 * a missing coordinate cannot be told apart from a real zero.
	 */
	private double blo;
	private double bla;
	/**
	 * glo and gla are strings, unlike blo and bla, so an unset value here is null and needs
	 * parsing before use as a number.
	 */
	private String glo;
	private String gla;
	private String add;
	private String tel;
	private String iur;
	private String els;
	private String gn;
	private String bn;
	private String rec;// 推荐标签
	private String sti;// 星级
	private String pap;// 停车
	private String svs;
	private String rfa;
	private String lfa;
	private String cfa;
	private String dfa;
	private String sut;// 副标题
	private String suf;// 路面

	private String cha;// 房费包含价格
	private String the;// 主题
	private String bkc;// 预订码
	private String lbt;// 房型标签
	private List<Img> ims;// 图片列表

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getHnm() {
		return hnm;
	}

	public void setHnm(String hnm) {
		this.hnm = hnm;
	}

	public String getEnm() {
		return enm;
	}

	public void setEnm(String enm) {
		this.enm = enm;
	}

	public String getHtd() {
		return htd;
	}

	public void setHtd(String htd) {
		this.htd = htd;
	}

	public String getCiy() {
		return ciy;
	}

	public void setCiy(String ciy) {
		this.ciy = ciy;
	}

	public String getDst() {
		return dst;
	}

	public void setDst(String dst) {
		this.dst = dst;
	}

	public String getBsz() {
		return bsz;
	}

	public void setBsz(String bsz) {
		this.bsz = bsz;
	}

	public String getBrd() {
		return brd;
	}

	public void setBrd(String brd) {
		this.brd = brd;
	}

	public String getMk() {
		return mk;
	}

	public void setMk(String mk) {
		this.mk = mk;
	}

	public String getMpr() {
		return mpr;
	}

	public void setMpr(String mpr) {
		this.mpr = mpr;
	}

	public String getSar() {
		return sar;
	}

	public void setSar(String sar) {
		this.sar = sar;
	}

	public String getSan() {
		return san;
	}

	public void setSan(String san) {
		this.san = san;
	}

	public double getBlo() {
		return blo;
	}

	public void setBlo(double blo) {
		this.blo = blo;
	}

	public double getBla() {
		return bla;
	}

	public void setBla(double bla) {
		this.bla = bla;
	}

	public String getGlo() {
		return glo;
	}

	public void setGlo(String glo) {
		this.glo = glo;
	}

	public String getGla() {
		return gla;
	}

	public void setGla(String gla) {
		this.gla = gla;
	}

	public String getAdd() {
		return add;
	}

	public void setAdd(String add) {
		this.add = add;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getIur() {
		return iur;
	}

	public void setIur(String iur) {
		this.iur = iur;
	}

	public String getEls() {
		return els;
	}

	public void setEls(String els) {
		this.els = els;
	}

	public String getGn() {
		return gn;
	}

	public void setGn(String gn) {
		this.gn = gn;
	}

	public String getBn() {
		return bn;
	}

	public void setBn(String bn) {
		this.bn = bn;
	}

	public String getRec() {
		return rec;
	}

	public void setRec(String rec) {
		this.rec = rec;
	}

	public String getSti() {
		return sti;
	}

	public void setSti(String sti) {
		this.sti = sti;
	}

	public String getPap() {
		return pap;
	}

	public void setPap(String pap) {
		this.pap = pap;
	}

	public String getSvs() {
		return svs;
	}

	public void setSvs(String svs) {
		this.svs = svs;
	}

	public String getRfa() {
		return rfa;
	}

	public void setRfa(String rfa) {
		this.rfa = rfa;
	}

	public String getLfa() {
		return lfa;
	}

	public void setLfa(String lfa) {
		this.lfa = lfa;
	}

	public String getCfa() {
		return cfa;
	}

	public void setCfa(String cfa) {
		this.cfa = cfa;
	}

	public String getDfa() {
		return dfa;
	}

	public void setDfa(String dfa) {
		this.dfa = dfa;
	}

	public String getSut() {
		return sut;
	}

	public void setSut(String sut) {
		this.sut = sut;
	}

	public String getSuf() {
		return suf;
	}

	public void setSuf(String suf) {
		this.suf = suf;
	}

	public String getCha() {
		return cha;
	}

	public void setCha(String cha) {
		this.cha = cha;
	}

	public String getThe() {
		return the;
	}

	public void setThe(String the) {
		this.the = the;
	}

	public String getBkc() {
		return bkc;
	}

	public void setBkc(String bkc) {
		this.bkc = bkc;
	}

	public String getLbt() {
		return lbt;
	}

	public void setLbt(String lbt) {
		this.lbt = lbt;
	}

	/**
	 * Returns the stored list itself, or null when it was never set, so callers should check for
	 * null before iterating.
	 */
	public List<Img> getIms() {
		return ims;
	}

	public void setIms(List<Img> ims) {
		this.ims = ims;
	}

}
