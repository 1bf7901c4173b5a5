/*
 * Reads the hotel city table and its history table from the shared database and maps rows to
 * CityContent, using Id as both code and id. queryAllCityData puts rows with HotFlag "1" into the
 * hot-city map under "HOTEL" and groups the rest by the first character of EnSimple.
 * findCityByWord and queryHistoryCity both go through the private queryCityBySql. The history
 * query aliases its columns to the hotel-table column names that queryCityBySql reads.
 */
package cn.fenritor.vip.core.dao;

import android.content.ContentValues;
import android.database.Cursor;

import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.manager.Initialization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库操作
 */
public class HotelCityDao {
	public static final String HOTEL_CITY_TABLE_NAME = "hotel_city";// 酒店城市表名
	public static final String HOTEL_HISTORY_TABLE_NAME = "hotel_city_history";// 酒店历史城市表名

	/**
	 * 返回酒店城市，并按首字母分组；热门城市放入热门城市表
	 * 
	 * @return Map
	 */
	public static Map<String, List<CityContent>> queryAllCityData() {
		Cursor c = null;
		String sql = "";
		Map<String, List<CityContent>> tempMap = new HashMap<String, List<CityContent>>();
		try {
			// Grouping here looks up the key in the map, so the sort order only sets the order of
			// cities within each letter list.
			sql = "select *from " + HOTEL_CITY_TABLE_NAME + " order by EnSimple";
			c = CrashApplication.sqLiteDatabase.rawQuery(sql, null);
			CityContent model;
			// The cursor starts before the first row, so moveToNext alone handles an empty table
			// by skipping the loop.
			while (c.moveToNext()) {
				model = new CityContent();
				model.setCityCode(c.getString(c.getColumnIndex("Id")));
				model.setCityId(c.getString(c.getColumnIndex("Id")));
				model.setCityJanpin(c.getString(c.getColumnIndex("EnSimple")));
				model.setCityName(c.getString(c.getColumnIndex("Name")));
				model.setCityEName(c.getString(c.getColumnIndex("NameEn")));
				model.setFirstLetter(c.getString(c.getColumnIndex("EnSimple")));
				model.setSuperCityName(c.getString(c.getColumnIndex("NewName")));
				// A null or empty EnSimple throws at this point. The empty catch then returns only
				// the groups built so far.
				String firstLetter = (model.getFirstLetter().charAt(0)) + "";// 获取首字母
				String type = c.getString(c.getColumnIndex("HotFlag"));
				// Cities flagged "1" go only to the shared hot list and are left out of the letter
				// groups. When a non-empty list is already stored, they are appended to it.
				if ("1".equals(type)) {
					List<CityContent> temp = Initialization.getInstance().getHotCityMap().get("HOTEL");
					if ((temp != null) && (temp.size() > 0)) {
						temp.add(model);
					} else {
						List<CityContent> tempList = new ArrayList<CityContent>();
						tempList.add(model);
						Initialization.getInstance().getHotCityMap().put("HOTEL", new ArrayList<CityContent>(tempList));
					}
				} else {
					// Because the key is looked up each time, non-adjacent rows still share one
					// list. For example, "bj" and "bd" both end up under "b".
					List<CityContent> temp = tempMap.get(firstLetter);
					if ((temp != null) && (temp.size() > 0)) {
						temp.add(model);
					} else {
						List<CityContent> tempList = new ArrayList<CityContent>();
						tempList.add(model);
						tempMap.put(firstLetter, new ArrayList<CityContent>(tempList));
					}
				}

			}

		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return tempMap;
	}

	/**
	 * 根据输入单词查询酒店城市
	 * 
	 * @return List
	 */
	public static List<CityContent> findCityByWord(String word) {
		// Only HotFlag='2' rows are searched, across three name columns, with word as a %
		// substring pattern.
		String sql = "select * from " + HOTEL_CITY_TABLE_NAME + " where (EnSimple like ? or NameEn like ? or " + "Name like ?) and HotFlag='2'";
		String[] parm = new String[] { "%" + word + "%", "%" + word + "%", "%" + word + "%" };
		return queryCityBySql(sql, parm);
	}

	/**
	 * 查询出所有的城市，并返回List:适用于已知Sql,即给定一个sql
	 * 
	 * @param sql
	 * @return
	 */
	private static List<CityContent> queryCityBySql(String sql, String[] parm) {
		List<CityContent> list = null;
		List<CityContent> tempList = null;
		Cursor c = null;
		try {
			// If rawQuery throws, list is still null, and the method returns null instead of an
			// empty list.
			c = CrashApplication.sqLiteDatabase.rawQuery(sql, parm);
			list = new ArrayList<CityContent>();
			if (c.getCount() <= 0) {
				return list;
			}
			c.moveToFirst();
			while (true) {
				CityContent model = new CityContent();
				model.setCityCode(c.getString(c.getColumnIndex("Id")));
				model.setCityId(c.getString(c.getColumnIndex("Id")));
				// Here cityJanpin comes from NameEn, while queryAllCityData fills it from
				// EnSimple. CityEName is not set by this mapper.
				model.setCityJanpin(c.getString(c.getColumnIndex("NameEn")));
				model.setCityName(c.getString(c.getColumnIndex("Name")));
				model.setFirstLetter(c.getString(c.getColumnIndex("EnSimple")));
				model.setSuperCityName(c.getString(c.getColumnIndex("NewName")));
				list.add(model);
				if (c.isLast()) {
					break;
				}
				c.moveToNext();
			}
			tempList = list;
		} catch (Exception e) {
			tempList = list;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return tempList;
	}

	public static List<CityContent> queryHistoryCity() {
		// The two stored history columns are aliased to Id and Name. The remaining columns are
		// NULL so that the shared mapper finds every column it reads. The result is at most eight
		// rows, ordered by cityName descending.
		String sql = "select cityCode as Id, cityName as Name, NULL as NameEn, NULL as EnSimple, NULL as NewName from " + HOTEL_HISTORY_TABLE_NAME + " order by cityName desc limit 8";
		return queryCityBySql(sql, null);
	}

	public static void insertHistoryCity(CityContent city) {
		ContentValues cv = new ContentValues();
		cv.put("cityCode", city.getCityCode());
		cv.put("cityName", city.getCityName());
		// Only the code and name are stored, and repeated calls add duplicate rows.
		CrashApplication.sqLiteDatabase.insert(HOTEL_HISTORY_TABLE_NAME, null, cv);
	}
}
