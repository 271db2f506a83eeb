/*
 * Pauses and resumes the manager's progress task in step with CoreData's activity and ignores
 * every other activity.
 */
package com.fenterex;

import android.app.Activity;

import com.fenterex.lib.CoreData;

class LifecycleCallbacks extends LifecycleHost.LifecycleAdapter {
    final ExitManager manager;

    LifecycleCallbacks(ExitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The null check matters because the task field is cleared once progress completes.
        if (activity == CoreData.getInstance().getActivity() && this.manager.progressTask != null) {
            this.manager.getProgressTask().pause();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == CoreData.getInstance().getActivity() && this.manager.progressTask != null) {
            this.manager.getProgressTask().resume();
        }
    }
}
