/*
 * Activity that asks the system to turn Bluetooth on and, when that dialog returns with any
 * result, wakes every thread waiting on lock and then finishes.
 */
package com.ctrip.hardware.air.core;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;

public class BluetoothEnabler extends Activity {

    /**
     * Shared monitor: BleConnector.ensureBluetoothOn waits on it and onActivityResult notifies it.
     */
    public static Object lock = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        synchronized (lock) {
            lock.notifyAll();
        }
        finish();
    }
}
