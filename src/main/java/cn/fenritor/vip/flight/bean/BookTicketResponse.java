package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to a ticket booking, with one Ticket per booked passenger. The list stays null until
 * setTickets is called.
 */
public class BookTicketResponse extends Response {
	private static final long serialVersionUID = -5680773637263729777L;
	/**
	 * The field is named btks but exposed as the "tickets" property. Field-based and
	 * accessor-based mapping therefore see different names.
	 */
	private List<Ticket> btks;
	/**
	 * @return the tickets
	 */
	public List<Ticket> getTickets() {
		// Returns the stored list itself, so changes made by a caller show in this response.
		return btks;
	}
	/**
	 * @param tickets the tickets to set
	 */
	public void setTickets(List<Ticket> tickets) {
		this.btks = tickets;
	}
	
	/**
	 * Declares no serialVersionUID, so Java derives one from its members and any member change
	 * alters it.
	 */
	public static class Ticket implements Serializable{
		/**
		 * 乘客名
		 */
		private String pnn;
		/**
		 * 订单号
		 */
		private String orn;
		private String rpo;
		private String tgt;
		/**
		 * @return the pnn
		 */
		public String getPnn() {
			return pnn;
		}
		/**
		 * @param pnn the pnn to set
		 */
		public void setPnn(String pnn) {
			this.pnn = pnn;
		}

		/**
		 * @return the orn
		 */
		public String getOrn() {
			return orn;
		}
		/**
		 * @param orn the orn to set
		 */
		public void setOrn(String orn) {
			this.orn = orn;
		}

		/**
		 * @return the tgt
		 */
		public String getTgt() {
			return tgt;
		}
		/**
		 * @param tgt the tgt to set
		 */
		public void setTgt(String tgt) {
			this.tgt = tgt;
		}
		/**
		 * @return the rpo
		 */
		public String getRpo() {
			return rpo;
		}
		/**
		 * @param rpo the rpo to set
		 */
		public void setRpo(String rpo) {
			this.rpo = rpo;
		}

	}

}
