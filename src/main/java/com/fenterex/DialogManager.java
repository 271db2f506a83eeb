/*
 * Keeps a process-wide registry of open dialogs grouped by activity class, so all dialogs
 * registered for one activity can be dismissed together. The classes are held as weak keys.
 * addDialog creates a list on first use, removeDialog leaves an empty list in place, and
 * dismissAll removes the whole entry before it dismisses the dialogs.
 */
package com.fenterex;

import android.app.Activity;
import android.app.Dialog;

import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

public final class DialogManager {
   private static DialogManager instance;
   private WeakHashMap dialogsByActivity = new WeakHashMap();

   private DialogManager() {
   }

   public static DialogManager getInstance() {
      if (instance == null) {
         synchronized(DialogManager.class) {
            if (instance == null) {
               instance = new DialogManager();
            }
         }
      }

      return instance;
   }

   public final void addDialog(Class<? extends Activity> activityClass, Dialog dialog) {
      if (!this.dialogsByActivity.containsKey(activityClass)) {
         this.dialogsByActivity.put(activityClass, new LinkedList());
      }

      ((List)this.dialogsByActivity.get(activityClass)).add(dialog);
   }

   public final void removeDialog(Class<? extends Activity> activityClass, Dialog dialog) {
      if (this.dialogsByActivity.containsKey(activityClass)) {
         ((List)this.dialogsByActivity.get(activityClass)).remove(dialog);
      }
   }

   public final void dismissAll(Class<?> activityClass) {
      // Because the entry is removed before the dialogs are dismissed, a second call for the same
      // class finds nothing and returns early.
      List dialogs = (List)this.dialogsByActivity.remove(activityClass);
      if (dialogs == null) {
         return;
      }

      for (Dialog dialog : (List<Dialog>)dialogs) {
         dialog.dismiss();
      }

   }
}
