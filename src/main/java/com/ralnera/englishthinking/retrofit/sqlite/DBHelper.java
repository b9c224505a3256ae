/*
 * SQLiteOpenHelper for the file edgarsm.db at schema version 1, creating four tables: hdangers,
 * attsfile, safetyconfirm and scattsfile. Each table has an autoincrement _id and VARCHAR columns,
 * with create_date kept as text, so SQLFunction can filter it with LIKE patterns. SQLFunction
 * makes instances of this helper and opens them so that these tables exist before its statements
 * run, and its column lists must match the names used here.
 */
package com.ralnera.englishthinking.retrofit.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aries.library.fast.manager.LoggerManager;

public class DBHelper extends SQLiteOpenHelper {

    // 数据库的名称
    private static final String DATABASE_NAME = "edgarsm.db";
    // 数据库的版本
    private static final int DATABASE_VERSION = 1;

    /**
     * SQLITE的构造方法，在这个方法中调用父类的构造方法，并根据需要选择性地重写方法
     * @param context 上下文
     */
    public DBHelper(Context context) {
        // 调用父类的构造函数，将上下文，数据库名称，版本等参数传进来
        // 第一个参数context：上下文
        // 第二个参数name：数据库的名字
        // factory：第三个参数一般为null
        // 第四个参数version：数据库的版本
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * 当创建DBHelper对象之后，实际上并没有创建getReadableDatabase();或者
     * getWriteableDatabase();方法返回SQLiteDatabase对象，创建或打开数据库了，
     * 只有调用了此方法之后，才会判断是否存在数据库，如果存在则打开。如果不存在则创建一个新的应用程序数据库
     * @param db SQLITE
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only for a new file; IF NOT EXISTS also keeps each statement harmless when
        // a table is already there.
        LoggerManager.i("TAG:", "创建HiddenDangers数据库表！");
        // AUTOINCREMENT ids keep rising and are not reused after deletes; the inserts in
        // SQLFunction leave _id out and let SQLite assign it.
        String HiddenDangersTable = "CREATE TABLE IF NOT EXISTS hdangers"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "hd_department VARCHAR,"
                + "hd_place VARCHAR,"
                + "hd_position VARCHAR,"
                + "desc_hidden_danger VARCHAR,"
                + "create_date VARCHAR)";
        // 执行SQL语句
        db.execSQL(HiddenDangersTable);
        LoggerManager.i("TAG:", "创建AttFiles数据库表！");
        // attsfile has no link column other than create_date, which SQLFunction uses both to query
        // its rows and to delete them.
        String AttFilesTable = "CREATE TABLE IF NOT EXISTS attsfile"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "att_type VARCHAR,"
                + "file_type VARCHAR,"
                + "file_name VARCHAR,"
                + "file_url VARCHAR,"
                + "create_date VARCHAR)";
        // 执行SQL语句
        db.execSQL(AttFilesTable);
        LoggerManager.i("TAG:", "创建SafetyConfirm数据库表！");
        // Column names such as sc_iteam_id are spelled as they stand, and the insert in
        // SQLFunction must use exactly the same spelling.
        String SafetyConfirmTable = "CREATE TABLE IF NOT EXISTS safetyconfirm"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "u_deal_sc_id VARCHAR,"
                + "state_safe_result VARCHAR,"
                + "sc_iteam_id VARCHAR,"
                + "sc_iteam_content VARCHAR,"
                + "group_id VARCHAR,"
                + "state_safe_iteam VARCHAR,"
                + "sign_image_url_normal VARCHAR,"
                + "oper_user_id VARCHAR,"
                + "create_date VARCHAR)";
        // 执行SQL语句
        db.execSQL(SafetyConfirmTable);
        LoggerManager.i("TAG:", "创建ScAttFiles数据库表！");
        // Shares the u_deal_sc_id column with safetyconfirm; SQLFunction queries scattsfile and
        // deletes from both tables by that value.
        String ScAttFilesTable = "CREATE TABLE IF NOT EXISTS scattsfile"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "u_deal_sc_id VARCHAR,"
                + "att_type VARCHAR,"
                + "file_type VARCHAR,"
                + "file_name VARCHAR,"
                + "file_url VARCHAR,"
                + "create_date VARCHAR)";
        // 执行SQL语句
        db.execSQL(ScAttFilesTable);
    }

    /**
     * 升级数据库的操作
     * @param db SQLITE
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 打开数据库
     * @param db SQLITE
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        // Only delegates, so opening behaves exactly as in SQLiteOpenHelper.
        super.onOpen(db);
    }

}
