/*
 * Reads the running app's label, package name and version details from its Context and
 * PackageManager once, in the constructor, and keeps them in a JSON object that both getters
 * expose.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

class AppInfo {
    /** Label of the application. */
    private final String appLabel;

    /** Package name of the application. */
    private final String packageName;

    /** Version code of the application. */
    private final String versionCode;

    /** Version name of the application. */
    private final String versionName;

    /** Instance of PackageManager */
    private final PackageManager packageManager;
    
    /**
     * Built once in the constructor and never replaced, so each getJson call returns the same
     * object.
     */
    private final JSONObject json;

    public AppInfo(final Context context) {
        packageName = context.getPackageName();

        packageManager = context.getPackageManager();
        appLabel = (String) packageManager.getApplicationLabel(context.getApplicationInfo());
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Ignore
        }
        // A failed package lookup leaves packageInfo null, so both version fields become empty
        // strings rather than null.
        versionName = packageInfo != null ? packageInfo.versionName : "";
        versionCode = packageInfo != null ? Integer.toString(packageInfo.versionCode) : "";
        
        // Short keys: lbl is the label, pn the package name, v the decimal version code (42
        // becomes "42"), vn the version name.
        json = new JSONObject();
        JsonHelper.putString(json, "lbl", appLabel);
        JsonHelper.putString(json, "pn", packageName);
        JsonHelper.putString(json, "v", versionCode);
        JsonHelper.putString(json, "vn", versionName);
    }
    
    public JSONObject getJson() {
        return json;
    }
    
    public String toJsonString() {
        return json != null ? json.toString() : null;
    }
    
}
