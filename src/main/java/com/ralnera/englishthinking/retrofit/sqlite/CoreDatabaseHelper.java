/*
 * SQLiteOpenHelper singleton for the file onlinecert.db at schema version 1; it builds the
 * usercerts table from the column names declared in CoreDataBaseDao, which gets this helper
 * through getDatabaseHelper.
 */
package com.ralnera.englishthinking.retrofit.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 获取缓存数据库实例
 */

public class CoreDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * 数据库名称
	 */
	private static String databaseName = "onlinecert.db";
	/**
	 * 数据库版本
	 */
	private static final int version = 1;

	/**
	 * 数据库操作辅助类实例
	 */
	private static CoreDatabaseHelper databaseHelper;

	/**
	 * 构造
	 * 
	 * @param context
	 */
	private CoreDatabaseHelper(Context context) {
		super(context, databaseName, null, version);
	}

	/**
	 * 获取数据库操作实例
	 * 
	 * @param context
	 * @return
	 */
	public synchronized static CoreDatabaseHelper getDatabaseHelper(Context context) {
		// The first caller's context is kept for the life of the process; later contexts are
		// ignored.
		if (databaseHelper == null) {
			databaseHelper = new CoreDatabaseHelper(context);
		}
		return databaseHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet; _ID is the primary key that REPLACE
		// statements in the DAO use to overwrite rows.
		String sql = "CREATE TABLE  IF NOT EXISTS " + CoreDataBaseDao.TABLE_NAME + "" + "(" 
				+ CoreDataBaseDao._NAME + " VARCHAR(128) ," 
				+ CoreDataBaseDao._ID + " VARCHAR(256) PRIMARY KEY," 
				+ CoreDataBaseDao._CTID_CERT_INFO + " TEXT)";
		    db.execSQL(sql);
		// The msspId rows of CoreDataBaseDao keep their id and token in these two columns.
		db.execSQL("ALTER TABLE " + CoreDataBaseDao.TABLE_NAME + " ADD COLUMN " + CoreDataBaseDao._MSSP_ID + " VARCHAR(256)");
		db.execSQL("ALTER TABLE " + CoreDataBaseDao.TABLE_NAME + " ADD COLUMN " + CoreDataBaseDao._TOKEN + " TEXT");
	}

	/**
	 * With version fixed at 1, a file created by this helper never reaches this method, so schema
	 * changes in onCreate take effect only for newly created files.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
