/*
 * Extends Response with eight String values and a list of Pct entries, each Pct holding four more
 * Strings; there is no logic beyond the accessors.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class HomebackgroundResponse extends Response
{
	private String hot;
	private String cop;
	private String syt;
	private String lur;
	private String dur;
	private String bjq;
	private String ewm;
	/**
	 * getPct returns this same list reference, so changes a caller makes to the returned list show
	 * up in the response; the list is null until setPct is called.
	 */
	private List<Pct> pct;
	private String tit;
	
	
	public String getHot()
	{
		return hot;
	}


	public void setHot(String hot)
	{
		this.hot = hot;
	}


	public String getCop()
	{
		return cop;
	}


	public void setCop(String cop)
	{
		this.cop = cop;
	}


	public String getSyt()
	{
		return syt;
	}


	public void setSyt(String syt)
	{
		this.syt = syt;
	}


	public String getLur()
	{
		return lur;
	}


	public void setLur(String lur)
	{
		this.lur = lur;
	}


	public String getDur()
	{
		return dur;
	}


	public void setDur(String dur)
	{
		this.dur = dur;
	}


	public String getBjq()
	{
		return bjq;
	}


	public void setBjq(String bjq)
	{
		this.bjq = bjq;
	}


	public List<Pct> getPct()
	{
		return pct;
	}


	public void setPct(List<Pct> pct)
	{
		this.pct = pct;
	}


	public String getTit()
	{
		return tit;
	}


	public void setTit(String tit)
	{
		this.tit = tit;
	}


	/**
	 * The ewm accessors sit after the tit ones, out of field order; member order has no effect on
	 * behavior.
	 */
	public String getEwm()
	{
		return ewm;
	}


	public void setEwm(String ewm)
	{
		this.ewm = ewm;
	}


	/**
	 * Pct is a non-static inner class, so every Pct holds a reference to the
	 * HomebackgroundResponse it was created from and cannot be built without one.
	 */
	public class Pct{
		private String pci;
		private String pur;
		private String pnt;
		private String plk;
		public String getPci()
		{
			return pci;
		}
		public void setPci(String pci)
		{
			this.pci = pci;
		}
		public String getPur()
		{
			return pur;
		}
		public void setPur(String pur)
		{
			this.pur = pur;
		}
		public String getPnt()
		{
			return pnt;
		}
		public void setPnt(String pnt)
		{
			this.pnt = pnt;
		}
		public String getPlk()
		{
			return plk;
		}
		public void setPlk(String plk)
		{
			this.plk = plk;
		}
		
	}
}
