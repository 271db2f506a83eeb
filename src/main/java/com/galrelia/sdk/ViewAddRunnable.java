package com.galrelia.sdk;

import android.view.WindowManager;

final class ViewAddRunnable
    implements Runnable
{

    ViewAddRunnable(OverlayManager overlaymanager, FloatView floatview, android.view.WindowManager.LayoutParams layoutparams)
    {
        host = overlaymanager;
        view = floatview;
        params = layoutparams;
    }

    @Override
    public final void run()
    {
        try
        {
            if(OverlayManager.isAttached(view))
                host.windowManager.removeViewImmediate(view);
            host.windowManager.addView(view, params);
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final OverlayManager host;
    final android.view.WindowManager.LayoutParams params;
    final FloatView view;
}
