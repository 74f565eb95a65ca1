/*
 * Reads and writes the two tables DBHelper defines: hhbcache, where content rows are stored under
 * a type string, and the push message table, where messages are inserted, listed, counted, marked
 * read and deleted. Each method fetches a readable or writable database from the helper and stores
 * it in the shared db field, and closeDB closes whichever handle was stored last. queryTheCursor
 * reads db without fetching it, so it depends on an earlier method having set that field. The
 * database version handed to the helper is the value of Tools.getAppVersionCode().
 */
package com.galrirex.tiantiancaiqiu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.bean.CacheBean;
import com.galrirex.tiantiancaiqiu.bean.PushMesNewBean;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class CacheDB {

    private final static String TABLE_NAME = "hhbcache";

    /**
     * Last database handle fetched by any method; shared by queryTheCursor and closeDB.
     */
    private SQLiteDatabase db;
    private DBHelper dbHelper;

    public CacheDB(Context context) {
        dbHelper = new DBHelper(context, Tools.getAppVersionCode());
    }

    public void saveCache(String type, String content) {
        // Each call inserts a new row, so repeated saves of one type accumulate; id and addtime
        // are filled by the table's autoincrement and default.
        db = dbHelper.getWritableDatabase();
        String sql = "insert into " + TABLE_NAME + " (type, content) values (?,?)";
        db.execSQL(sql, new Object[]{type, content});
    }

    /**
     * Returns every hhbcache row of the given type, or an empty list if none match; no ORDER BY is
     * given.
     */
    public ArrayList<CacheBean> getCacheByID(String type) {
        ArrayList<CacheBean> list = new ArrayList<CacheBean>();
        db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where type = ?", new String[]{type});
        while (cursor.moveToNext()) {
            CacheBean bean = new CacheBean();
            bean.setTyle(cursor.getString(cursor.getColumnIndex("type")));
            bean.setContent(cursor.getString(cursor.getColumnIndex("content")));
            // addtime comes from the column default set at insert time, since saveCache does not
            // supply it.
            bean.setAddtime(cursor.getString(cursor.getColumnIndex("addtime")));
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor queryTheCursor() {
        return db.rawQuery("select * from " + TABLE_NAME, null);
    }

    public int deleteByID(String id) {
        db = dbHelper.getWritableDatabase();
        // Returns the number of rows deleted, 0 if no row has that id.
        return db.delete(TABLE_NAME, "id = ?", new String[]{id});
    }


    public int deleteAllMesNew() {
        db = dbHelper.getWritableDatabase();
        // A null where clause removes every push message row and returns how many were removed.
        return db.delete(DBHelper.TABLE_PUSH_MES, null, null);
    }


    public int deleteMesByIdNew(String id) {
        db = dbHelper.getWritableDatabase();
        // Deletes by the _id column of the push table, not the id column of hhbcache.
        return db.delete(DBHelper.TABLE_PUSH_MES, "_id = ?", new String[]{id});
    }

    /**
     * Uses the same list rule as SelectMesNew: a type longer than three characters is spliced in
     * as an IN list, e.g. "(1,2)", otherwise compared directly, e.g. "3". Returns 0 whatever number
     * of rows was removed.
     */
    public int deleteMesByTypeNew(String type) {
        String sql = "";
        db = dbHelper.getWritableDatabase();
        if (type.length() > 3) {
            sql = "delete from " + DBHelper.TABLE_PUSH_MES + " where msg_type in " + type;
        } else {
            sql = "delete from " + DBHelper.TABLE_PUSH_MES + " where msg_type = " + type;

        }
        LogUtils.i("===type==sql=" + sql);
        db.execSQL(sql);
        return 0;
    }

    /**
     * Stores one push message; any exception is printed and swallowed, so the caller gets no
     * signal of failure.
     */
    public void insertMesNew(String content, int msg_type, String msg_status, int is_read, String user_id) {


        try {
            LogUtils.i("info", "==content=" + content + ";push_type=" + msg_type + ";read=" + is_read);
            db = dbHelper.getWritableDatabase();
            String str_time = "";
            String str_content = "";
            // Null or empty content is stored as an empty string.
            if (TextUtils.isEmpty(content)) {
                str_content = "";
            } else {
                str_content = content;
            }
            // An empty or null user_id falls back to the value stored under the preference key
            // LogInId.
            if (TextUtils.isEmpty(user_id)) {
                user_id = PsPre.getString("LogInId");
            }

            // addtime is written explicitly in yyyy-MM-dd HH:mm:ss form from the current time
            // rather than left to the column default.
            str_time = Tools.mathLongTimeToFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");


            String sql = "insert into " + DBHelper.TABLE_PUSH_MES + "(content,user_id,addtime,msg_type,msg_status,is_read) values (?,?,?,?,?,?)";
            db.execSQL(sql, new Object[]{str_content, user_id, str_time, msg_type, msg_status, is_read});
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public List<PushMesNewBean> SelectMesNew(String msg_type) {
        String sql = "";
        db = dbHelper.getReadableDatabase();
        List<PushMesNewBean> list = new ArrayList<PushMesNewBean>();

        // A msg_type longer than three characters, such as "(1,2)" with five, is spliced in as an
        // IN list; a shorter one, such as "12", is compared with =. Results come newest first by
        // _id.
        if (msg_type.length() > 3) {
            sql = "select * from " + DBHelper.TABLE_PUSH_MES + " where msg_type in " + msg_type + " order by _id desc";
        } else {
            sql = "select * from " + DBHelper.TABLE_PUSH_MES + " where msg_type = " + msg_type + " order by _id desc";

        }

        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            PushMesNewBean mesBean = new PushMesNewBean();
            mesBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            mesBean.setMsg(cursor.getString(cursor.getColumnIndex("content")));
            mesBean.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
            mesBean.setAddtime(cursor.getString(cursor.getColumnIndex("addtime")));
            mesBean.setMsg_type(cursor.getInt(cursor.getColumnIndex("msg_type")));
            mesBean.setMsg_status(cursor.getString(cursor.getColumnIndex("msg_status")));
            mesBean.setIs_read(cursor.getInt(cursor.getColumnIndex("is_read")));
            list.add(mesBean);
        }
        cursor.close();
        return list;
    }

    /**
     * Returns every push message, newest _id first, logging each message text as it reads.
     */
    public List<PushMesNewBean> SelectMesNew() {
        String sql = "";
        db = dbHelper.getReadableDatabase();
        List<PushMesNewBean> list = new ArrayList<PushMesNewBean>();

        sql = "select * from " + DBHelper.TABLE_PUSH_MES + " order by _id desc";

        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            PushMesNewBean mesBean = new PushMesNewBean();
            mesBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            mesBean.setMsg(cursor.getString(cursor.getColumnIndex("content")));
            mesBean.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
            mesBean.setAddtime(cursor.getString(cursor.getColumnIndex("addtime")));
            mesBean.setMsg_type(cursor.getInt(cursor.getColumnIndex("msg_type")));
            mesBean.setMsg_status(cursor.getString(cursor.getColumnIndex("msg_status")));
            mesBean.setIs_read(cursor.getInt(cursor.getColumnIndex("is_read")));

            LogUtils.i("====啦啦啦啦啦啦SelectMesNew=" + mesBean.getMsg());
            list.add(mesBean);
        }
        cursor.close();
        return list;
    }

    public void updateMesRead(String push_type) {
        try {
            db = dbHelper.getWritableDatabase();
            String sql = "";
            // Same list rule as SelectMesNew; only rows still at is_read 0 are set to 1, and a
            // failure is printed and ignored.
            if (push_type.length() > 3) {
                sql += "update " + DBHelper.TABLE_PUSH_MES + " set is_read = 1 where msg_type in " + push_type + " and is_read = 0";
            } else {
                sql += "update " + DBHelper.TABLE_PUSH_MES + " set is_read = 1 where msg_type = " + push_type + " and is_read = 0";
            }
            db.execSQL(sql);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks every unread push message as read regardless of type.
     */
    public void updateMesRead() {
        try {
            db = dbHelper.getWritableDatabase();
            String sql = "";
            sql += "update " + DBHelper.TABLE_PUSH_MES + " set is_read = 1 where is_read = 0";
            db.execSQL(sql);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts push rows whose is_read equals type, so 0 gives the unread count and 1 the read
     * count; returns 0 if the query throws.
     */
    public int selectMesUnRead(int type) {
        int count = 0;
        try {
            db = dbHelper.getReadableDatabase();
            String sql = "";
            sql = "select count(_id) as count from " + DBHelper.TABLE_PUSH_MES + " where is_read = " + type;
            Cursor cursor = db.rawQuery(sql, null);
            // A count query yields one row, so the loop assigns count once.
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
        }
        return count;
    }

    public void closeDB() {
        // Later calls still work after closing because each method fetches a handle from the
        // helper again.
        if (db != null) db.close();
    }
}
