/*
 * Gson model of one recognizer result: a list of word groups, each holding candidate words.
 * VoiceDialog merges the groups of several results into one instance and joins each candidate's
 * text.
 */
package cn.fenritor.vip.ui.voice;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音实体类
 */
public class VoiceMessage {
	String sn;
	/**
	 * The list starts empty rather than null, so addAll and clear work before any result has been
	 * parsed into this instance.
	 */
	List<Worlds> ws = new ArrayList<Worlds>();

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public List<Worlds> getWs() {
		return ws;
	}

	public void setWs(List<Worlds> ws) {
		this.ws = ws;
	}

	/**
	 * Clears only the word groups; sn keeps its last value.
	 */
	public void clear() {
		ws.clear();
	}

	class Worlds {
		double bg;
		List<World> cw = new ArrayList<World>();

		public double getBg() {
			return bg;
		}

		public void setBg(int bg) {
			this.bg = bg;
		}

		public List<World> getCw() {
			return cw;
		}

		public void setCw(List<World> cw) {
			this.cw = cw;
		}
	}

	public class World {
		String w;
		double sc;

		public String getW() {
			return w;
		}

		public void setW(String w) {
			this.w = w;
		}

		public double getSc() {
			return sc;
		}

		public void setSc(int sc) {
			this.sc = sc;
		}
	}
}
