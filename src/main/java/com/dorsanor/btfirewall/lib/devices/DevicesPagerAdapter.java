/*
 * Supplies the two pages of the devices pager: position 0 is the Bluetooth classic scan page and
 * position 1 is the saved-devices page.
 */
package com.dorsanor.btfirewall.lib.devices;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.firewall.ui2.SavedDeviceFragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dorsanor.btfirewall.lib.devices.discovery.BluetoothClassicScanFragment;

class DevicesPagerAdapter extends FragmentStateAdapter {

    public DevicesPagerAdapter(FragmentActivity fa) {
        super(fa);
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {

        // Any position other than 1 falls through to a scan page, and every call returns a fresh
        // instance.
        if (position == 1) {
            return new SavedDeviceFragment();
        }

        return new BluetoothClassicScanFragment();
    }
}
