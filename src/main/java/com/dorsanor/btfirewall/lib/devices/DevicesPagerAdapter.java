package com.dorsanor.btfirewall.lib.devices;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.firewall.ui2.SavedDeviceFragment;

import scanui.DeviceScanFragment;

/**
 * Two-page adapter. Position 1 is the saved-devices page, and every other position, 0 included,
 * gets the scan page.
 */
class DevicesPagerAdapter extends d2.a_2 {

    public DevicesPagerAdapter(FragmentActivity fa) {
        super(fa);
    }

    @Override
    public int g() {
        // Must match the positions handled below and the labels in DevicesActivity.configureTab.
        return 2;
    }

    @Override
    public Fragment B(int position) {

        if (position == 1) {
            return new SavedDeviceFragment();
        }

        return new DeviceScanFragment();
    }
}
