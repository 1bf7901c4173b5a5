/*
 * Stores rows of number, color, tag, texts and home in the info table of a local SQLite database.
 * The first getWritableDatabase call creates the file and runs onCreate to build the table. Each
 * method opens the database itself, so callers need no setup. The select methods return open
 * cursors, which the caller must close.
 */
package cn.fenritor.vip.index;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME="indexInfo.db";
	private static final int DB_VERSION=1;
	private static final String TABLE_NAME="info";
	public DBHelper(Context context) {
		super(context,DB_NAME,null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id increments automatically, and number carries no unique constraint, so several rows
		// may share a number.
		String sql = "create table "+TABLE_NAME+"( _id integer primary key autoincrement,number integer,color text,tag text,texts text,home text)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising DB_VERSION drops the table and every stored row before the table is rebuilt
		// empty.
		String sql="DROP TABLE IF EXISTS info";
		db.execSQL(sql);
		onCreate(db);
	}

	public void insert(int number,String color,String tag,String texts,String home) {
		SQLiteDatabase db=this.getWritableDatabase(); 
		ContentValues cv = new ContentValues();
		cv.put("number", number);
		cv.put("color", color);
		cv.put("tag", tag);
		cv.put("texts", texts);
		cv.put("home", home);
		db.insert(TABLE_NAME,null, cv);
	}
	
	public void update(String id,int number,String color,String tag,String texts,String home) {
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("number", number);
		cv.put("color", color);
		cv.put("tag", tag);
		cv.put("texts", texts);
		cv.put("home", home);
		// id is the string form of _id. If no row matches, nothing changes.
		db.update(TABLE_NAME, cv, "_id= ?",new String[]{id});
	}
	
	/**
	 * Updates every row whose number equals the argument and leaves the number column unchanged.
	 */
	public void updateByNumber(int number,String color,String tag,String texts,String home){
		SQLiteDatabase db=this.getWritableDatabase();
		String[] whereValue={Integer.toString(number)};
		ContentValues cv = new ContentValues();
		cv.put("color", color);
		cv.put("tag", tag);
		cv.put("texts", texts);
		cv.put("home", home);
	    db.update(TABLE_NAME, cv, "number= ?",whereValue);
	    Log.v(DB_NAME, "number=="+number);
	}
	
	public void delete(int id) {
		SQLiteDatabase db=this.getWritableDatabase(); 
		db.delete(TABLE_NAME, "_id= ?",new String[]{Integer.toString(id)});
	}
	
	public void deleteAll() {
		SQLiteDatabase db=this.getWritableDatabase();
		// The null where clause removes all rows but keeps the table.
		db.delete(TABLE_NAME, null, null);
	}
	
	public Cursor select() {
		SQLiteDatabase db=this.getWritableDatabase(); 
		Cursor cursor=db.query(TABLE_NAME, null, null, null, null, null, null);
		return cursor;
	}
	public Cursor selectByNumber(int number){
		SQLiteDatabase db=this.getWritableDatabase(); 
		//根据传递过来的条件进行查询
		Log.v(DB_NAME, "select * from info where number="+number);
		// number is an int, so the concatenation always yields a numeric literal.
		Cursor cursor=db.rawQuery("select * from info where number="+number, null);
		return cursor;
	}
	public Cursor selectAllByNumberAsc(){
		SQLiteDatabase db=this.getWritableDatabase(); 
		Cursor cursor=db.rawQuery("select * from info order by number asc ",null);
		return cursor;
	}
	public Cursor selectAllByDesc(){
		SQLiteDatabase db=this.getWritableDatabase(); 
		// Returns the most recently inserted rows first, because _id only grows.
		Cursor cursor=db.rawQuery("select * from info order by _id desc ",null);
		return cursor;
	}
}
