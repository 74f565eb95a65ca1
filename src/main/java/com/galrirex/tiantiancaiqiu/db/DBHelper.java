/*
 * Opens the hhb_ttcq.db SQLite file and creates its two tables: hhbcache for typed content and the
 * push message table, whose column names are the public constants here so other code can refer to
 * them.
 */
package com.galrirex.tiantiancaiqiu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "hhb_ttcq.db";

    public static final String TABLE_PUSH_MES = "push_mes_tb_new";
    public static final String mes_content = "content";
    public static final String mes_user_id = "user_id";
    public static final String mes_addtime = "addtime";
    public static final String msg_type = "msg_type";
    public static final String msg_status = "msg_status";
    public static final String mes_is_read = "is_read";

    private Context mContext;

    /**
     * The version comes from the caller; SQLiteOpenHelper runs onCreate on a fresh database and
     * onUpgrade when this number is higher than the stored one.
     */
    public DBHelper(Context context, int version) {
        super(context, DB_NAME, null, version);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sqlStr = "create table if not exists hhbcache(id integer primary key autoincrement,type varchar(20),content TEXT,addtime TIMESTAMP default CURRENT_TIMESTAMP)";
        String tab_push_sql = "create table if not exists " + TABLE_PUSH_MES + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + mes_content + " TEXT , " + mes_user_id + " TEXT , " + mes_addtime + " TIMESTAMP default CURRENT_TIMESTAMP, "
                + msg_type + " INTEGER , " + msg_status + " TEXT , " + mes_is_read + " INTEGER)";
        db.execSQL(sqlStr);
        db.execSQL(tab_push_sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Runs the same create-if-not-exists statement once per version step, e.g. 3 to 5 runs it
        // twice; only the first run can create the table, and hhbcache is left unchanged.
        for (int i = oldVersion; i < newVersion; i++) {
            String tab_push_sql_new = "create table if not exists " + TABLE_PUSH_MES + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + mes_content + " TEXT , " + mes_user_id + " TEXT , " + mes_addtime + " TIMESTAMP default CURRENT_TIMESTAMP, "
                    + msg_type + " INTEGER , " + msg_status + " TEXT , " + mes_is_read + " INTEGER)";

            db.execSQL(tab_push_sql_new);
        }

    }

}
