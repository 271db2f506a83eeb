/*
 * Posts a ScreenshotTask to the main-thread executor, so the view is drawn there whichever thread
 * calls this.
 */
package com.fenterex;

import android.content.Context;
import android.view.View;

public class ScreenshotHelper {

    public static void saveScreenshot(Context context, View view) {
        TaskExecutor.getMainThreadExecutor().execute(new ScreenshotTask(view, context));
    }
}
