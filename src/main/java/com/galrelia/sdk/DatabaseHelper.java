package com.galrelia.sdk;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xingpan.sdk.XpJni;

/**
 * It contains the database schema and the following methods:
 * onCreate(SQLiteDatabase db): receives an SQLiteDatabase object that is then used to call execSQL(SQLString)
 * onUpgrade(SQLiteDatabase db, int old, int old2): Allows to do modifications to the existing database
 * <p>
 * 可以在 onCreate 实现建表，获取数据库的操作；在 onUpgrade 中实现版本升级的逻辑，增、删、改表
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Application application) {
        super(application, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                null, 3);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        String sql;
        if (oldVersion == 1 && newVersion == 2) {
            sqLiteDatabase.execSQL(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            sqLiteDatabase.execSQL(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

            //重新建表
            onCreate(sqLiteDatabase);

            sqLiteDatabase.execSQL(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            sql = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        } else if (oldVersion == 2 && newVersion == 3) {
            sqLiteDatabase.execSQL(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            sql = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        } else {
            return;
        }
        sqLiteDatabase.execSQL(sql);
    }
}
