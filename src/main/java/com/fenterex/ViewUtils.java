/*
 * Holds a row view holder and looks up a view whose resource name is decoded from data and key.
 */
package com.fenterex;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nativebridge.NativeBridge;

public final class ViewUtils {

    /**
     * A non-static inner class, so creating one needs an enclosing ViewUtils instance.
     */
    public class ViewHolder {
        public TextView primaryText;
        public TextView secondaryText;
        private View rootView;
    }

    public static View findView(byte[] data, byte[] key, Context context, View view) {
        return view.findViewById(ResourceHelper.getViewId(context, NativeBridge.decode(data, key)));
    }
}
