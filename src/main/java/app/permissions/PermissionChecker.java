/*
 * The check is advisory only: it reads the requested permissions from the app's own package info
 * and logs a warning, but never throws or blocks the feature.
 */
package app.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Arrays;

public final class PermissionChecker {
    /** Logs a warning when the app's manifest does not request the permission that the feature needs. */
    public static void warnIfMissing(Context context, String permission, String feature, String hint) {
        String[] requested;
        try {
            requested = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is treated like an empty permission list, so the warning is still
            // logged.
            requested = null;
        }
        if (requested == null || !Arrays.asList(requested).contains(permission)) {
            Log.w("WM-Permissions", feature + " needs " + permission + " in the manifest. " + hint);
        }
    }
}
