/*
 * A ContentProvider that builds content URIs for files under one external root and maps those URIs
 * back to files for delete, getType, openFile and query. getUriForFile and attachInfo share a
 * static map from authority to PathStrategy. Each strategy is built lazily with a single root: the
 * app's first external files directory plus externalDirName. A URI path is the root's name
 * followed by the file path relative to that root. The reverse lookup canonicalises the file and
 * rejects any path outside the root. insert and update always throw, and onCreate starts
 * SdkInitializer.
 */
package com.galrelia.sdk.utils.fileprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.galrelia.sdk.SdkInitializer;
import com.xingpan.sdk.XpJni;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UpdateProvider extends ContentProvider {
    /**
     * Appended to the package name to form the authority that getUriForFile uses as its map key.
     * When it equals the declared authority, both entry points share one strategy.
     */
    public static final String authoritySuffix = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    /**
     * Serves two purposes: it is the subdirectory added to the external files directory, and it is
     * the root's name, which becomes the first URI path segment.
     */
    public static final String externalDirName = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    /**
     * Empty, so a query with a null projection returns a cursor with no columns and one empty row.
     */
    private static final String[] defaultProjection = new String[]{};
    /**
     * Shared by all instances and callers. Every access is synchronized on the map itself.
     */
    private static final HashMap<String, PathStrategy> providersByAuthority = new HashMap();
    private PathStrategy pathStrategy;

    /**
     * Looks up or lazily creates the strategy for this app's authority while holding the lock,
     * then builds the URI after releasing it.
     */
    public static Uri getUriForFile(Context context, File file) {
        String authority = context.getPackageName() + authoritySuffix;
        UpdateProvider.PathStrategy strategy;
        synchronized(providersByAuthority) {
            strategy = providersByAuthority.get(authority);
            if (strategy == null) {
                UpdateProvider.SimplePathStrategy simpleStrategy = new UpdateProvider.SimplePathStrategy(authority);
                strategy = simpleStrategy;
                simpleStrategy.addRoot(new File(getExternalRootPath(context)), externalDirName);
                providersByAuthority.put(authority, strategy);
            }
        }
        return strategy.getUriForFile(file);
    }

    public static String getExternalRootPath(Context context) {
        File[] externalDirs = context.getExternalFilesDirs(null);
        // Only the first external files directory is used. When the array is empty, the method
        // returns null.
        return externalDirs.length > 0 ? externalDirs[0] + File.separator + externalDirName : null;
    }

    public final void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        // The provider refuses to attach if it is declared exported or without
        // grantUriPermissions. Other apps can then reach files only through URI permissions
        // granted per URI.
        if (info.exported) {
            throw new SecurityException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        } else if (!info.grantUriPermissions) {
            throw new SecurityException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        } else {
            String authority = info.authority;
            UpdateProvider.PathStrategy strategy;
            synchronized(providersByAuthority) {
                strategy = providersByAuthority.get(authority);
                if (strategy == null) {
                    UpdateProvider.SimplePathStrategy simpleStrategy = new UpdateProvider.SimplePathStrategy(authority);
                    strategy = simpleStrategy;
                    simpleStrategy.addRoot(new File(getExternalRootPath(context)), externalDirName);
                    providersByAuthority.put(authority, strategy);
                }
            }

            // Set once here, before the provider handles requests. Later calls read it without
            // locking.
            this.pathStrategy = strategy;
        }
    }

    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        File file = this.pathStrategy.getFileForUri(uri);
        // Returns the number of rows deleted: 1 if the file was removed, 0 otherwise.
        return file.delete() ? 1 : 0;
    }

    public final String getType(Uri uri) {
        File file = this.pathStrategy.getFileForUri(uri);
        // For report.pdf, lastDot is 6, which gives the extension pdf for the MIME lookup. A name
        // without a dot, or an unknown extension, falls back to the string from
        // XpJni.oOoOo00Oo0Oo.
        int lastDot = file.getName().lastIndexOf('.');
        if (lastDot >= 0) {
            String extension = file.getName().substring(lastDot + 1);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mime != null) {
                return mime;
            }
        }

        return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    }

    public final Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    @Override
    public final boolean onCreate() {
        // Providers are created before Application.onCreate, so the SDK singleton is initialised
        // early with the provider's context. Returning true reports a successful load.
        SdkInitializer.getInstance().init(getContext());
        return true;
    }

    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = this.pathStrategy.getFileForUri(uri);
        int modeBits;
        // Each mode string from XpJni.oOoOo00Oo0Oo selects a set of open flags. One gives
        // read-only. Two share write-only with create and truncate. One gives write-only with
        // create and append. One gives read-write with create. One gives read-write with create
        // and truncate. Any other mode throws IllegalArgumentException.
        if (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(mode)) {
            modeBits = ParcelFileDescriptor.MODE_READ_ONLY;
        } else if (!XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(mode) && !XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(mode)) {
            if (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(mode)) {
                modeBits = ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_APPEND;
            } else if (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(mode)) {
                modeBits = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE;
            } else {
                if (!XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(mode)) {
                    throw new IllegalArgumentException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + mode);
                }

                modeBits = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE;
            }
        } else {
            modeBits = ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE;
        }

        // ParcelFileDescriptor.open throws FileNotFoundException when the file cannot be opened
        // with these flags.
        return ParcelFileDescriptor.open(file, modeBits);
    }

    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = this.pathStrategy.getFileForUri(uri);
        if (projection == null) {
            projection = defaultProjection;
        }

        // The arrays are sized for every requested column, but only recognised columns are filled.
        // count tracks how many have been filled.
        String[] cols = new String[projection.length];
        Object[] values = new Object[projection.length];
        int count = 0;
        String[] columns = projection;
        int length = projection.length;

        for(int index = 0; index < length; ++index) {
            String col = columns[index];
            // Two recognised column names each produce an output column: one holds the file name,
            // the other the file length in bytes. A name repeated in the projection is emitted
            // once per occurrence.
            if (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(col)) {
                cols[count] = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                values[count++] = file.getName();
            } else if (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(col)) {
                cols[count] = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                values[count++] = file.length();
            }
        }

        // Trims both arrays to the filled prefix. A projection of three names with two recognised
        // gives count 2, which yields a cursor of two columns and one row.
        String[] driedCols = new String[count];
        System.arraycopy(cols, 0, driedCols, 0, count);
        Object[] driedValues = new Object[count];
        System.arraycopy(values, 0, driedValues, 0, count);
        // The initial capacity is one row, and exactly one row is added.
        MatrixCursor cursor = new MatrixCursor(driedCols, 1);
        cursor.addRow(driedValues);
        return cursor;
    }

    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    /**
     * A two-way mapping between files and content URIs. For files under a root, getFileForUri
     * reverses getUriForFile.
     */
    interface PathStrategy {
        Uri getUriForFile(File file);

        File getFileForUri(Uri uri);
    }

    /**
     * Holds the named roots for one authority, each stored in canonical form by addRoot.
     */
    static final class SimplePathStrategy implements PathStrategy {
        private final String authority;
        private final HashMap<String, File> roots = new HashMap();

        SimplePathStrategy(String authority) {
            this.authority = authority;
        }

        public final Uri getUriForFile(File file) {
            String path;
            try {
                // The canonical form resolves .. segments and symlinks, so the prefix test
                // compares it against roots that are also canonical. An IOException becomes
                // IllegalArgumentException.
                path = file.getCanonicalPath();
            } catch (IOException e) {
                throw new IllegalArgumentException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + file);
            }

            Map.Entry<String, File> mostSpecific = null;
            Iterator<Map.Entry<String, File>> iterator = this.roots.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, File> root = iterator.next();
                String rootPath = root.getValue().getPath();
                // Keeps the longest root path that prefixes the file, so nested roots resolve to
                // the deepest one.
                if (path.startsWith(rootPath) && (mostSpecific == null || rootPath.length() > mostSpecific.getValue().getPath().length())) {
                    mostSpecific = root;
                }
            }

            if (mostSpecific == null) {
                throw new IllegalArgumentException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + path);
            } else {
                String rootPath = mostSpecific.getValue().getPath();
                // Skips the separator after the root unless the root path ends with the
                // XpJni-supplied string. For root /a/b (length 4) and path /a/b/c.txt, start is 5
                // and subPath is c.txt.
                int start = rootPath.endsWith(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) ? rootPath.length() : rootPath.length() + 1;
                String subPath = path.substring(start);
                // The root name and the relative path are encoded separately. The second argument
                // to Uri.encode lists characters that stay unencoded.
                subPath = Uri.encode(mostSpecific.getKey()) + '/' + Uri.encode(subPath, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                // The scheme comes from XpJni.oOoOo00Oo0Oo and the authority from this strategy.
                // The path is already encoded, so it is passed through encodedPath.
                return (new android.net.Uri.Builder()).scheme(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})).authority(this.authority).encodedPath(subPath).build();
            }
        }

        public final File getFileForUri(Uri uri) {
            String path = uri.getEncodedPath();
            // 47 is the character code of '/'. The search starts at index 1 to skip the leading
            // slash, so the first segment is the root name: /files/x/y.txt gives tag files and
            // path x/y.txt.
            int splitIndex = path.indexOf(47, 1);
            String tag = Uri.decode(path.substring(1, splitIndex));
            path = Uri.decode(path.substring(splitIndex + 1));
            File root = this.roots.get(tag);
            if (root == null) {
                throw new IllegalArgumentException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + uri);
            } else {
                // Builds the file under the root, then canonicalises it to resolve any .. segments
                // carried in the URI.
                File file = new File(root, path);
                try {
                    file = file.getCanonicalFile();
                } catch (IOException e) {
                    throw new IllegalArgumentException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + file);
                }

                // A canonical path that no longer starts with the root path, such as one that
                // climbed out with .., raises SecurityException.
                if (!file.getPath().startsWith(root.getPath())) {
                    throw new SecurityException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                } else {
                    return file;
                }
            }
        }

        /**
         * The name must be non-empty. The root is stored in canonical form so that both lookups
         * compare against resolved paths. A second call with the same name replaces the earlier
         * root.
         */
        final void addRoot(File root, String name) {
            if (TextUtils.isEmpty(name)) {
                throw new IllegalArgumentException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            } else {
                try {
                    root = root.getCanonicalFile();
                } catch (IOException e) {
                    throw new IllegalArgumentException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + root, e);
                }
                this.roots.put(name, root);
            }
        }
    }
}
