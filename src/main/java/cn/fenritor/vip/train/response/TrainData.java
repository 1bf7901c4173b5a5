/*
 * Holds one train listing as plain string fields, each with a getter and setter. The fields cover
 * the trip itself (date, train number, cities, stations, times), the refund rules, and a pair of
 * fields for each seat class, plus a list of TrainPriceModel entries. No method converts or checks
 * anything: every value is returned exactly as it was set. Prices, durations and refund minutes
 * therefore arrive as text, and callers must parse them before doing arithmetic. Fields that were
 * never set stay null.
 */
package cn.fenritor.vip.train.response;

import java.util.List;

public class TrainData {

	private String trc; 							//订单ID
	/**
	 * The existing comment gives the yyyy-MM-dd form, but nothing here enforces it, so a malformed
	 * date is stored and returned unchanged.
	 */
	private String sdt; 							//出发日期(yyyy-MM-dd)
    private String tno; 							//车次编号
    private String cbn; 							//出发城市名称
    private String ard; 							//抵达城市名称
    /**
     * The duration is free text, with no unit or format fixed by this class.
     */
    private String tsd; 							//列车行驶时长
    private String abc; 							//车次品牌名称（签名）
    private String ttp; 							//列车类型
    private String fsn; 							//出发站名
    private String fsc; 							//出发站号
    private String tsn; 							//到达站名
    private String tsc; 							//到达站号
    private String stt; 							//发车时间
    private String art; 							//预计到站时间
    /**
     * The 0/1 codes are held as the strings "0" and "1", not as numbers. Compare them with equals,
     * not ==. Any other value, or null, is stored without complaint.
     */
    private String rt;  							//是否支持退票 0:不能退票 1:能退票
    /**
     * The minute count is text. For example, "120" has to be parsed to 120 before it can be
     * compared with the minutes left until departure.
     */
    private String rtm; 							//距离发车时间多久可退 单位:分钟
    /**
     * From here down, fields pair up by seat class. The field ending in p holds the fare for the
     * class named by its partner ending in n, for example gwn with gwp and ywn with ywp. Both
     * halves are independent strings, so one can be set without the other.
     */
    private String gwn; 							//高级软卧
    private String gwp; 							//高级软卧票价
    private String qtn; 							//其他
    private String qtp; 							//其他
    private String rwn; 							//软卧
    private String rwp; 							//软卧票价
    private String rzn; 							//软座
    private String rzp; 							//软座票价
    private String swn; 							//商务座
    private String swp; 							//商务座票价
    private String tdn; 							//特等座
    private String tdp; 							//特等座票价
    private String wzn; 							//无座
    private String wzp; 							//无座票价
    private String ywn; 							//硬卧
    private String ywp; 							//硬卧票价
    private String yzn; 							//硬座
    private String yzp; 							//硬座票价
    private String edn; 							//二等座
    private String edp; 							//二等座票价
    private String ydn; 							//一等座
    private String ydp; 							//一等座票价
    /**
     * The day of the week is kept apart from sdt. Because ssn and esn are separate fields, they
     * can differ when the arrival falls on a later day than the departure.
     */
    private String ssn; 							//出发时间 周 
    private String esn; 							//到达时间 周
    /**
     * The per-class price list sits alongside the flat n/p field pairs. Nothing here keeps the
     * list consistent with those fields.
     */
    private List<TrainPriceModel> priceModel;		//价格 信息

    /**
     * Returns the stored list itself, not a copy, and returns null if the list was never set.
     */
    public List<TrainPriceModel> getPriceModel() {
		return priceModel;
	}
	/**
	 * Keeps the caller's list reference. Later changes to that list show through getPriceModel.
	 */
	public void setPriceModel(List<TrainPriceModel> priceModel) {
		this.priceModel = priceModel;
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
	public String getAbc() {
		return abc;
	}
	public void setAbc(String abc) {
		this.abc = abc;
	}
	public String getTno() {
		return tno;
	}
	public void setTno(String tno) {
		this.tno = tno;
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
	public String getGwn() {
		return gwn;
	}
	public void setGwn(String gwn) {
		this.gwn = gwn;
	}
	public String getGwp() {
		return gwp;
	}
	public void setGwp(String gwp) {
		this.gwp = gwp;
	}
	public String getQtn() {
		return qtn;
	}
	public void setQtn(String qtn) {
		this.qtn = qtn;
	}
	public String getQtp() {
		return qtp;
	}
	public void setQtp(String qtp) {
		this.qtp = qtp;
	}
	public String getRwn() {
		return rwn;
	}
	public void setRwn(String rwn) {
		this.rwn = rwn;
	}
	public String getRwp() {
		return rwp;
	}
	public void setRwp(String rwp) {
		this.rwp = rwp;
	}
	public String getRzn() {
		return rzn;
	}
	public void setRzn(String rzn) {
		this.rzn = rzn;
	}
	public String getRzp() {
		return rzp;
	}
	public void setRzp(String rzp) {
		this.rzp = rzp;
	}
	public String getSwn() {
		return swn;
	}
	public void setSwn(String swn) {
		this.swn = swn;
	}
	public String getSwp() {
		return swp;
	}
	public void setSwp(String swp) {
		this.swp = swp;
	}
	public String getTdn() {
		return tdn;
	}
	public void setTdn(String tdn) {
		this.tdn = tdn;
	}
	public String getTdp() {
		return tdp;
	}
	public void setTdp(String tdp) {
		this.tdp = tdp;
	}
	public String getWzn() {
		return wzn;
	}
	public void setWzn(String wzn) {
		this.wzn = wzn;
	}
	public String getWzp() {
		return wzp;
	}
	public void setWzp(String wzp) {
		this.wzp = wzp;
	}
	public String getYwn() {
		return ywn;
	}
	public void setYwn(String ywn) {
		this.ywn = ywn;
	}
	public String getYwp() {
		return ywp;
	}
	public void setYwp(String ywp) {
		this.ywp = ywp;
	}
	public String getYzn() {
		return yzn;
	}
	public void setYzn(String yzn) {
		this.yzn = yzn;
	}
	public String getYzp() {
		return yzp;
	}
	public void setYzp(String yzp) {
		this.yzp = yzp;
	}
	public String getEdn() {
		return edn;
	}
	public void setEdn(String edn) {
		this.edn = edn;
	}
	public String getEdp() {
		return edp;
	}
	public void setEdp(String edp) {
		this.edp = edp;
	}
	public String getYdn() {
		return ydn;
	}
	public void setYdn(String ydn) {
		this.ydn = ydn;
	}
	public String getYdp() {
		return ydp;
	}
	public void setYdp(String ydp) {
		this.ydp = ydp;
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
    
    
}
