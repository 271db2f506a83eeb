package com.galrelia.sdk;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * The game's activity, with the resources that the SDK looks up under hidden names. Every hidden name resolves to
 * id 0: this activity answers id 0 with a grey placeholder drawable and colour, and the hidden system-service name
 * with the service that {@link #hiddenService} names (none unless a test sets it), so that views built in code past
 * those look-ups can be run.
 */
public class HostActivity extends Activity {
    public static String hiddenService;
    private Resources resources;

    @Override
    public Resources getResources() {
        if (resources == null) {
            resources = placeholders(getClassLoader(), super.getResources());
        }
        return resources;
    }

    /** The base resources, with id 0 answered by a grey placeholder drawable and colour. */
    public static Resources placeholders(ClassLoader loader, Resources base) {
        Resources resources = new Resources(loader) {
            @Override
            public Drawable getDrawable(int id, Theme theme) {
                return id == 0 ? new ColorDrawable(Color.GRAY) : super.getDrawable(id, theme);
            }

            @Override
            public int getColor(int id, Theme theme) {
                return id == 0 ? Color.GRAY : super.getColor(id, theme);
            }
        };
        resources.setImpl(base.getImpl());
        return resources;
    }

    @Override
    public Object getSystemService(String name) {
        return super.getSystemService(name.isEmpty() && hiddenService != null ? hiddenService : name);
    }
}
