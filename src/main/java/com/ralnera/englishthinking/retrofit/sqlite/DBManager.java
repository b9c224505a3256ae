package com.ralnera.englishthinking.retrofit.sqlite;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs SQL against the DBHelper database with bound arguments.
 */
public class DBManager {

    private DBHelper helper;

    public DBManager(Context context) {
        helper = new DBHelper(context);
    }

    /**
     * 执行增删改语句
     * @param sql SQL语句
     * @param bindArgs 绑定参数
     */
    public void updateSQLite(String sql, Object[] bindArgs) {
        // The helper is closed after every statement, so each call opens the database afresh.
        helper.getWritableDatabase().execSQL(sql, bindArgs);
        helper.close();
    }

    /**
     * 执行查询语句，每行以 列名→字符串值 的形式返回
     * @param sql SQL语句
     * @param selectionArgs 查询参数
     * @return 查询结果
     */
    public ArrayList<HashMap<String, String>> querySQLite(String sql, String[] selectionArgs) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        // Arguments are bound, not joined into the SQL, so values containing quotes need no
        // escaping.
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, selectionArgs);
        try {
            // Duplicate column names in the select collapse into one key, and the last one wins.
            String[] columnNames = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                HashMap<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < columnNames.length; i++) {
                    // A SQL NULL is kept as null in the map.
                    map.put(columnNames[i], cursor.getString(i));
                }
                list.add(map);
            }
        } finally {
            // The cursor is closed before the helper, and both are closed even if reading throws.
            cursor.close();
            helper.close();
        }
        return list;
    }
}
