/*
 * Holds bitmaps in a process-wide cache with three maps. The first level is access-ordered and
 * bounded in size. The second level holds soft references and receives what the first level
 * evicts. A third map holds airline bitmaps on its own. getInstance lazily creates one shared
 * instance, and the getters and setters hand out or replace each map directly.
 */
package cn.fenritor.vip.index;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapDataChache {
	// 实现LRU机制
	final int MAX_CAPACITY = 10;
	// 一级缓存
	public HashMap<String, Bitmap> mFirstLevelCache;
	// 二级缓存
	public HashMap<String, SoftReference<Bitmap>> mSecondLevelCache;
	private static BitmapDataChache bitmapChache;
	// 航空公司图片
	public HashMap<String, Bitmap> airlineBitMap;
	public BitmapDataChache() {
		this.mSecondLevelCache = new HashMap<String, SoftReference<Bitmap>>();
		// accessOrder true makes every get move an entry to the tail, so the eldest entry is the
		// least recently used.
		this.mFirstLevelCache = new LinkedHashMap<String, Bitmap>(5, 0.75f,true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {

				// removeEldestEntry runs after each put. The eleventh distinct key pushes the
				// oldest entry into mSecondLevelCache as a SoftReference, where the garbage
				// collector may reclaim it under memory pressure.
				if (size() > MAX_CAPACITY) {
					mSecondLevelCache.put(eldest.getKey(),
							new SoftReference<Bitmap>(eldest.getValue()));
					return true;
				}else {
					return false;
				}
			}
		};
		this.airlineBitMap= new HashMap<String, Bitmap>();
	}

	public static BitmapDataChache getInstance() {
		// Created on the first call, and later calls return the same object.
		if (bitmapChache == null) {
			bitmapChache = new BitmapDataChache();
		}
		return bitmapChache;
	}
	public HashMap<String, Bitmap> getAirlineBitMap() {
		return airlineBitMap;
	}

	public void setAirlineBitMap(HashMap<String, Bitmap> airlineBitMap) {
		this.airlineBitMap = airlineBitMap;
	}
	public HashMap<String, SoftReference<Bitmap>> getmSecondLevelCache() {
		return mSecondLevelCache;
	}

	public void setmSecondLevelCache(
			HashMap<String, SoftReference<Bitmap>> mSecondLevelCache) {
		this.mSecondLevelCache = mSecondLevelCache;
	}

	public HashMap<String, Bitmap> getmFirstLevelCache() {
		return mFirstLevelCache;
	}

	public void setmFirstLevelCache(HashMap<String, Bitmap> mFirstLevelCache) {
		this.mFirstLevelCache = mFirstLevelCache;
	}
}
