/*
 * Keeps one process-wide HotelDataCatch behind a lazily created manager. Callers read or swap that
 * holder through the accessors, and cleanAll discards it for an empty one.
 */
package cn.fenritor.vip.hotel.manager;

import cn.fenritor.vip.hotel.entity.HotelDataCatch;

/**
 * 基础信息管理类
 */
public class HotelDataCatchManager {
	public static HotelDataCatchManager manager;
	private HotelDataCatch datacatch = new HotelDataCatch();

	private HotelDataCatchManager() {
	}

	public static HotelDataCatchManager getInstance() {
		if (manager == null) {
			manager = new HotelDataCatchManager();
		}
		return manager;
	}

	public HotelDataCatch getDatacatch() {
		return datacatch;
	}

	public void setDatacatch(HotelDataCatch datacatch) {
		this.datacatch = datacatch;
	}
	/**
	 * Returns the shared instance so a reset can be chained straight into getDatacatch.
	 */
	public HotelDataCatchManager cleanAll(){
		datacatch = new HotelDataCatch();
		return getInstance();
	}
}
