/*
 * Builds the two ViewModel types that the device screens request from ViewModelProvider, giving
 * each one repositories and helpers created from the application context. create checks the
 * requested class and returns a DeviceListViewModel or a DiscoveryViewModel; any other class
 * throws IllegalArgumentException. Each call creates new repository instances, so the two models
 * never share repository objects.
 */
package app.firewall.ui2;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dorsanor.btfirewall.lib.devices.discovery.DiscoveryViewModel;

import permissions.AlertContext;
import app.bluetooth.BluetoothHelper;
import app.bluetooth.DeviceClassLabeler;
import bluetooth.firewall.FirewallPreferences;
import firewall.FirewallRepository;
import logging.LogRepository;
import bluetooth.BluetoothManagerProxy;
import app.provider.AppComponentProvider;
import saveddevice.ui.DeviceRepository;

public class DeviceViewModelFactory implements ViewModelProvider.Factory {

    private final Context appContext;

    public DeviceViewModelFactory(Context context) {
        // Keeps the application context rather than the passed one, so the models, which can
        // outlive an activity, do not hold an activity reference.
        this.appContext = context.getApplicationContext();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom is also true when a supertype such as ViewModel itself is requested,
        // and that request gets a DeviceListViewModel too.
        if (modelClass.isAssignableFrom(DeviceListViewModel.class)) {
            return (T) new DeviceListViewModel(
                    createDeviceRepository(),
                    createFirewallRepository(),
                    createLogRepository(),
                    AppComponentProvider.getInstance().getStringProvider()
            );
        }

        if (modelClass.isAssignableFrom(DiscoveryViewModel.class)) {
            return (T) createDiscoveryViewModel();
        }

        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }

    private DiscoveryViewModel createDiscoveryViewModel() {
        // The model and the DeviceClassLabeler each receive their own AlertContext instance.
        return new DiscoveryViewModel(
                BluetoothManagerProxy.getInstance(appContext),
                FirewallPreferences.getInstance(appContext),
                new AlertContext(appContext),
                AppComponentProvider.getInstance().getStringProvider(),
                new DeviceClassLabeler(
                        new AlertContext(appContext),
                        AppComponentProvider.getInstance().getStringProvider()
                ),
                new BluetoothHelper(appContext),
                createDeviceRepository()
        );
    }

    private LogRepository createLogRepository() {
        return new LogRepository(appContext);
    }

    private DeviceRepository createDeviceRepository() {
        return new DeviceRepository(appContext);
    }

    private FirewallRepository createFirewallRepository() {
        return new FirewallRepository(appContext);
    }
}
