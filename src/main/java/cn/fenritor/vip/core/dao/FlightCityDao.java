/*
 * Reads the flight city, airline, airport and city-history tables from the shared database in
 * CrashApplication and turns their rows into entity objects. queryAllCityData groups non-hot
 * cities by the first character of firstLetter. It sends rows whose firstLetter is "01" to the
 * hot-city map held by Initialization under "FLIGHT". findCityByWord and queryHistoryCity build
 * SQL and pass it to queryCityBySql, which maps the rows and drops "01" rows. Every method is
 * static and assumes the database has already been opened and assigned.
 */
package cn.fenritor.vip.core.dao;

import android.content.ContentValues;
import android.database.Cursor;

import cn.fenritor.common.entity.AirPort;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.vip.entity.Citys;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.manager.Initialization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 数据库操作
 */
public class FlightCityDao {
	public static final String FLIGHT_CITY_TABLE_NAME = "flight_city";// 航班城市表名
	/**
	 * insertHistoryCity writes only cityCode and cityName to this table. queryHistoryCity reads it
	 * back, at most eight rows at a time.
	 */
	public static final String FLIGHT_HISTORY_TABLE_NAME = "flight_city_history";// 航班历史城市表名

	/**
	 * 返回航班城市，并按首字母分组；热门城市放入热门城市表
	 * 
	 * @return Map
	 */
	public static Map<String, List<CityContent>> queryAllCityData() {
		Cursor c = null;
		String sql = "";
		// Keys are single first characters such as "A". Each value is a separate list holding one
		// run of cities.
		Map<String, List<CityContent>> tempMap = new HashMap<String, List<CityContent>>();
		try {
			// Sorting by firstLetter makes rows with the same first character adjacent. The
			// run-based grouping below depends on this, so an unsorted result would split one
			// letter across several runs.
			sql = "select *from " + FLIGHT_CITY_TABLE_NAME + " order by firstLetter";
			c = CrashApplication.sqLiteDatabase.rawQuery(sql, null);
			List<CityContent> tempList = new ArrayList<CityContent>();
			CityContent model;
			String temp = "";
			// On an empty table moveToFirst fails and the first getString throws. The empty catch
			// then returns the empty map.
			c.moveToFirst();
			while (true) {
				model = new CityContent();
				model.setCityCode(c.getString(c.getColumnIndex("cityCode")));
				model.setCityId(c.getString(c.getColumnIndex("csbh")));
				model.setCityJanpin(c.getString(c.getColumnIndex("jianPin")));
				model.setCityName(c.getString(c.getColumnIndex("cityName")));
				model.setFirstLetter(c.getString(c.getColumnIndex("firstLetter")));
				// Hot rows go to the shared hot-city map, not into the letter groups, so they
				// never appear under a letter key.
				if ("01".equals(model.getFirstLetter())) {
					List<CityContent> hotList = Initialization.getInstance().getHotCityMap().get("FLIGHT");
					// When a non-empty list is already stored, rows are appended to it. Each
					// further call therefore adds these rows to the same shared list again.
					if ((hotList != null) && (hotList.size() > 0)) {
						hotList.add(model);
					} else {
						List<CityContent> hottempList = new ArrayList<CityContent>();
						hottempList.add(model);
						Initialization.getInstance().getHotCityMap().put("FLIGHT", new ArrayList<CityContent>(hottempList));
					}
				} else {
					// Only the first character is kept, so "Abc" gives the key "A".
					String firstLetter = (model.getFirstLetter().charAt(0)) + "";// 获取首字母
					// The last row closes the current run, stores it and ends the loop. This check
					// must come before the grouping steps below, because moveToNext past the last
					// row would leave the cursor off the data.
					if (c.isLast()) {
						tempList.add(model);
						// A copy is stored because tempList is cleared and reused for the next
						// run.
						tempMap.put(temp + "", new ArrayList<CityContent>(tempList));
						tempList.clear();
						break;
					}
					// temp stays empty until the first non-hot row. Trace for rows A1, A2, B1, B2:
					// A1 sets temp to "A"; A2 joins; B1 stores "A" as [A1, A2] and starts [B1]; B2
					// is last and stores "B" as [B1, B2].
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
				}
				c.moveToNext();
			}

		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
		// Holds whatever groups were stored before any exception, which the catch discards
		// silently.
		return tempMap;
	}

	/**
	 * 根据输入单词查询航班城市
	 * 
	 * @return List
	 */
	public static List<CityContent> findCityByWord(String word) {
		// The same pattern is matched as a substring in five columns, and only type='common' rows
		// are included. Any % or _ inside word also acts as a LIKE wildcard. A null word becomes
		// "%null%" through string concatenation.
		String sql = "select * from " + FLIGHT_CITY_TABLE_NAME + " where (firstLetter like ? or jianPin like ? or " + "cityEName like ? or cityCode like ? or  cityName like ?) and type='common'";
		String[] pram = new String[] { "%" + word + "%", "%" + word + "%", "%" + word + "%", "%" + word + "%", "%" + word + "%" };
		return queryCityBySql(sql, pram);
	}

	/**
	 * 查询出所有的城市，并返回List:适用于已知Sql,即给定一个sql
	 * 
	 * @param sql
	 * @return
	 */
	public static List<CityContent> queryCityBySql(String sql, String[] parm) {
		List<CityContent> list = null;
		List<CityContent> tempList = null;
		Cursor c = null;
		try {
			// The list is created before the query runs, so this method returns an empty list
			// rather than null even when rawQuery throws.
			list = new ArrayList<CityContent>();
			c = CrashApplication.sqLiteDatabase.rawQuery(sql, parm);
			if (c.getCount() <= 0) {
				return list;
			}
			c.moveToFirst();
			while (true) {
				CityContent model = new CityContent();
				model.setCityCode(c.getString(c.getColumnIndex("cityCode")));
				model.setCityId(c.getString(c.getColumnIndex("csbh")));
				model.setCityJanpin(c.getString(c.getColumnIndex("jianPin")));
				model.setCityName(c.getString(c.getColumnIndex("cityName")));
				model.setFirstLetter(c.getString(c.getColumnIndex("firstLetter")));
				// Rows with firstLetter "01" (hot cities) are skipped, so callers get only the
				// ordinary entries.
				if (!"01".equals(model.getFirstLetter()))
					list.add(model);
				if (c.isLast()) {
					break;
				}
				c.moveToNext();
			}
			tempList = list;
		} catch (Exception e) {
			// On a failure partway through, the rows mapped so far are returned.
			tempList = list;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return tempList;
	}

	/**
	 * 根据航空公司代码查询航空公司标志信息
	 * 
	 * @return List
	 */
	public static List<FlightLogoInfo> queryLogoInfo(String code) {
		// An empty list is returned when the database field is null or when no airline matches.
		List<FlightLogoInfo> infos = new ArrayList<FlightLogoInfo>();
		String sql = "select * from airline where code=?";
		if ("SU".equals(code)) {
			System.out.println("SU");
		}
		if (CrashApplication.sqLiteDatabase != null) {

			// String.valueOf turns a null code into the literal "null", so a null code matches
			// only a row with that text.
			Cursor c = CrashApplication.sqLiteDatabase.rawQuery(sql, new String[] { String.valueOf(code) });
			if (c.getCount() <= 0) {// 没有数据
				return infos;
			}
			c.moveToFirst();
			while (true) {
				FlightLogoInfo info = new FlightLogoInfo();
				info.setName(c.getString(c.getColumnIndex("name")));
				info.setImgid(c.getString(c.getColumnIndex("imgid")));
				info.setM_url(c.getString(c.getColumnIndex("m_url")));
				infos.add(info);
				if (c.isLast()) {
					break;
				}
				c.moveToNext();
			}
			c.close();
		}
		return infos;
	}

	/**
	 * Maps airport rows with the given code to AirPort objects. It returns an empty list when the
	 * database is missing or nothing matches.
	 */
	public static List<AirPort> queryAirport(String code) {
		List<AirPort> airPorts = new ArrayList<AirPort>();
		String sql = "select * from airport where code=?";
		if (CrashApplication.sqLiteDatabase != null) {

			Cursor c = CrashApplication.sqLiteDatabase.rawQuery(sql, new String[] { String.valueOf(code) });
			if (c.getCount() <= 0) {// 没有数据
				return airPorts;
			}
			c.moveToFirst();
			while (true) {
				AirPort airPort = new AirPort();
				airPort.setName(c.getString(c.getColumnIndex("name")));
				airPort.setCode(c.getString(c.getColumnIndex("code")));
				airPort.setCityId(c.getString(c.getColumnIndex("cityId")));
				airPorts.add(airPort);
				if (c.isLast()) {
					break;
				}
				c.moveToNext();
			}
			c.close();
		}
		return airPorts;
	}

	/**
	 * Returns a list because several flight_city rows can share one cityCode. Only name and code
	 * are filled.
	 */
	public static List<Citys> getCityName(String code) {
		List<Citys> citys = new ArrayList<Citys>();
		String sql = "select * from " + FLIGHT_CITY_TABLE_NAME + " where cityCode=?";
		if (CrashApplication.sqLiteDatabase != null) {

			Cursor c = CrashApplication.sqLiteDatabase.rawQuery(sql, new String[] { String.valueOf(code) });
			if (c.getCount() <= 0) {// 没有数据
				return citys;
			}
			c.moveToFirst();
			while (true) {
				Citys city = new Citys();
				city.setName(c.getString(c.getColumnIndex("cityName")));
				city.setCode(c.getString(c.getColumnIndex("cityCode")));
				citys.add(city);
				if (c.isLast()) {
					break;
				}
				c.moveToNext();
			}
			c.close();
		}
		return citys;
	}

	public static List<CityContent> queryHistoryCity() {
		// Rows are ordered by cityName descending, not by insertion order, and limited to eight.
		// Passing through queryCityBySql also drops any "01" rows.
		String sql = "select * from " + FLIGHT_HISTORY_TABLE_NAME + " order by cityName desc limit 8";
		return queryCityBySql(sql, null);
	}

	public static void insertHistoryCity(CityContent city) {
		ContentValues cv = new ContentValues();
		cv.put("cityCode", city.getCityCode());
		cv.put("cityName", city.getCityName());
		// There is no duplicate check, so each call adds a new row, even for a city already
		// stored.
		CrashApplication.sqLiteDatabase.insert(FLIGHT_HISTORY_TABLE_NAME, null, cv);
	}
}
