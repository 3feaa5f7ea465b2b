package com.dorsanor.btfirewall.lib.btscan;

import android.content.pm.PackageInfo;

import java.util.ArrayList;

/**
 * @brief Holds the classified Bluetooth-related package lists used for scan results.
 * <p>
 * This class is used as the return type from the scan result loader.
 * It contains three lists of packages categorized based on declared Bluetooth permissions.
 */
class ScanResults {
  /**
   * The lists are held by reference, as passed in. ScanResultLoader passes its own field lists.
   */
  private ArrayList<PackageInfo> btOnlyPackages;
  private ArrayList<PackageInfo> bothPackages;
  private ArrayList<PackageInfo> adminOnlyPackages;

  /**
   * The arguments come in the order Bluetooth-only, both, admin-only, as the fields do. Swapping
   * them mixes up the groups.
   */
  ScanResults(ArrayList<PackageInfo> btOnlyPackages,
              ArrayList<PackageInfo> bothPackages,
              ArrayList<PackageInfo> adminOnlyPackages) {
    this.btOnlyPackages = btOnlyPackages;
    this.bothPackages = bothPackages;
    this.adminOnlyPackages = adminOnlyPackages;
  }
  /**
   * @brief Returns packages with only the BLUETOOTH_ADMIN permission.
   *
   * @return List of packages that declare only Bluetooth admin access.
   */
  public ArrayList<PackageInfo> adminOnlyPackages() {
    return adminOnlyPackages;
  }
  /**
   * @brief Returns packages with only the BLUETOOTH permission.
   *
   * @return List of packages that declare only Bluetooth access.
   */
  public ArrayList<PackageInfo> btOnlyPackages() {
    return btOnlyPackages;
  }
  /**
   * @brief Returns packages with both BLUETOOTH and BLUETOOTH_ADMIN permissions.
   *
   * @return List of packages that declare both Bluetooth permissions.
   */
  public ArrayList<PackageInfo> bothPackages() {
    return bothPackages;
  }
}
