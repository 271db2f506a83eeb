/*
 * Persists UserInfo accounts in a SQLite table through DatabaseHelper, with one process-wide
 * instance created by the Holder class. Every table name, column name, SQL statement and delete
 * condition is a string returned by XpJni.oOoOo00Oo0Oo. The password passes through
 * XpJni.oOoOoo0Oo0OO on the way in and XpJni.oOoOoo0O0oOO on the way out. save and remove open a
 * writable database on each call, while find and findAll share the database field, reopening it
 * when it is null or closed and closing it when they finish. Each method catches Exception and
 * prints it, so a caller sees null, an empty list or nothing instead of an error.
 */
package com.galrelia.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xingpan.sdk.XpJni;

import java.util.ArrayList;

public final class AccountStore2 {
   /**
    * Built when the singleton is first created, from whatever application SdkInitializer returns
    * at that moment.
    */
   private final DatabaseHelper helper = new DatabaseHelper(SdkInitializer.getInstance().getApplication());
   /**
    * Read handle shared by find and findAll. Both close it at the end of every call, so each later
    * call reopens it through the isOpen check.
    */
   private SQLiteDatabase database;

   private AccountStore2() {
   }

   /**
    * Used only by Holder. The int argument is ignored.
    */
   AccountStore2(int marker) {
      this();
   }

   /**
    * Holder's static field is initialized by JVM class loading on the first call, so the store and
    * its helper are built once, lazily.
    */
   public static AccountStore2 getInstance() {
      return AccountStore2.Holder.INSTANCE;
   }

   public final void save(UserInfo account) {
      try {
         SQLiteDatabase db = this.helper.getWritableDatabase();

         try {
            ContentValues values = new ContentValues();
            // Each value goes under a column name taken from XpJni.oOoOo00Oo0Oo, and all eleven
            // getters are written on every save.
            values.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), account.getAccount());
            values.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), account.getUid());
            values.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), account.getToken());
            values.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), account.getNickName());
            values.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), account.getPhone());
            values.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), account.getIdcard());
            values.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), account.getMoney());
            // the password is stored encoded by the native layer
            values.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOoo0Oo0OO(0, account.getPassword()));
            values.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), account.getPlatform());
            values.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), account.getLoginTime());
            values.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), account.getEmail());
            // SQLiteDatabase.replace inserts the row, or deletes a conflicting row and inserts
            // this one when a uniqueness constraint clashes. It reports errors by returning -1
            // rather than throwing, and that result is ignored here.
            db.replace(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), null, values);
         } catch (Throwable e) {
            // Closes the handle before rethrowing, with any close failure attached as suppressed.
            // The outer catch then prints Exceptions, while Errors propagate.
            if (db != null) {
               try {
                  db.close();
               } catch (Throwable suppressed) {
                  e.addSuppressed(suppressed);
               }
            }

            throw e;
         }

         db.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final UserInfo find(String uid) {
      try {
         if (this.database == null || !this.database.isOpen()) {
            this.database = this.helper.getReadableDatabase();
         }

         SQLiteDatabase db = this.database;
         UserInfo account = null;

         try {
            // uid is the only bind argument. Only the first row the query returns is read.
            Cursor cursor = db.rawQuery(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), new String[]{uid});

            try {
               if (cursor.moveToNext()) {
                  int columnIndex;
                  // A column missing from the cursor (index below zero) yields null, 0 or 0L
                  // instead of throwing. The eleven arguments must stay in UserInfo's constructor
                  // order: the second is an int, the tenth a long, and the seventh is decoded by
                  // XpJni.oOoOoo0O0oOO.
                  account = new UserInfo(
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? 0 : cursor.getInt(columnIndex),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex),
                        XpJni.oOoOoo0O0oOO(0, (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex)),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? 0L : cursor.getLong(columnIndex),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex));
               }
            } catch (Throwable e) {
               try {
                  cursor.close();
               } catch (Throwable suppressed) {
                  e.addSuppressed(suppressed);
               }
               throw e;
            }

            cursor.close();
         } catch (Throwable e) {
            if (db != null) {
               try {
                  db.close();
               } catch (Throwable suppressed) {
                  e.addSuppressed(suppressed);
               }
            }
            throw e;
         }

         // Closing here closes the shared field too, which is why the next find or findAll reopens
         // it.
         db.close();
         return account;
      } catch (Exception e) {
         e.printStackTrace();
         // Any query or decoding failure is reported as "not found".
         return null;
      }
   }

   /** 按账号查找保存的账号（find 按 uid 查找） */
   public final UserInfo findAccount(String account) {
      // Linear scan over every stored row that returns the first match on the account field.
      // account must be non-null because equals is called on it. The cast is needed because
      // findAll returns a raw ArrayList.
      for (UserInfo user : (ArrayList<UserInfo>) findAll()) {
         if (account.equals(user.getAccount())) return user;
      }
      return null;
   }

   public final ArrayList findAll() {
      ArrayList<UserInfo> results = new ArrayList<>();
      try {
         if (this.database == null || !this.database.isOpen()) {
            this.database = this.helper.getReadableDatabase();
         }

         SQLiteDatabase db = this.database;

         try {
            // No bind arguments, so every row the statement selects is mapped.
            Cursor cursor = db.rawQuery(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), null);

            try {
               while(cursor.moveToNext()) {
                  int columnIndex;
                  UserInfo account = new UserInfo(
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? 0 : cursor.getInt(columnIndex),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex),
                        XpJni.oOoOoo0O0oOO(0, (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex)),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? 0L : cursor.getLong(columnIndex),
                        (columnIndex = cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) < 0 ? null : cursor.getString(columnIndex));
                  // results lives outside the try blocks, so if an exception hits mid-loop, the
                  // rows already added are still returned.
                  results.add(account);
               }
            } catch (Throwable e) {
               try {
                  cursor.close();
               } catch (Throwable suppressed) {
                  e.addSuppressed(suppressed);
               }
               throw e;
            }

            cursor.close();
         } catch (Throwable e) {
            if (db != null) {
               try {
                  db.close();
               } catch (Throwable suppressed) {
                  e.addSuppressed(suppressed);
               }
            }
            throw e;
         }

         db.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Empty when the table is empty or the query failed before any row was read.
      return results;
   }

   public final void remove(UserInfo account) {
      try {
         SQLiteDatabase db = this.helper.getWritableDatabase();

         try {
            // The condition string must take exactly three placeholders, filled in order with uid,
            // account and the platform as text. The count of deleted rows is ignored, so deleting
            // nothing is silent.
            db.delete(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), new String[]{account.getUid(), account.getAccount(), String.valueOf(account.getPlatform())});
         } catch (Throwable e) {
            if (db != null) {
               try {
                  db.close();
               } catch (Throwable suppressed) {
                  e.addSuppressed(suppressed);
               }
            }

            throw e;
         }

         db.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Lazy-holder idiom: INSTANCE is created when Holder is first loaded by getInstance.
    */
   private static final class Holder {
      private static final AccountStore2 INSTANCE = new AccountStore2(0);
   }
}
