/*
 * Reads a single id string from a content provider and hands it to a listener, and reports whether
 * that provider can be resolved. The URI, column name and authority are all decoded at call time.
 */
package com.galrelia.sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.xingpan.sdk.XpJni;

import java.util.Objects;

final class ProviderReader implements ResultSink {

    private final Context context;

    public ProviderReader(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(ResultListener2 listener) {
        Uri uri = Uri.parse(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

        try {
            ContentResolver resolver = this.context.getContentResolver();
            String selection = null;
            String[] selectionArgs = new String[]{};
            // A null cursor, an empty result or an empty id all end as exceptions caught below and
            // passed to onFailure; an exception thrown by onSuccess is caught the same way.
            try (Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null)) {
                Objects.requireNonNull(cursor).moveToFirst();
                String id = cursor.getString(cursor.getColumnIndex(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
                if (id == null || id.length() == 0) {
                    throw new SdkException2(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                }

                (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + id).getClass();
                listener.onSuccess(id);
            }
        } catch (Exception e) {
            e.toString();
            listener.onFailure(e);
        }
    }

    @Override
    public final boolean isEnabled() {
        try {
            // True only when the package manager resolves the decoded authority; any exception
            // yields false.
            return this.context.getPackageManager().resolveContentProvider(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), 0) != null;
        } catch (Exception e) {
            e.toString();
            return false;
        }
    }
}
