/*
 * Keeps a bundled SQLite database in the app's private database directory and offers static
 * helpers that read and write its tables: search-keyword history, bank card history, hotel, flight
 * and train city lookups, recent city history, and wholesale replacement of city lists.
 * initDatabase copies the packaged raw file into place when none exists, and the other methods
 * open that same file by path through xUtils DbUtils. They build SQL by string concatenation,
 * passing values through escapeSql, and turn query results into lists of string-valued maps with
 * copyCursorToListMap. The lookups then map those rows onto CityContent or Poi objects. History
 * writers first trim the oldest row, then either refresh a matching row's timestamp or insert a
 * new one, and most failures are logged and turned into null, false or no effect rather than
 * thrown.
 */
package cn.fenritor.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.hotel.entity.Poi;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.shhbsl.R;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class DBTools {

	/**
	 * Absolute path of the app-private directory named database; every method here joins it with
	 * the same file name, so they all address one database file.
	 */
	private static String DATABASE_PATH;
	static {
		// Resolved once when the class loads, so the application instance must already exist by
		// the first use of any method here.
		DATABASE_PATH = CrashApplication.getinstance().getDir("database",
				Context.MODE_PRIVATE).getPath();
	}

	/**
	 * 加载数据库
	 * 
	 * @param context
	 */
	public static SQLiteDatabase initDatabase(Context context) {

		String DB_PATH = DATABASE_PATH + "/" + "fenritor_141122.db";

		File temp = new File(DATABASE_PATH);

		// Creates the directory tree if it is missing, so the copy below has somewhere to write.
		if (!temp.isDirectory()) {
			temp.mkdirs();
		}

		File temp1 = new File(DB_PATH);

		// The bundled copy is written only when no file exists yet; an existing file, with
		// whatever rows it has gained, is kept as it is.
		if (!temp1.exists()) {
			try {
				InputStream is = context.getResources().openRawResource(R.raw.fenritor_141122);
				FileOutputStream fos = new FileOutputStream(DB_PATH);
				byte[] buffer = new byte[1024];
				int count = 0;
				// read returns -1 at end of stream, and the loop also stops on a zero count; each
				// pass copies at most 1024 bytes.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			} catch (FileNotFoundException e) {
				Log.e("数据库加载失败", "数据库加载失败File not found");
				e.printStackTrace();
			} catch (IOException e) {
				Log.e("数据库加载失败", "数据库加载失败IO exception");
				e.printStackTrace();
			}

		}

		// Opened with a null cursor factory; the caller owns the returned handle and is
		// responsible for closing it.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DB_PATH, null);

		return db;
	}

	/**
	 * 转义单引号，用于拼接到SQL字符串字面量中
	 * 
	 * @param value
	 */
	private static String escapeSql(Object value) {
		// Doubling each single quote keeps a value inside a quoted literal, so O'Hare becomes
		// O''Hare. A null value becomes the text null, not SQL NULL. The characters % and _ are
		// left unchanged, so inside LIKE patterns they still act as wildcards.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * 查询最近关键字搜索记录
	 */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> select_Hotel_Poi_History() {
		Cursor cursor = null;
		try {
			DbUtils db = DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH, "fenritor_141122.db");

			// Rows come back newest first, so the last list entry is the oldest row, which
			// hotel_poi_insert relies on when trimming.
			cursor = db.execQuery("select * from keyword_history order by createtime desc");

			return copyCursorToListMap(cursor);
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached only after a logged exception, so null means a failed read, which is distinct
		// from an empty list.
		return null;
	}

	/**
	 * 删除最近关键字搜索记录
	 */
	public static boolean delete_Hotel_Poi_History() {
		try {
			DbUtils db = DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH, "fenritor_141122.db");
			db.execSQL("delete from keyword_history");

			return false;
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 插入关键字搜索记录
	 * 
	 * @param poi
	 */
	public static boolean hotel_poi_insert(Poi poi) {
		try {

			List<Map<String, Object>> temp = select_Hotel_Poi_History();

			// More than four rows means five or more. The oldest row is removed first, so with
			// five stored the table drops to four, and an insert below brings it back to five.
			if (temp != null && temp.size() > 4) {
				Map<String, Object> map = temp.get(temp.size() - 1);

				Poi temppoi = new Poi();

				// name, cityId and city are read with toString, so a NULL in any of them throws;
				// longitude and latitude are checked first because they may be NULL.
				temppoi.setPnm(map.get("name").toString());
				temppoi.setCid(map.get("cityId").toString());
				temppoi.setCnm(map.get("city").toString());

				if (map.get("longitude") != null) {
					temppoi.setLon(map.get("longitude").toString());
				}
				if (map.get("latitude") != null) {
					temppoi.setLat(map.get("latitude").toString());
				}

				// Deletion matches on name, longitude and latitude, the same key used below to
				// find and update rows.
				delete_Hotel_Poi_History_byPoi(temppoi);
			}

			// If the lookup fails it returns null and size() throws. Only DbException is caught in
			// this method, so that exception reaches the caller.
			if (select_Hotel_Poi_History_byPoi(poi).size() > 0) {
				// An existing entry only gets a fresh createtime, which moves it to the top of the
				// newest-first listing without adding a duplicate row.
				String sql = "update keyword_history set createtime='" + VeDate.getStringDate() + "' where name='"
						+ escapeSql(poi.getPnm()) + "' " + "and longitude='" + escapeSql(poi.getLon())
						+ "' and latitude='" + escapeSql(poi.getLat()) + "'";

				DbUtils db = DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH, "fenritor_141122.db");
				db.execSQL(sql);
			} else {
				String sql = "insert into keyword_history(name,cityId,city,longitude,latitude,createtime) "
						+ "values('" + escapeSql(poi.getPnm()) + "','" + escapeSql(poi.getCid()) + "','"
						+ escapeSql(poi.getCnm()) + "','" + escapeSql(poi.getLon()) + "','"
						+ escapeSql(poi.getLat()) + "','" + VeDate.getStringDate() + "')";

				DbUtils db = DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH, "fenritor_141122.db");
				db.execSQL(sql);
			}
			return true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 查询最近关键字搜索记录
	 * 
	 * @param poi
	 */
	private static List<Map<String, Object>> select_Hotel_Poi_History_byPoi(Poi poi) {
		Cursor cursor = null;
		try {
			DbUtils db = DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH, "fenritor_141122.db");

			// Each value is compared as quoted text, so a stored longitude matches only when
			// getLon yields exactly the same characters.
			cursor = db.execQuery("select * from keyword_history where name='" + escapeSql(poi.getPnm())
					+ "' and longitude='" + escapeSql(poi.getLon()) + "' and latitude='" + escapeSql(poi.getLat())
					+ "'");
			return copyCursorToListMap(cursor);
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 删除指定关键字搜索记录
	 * 
	 * @param poi
	 */
	public static void delete_Hotel_Poi_History_byPoi(Poi poi) {
		try {
			DbUtils db = DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH, "fenritor_141122.db");

			// Removes every row carrying this key, not just one.
			db.execSQL("delete from keyword_history  where name='" + escapeSql(poi.getPnm()) + "' and longitude='"
					+ escapeSql(poi.getLon()) + "' and latitude='" + escapeSql(poi.getLat()) + "'");

		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 将cursor转换为List<Map<String, Object>>
	 * 
	 * @param cursor
	 */
	private static List<Map<String, Object>> copyCursorToListMap(Cursor cursor)
			throws Exception {
		// Every column is read with getString, so each value is a string, or null for SQL NULL,
		// keyed by the column name the query returns. The cursor is not closed here; callers close
		// it.
		List<Map<String, Object>> listT = new ArrayList<Map<String, Object>>();

		// moveToNext starts from before the first row, so an empty result gives an empty list.
		while (cursor.moveToNext()) {
			Map<String, Object> m = new HashMap<String, Object>();
			String[] cols = cursor.getColumnNames();
			for (int i = 0; i < cols.length; i++) {
				m.put(cols[i], cursor.getString(cursor.getColumnIndex(cols[i])));
			}
			listT.add(m);
		}

		return listT;
	}

	/**
	 * 查询最近银行卡
	 * 
	 * @param yhklx
	 */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> select_bank_history(String yhklx) {
		Cursor cursor = null;
		try {
			DbUtils db = DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH, "fenritor_141122.db");

			// yhklx must match exactly; rows are ordered newest first.
			cursor = db.execQuery("Select * From bank_history where yhklx = '" + escapeSql(yhklx)
					+ "' order by createtime desc");

			return copyCursorToListMap(cursor);
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * 查询最近银行卡
	 * 
	 * @param yhklx
	 * @param like
	 */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> select_bank_history_like(String yhklx, String like) {
		Cursor cursor = null;
		try {
			DbUtils db = DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH, "fenritor_141122.db");

			String escapedLike = escapeSql(like);
			// The same escaped term is searched as a substring in the four columns edit_ckrxm,
			// edit_zjhm, edit_zfkh and yhkmc, so a term of 6222 hits any row where one of them
			// contains 6222.
			cursor = db.execQuery("Select * From bank_history where yhklx = '" + escapeSql(yhklx)
					+ "' and (edit_ckrxm like '%" + escapedLike + "%' or edit_zjhm like '%" + escapedLike
					+ "%' or edit_zfkh like '%" + escapedLike + "%' or yhkmc like '%" + escapedLike
					+ "%') order by createtime desc");

			return copyCursorToListMap(cursor);
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * 根据编码查询国内或国际酒店城市，通过传入的两个值匹配
	 * 
	 * @param value
	 *            id或者name或者EnSimple
	 * @param type
	 */
	public static CityContent select_hotel_city_by_code(String value, String type) {
		CityContent city = null;
		Cursor cursor = null;
		try {
			DbUtils db = DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH, "fenritor_141122.db");

			String escapedValue = escapeSql(value);
			// value is matched as a substring of Id, Name or EnSimple, while type must equal
			// HotFlag exactly. A short value can therefore hit several cities, and only the first
			// row returned is used.
			cursor = db.execQuery("select * from hotel_city where (Id like '%" + escapedValue + "%' or Name like '%"
					+ escapedValue + "%' or EnSimple like '%" + escapedValue + "%') and HotFlag='" + escapeSql(type)
					+ "'");
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> maplist = copyCursorToListMap(cursor);
			if (maplist != null && maplist.size() > 0) {
				// city is assigned before its fields are filled. If a column is NULL and toString
				// throws, the catch logs it and the partly filled object is still returned.
				city = new CityContent();
				Map<String, Object> map = maplist.get(0);
				city.setCityId(map.get("Id").toString());
				// The Id column fills both the city id and the city code.
				city.setCityCode(map.get("Id").toString());
				city.setCityName(map.get("Name").toString());
				city.setCityJanpin(map.get("EnSimple").toString());
				city.setSuperCityName(map.get("NewName").toString());
				city.setCityEName(map.get("NameEn").toString());
			}
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return city;
	}

	public static CityContent select_flight_city_by_code(String cityCode, String type) {
		CityContent city = null;
		Cursor cursor = null;
		try {
			DbUtils db = DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH, "fenritor_141122.db");

			// The code is upper-cased before the exact match; a null cityCode throws here, and the
			// method then returns null.
			cursor = db.execQuery("select * from flight_city where cityCode='" + escapeSql(cityCode.toUpperCase())
					+ "' and type='" + escapeSql(type) + "'");
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> maplist = copyCursorToListMap(cursor);
			if (maplist != null && maplist.size() > 0) {
				city = new CityContent();
				Map<String, Object> map = maplist.get(0);
				city.setCityName(map.get("cityName").toString());
				city.setCityJanpin(map.get("jianPin").toString());
				city.setCityEName(map.get("cityEName").toString());
				city.setFirstLetter(map.get("firstLetter").toString());
				city.setCityCode(map.get("cityCode").toString());
			}
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return city;
	}

	public static CityContent select_train_city_by_code(String cityCode, String type) {
		CityContent city = null;
		Cursor cursor = null;
		try {
			DbUtils db = DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH, "fenritor_141122.db");

			// Same pattern against train_zd: zddm is compared to the upper-cased code, lx to type,
			// and only the first row is used.
			cursor = db.execQuery("select * from train_zd where zddm = '" + escapeSql(cityCode.toUpperCase())
					+ "' and lx='" + escapeSql(type) + "'");
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> maplist = copyCursorToListMap(cursor);
			if (maplist != null && maplist.size() > 0) {
				city = new CityContent();
				Map<String, Object> map = maplist.get(0);
				city.setCityName(map.get("zdmc").toString());
				// pyjsm supplies the short spelling and its first character supplies the index
				// letter, so BJ gives B; both stay unset when pyjsm is blank.
				if (StringUtils.isNotBlank(map.get("pyjsm").toString())) {
					city.setCityJanpin(map.get("pyjsm").toString());
					city.setFirstLetter(map.get("pyjsm").toString().substring(0, 1));
				}
				city.setCityCode(map.get("zddm").toString());
				city.setSuperCityName(map.get("newname").toString());
			}
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return city;
	}

	/**
	 * synchronized on the class, so it cannot overlap replaceHotelCity or save_city_hitory.
	 */
	public synchronized static void replaceFlightCity(List<CityContent> flightcity, String type) {
		try {
			// A null list does nothing, but an empty list still clears both tables for this type,
			// unlike replaceHotelCity.
			if (flightcity != null) {
				DbUtils db = DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH, "fenritor_141122.db");

				// The new list is staged in flight_city_temp and then swapped into flight_city. An
				// exception stops at the failing statement, so if it comes before the delete of
				// the live rows, flight_city keeps its old rows.
				String sqlde = "delete from flight_city_temp where type='" + escapeSql(type) + "'";
				db.execSQL(sqlde);

				for (CityContent cont : flightcity) {
					// csbh is filled with the city id, and firstLetter comes from getFirstLetter
					// applied to the English name.
					String insertsql = "insert into flight_city_temp(cityId,cityCode,cityName,cityEName,jianPin,firstLetter,type,csbh) "
							+ "values('"
							+ escapeSql(cont.getCityId())
							+ "','"
							+ escapeSql(cont.getCityCode())
							+ "','"
							+ escapeSql(cont.getCityName())
							+ "','"
							+ escapeSql(cont.getCityEName())
							+ "','"
							+ escapeSql(cont.getCityJanpin())
							+ "','"
							+ escapeSql(getFirstLetter(type, cont.getCityEName()))
							+ "','" + escapeSql(type) + "','" + escapeSql(cont.getCityId()) + "')";

					db.execSQL(insertsql);
				}

				// Only rows of this type are removed; other types in flight_city stay untouched.
				String sql = "delete from flight_city where type='" + escapeSql(type) + "'";
				db.execSQL(sql);

				// Copies this type's staged rows, column for column, into the live table.
				String sqlcopy = "insert into flight_city(cityId,cityCode,cityName,cityEName,firstLetter,jianPin,type,csbh,instructions) "
						+ "select cityId,cityCode,cityName,cityEName,firstLetter,jianPin,type,csbh,instructions from flight_city_temp where type='" + escapeSql(type) + "'";

				db.execSQL(sqlcopy);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized static void replaceHotelCity(List<CityContent> flightcity, String type) {
		try {
			// Requires at least one entry, so an empty list leaves hotel_city untouched.
			if (flightcity != null && flightcity.size() > 0) {
				DbUtils db = DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH, "fenritor_141122.db");

				String sqlde = "delete from hotel_city_temp where HotFlag='" + escapeSql(type) + "'";
				db.execSQL(sqlde);

				for (CityContent cont : flightcity) {

					// NewName is filled with the same value as Name.
					String insertsql = "insert into hotel_city_temp(Id,Name,NameEn,EnSimple,HotFlag,NewName) " + "values('"
							+ escapeSql(cont.getCityId()) + "','" + escapeSql(cont.getCityName()) + "','"
							+ escapeSql(cont.getCityEName()) + "','" + escapeSql(cont.getCityJanpin()) + "','"
							+ escapeSql(type) + "','" + escapeSql(cont.getCityName()) + "')";

					db.execSQL(insertsql);
				}

				// Only rows with this HotFlag are replaced; the staged rows are copied in by the
				// next statement.
				String sql = "delete from hotel_city where HotFlag='" + escapeSql(type) + "'";
				db.execSQL(sql);

				String sqlcopy = "insert into hotel_city(Id,Name,NameEn,EnSimple,HotFlag,NewName) "
						+ "select Id,Name,NameEn,EnSimple,HotFlag,NewName from hotel_city_temp where HotFlag='" + escapeSql(type) + "'";

				db.execSQL(sqlcopy);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The argument named jianPin receives the English name from replaceFlightCity. depart gives
	 * the fixed 01, and common gives the first character, so Beijing gives B, throwing on an empty
	 * or null string. Any other type gives an empty string.
	 */
	private static String getFirstLetter(String type, String jianPin) {
		if ("depart".equals(type))
			return "01";
		else if ("common".equals(type))
			return jianPin.substring(0, 1);

		return "";
	}

	/**
	 * 保存城市历史
	 * 
	 * @param city
	 * @param type
	 */
	public static synchronized void save_city_hitory(CityContent city, int type) {
		// type picks the table: 0 for flight, 1 for train, 2 for hotel.
		DbUtils db = DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH, "fenritor_141122.db");

		try {
			String sql = "";

			// Lists rows whose cityCode contains the code of a fresh CityContent, to measure the
			// history before adding to it.
			List<Map<String, Object>> total = select_city_history(new CityContent(), type);

			// More than five rows means six or more. The last row, which is the oldest by
			// createDate, is deleted first by its cityCode.
			if (total != null && total.size() > 5) {
				delete_city_history(formact_citycontent_history(total.get(total.size() - 1)), type);
			}

			// Nothing is written unless both the name and the code are non-blank.
			if (city != null && StringUtils.isNotBlank(city.getCityName()) && StringUtils.isNotBlank(city.getCityCode())) {
				List<Map<String, Object>> temp = select_city_history(city, type);

				if (type == 0) {

					if (temp != null && temp.size() > 0) {
						// An existing entry only gets a fresh createDate, which moves it to the
						// front of the newest-first listing.
						sql = "update flight_city_history set createDate='" + VeDate.getStringDate()
								+ "' where cityCode='" + escapeSql(city.getCityCode()) + "'";
					} else {
						sql = "insert into flight_city_history(cityName,cityCode,createDate) values('"
								+ escapeSql(city.getCityName()) + "','" + escapeSql(city.getCityCode()) + "','"
								+ VeDate.getStringDate() + "') ";
					}
				} else if (1 == type) {
					if (temp != null && temp.size() > 0) {
						sql = "update train_city_history set createDate='" + VeDate.getStringDate()
								+ "' where cityCode='" + escapeSql(city.getCityCode()) + "'";
					} else {
						sql = "insert into train_city_history(cityName,cityCode,createDate) values('"
								+ escapeSql(city.getCityName()) + "','" + escapeSql(city.getCityCode()) + "','"
								+ VeDate.getStringDate() + "') ";
					}
				} else if (2 == type) {
					if (temp != null && temp.size() > 0) {
						sql = "update hotel_city_history set createDate='" + VeDate.getStringDate()
								+ "' where cityCode='" + escapeSql(city.getCityCode()) + "'";
					} else {
						sql = "insert into hotel_city_history(cityName,cityCode,createDate) values('"
								+ escapeSql(city.getCityName()) + "','" + escapeSql(city.getCityCode()) + "','"
								+ VeDate.getStringDate() + "') ";
					}
				}

				// For a type other than 0, 1 or 2, sql stays empty and is still passed to execSQL;
				// any exception is logged.
				db.execSQL(sql);
			}

		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 搜索城市历史
	 * 
	 * @param city
	 * @param type
	 */
	public static List<Map<String, Object>> select_city_history(CityContent city, int type) {
		// A null city, an unknown type or a failed query all return null; the table name comes
		// only from type, never from the city.
		if (city != null) {
			DbUtils db = DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH, "fenritor_141122.db");

			try {

				String tableName = "";
				if (type == 0) {
					tableName = "flight_city_history";
				} else if (1 == type) {
					tableName = "train_city_history";
				} else if (2 == type) {
					tableName = "hotel_city_history";
				}

				if (StringUtils.isNotBlank(tableName)) {
					// cityCode is matched as a substring, so SH also matches a stored SHA; results
					// are ordered newest createDate first.
					return copyCursorToListMap(db
							.execQuery("select * from " + tableName + " where cityCode like '%"
									+ escapeSql(city.getCityCode()) + "%' order by createDate desc"));
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * 删除城市历史
	 * 
	 * @param city
	 * @param type
	 */
	public static void delete_city_history(CityContent city, int type) {
		DbUtils db = DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH, "fenritor_141122.db");

		try {

			String tableName = "";
			// A null city does nothing; otherwise the delete matches cityCode exactly and removes
			// every row that has it.
			if (city != null) {
				if (type == 0) {
					tableName = "flight_city_history";
				} else if (1 == type) {
					tableName = "train_city_history";
				} else if (2 == type) {
					tableName = "hotel_city_history";
				}

				if (StringUtils.isNotBlank(tableName)) {
					db.execSQL("delete from " + tableName + " where cityCode ='" + escapeSql(city.getCityCode())
							+ "'");

				}

			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds a CityContent from one history row. Name and code are set only when both are
	 * non-blank, otherwise an empty object is returned; a map missing either key throws on
	 * toString.
	 */
	public static CityContent formact_citycontent_history(Map<String, Object> map) {
		CityContent tempcity = new CityContent();
		if (map != null) {
			String tempName = map.get("cityName").toString();
			String tempCode = map.get("cityCode").toString();

			if (StringUtils.isNotBlank(tempCode) && StringUtils.isNotBlank(tempName)) {
				tempcity.setCityName(tempName);
				tempcity.setCityCode(tempCode);
			}
		}
		return tempcity;
	}
}
