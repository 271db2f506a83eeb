package com.galrelia.sdk;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/**
 * Helper class for full screen activities.
 */
public final class ImmersiveHelper {

    /**
     * Hides the system bars.
     */
    public static void hideSystemBars(final Window window) {
        if (window != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                WindowInsetsController controller = window.getDecorView().getWindowInsetsController();
                if (controller != null) {
                    controller.hide(WindowInsets.Type.systemBars());
                }
                window.setDecorFitsSystemWindows(false);
                return;
            }
            // immersive sticky, layout stable, hidden navigation, fullscreen, layout behind navigation and status bar
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
