/*
 * Holds one entry of the contact list carried by CommonContactResponse: seven String values plus a
 * boolean selection flag, all with plain accessors.
 */
package cn.fenritor.vip.ui.response;

/**
 * <p>
 * Title:常用联系人
 * </p>
 */
public class ContactMx 
{
	// 常用联系人名称
	private String cnm;
	// 常用联系人英文名
	private String enm;
	// 常用联系人编号
	private String cid;
	// 是否选中
	private boolean isCheck;
	// 证件号
	private String idn;
	// 手机号码
	private String pp;
	/**
	 * mb has no comment of its own and, like the other fields, is stored without checks.
	 */
	private String mb;
	// 员工账号
	private String rl;
	public String getCnm()
	{
		return cnm;
	}
	public void setCnm(String cnm)
	{
		this.cnm = cnm;
	}
	public String getEnm()
	{
		return enm;
	}
	public void setEnm(String enm)
	{
		this.enm = enm;
	}
	public String getCid()
	{
		return cid;
	}
	public void setCid(String cid)
	{
		this.cid = cid;
	}
	/**
	 * Under JavaBeans naming the isCheck field is exposed as a property named check through
	 * isCheck() and setCheck(); it starts out false.
	 */
	public boolean isCheck()
	{
		return isCheck;
	}
	public void setCheck(boolean isCheck)
	{
		this.isCheck = isCheck;
	}
	public String getIdn()
	{
		return idn;
	}
	public void setIdn(String idn)
	{
		this.idn = idn;
	}
	public String getPp()
	{
		return pp;
	}
	public void setPp(String pp)
	{
		this.pp = pp;
	}
	public String getMb()
	{
		return mb;
	}
	public void setMb(String mb)
	{
		this.mb = mb;
	}
	public String getRl()
	{
		return rl;
	}
	public void setRl(String rl)
	{
		this.rl = rl;
	}
	
}
