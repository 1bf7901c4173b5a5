/*
 * Extends Response with two levels of nesting: pcs holds a ParaComp, whose pac list holds Pa
 * entries of four Strings each.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * <p>
 * Title:公司参数
 * </p>
 */
public class ParaCompsResponse extends Response
{
	private ParaComp pcs;

	public ParaComp getPcs() {
		return pcs;
	}

	public void setPcs(ParaComp pcs) {
		this.pcs = pcs;
	}

	

	
	/**
	 * ParaComp is a non-static inner class of the response, and Pa is a non-static inner class of
	 * ParaComp, so creating a Pa takes a ParaComp, which in turn takes a ParaCompsResponse.
	 */
	public class ParaComp
	{
		private List<Pa> pac;

		public List<Pa> getPac() {
			return pac;
		}

		public void setPac(List<Pa> pac) {
			this.pac = pac;
		}


		public class Pa{
			private String prn;
			private String prd;
			private String prv;
			private String pva;
			public String getPrn() {
				return prn;
			}
			public void setPrn(String prn) {
				this.prn = prn;
			}
			public String getPrd() {
				return prd;
			}
			public void setPrd(String prd) {
				this.prd = prd;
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
