/*
 * Extends Response with pms, a Pm wrapper whose pme list holds Pme entries of three Strings each.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * <p>
 * Title:参数
 * </p>
 */
public class ParasResponse extends Response
{
	private Pm pms;

	public Pm getPms() {
		return pms;
	}

	public void setPms(Pm pms) {
		this.pms = pms;
	}



	public class Pm
	{
		private List<Pme> pme;

		public List<Pme> getPme()
		{
			return pme;
		}

		public void setPme(List<Pme> pme)
		{
			this.pme = pme;
		}



		/**
		 * Pme is nested inside the inner class Pm, so a Pme needs a Pm and a Pm needs a
		 * ParasResponse; Pme has prn, prv and pva like Pa in ParaCompsResponse, but no prd.
		 */
		public class Pme
		{
			private String prn;
			private String prv;
			private String pva;
			public String getPrn() {
				return prn;
			}
			public void setPrn(String prn) {
				this.prn = prn;
			}
			public String getPrv() {
				return prv;
			}
			public void setPrv(String prv) {
				this.prv = prv;
			}
			public String getPva() {
				return pva;
			}
			public void setPva(String pva) {
				this.pva = pva;
			}

		}
	}
}
