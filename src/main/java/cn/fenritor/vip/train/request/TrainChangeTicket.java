package cn.fenritor.vip.train.request;

/**
 * Only the original ticket number has accessors here.
 */
public class TrainChangeTicket {
	private String oldTicketNo;//原票号
	private String tno;//新票号 可空
	private String pj;//新坐席编号(软卧 软座 一等 二等 特等 硬座 硬卧) 可空

	public String getOldTicketNo() {
		return oldTicketNo;
	}

	public void setOldTicketNo(String oldTicketNo) {
		this.oldTicketNo = oldTicketNo;
	}


}
