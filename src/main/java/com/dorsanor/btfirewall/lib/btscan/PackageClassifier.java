package com.dorsanor.btfirewall.lib.btscan;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief Scans installed app packages and classifies them based on Bluetooth permissions.
 * <p>
 * This class evaluates each app on the device for the following permissions:
 * <ul>
 *   <li>{@link android.Manifest.permission#BLUETOOTH}</li>
 *   <li>{@link android.Manifest.permission#BLUETOOTH_ADMIN}</li>
 * </ul>
 * Each app is then categorized into one of four groups:
 * <ul>
 *   <li>Apps declaring both `BLUETOOTH` and `BLUETOOTH_ADMIN`</li>
 *   <li>Apps declaring only `BLUETOOTH_ADMIN`</li>
 *   <li>Apps declaring only `BLUETOOTH`</li>
 *   <li>Apps with neither Bluetooth permission</li>
 * </ul>
 *
 * This is used to analyze the Bluetooth usage profile of installed applications.
 */
public class PackageClassifier {
  /**
   * Every installed package goes into allPackages and then into exactly one of the four groups.
   */
  private final ArrayList<ScannedPackage> allPackages = new ArrayList<>();
  private final ArrayList<ScannedPackage> bothPackages = new ArrayList<>();
  private final ArrayList<ScannedPackage> adminOnlyPackages = new ArrayList<>();
  private final ArrayList<ScannedPackage> btOnlyPackages = new ArrayList<>();
  private final ArrayList<ScannedPackage> noPermissionPackages = new ArrayList<>();

  private Context context = null;
  /**
   * @brief Constructs a PackageClassifier and begins classification.
   *
   * @param context The application context used for accessing the {@link android.content.pm.PackageManager}.
   */
  PackageClassifier(Context context) {
    this.context = context;
    // Classification runs once, here. The lists are never refreshed, so a new instance is needed
    // for a new scan.
    classify();
  }
  /**
   * @brief Classifies installed packages into groups based on Bluetooth-related permissions.
   * <p>
   * Iterates through all installed packages and checks their requested permissions.
   * Each package is categorized into one of four sets:
   * <ul>
   *   <li>{@code bothPackages} - declares both BLUETOOTH and BLUETOOTH_ADMIN</li>
   *   <li>{@code adminOnlyPackages} - declares BLUETOOTH_ADMIN only</li>
   *   <li>{@code btOnlyPackages} - declares BLUETOOTH only</li>
   *   <li>{@code noPermissionPackages} - declares neither Bluetooth permission</li>
   * </ul>
   */
  private void classify() {
    ScannedPackage scannedPackage;
    PackageManager packageManager = context.getPackageManager();
    // GET_PERMISSIONS is needed for requestedPermissions to be filled. Without it, every package
    // would land in the no-permission group.
    List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
    //----------- Build a comprehensive list of packages with permission status
    for (PackageInfo pkg : packages) {
      scannedPackage = new ScannedPackage(pkg);
      allPackages.add(scannedPackage);
      String[] permissions = pkg.requestedPermissions;
      // requestedPermissions is null for a package that requests none. Such a package keeps both
      // flags false.
      if (permissions != null) {
        for (String perm : permissions) {
          // Other permissions are ignored, and a repeated entry just sets the same flag again.
          switch (perm) {
            case Manifest.permission.BLUETOOTH_ADMIN:
              scannedPackage.hasBluetoothAdmin = true;
              break;
            case Manifest.permission.BLUETOOTH:
              scannedPackage.hasBluetooth= true;
              break;
          }
        }
      }
    }
    //----------- Split packages into groups
    for (ScannedPackage pkg : allPackages) {
      // Both permissions must be checked first. Otherwise a package with both would fall into the
      // admin-only group.
      if (pkg.hasBluetoothAdmin && pkg.hasBluetooth) {
        bothPackages.add(pkg);
      } else if (pkg.hasBluetoothAdmin) {
        adminOnlyPackages.add(pkg);
      } else if (pkg.hasBluetooth) {
        btOnlyPackages.add(pkg);
      } else {
        noPermissionPackages.add(pkg);
      }
    }
  }
  /**
   * @brief Returns apps with the BLUETOOTH_ADMIN permission, but not the BLUETOOTH permission.
   *
   * @return List of {@link ScannedPackage} instances with only the Bluetooth admin permission.
   */
  ArrayList<ScannedPackage> adminOnly() {
    // The getters return the live lists, not copies.
    return adminOnlyPackages;
  }
  /**
   * @brief Returns apps with the BLUETOOTH permission, but not the admin permission.
   *
   * @return List of {@link ScannedPackage} instances with only the Bluetooth permission.
   */
  ArrayList<ScannedPackage> btOnly() {
    return btOnlyPackages;
  }
  /**
   * @brief Returns apps with both BLUETOOTH and BLUETOOTH_ADMIN permissions.
   *
   * @return List of {@link ScannedPackage} instances with both Bluetooth permissions.
   */
  ArrayList<ScannedPackage> bothPermissions() {
    return bothPackages;
  }
  /**
   * @brief Returns apps that declare neither of the Bluetooth permissions.
   *
   * @return List of {@link ScannedPackage} instances without any Bluetooth permission.
   */
  ArrayList<ScannedPackage> noPermissions() {
    return noPermissionPackages;
  }
}
