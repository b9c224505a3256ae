/*
 * Static helpers that build SQL for the four DBHelper tables and pass it, with an array of bound
 * values, to DBManager: updateSQLite for inserts and deletes, querySQLite for reads that return a
 * list of string maps. Each insert method first opens and closes a fresh DBHelper so that onCreate
 * has run before the statement is passed on. Query and delete methods do not do this and rely on
 * the tables already existing, for example through initTable or an earlier insert. Queries match
 * create_date as a substring or u_deal_sc_id exactly, while deletes match by exact equality.
 */
package com.ralnera.englishthinking.retrofit.sqlite;

import android.content.Context;

import com.aries.library.fast.manager.LoggerManager;

import java.util.ArrayList;
import java.util.HashMap;

public class SQLFunction {
    /**
     * Shared static field, replaced by each insert call with a new helper, which is closed once the
     * tables exist.
     */
    static DBHelper helper;

    /**
     * 初始化数据库
     * @param context SQLITECONTEXT
     */
    public static void initTable(Context context)  {
        // getReadableDatabase creates the file and runs onCreate on first use; this helper is not
        // closed and stays in the static field.
        helper = new DBHelper(context);
        helper.getReadableDatabase(); // 创建数据库
    }

    /**
     * 插入HdangersData
     *
     * @param context Context
     * @param objects Object[]
     */
    public static void insertHdangers(Context context, Object[] objects) {
        // Calling toString on an array logs its type and a hash, such as "[Ljava.lang.Object;@"
        // followed by hex digits, not its values; a null array throws NullPointerException here
        // before any database work.
        LoggerManager.i("TAG:", "插入数据到数据库表：HiddenDangers中:" + objects.toString());
        DBManager dbManager = new DBManager(context);
        // Opening for writing runs DBHelper.onCreate on a new file, and the helper is closed right
        // away, so this step only ensures the schema exists.
        helper = new DBHelper(context);
        helper.getWritableDatabase(); // 创建数据库
        helper.close();
        // objects must hold five values in this order: hd_department, hd_place, hd_position,
        // desc_hidden_danger, create_date.
        String sql = "insert into hdangers ( hd_department , hd_place ,hd_position , desc_hidden_danger ,create_date) values ( ? , ? , ? , ?, ? )";
        dbManager.updateSQLite(sql, objects);
    }
    /**
     * 插入AttsFileData
     *
     * @param context Context
     * @param objects Object[]
     */
    public static void insertAttsFile(Context context, Object[] objects) {
        LoggerManager.i("TAG:", "插入数据到数据库表：attsfile中:" + objects.toString());
        DBManager dbManager = new DBManager(context);
        helper = new DBHelper(context);
        helper.getWritableDatabase(); // 创建数据库
        helper.close();
        // Five values in order: att_type, file_type, file_name, file_url, create_date.
        String sql = "insert into attsfile ( att_type , file_type ,file_name , file_url ,create_date) values ( ? , ? , ? , ?, ? )";
        dbManager.updateSQLite(sql, objects);
    }
    /**
     * 插入SafetyConfirmData
     *
     * @param context Context
     * @param objects Object[]
     */
    public static void insertSafetyConfirm(Context context, Object[] objects) {
        LoggerManager.i("TAG:", "插入数据到数据库表：SafetyConfirm中:" + objects.toString());
        DBManager dbManager = new DBManager(context);
        helper = new DBHelper(context);
        helper.getWritableDatabase(); // 创建数据库
        helper.close();
        // Nine values in the column order listed, from u_deal_sc_id through create_date.
        String sql = "insert into safetyconfirm ( u_deal_sc_id , state_safe_result ,sc_iteam_id , sc_iteam_content ,group_id , state_safe_iteam ,sign_image_url_normal,oper_user_id ,create_date) values ( ? , ? , ? , ?, ? , ? , ? , ? , ? )";
        dbManager.updateSQLite(sql, objects);
    }
    /**
     * 插入ScAttsFileData
     *
     * @param context Context
     * @param objects Object[]
     */
    public static void insertScAttsFile(Context context, Object[] objects) {
        LoggerManager.i("TAG:", "插入数据到数据库表：scattsfile中:" + objects.toString());
        DBManager dbManager = new DBManager(context);
        helper = new DBHelper(context);
        helper.getWritableDatabase(); // 创建数据库
        helper.close();
        // Six values: u_deal_sc_id, by which queryScAttsFileList and deleteScAttsFile find the rows,
        // then att_type, file_type, file_name, file_url, create_date.
        String sql = "insert into scattsfile ( u_deal_sc_id , att_type , file_type ,file_name , file_url ,create_date) values ( ? , ? , ? , ? , ?, ? )";
        dbManager.updateSQLite(sql, objects);
    }
    /**
     * 查询HdangersData
     * @param context Context
     * @param createDate 上传日期
     * @return 返回ArrayList<HashMap><String,String>>
     */
    public static ArrayList<HashMap<String,String>> queryHdangersList(Context context,String createDate){
        DBManager dbManager = new DBManager(context);
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        String sql;
        // With a null date the pattern "%" matches every non-NULL create_date, while rows with
        // NULL create_date are skipped; otherwise "05" becomes "%05%" and matches any date text
        // containing 05, and any % or _ inside createDate also acts as a wildcard.
        if(createDate == null){
            sql = "select * from hdangers where create_date like ?";
            list = dbManager.querySQLite(sql, new String[]{"%"});
        }else {
            sql = "select * from hdangers where create_date like ?";
            list = dbManager.querySQLite(sql, new String[]{"%" + createDate + "%"});
        }
        // Only the row count is logged, not the row contents.
        LoggerManager.i("TAG:", "查询完毕，返回数据：" + list.size());
        return list;
    }
    /**
     * 查询HdangersData
     * @param context Context
     * @param createDate 上传日期
     * @return 返回ArrayList<HashMap<String,String>>
     */
    public static ArrayList<HashMap<String,String>> queryHdangersInfo(Context context,String createDate){
        // Runs the same SQL as queryHdangersList, so both methods return the same rows for the
        // same argument.
        DBManager dbManager = new DBManager(context);
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        String sql;
        if(createDate == null){
            sql = "select * from hdangers where create_date like ?";
            list = dbManager.querySQLite(sql, new String[]{"%"});
        }else {
            sql = "select * from hdangers where create_date like ?";
            list = dbManager.querySQLite(sql, new String[]{"%" + createDate + "%"});
        }
        LoggerManager.i("TAG:", "查询完毕，返回数据：" + list.size());
        return list;
    }
    /**
     * 查询AttsFileData
     * @param context Context
     * @param createDate 上传日期
     * @return 返回ArrayList<HashMap><String,String>>
     */
    public static ArrayList<HashMap<String,String>> queryAttsFileList(Context context,String createDate){
        // Same substring filter on create_date as the hdangers queries, applied to attsfile.
        DBManager dbManager = new DBManager(context);
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        String sql;
        if(createDate == null){
            sql = "select * from attsfile where create_date like ?";
            list = dbManager.querySQLite(sql, new String[]{"%"});
        }else {
            sql = "select * from attsfile where create_date like ?";
            list = dbManager.querySQLite(sql, new String[]{"%" + createDate + "%"});
        }
        LoggerManager.i("TAG:", "查询完毕，返回数据：" + list.size());
        return list;
    }
    /**
     * 查询SafetyConfirmData
     * @param context Context
     * @param createDate 上传日期
     * @return 返回ArrayList<HashMap<String,String>>
     */
    public static ArrayList<HashMap<String,String>> querySafetyConfirmInfo(Context context,String createDate){
        // Same create_date substring filter, applied to safetyconfirm.
        DBManager dbManager = new DBManager(context);
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        String sql;
        if(createDate == null){
            sql = "select * from safetyconfirm where create_date like ?";
            list = dbManager.querySQLite(sql, new String[]{"%"});
        }else {
            sql = "select * from safetyconfirm where create_date like ?";
            list = dbManager.querySQLite(sql, new String[]{"%" + createDate + "%"});
        }
        LoggerManager.i("TAG:", "查询完毕，返回数据：" + list.size());
        return list;
    }
    /**
     * 查询ScAttsFileData
     * @param context Context
     * @param scId u_deal_sc_id
     * @return 返回ArrayList<HashMap><String,String>>
     */
    public static ArrayList<HashMap<String,String>> queryScAttsFileList(Context context,String scId){
        DBManager dbManager = new DBManager(context);
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        String sql;
        // A null scId lists every scattsfile row whose u_deal_sc_id is not NULL.
        if(scId == null){
            sql = "select * from scattsfile where u_deal_sc_id like ?";
            list = dbManager.querySQLite(sql, new String[]{"%"});
        }else {
            sql = "select * from scattsfile where u_deal_sc_id = ?";
            // Exact match, so id "1" does not return rows for "10" or "21".
            list = dbManager.querySQLite(sql, new String[]{scId});
        }
        LoggerManager.i("TAG:", "查询完毕，返回数据：" + list.size());
        return list;
    }


    /**
     * 删除HdangersData
     * @param context Context
     * @param createDate 上传日期
     */
    public static void deleteHDangers(Context context,Object[] createDate){
        DBManager dbManager = new DBManager(context);
        // Exact equality, unlike the substring match of the queries, so the date text must match
        // in full; the array supplies the value for the single placeholder.
        String sql = "delete from hdangers where create_date =  ? ";
        dbManager.updateSQLite(sql, createDate);
    }
    /**
     * 删除AttsFileData
     * @param context Context
     * @param createDate 上传日期
     */
    public static void deleteAttsFile(Context context,Object[] createDate){
        DBManager dbManager = new DBManager(context);
        // Same exact create_date match as deleteHDangers, applied to attsfile.
        String sql = "delete from attsfile where create_date =  ? ";
        dbManager.updateSQLite(sql, createDate);
    }
    /**
     * 删除SafetyConfirmData
     * @param context Context
     * @param scId u_deal_sc_id
     */
    public static void deleteSafetyConfirm(Context context,Object[] scId){
        DBManager dbManager = new DBManager(context);
        // Removes every safetyconfirm row with this u_deal_sc_id; calling deleteScAttsFile with
        // the same array also clears the scattsfile rows that carry that id.
        String sql = "delete from safetyconfirm where u_deal_sc_id =  ? ";
        dbManager.updateSQLite(sql, scId);
    }
    /**
     * 删除ScAttsFileData
     * @param context Context
     * @param scId u_deal_sc_id
     */
    public static void deleteScAttsFile(Context context,Object[] scId){
        DBManager dbManager = new DBManager(context);
        // Removes every scattsfile row whose u_deal_sc_id equals the single bound value.
        String sql = "delete from scattsfile where u_deal_sc_id =  ? ";
        dbManager.updateSQLite(sql, scId);
    }

}
