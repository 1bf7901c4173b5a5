/*
 * Holds one lazily created instance, built on the first getInstance call; all behavior is
 * inherited from FlightActivityManger.
 */
package cn.fenritor.vip.ui;

import cn.fenritor.vip.flight.ui.FlightActivityManger;

/**
 * 整个应用的Activity栈, 与机票流程的栈同样管理, 但各自一份
 */
public class ActivityManger extends FlightActivityManger {
	private static ActivityManger am;

	public static ActivityManger getInstance() {
		if (am == null) {
			am = new ActivityManger();
		}
		return am;
	}
}
