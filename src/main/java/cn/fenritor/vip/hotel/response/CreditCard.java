package cn.fenritor.vip.hotel.response;

/**
 * The field names follow the abbreviated keys in the note below.
 */
public class CreditCard { 
	/* cdNo	信用卡号
 	cvv	信用卡安全码
	mm	信用卡失效月份
	yy	信用卡失效年份
	idTp	卡持有人证件类型
	owner	信用卡持卡人	*/
	private String cdNo;
	private String cvv;
	/**
	 * idNm has no entry in the note.
	 */
	private String idNm;
	private String idTp;
	private String mm;
	private String owner;
	private String yy;
	
}
