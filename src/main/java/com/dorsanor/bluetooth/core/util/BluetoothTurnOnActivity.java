package com.dorsanor.bluetooth.core.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.bluetooth.BluetoothHelper;
import app.bluetooth.EnableCallback;
import bluetooth.BluetoothManagerProxy;

/**
 * Base for screens that need Bluetooth on before they act. Below Android 13 the app turns it on
 * itself (BluetoothHelper); from 13 on the system asks the user. The callback hears onStart, then
 * onResult(true if it was off and is now on) or onError.
 */
public class BluetoothTurnOnActivity extends AppCompatActivity {

    private EnableCallback pendingCallback = null;

    private final ActivityResultLauncher<Intent> enableLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                EnableCallback callback = pendingCallback;
                pendingCallback = null;
                if (callback == null) {
                    return;
                }
                if (result.getResultCode() == Activity.RESULT_OK) {
                    callback.onResult(true);
                } else {
                    callback.onError(new IllegalStateException("Bluetooth not turned on"));
                }
            });

    public void turnOnBluetooth(EnableCallback callback) {
        if (Build.VERSION.SDK_INT < 33) {
            new BluetoothHelper(this).enableBluetooth(callback);
            return;
        }
        callback.onStart();
        if (BluetoothManagerProxy.getInstance(this).isEnabled()) {
            callback.onResult(false);
            return;
        }
        pendingCallback = callback;
        enableLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }
}
