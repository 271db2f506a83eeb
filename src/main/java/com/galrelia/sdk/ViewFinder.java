/*
 * Finds a child view whose id ResourceUtils.getResourceId resolves from the string that
 * XpJni.oOoOo00Oo0Oo returns for ds and buf.
 */
package com.galrelia.sdk;

import android.content.Context;
import android.view.View;

import com.xingpan.sdk.XpJni;

public final class ViewFinder {

    public static View findView(byte[] ds, byte[] buf, Context ctx, View view) {
        return view.findViewById(ResourceUtils.getResourceId(ctx, XpJni.oOoOo00Oo0Oo(ds, buf)));
    }

}
