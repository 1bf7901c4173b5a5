/*
 * Holds one train from a ticket query result, using the trip fields named as in TrainData. It adds
 * a single seat class in scalar form (seatType, seatTypeName, seatNum, price) and a zws list of
 * TrainZw entries. Every one of its 23 instance fields has a getter and setter that pass values
 * through unchanged. It is Serializable with a fixed serialVersionUID, so serialized copies remain
 * readable after compatible field changes.
 */
package cn.fenritor.vip.train.response;

import java.io.Serializable;
import java.util.List;

public class TrainQueryData implements Serializable {
	/**
	 * This id is fixed. Changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -1350914975509146650L;
	private String sdt; 					//出发日期
	private String cbn; 					//出发城市名称
	private String tno; 					//车次编号
	private String ard; 					//抵达城市名称
	private String tsd; 					//列车行驶时长
	/**
	 * Kept as an opaque string; no method here reads or validates it.
	 */
	private String trc; 					//车次ID
	private String abc; 					//车次品牌名称
	private String ttp; 					//列车类型
	private String fsn; 					//出发站名
	private String fsc; 					//出发站号
	private String tsn; 					//到达站名
	private String tsc; 					//到达站号
	private String stt; 					//发车时间
	private String art; 					//预计到站时间
	/**
	 * The 0/1 codes are strings here. Check them with equals, not ==. null means the value was
	 * never set.
	 */
	private String rt;						//是否支持退票 0:不能退票 1:能退票
	private String rtm; 					//距离发车时间多久可退 单位:分钟
	/**
	 * seatType through price describe one seat class, while zws can hold several. Nothing in this
	 * class keeps the two in step.
	 */
	private String seatType;
	private String seatTypeName;
	private String seatNum;
	private String price;
	/**
	 * The setter keeps the caller's list reference, so later changes to that list show through
	 * getZws.
	 */
	private List<TrainZw> zws;
	private String ssn; 							//出发时间 周 
	private String esn; 							//到达时间 周
	public String getSeatTypeName() {
		return seatTypeName;
	}

	public void setSeatTypeName(String seatTypeName) {
		this.seatTypeName = seatTypeName;
	}

	public String getSdt() {
		return sdt;
	}

	public void setSdt(String sdt) {
		this.sdt = sdt;
	}

	public String getCbn() {
		return cbn;
	}

	/**
	 * The accessors are not grouped with their fields, so look each one up by name rather than by
	 * position.
	 */
	public String getPrice() {
		return price;
	}

	public String getSeatNum() {
		return seatNum;
	}

	public void setSeatNum(String seatNum) {
		this.seatNum = seatNum;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public void setCbn(String cbn) {
		this.cbn = cbn;
	}

	public String getArd() {
		return ard;
	}

	public void setArd(String ard) {
		this.ard = ard;
	}

	public String getTsd() {
		return tsd;
	}

	public void setTsd(String tsd) {
		this.tsd = tsd;
	}

	public String getTrc() {
		return trc;
	}

	public void setTrc(String trc) {
		this.trc = trc;
	}

	public String getTno() {
		return tno;
	}

	public void setTno(String tno) {
		this.tno = tno;
	}

	public String getAbc() {
		return abc;
	}

	public void setAbc(String abc) {
		this.abc = abc;
	}

	public String getTtp() {
		return ttp;
	}

	public void setTtp(String ttp) {
		this.ttp = ttp;
	}

	public String getFsn() {
		return fsn;
	}

	public void setFsn(String fsn) {
		this.fsn = fsn;
	}

	public String getFsc() {
		return fsc;
	}

	public void setFsc(String fsc) {
		this.fsc = fsc;
	}

	public String getTsn() {
		return tsn;
	}

	public void setTsn(String tsn) {
		this.tsn = tsn;
	}

	public String getTsc() {
		return tsc;
	}

	public void setTsc(String tsc) {
		this.tsc = tsc;
	}

	public String getSsn() {
		return ssn;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

	public String getEsn() {
		return esn;
	}

	public void setEsn(String esn) {
		this.esn = esn;
	}

	public String getStt() {
		return stt;
	}

	public void setStt(String stt) {
		this.stt = stt;
	}

	public String getArt() {
		return art;
	}

	public void setArt(String art) {
		this.art = art;
	}

	public String getRt() {
		return rt;
	}

	public void setRt(String rt) {
		this.rt = rt;
	}

	public String getRtm() {
		return rtm;
	}

	public void setRtm(String rtm) {
		this.rtm = rtm;
	}

	public List<TrainZw> getZws() {
		return zws;
	}

	public void setZws(List<TrainZw> zws) {
		this.zws = zws;
	}
}
