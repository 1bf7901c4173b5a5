/*
 * Holds a check flag and a tps string, with public fields plus plain getters and setters.
 */
package cn.fenritor.vip.flight.ui;

class HBbool {

	public boolean isCheck;
	public String tps;
	
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getTps() {
		return tps;
	}

	public void setTps(String tps) {
		this.tps = tps;
	}


}
