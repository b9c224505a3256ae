/*
 * Singleton DAO over the usercerts table that CoreDatabaseHelper creates. It keeps two kinds of
 * rows: cert rows, keyed by _ID and written by insertCert and read back by getCertInfo, and rows
 * holding only an msspId, written by insertMsspID, read column by column by getInfo and removed by
 * delete. Every operation takes the shared SQLiteDatabase through getWritableDatabase and releases
 * it through closeDatabase, a reference count, so the database is opened on the first request and
 * closed only when the last user releases it. Database errors are rethrown as plain Exception
 * carrying only the original message.
 */
package com.ralnera.englishthinking.retrofit.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 证书数据DAO操作
 */

public class CoreDataBaseDao {
	/**
	 * 表名
	 */
	public static final String TABLE_NAME = "usercerts";
	/**
	 * 名称
	 */
	public static final String _NAME = "_NAME";
	/**
	 * 证书标识
	 */
	public static final String _ID = "_ID";
	/**
	 *CTID编码/PIN 
	 */
	public static final String _CTID_CERT_INFO = "_CTID_CERT_INFO";
	/**
	 * MSSPID
	 */
	public static final String _MSSP_ID = "_MSSP_ID";
	/**
	 * Token,code
	 */
	public static final String _TOKEN = "_TOKEN";

	/**
	 * 单例实例
	 */
	private static CoreDataBaseDao dataBaseDao;

	/**
	 * 数据库操作对象
	 */
	private SQLiteDatabase database;
	/**
	 * 数据库辅助
	 */
	private CoreDatabaseHelper databaseHelper;
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * Number of getWritableDatabase calls not yet matched by closeDatabase; for example,
	 * insertMsspID moves it 0 to 1 to 0 inside getInfo, then 0 to 1 to 0 again for its own insert.
	 */
	private AtomicInteger mOpenCounter = new AtomicInteger();

	/**
	 * 构造私有
	 * 
	 * @param context
	 */
	private CoreDataBaseDao(Context context) {
		// The helper is itself a process-wide singleton, so every DAO operation works on the same
		// helper and database file.
		this.databaseHelper = CoreDatabaseHelper.getDatabaseHelper(context);
		this.context = context;
	}

	/**
	 * 获取DAO实例
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized CoreDataBaseDao getDaoInstance(Context context) {
		// Only the first caller's context is kept; contexts passed on later calls are ignored.
		if (dataBaseDao == null) {
			dataBaseDao = new CoreDataBaseDao(context);
		}
		return dataBaseDao;
	}

	/**
	 * 尝试打开数据库
	 * 
	 * @return
	 */
	public synchronized SQLiteDatabase getWritableDatabase() {

		// Only the move from 0 to 1 opens the database; nested callers, for example getInfo
		// running inside insertMsspID, get the same object already held in database.
		if (mOpenCounter.incrementAndGet() == 1) {
			// Opening new database
			database = databaseHelper.getWritableDatabase();
		}

		return database;

	}

	/**
	 * 关闭数据库
	 */
	public synchronized void closeDatabase() {

		// Each call must pair with exactly one earlier getWritableDatabase; the database is closed
		// only when the last open user releases it.
		if (mOpenCounter.decrementAndGet() == 0) {
			database.close();
		}
	}

	/**
	 * 删除数据
	 * 
	 * @param msspId
	 * @throws Exception
	 */
	public synchronized void delete(String msspId) throws Exception {
		// A null or empty msspId makes this a no-op with no exception.
		if (!TextUtils.isEmpty(msspId)) {
			try {
				// Removes every row whose _MSSP_ID equals the bound value; cert rows whose
				// _MSSP_ID is NULL never match.
				String sql = "DELETE FROM " + TABLE_NAME + " WHERE " + _MSSP_ID + "=?";
				 this.getWritableDatabase().execSQL(sql, new Object[] { msspId });
			} catch (Exception e) {
				throw new Exception(e.getMessage());
			} finally {
				// Runs even when execSQL throws, so a failed statement still releases its hold on
				// the database.
				this.closeDatabase();
			}
		}
	}

	/**
	 * 插入证书信息
	 * 
	 * @param name
	 * @param id
	 * @param ctid_cert_info
	 * @throws Exception
	 */
	public synchronized void insertCert(String name, String id, String ctid_cert_info) throws Exception {
		// ctid_cert_info is not checked; a null value passes String.valueOf and is stored as the
		// four-letter text "null".
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id) ) {
			try {
				// REPLACE deletes any row with the same _ID primary key before inserting, so
				// re-inserting an id overwrites name and info and resets that row's _MSSP_ID and
				// _TOKEN to NULL.
				String sql = "REPLACE INTO " + TABLE_NAME + " ( " + _NAME + "," + _ID + "," + _CTID_CERT_INFO + ")"
						+ " values(?,?,?)";
				  this.getWritableDatabase().execSQL(sql, new Object[] { name, id, String.valueOf(ctid_cert_info) });
			} catch (Exception e) {
				throw new Exception(e.getMessage());
			} finally {
				this.closeDatabase();
			}
		}
	}

	/**
	 * 插入msspId
	 * 
	 * @param msspID
	 * @throws Exception
	 */

	public synchronized void insertMsspID(String msspID) throws Exception {
		if (!TextUtils.isEmpty(msspID)) {
			// getInfo opens and releases the database on its own before the insert below opens it
			// again.
			String msspToken = getInfo(msspID,_TOKEN,"");
			// The insert runs only when there is no non-empty token: a missing row gives "" and a
			// NULL _TOKEN column gives null, and both count as empty.
			if(TextUtils.isEmpty(msspToken))
			   {
			try {
				String sql = "REPLACE INTO " + TABLE_NAME + " ( " + _MSSP_ID + ")" + " values(?)";
				 this.getWritableDatabase().execSQL(sql, new Object[] { msspID });
			} catch (Exception e) {
				throw new Exception(e.getMessage());
			} finally {
				this.closeDatabase();
			}
			}
		}
	}

	/**
	 * 根据msspId查询相应字段的值
	 * 
	 * @param msspId msspId
	 * @param loadField 取哪个值
	 * @param tryStr 未使用
	 * @return
	 * @throws Exception
	 */
	public String getInfo(String msspId,String loadField,String tryStr) throws Exception {
		// Returned unchanged when either argument is empty or no row matches; a matching row whose
		// column is NULL yields null instead.
		String returnStr = "";//默认返回为空
		if (!TextUtils.isEmpty(msspId)&&!TextUtils.isEmpty(loadField)) {//msspID和字段名不能为空
			
			  // A read still goes through the counted writable open, so it must be released in the
			  // finally block below.
			  SQLiteDatabase db  = this.getWritableDatabase();
			Cursor cursor = null;
			try {
			// 查询，返回一个游标
			cursor = db.query(TABLE_NAME, new String[] { loadField /* 返回的字段 */ }, _MSSP_ID + "=?" /*
																											 * 查询条件
																											 */,
					new String[] { msspId },  null, // 过滤组合
					null, // 排序字段
					null); // 排序方式
				// Only the first matching row is read; any further rows with the same msspId are
				// ignored.
				if (cursor.moveToFirst())// 查询到了一条，说明有数据
				{
					// Only loadField was selected, so this index lookup finds the single selected
					// column.
					returnStr = cursor.getString(cursor.getColumnIndex(loadField));
				} 
			} catch (Exception e) {
				throw new Exception(e.getMessage());
			} finally {
				// 不要忘了关闭,查询者关闭游标
				if (cursor != null) cursor.close();
				this.closeDatabase();
			}
		}
	 return returnStr;
	}

	/**
	 * 查询当前所有证书
	 * 
	 * @return
	 * @throws Exception
	 */
	public  ArrayList<CertObjectDatabase> getCertInfo() throws Exception {
		// Selects all columns of all rows with no ORDER BY, so SQLite decides the row order.
		Cursor cursor =this.getWritableDatabase().query(TABLE_NAME, null, null, null, null, null, null);
		ArrayList<CertObjectDatabase> list = new ArrayList<CertObjectDatabase>();
		CertObjectDatabase certModel;
		// The first row is read here and moveToNext continues from the second, so together they
		// visit every row once, including msspId rows whose name, id and info are NULL.
		if (cursor.moveToFirst()) {
			certModel = new CertObjectDatabase();
			certModel.setName((cursor.getString(cursor.getColumnIndex(_NAME))));
			certModel.setId((cursor.getString(cursor.getColumnIndex(_ID))));
			certModel.setCertInfo((cursor.getString(cursor.getColumnIndex(_CTID_CERT_INFO))));
			list.add(certModel);
		}
		while (cursor.moveToNext()) {
			  certModel = new CertObjectDatabase();
			certModel.setName((cursor.getString(cursor.getColumnIndex(_NAME))));
			certModel.setId((cursor.getString(cursor.getColumnIndex(_ID))));
			certModel.setCertInfo((cursor.getString(cursor.getColumnIndex(_CTID_CERT_INFO))));
			list.add(certModel);
		}
		cursor.close();
		this.closeDatabase();
		return list;
	}
}
