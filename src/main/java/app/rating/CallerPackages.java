/*
 * Resolves a uid to its first package through PackageManager and reads that package's label, name
 * or requested permissions. Each public method looks the package up again, and every lookup
 * failure ends in null or false rather than an exception.
 */
package app.rating;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Looks up details of the packages that belong to a given uid.
 */

public final class CallerPackages {

    private Context context;

    public CallerPackages (Context context) {
        this.context = context;
    }

    private PackageInfo findPackageInfo (int uid) {
        PackageManager packageManager = context.getPackageManager ();
        // A uid shared by several packages returns them all, but only packages[0] is used; null
        // means no package has this uid.
        String packages[] = packageManager.getPackagesForUid (uid);
        if (packages != null) {
            try {
                // GET_PERMISSIONS is passed so that requestedPermissions is filled in on the
                // returned PackageInfo.
                return packageManager.getPackageInfo (packages[0], PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    public String getAppLabel (int uid) {
        PackageInfo packageInfo = findPackageInfo (uid);
        if (packageInfo != null)
            return context.getPackageManager ().getApplicationLabel (packageInfo.applicationInfo).toString ();
        else
            return null;
    }

    public String getPackageName (int uid) {
        PackageInfo packageInfo = findPackageInfo (uid);
        if (packageInfo != null)
            return packageInfo.packageName;
        else
            return null;
    }

    /**
      * Checks whether the package of the uid requests the given permission
      */

    public boolean hasPermission (int uid, String permission) {

        PackageManager packageManager = context.getPackageManager ();
        String packageName = getPackageName (uid);

        if (packageName != null) {
            try {
                // The package is fetched a second time by name, so a package removed between the
                // two lookups lands in the empty catch and yields false.
                PackageInfo packageInfo = packageManager.getPackageInfo (packageName, PackageManager.GET_PERMISSIONS);
                String[] requestedPermissions = packageInfo.requestedPermissions;
                if (requestedPermissions != null) {
                    for (String userPermission : requestedPermissions) {
                        // Matches the manifest's requested permissions by exact string, so a
                        // permission that is requested but not granted still returns true.
                        if (userPermission.equals (permission))
                            return true;
                    }
                }

            } catch (PackageManager.NameNotFoundException e) { }

        }
        return false;
    }

}
