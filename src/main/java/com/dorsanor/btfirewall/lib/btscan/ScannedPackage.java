/*
 * Pairs an installed package's PackageInfo with two flags that PackageClassifier sets from its
 * requested permissions before sorting it into groups.
 */
package com.dorsanor.btfirewall.lib.btscan;

import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;

public class ScannedPackage {
  /**
   * Both flags start false, so a package requesting neither permission lands in the no-permission
   * group.
   */
  boolean hasBluetoothAdmin = false;
  boolean hasBluetooth = false;
  @NonNull PackageInfo packageInfo;

  public ScannedPackage(@NonNull PackageInfo packageInfo) {
    this.packageInfo = packageInfo;
  }
}
