/*
 * Subclasses call turnOnBluetooth with a callback. From Android 13 the callback waits in a field
 * until the system enable screen returns, so only one request can be pending, and a second call
 * replaces the first callback.
 */
package com.dorsanor.bluetooth.core.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.bluetooth.BluetoothHelper;
import app.bluetooth.EnableCallback;
import bluetooth.BluetoothManagerProxy;

/**
 * Base activity of the screens that need Bluetooth on. Before Android 13 the app turns the
 * adapter on itself (BluetoothHelper); from Android 13 it asks the user with the system's
 * ACTION_REQUEST_ENABLE screen. The callback gets onStart, then onResult(true) when Bluetooth had
 * to be turned on, onResult(false) when it was on already, or onError when it stays off.
 */
public class BluetoothTurnOnActivity extends AppCompatActivity {

    /**
     * Set only while the system enable screen is showing, and cleared before the result is
     * delivered.
     */
    private EnableCallback pendingCallback = null;

    /**
     * Registered as a field initializer so that it exists before the activity reaches STARTED,
     * which the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> enableLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onEnableResult);

    public void turnOnBluetooth(EnableCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            new BluetoothHelper(this).enableBluetooth(callback);
            return;
        }
        callback.onStart();
        // When Bluetooth is already on, this reports false and skips the system screen.
        if (BluetoothManagerProxy.getInstance(this).isEnabled()) {
            callback.onResult(false);
            return;
        }
        pendingCallback = callback;
        enableLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    private void onEnableResult(ActivityResult result) {
        // Takes and clears the callback before using it, so a repeated or stray result cannot call
        // it twice; with no request pending the result is ignored.
        EnableCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null) {
            return;
        }
        // Any code other than RESULT_OK counts as Bluetooth still off, including the user backing
        // out of the screen.
        if (result.getResultCode() == RESULT_OK) {
            callback.onResult(true);
        } else {
            callback.onError(new IllegalStateException("Bluetooth not turned on"));
        }
    }
}
