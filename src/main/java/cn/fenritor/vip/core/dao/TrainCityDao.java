/*
 * Reads train stations from train_zd and its history table in the shared database and maps them to
 * CityContent. queryAllCityData groups the stations into runs by the first character of pyjsm.
 * findCityByWord and queryHistoryCity build SQL for queryCityBySql, which maps every returned row.
 * insertHistoryCity adds a history row holding the station code and name.
 */
package cn.fenritor.vip.core.dao;

import android.content.ContentValues;
import android.database.Cursor;

import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.manager.CrashApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TrainCityDao {
	public static final String TRAIN_CITY_TABLE_NAME = "train_zd";// 火车站点表名
	public static final String TRAIN_HISTORY_TABLE_NAME = "train_zd_histroy";// 火车历史站点表名

	/**
	 * 返回火车站点，并按首字母分组
	 * 
	 * @return Map
	 */
	public static Map<String, List<CityContent>> queryAllCityData() {
		Cursor c = null;
		String sql = "";
		// tempMap stays null until rawQuery returns, so if the query itself throws the method
		// returns null, not an empty map.
		Map<String, List<CityContent>> tempMap = null;
		try {
			// Sorting by pyjsm keeps stations with the same initial adjacent. The run-based
			// grouping below depends on this ordering.
			sql = "select *from " + TRAIN_CITY_TABLE_NAME + " order by pyjsm";
			c = CrashApplication.sqLiteDatabase.rawQuery(sql, null);
			List<CityContent> tempList = new ArrayList<CityContent>();
			tempMap = new HashMap<String, List<CityContent>>();
			CityContent model;
			String temp = "";
			// With no rows the first getString throws. The catch prints the stack trace and the
			// empty map is returned.
			c.moveToFirst();
			while (true) {
				model = new CityContent();
				model.setCityCode(c.getString(c.getColumnIndex("zddm")));
				model.setCityId(c.getString(c.getColumnIndex("csbh")));
				model.setCityJanpin(c.getString(c.getColumnIndex("zdqp")));
				model.setCityName(c.getString(c.getColumnIndex("zdmc")));
				model.setFirstLetter(c.getString(c.getColumnIndex("pyjsm")));
				model.setSuperCityName(c.getString(c.getColumnIndex("newname")));
				String firstLetter = (model.getFirstLetter().charAt(0)) + "";// 获取首字母
				// The last row is added to the current run, that run is stored under temp, and the
				// loop ends before moveToNext can leave the data.
				if (c.isLast()) {
					tempList.add(model);
					tempMap.put(temp + "", new ArrayList<CityContent>(tempList));
					tempList.clear();
					break;
				}
				// Same run logic as the flight version: pyjsm values "bj", "bd", "sh", "sz" give
				// "b" as [bj, bd] and "s" as [sh, sz].
				if (StringUtils.isNotBlank(temp)) {
					if (temp.equals(firstLetter)) {
						tempList.add(model);
					} else {
						tempMap.put(temp + "", new ArrayList<CityContent>(tempList));
						tempList.clear();
						tempList.add(model);
						temp = firstLetter;
					}
				} else {
					temp = firstLetter;
					tempList.add(model);
				}
				c.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return tempMap;
	}

	/**
	 * 查询出所有的城市，并返回List:适用于已知Sql,即给定一个sql
	 * 
	 * @param sql
	 * @return
	 */
	public static List<CityContent> queryCityBySql(String sql, String[] params) {
		Cursor c = null;
		List<CityContent> tempList = null;
		List<CityContent> list = null;
		try {
			c = CrashApplication.sqLiteDatabase.rawQuery(sql, params);
			// The list is created only after rawQuery succeeds, so a failing query returns null. A
			// failure during mapping returns the rows mapped so far.
			list = new ArrayList<CityContent>();
			if (c.getCount() <= 0) {
				return list;
			}
			c.moveToFirst();
			while (true) {
				CityContent model = new CityContent();
				model.setCityCode(c.getString(c.getColumnIndex("zddm")));
				model.setCityId(c.getString(c.getColumnIndex("csbh")));
				model.setCityJanpin(c.getString(c.getColumnIndex("zdqp")));
				model.setCityName(c.getString(c.getColumnIndex("zdmc")));
				model.setFirstLetter(c.getString(c.getColumnIndex("pyjsm")));
				model.setSuperCityName(c.getString(c.getColumnIndex("newname")));
				list.add(model);
				if (c.isLast()) {
					break;
				}
				c.moveToNext();
			}
			tempList = list;
		} catch (Exception e) {
			tempList = list;
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return tempList;
	}

	public static List<CityContent> queryHistoryCity() {
		// The highest rowid comes first and at most eight rows are returned, so the order follows
		// row ids rather than station names.
		String sql = "select * from " + TRAIN_HISTORY_TABLE_NAME + " order by rowid desc limit 8";
		return queryCityBySql(sql, null);
	}

	public static void insertHistoryCity(CityContent city) {
		ContentValues cv = new ContentValues();
		// The history table receives only the station code and name columns.
		cv.put("zddm", city.getCityCode());
		cv.put("zdmc", city.getCityName());
		CrashApplication.sqLiteDatabase.insert(TRAIN_HISTORY_TABLE_NAME, null, cv);
	}

	/**
	 * 根据输入单词查询火车站点
	 * 
	 * @return List
	 */
	public static List<CityContent> findCityByWord(String word) {
		// Four station columns are matched as % substrings, limited to rows with lx='2'.
		String sql = "select * from " + TRAIN_CITY_TABLE_NAME + " where (zdmc like ? or pyjsm like ? or " + "zdqp like ? or zddm like ?) and lx='2'";
		String[] params = new String[] { "%" + word + "%", "%" + word + "%", "%" + word + "%", "%" + word + "%" };
		return queryCityBySql(sql, params);
	}
}
