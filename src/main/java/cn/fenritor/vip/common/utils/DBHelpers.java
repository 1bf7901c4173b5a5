/*
 * Stores address records in one SQLite table named addr, inside the database file addressinfos.db,
 * and gives the rest of the app insert, update, delete and query calls on it. Each method obtains
 * the database through getWritableDatabase, which creates the schema through onCreate on first
 * use. The query methods hand back open Cursors, which the caller must close.
 */
package cn.fenritor.vip.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelpers extends SQLiteOpenHelper {
	
	
	
	private static final String DB_NAME = "addressinfos.db";  
	private static final int DB_VERSION = 1;  
	private static final String TABLE_NAME = "addr";
	/**
	 * SQLiteOpenHelper defers opening the file until the first getWritableDatabase call, so
	 * constructing this helper does no disk work.
	 */
	public DBHelpers(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is filled in by SQLite with increasing values; the other eight columns are free text
		// with no constraints, so identical rows can be stored more than once.
		db.execSQL("create table "+TABLE_NAME+"( _id integer primary key autoincrement,"
				+ "name text,phone text,postalcode text,address text,province text,city text,area text,"
				+ "addressinfo text)");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising DB_VERSION runs this on existing installs; it discards every stored address
		// before recreating the empty table.
		String sql = "DROP TABLE IF EXISTS "+TABLE_NAME;
        db.execSQL(sql);
        onCreate(db);
	}
	//增加操作  
    public void insert(String name,String phone,String postalcode,String address,String province,
    		String city,String area,String addressinfo) {  
    	SQLiteDatabase db = getWritableDatabase();  
    	// The eight values are bound to the placeholders in the listed column order, so argument
    	// order must match the column list.
    	db.execSQL("insert into "+TABLE_NAME+"(name,phone,postalcode,address,province,"
    			+ "city,area,addressinfo) values(?,?,?,?,?,?,?,?)", 
    			new String[] {name,phone,postalcode,address,province,city,area,addressinfo});  
    }
    //修改
    public void update(String id,String name,String phone,String postalcode,String address,String province,
    		String city,String area,String addressinfo){
    	SQLiteDatabase db = getWritableDatabase(); 
    	ContentValues cv = new ContentValues();
    	cv.put("name", name);
    	cv.put("phone", phone);
    	cv.put("postalcode", postalcode);
    	cv.put("address", address);
    	cv.put("province", province);
    	cv.put("city", city);
    	cv.put("area", area);
    	cv.put("addressinfo", addressinfo);
    	// Overwrites all eight columns of the row whose _id equals id; if no row has that id,
    	// nothing changes and no error is raised.
    	db.update(TABLE_NAME, cv, "_id= ?", new String[] {id});
    }
    //删除
    public void delete(int id){
    	SQLiteDatabase db = getWritableDatabase();
    	db.delete(TABLE_NAME, "_id= ?", new String[]{Integer.toString(id)});
    }
    public void deleteAll(){
    	SQLiteDatabase db = getWritableDatabase();
    	// A null where clause deletes every row, but the table itself and its _id sequence remain.
    	db.delete(TABLE_NAME, null, null);
    }
    
  //查询操作  
    public Cursor select() {  
    	 SQLiteDatabase db = getWritableDatabase();  
    	// Passing null for every clause returns all columns of all rows in no guaranteed order.
    	Cursor cursor =  db.query(TABLE_NAME, null, null, null, null, null, null);
         return cursor;  
       }
    //selectIdByAddress
    public Cursor selectIdByAddress(String addressinfo){
    	SQLiteDatabase db = getWritableDatabase(); 
			// Can return several rows when the same addressinfo text was saved more than once; an
			// empty cursor means no match.
			Cursor cursor = db.rawQuery("select _id from "+TABLE_NAME+" where addressinfo=?",
					new String[]{String.valueOf(addressinfo)});
    		return cursor;
    }
  //orderby  
    public Cursor selectAllByDesc() {  
    	SQLiteDatabase db = getWritableDatabase();  
    	Cursor cursor =  db.rawQuery("select * from "+TABLE_NAME +" order by _id desc ", null);
        return cursor;  
      }  
    
    public Cursor selectRepeatID(String name,String phone,String postalcode,String address,String province,
    		String city,String area,String addressinfo){
    	SQLiteDatabase db = getWritableDatabase();  
			// Matches only rows where all eight fields are equal; addressinfo is bound to both the
			// first and the last placeholder. String.valueOf turns a null argument into the text
			// "null", so a null only matches rows storing that literal text.
			Cursor cursor = db.rawQuery("select _id from "+TABLE_NAME+" where addressinfo=?" +
					" and name=? and phone=? and postalcode=? and address=?" +
					" and province=? and city=? and area=? and addressinfo=?",
					new String[]{String.valueOf(addressinfo), String.valueOf(name), String.valueOf(phone),
							String.valueOf(postalcode), String.valueOf(address), String.valueOf(province),
							String.valueOf(city), String.valueOf(area), String.valueOf(addressinfo)});
    		return cursor;
    	}
   }
