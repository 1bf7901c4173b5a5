/*
 * Mirrors Comp field for field: the same eighteen String values with plain accessors and no logic,
 * so unset values are null and set ones are returned as given.
 */
package cn.fenritor.vip.ui.response;

/**
 * <p>
 * Title:公司
 * </p>
 */
public class CompMx
{
	private String mid;
	private String cna;
	private String csn;
	private String lkm;
	private String cph;
	private String ena;
	private String ccd;
	private String idy;
	private String lpe;
	private String inp;
	private String inc;
	private String pco;
	private String cop;
	private String cof;
	private String com;
	/**
	 * As in Comp, coa and cos are Strings, unrelated to the Coa class of this package.
	 */
	private String coa;
	private String cos;
	private String lad;
	/**
	 * Each setter overwrites its field outright, so passing null clears a value that was set
	 * earlier.
	 */
	public String getMid()
	{
		return mid;
	}
	public void setMid(String mid)
	{
		this.mid = mid;
	}
	public String getCna()
	{
		return cna;
	}
	public void setCna(String cna)
	{
		this.cna = cna;
	}
	public String getCsn()
	{
		return csn;
	}
	public void setCsn(String csn)
	{
		this.csn = csn;
	}
	public String getLkm()
	{
		return lkm;
	}
	public void setLkm(String lkm)
	{
		this.lkm = lkm;
	}
	public String getCph()
	{
		return cph;
	}
	public void setCph(String cph)
	{
		this.cph = cph;
	}
	public String getEna()
	{
		return ena;
	}
	public void setEna(String ena)
	{
		this.ena = ena;
	}
	public String getCcd()
	{
		return ccd;
	}
	public void setCcd(String ccd)
	{
		this.ccd = ccd;
	}
	public String getIdy()
	{
		return idy;
	}
	public void setIdy(String idy)
	{
		this.idy = idy;
	}
	public String getLpe()
	{
		return lpe;
	}
	public void setLpe(String lpe)
	{
		this.lpe = lpe;
	}
	public String getInp()
	{
		return inp;
	}
	public void setInp(String inp)
	{
		this.inp = inp;
	}
	public String getInc()
	{
		return inc;
	}
	public void setInc(String inc)
	{
		this.inc = inc;
	}
	public String getPco()
	{
		return pco;
	}
	public void setPco(String pco)
	{
		this.pco = pco;
	}
	public String getCop()
	{
		return cop;
	}
	public void setCop(String cop)
	{
		this.cop = cop;
	}
	public String getCof()
	{
		return cof;
	}
	public void setCof(String cof)
	{
		this.cof = cof;
	}
	public String getCom()
	{
		return com;
	}
	public void setCom(String com)
	{
		this.com = com;
	}
	public String getCoa()
	{
		return coa;
	}
	public void setCoa(String coa)
	{
		this.coa = coa;
	}
	public String getCos()
	{
		return cos;
	}
	public void setCos(String cos)
	{
		this.cos = cos;
	}
	public String getLad()
	{
		return lad;
	}
	public void setLad(String lad)
	{
		this.lad = lad;
	}
	
}
