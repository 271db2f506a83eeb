/*
 * Requests Android runtime permissions through a PermissionFragment that is added to the activity
 * under a fixed tag and reports the outcome to a PermissionCallback. Below API 23, and for request
 * also when the app targets below 23, onGranted is called at once without checking. request asks
 * only for the permissions now denied, while requestFromFragment passes the whole array.
 * hasPermission checks one permission for the current process.
 */
package com.fenterex;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

import java.util.ArrayList;

public final class PermissionHelper {
    private static final String fragmentTag = NativeBridge.decode(new byte[]{}, new byte[]{});

    @MainThread
    public static void requestFromFragment(@NonNull Activity activity, PermissionCallback callback, String[] perms) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The fragment is looked up by tag first so repeated calls reuse it instead of adding
            // another.
            PermissionFragment fragment = (PermissionFragment) activity.getFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment == null) {
                fragment = new PermissionFragment();
                FragmentManager fragmentManager = activity.getFragmentManager();
                // commitAllowingStateLoss lets the add go through even after the activity saved
                // its state.
                fragmentManager.beginTransaction().add(fragment, fragmentTag).commitAllowingStateLoss();
                // Running the pending add at once attaches the fragment before it is asked to
                // request, and lets the next findFragmentByTag find it.
                fragmentManager.executePendingTransactions();
            }
            fragment.requestPermissionsWithCallback(perms, callback);
        } else {
            callback.onGranted();
        }
    }

    private static PermissionHelper instance;

    /**
     * Requests the permissions that are not yet granted; reports them all granted when none is missing.
     */
    @MainThread
    public static void request(@NonNull Activity activity, PermissionCallback callback, String... permissions) {
        // Both the app's target SDK and the device must be API 23 or higher; otherwise every
        // permission is reported granted.
        if (activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                // The check uses this process's pid and uid; a permission counts as missing only
                // when the result is PERMISSION_DENIED.
                boolean isDenied = (activity.checkPermission(permission, Process.myPid(), Process.myUid())
                        == PackageManager.PERMISSION_DENIED);
                if (isDenied) {
                    deniedPermissions.add(permission);
                }
            }
            // When nothing is missing, including an empty permissions array, onGranted is called
            // without touching the fragment.
            if (deniedPermissions.size() != 0) {
                PermissionFragment fragment = (PermissionFragment) activity.getFragmentManager().findFragmentByTag(fragmentTag);
                if (fragment == null) {
                    fragment = new PermissionFragment();
                    FragmentManager fragmentManager = activity.getFragmentManager();
                    fragmentManager.beginTransaction().add(fragment, fragmentTag).commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }
                // Only the missing permissions are passed on, so the fragment never sees ones
                // already granted.
                fragment.requestPermissionsWithCallback(deniedPermissions.toArray(new String[0]), callback);
            } else {
                callback.onGranted();
            }
        } else {
            callback.onGranted();
        }
    }

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        // The instance is made on first call; the second check inside the lock stops a thread that
        // waited for the lock from making another.
        if (instance == null) {
            synchronized (PermissionHelper.class) {
                if (instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }

    public static boolean hasPermission(Context context, @NonNull String permission) {
        // Below API 23 any permission reports true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return (context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED);
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied(String[] permissions);
    }
}
