/*
 * Lazily created process-wide single instance with no fields, reached only through getInstance.
 */
package cn.fenritor.vip.manager;

/***
 * 内存共享类（不同Activity间数据共享）
 *                                                          
 */
public class CacheData {

	public static CacheData vipCacheData;
	
	private CacheData(){
		
	}
	
	public static CacheData getInstance(){
		if(vipCacheData == null){
			vipCacheData = new CacheData();
		}
		return vipCacheData;
	}
}
