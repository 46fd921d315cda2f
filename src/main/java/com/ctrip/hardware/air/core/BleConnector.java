/*
 * Manages one BLE GATT connection that runs jobs against a single writable characteristic. A job
 * call (execute or executeAsync) checks the adapter, the link and the characteristic, and if any
 * is missing runs prepare, which may launch BluetoothEnabler and then connects. The GATT callback
 * then discovers services, queues notification descriptors, writes them one after another and
 * finally wakes the waiting connect. gattInfo is the state shared by the callback thread, the
 * connecting thread and each job, and connectionState is an int written from several of those
 * threads. Scanning is a separate path that only needs Bluetooth to be on.
 */
package com.ctrip.hardware.air.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.ctrip.hardware.air.parse.AirSensorData;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Holds one GATT connection shared by all jobs. Enabling and connecting block the calling thread
 * until a callback arrives, connecting for 10 s at most. The enable wait is released from
 * onActivityResult on the main thread, so blocking calls must not run there.
 */
@TargetApi(18)
public class BleConnector {

    private Context context;
    BluetoothManager bluetoothManager;
    /**
     * Monitor that connect waits on and that onDescriptorWrite notifies once every queued
     * descriptor has been handled.
     */
    private Object connectLock = new Object();
    BluetoothGattCallback gattCallback;
    BluetoothAdapter bluetoothAdapter;
    /**
     * True while an enable request is on screen; runIfBluetoothOn and ensureBluetoothOn return
     * early while it is set instead of opening a second request.
     */
    boolean enabling;
    private BluetoothAdapter.LeScanCallback scanCallback;

    private String serviceUuid, descriptorUuid, appName;
    /**
     * Connection state handed to every job: the constructor sets adapter, connect sets device,
     * connectGatt and onServicesDiscovered set gatt, and onServicesDiscovered sets characteristic.
     */
    GattConnection gattInfo = new GattConnection();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Notification descriptors found during discovery, written one per round trip because the
     * Android GATT client accepts only one outstanding operation; each onDescriptorWrite starts
     * the next.
     */
    private final LinkedList<BluetoothGattDescriptor> pendingDescriptors = new LinkedList<BluetoothGattDescriptor>();


    /**
     * Starts at -1, becomes 3 when a connect thread starts, 1 once descriptor writes finish, 4
     * when scanning finds Bluetooth still off, and -1 again on any non-connected state change.
     */
    private int connectionState = -1;

    public int getConnectionState() {
        return connectionState;
    }

    @TargetApi(18)
    public BleConnector(Context context, String appName, String serviceUuid, String descriptorUuid) {
        this.context = context;
        this.appName = appName;
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        gattInfo.adapter = bluetoothAdapter;
        this.serviceUuid = serviceUuid;
        this.descriptorUuid = descriptorUuid;
        initGattCallback();
    }


    public void startScan(final BluetoothAdapter.LeScanCallback callback) {

        this.scanCallback = callback;

        // Runs off the calling thread because runIfBluetoothOn can block until the user answers
        // the enable request, and that answer is delivered on the main thread.
        new Thread() {
            @Override
            public void run() {
                runIfBluetoothOn(new Runnable() {
                    @Override
                    public void run() {
                        boolean isStart = bluetoothAdapter.startLeScan(callback);
                        Log.d("bs", "start scan success?" + isStart);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        connectionState = 4;
                        Log.d("bs", "rejected");
                    }
                });
            }
        }.start();

    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter.isEnabled();
    }

    public boolean isSdkSupported() {
        // Passes only for SDK levels above JELLY_BEAN_MR2 (18), so 19 and up.
        return Build.VERSION_CODES.JELLY_BEAN_MR2 < Build.VERSION.SDK_INT;
    }


    public void stopScan(BluetoothAdapter.LeScanCallback callback) {
        // Clears the stored callback, but stops the scan with the callback passed in rather than
        // the stored one.
        this.scanCallback = null;
        bluetoothAdapter.stopLeScan(callback);
    }

    public void runIfBluetoothOn(Runnable onSuccess, Runnable onFailed) {
        // On an unsupported SDK neither runnable runs; only a toast is posted, on the main thread
        // because Toast needs a looper thread.
        if (!isSdkSupported()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "您手机系统版本过低，不支持该功能", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        // While another enable request is pending, both runnables are skipped.
        if (enabling) {
            return;
        } else {
            // May block until the enable request closes; the adapter state is then read again, so
            // a refused request runs onFailed.
            ensureBluetoothOn();
            if (bluetoothAdapter.isEnabled()) {
                onSuccess.run();
            } else {
                onFailed.run();
            }
        }
    }


    public void prepare(String address, String serviceUuid, String descriptorUuid) {
        logD("begin prepare=================" + address);
        // Connecting is skipped when Bluetooth could not be turned on or a request is already
        // pending.
        if (ensureBluetoothOn()) {
            connect(address, serviceUuid, descriptorUuid);
        }
    }


    public boolean isConnected() {
        // Asks the system for the device's GATT state rather than looking at gattInfo.gatt, so a
        // dropped link reads as not connected even while gatt is still set.
        return gattInfo.device != null && bluetoothManager.getConnectionState(gattInfo.device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
    }

    private void connect(String address, String serviceUuid, String descriptorUuid) {
        this.serviceUuid = serviceUuid;
        this.descriptorUuid = descriptorUuid;

        // A malformed address skips both connecting and waiting, leaving gattInfo as it was.
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            gattInfo.device = bluetoothAdapter.getRemoteDevice(address);
            // connectGatt returns at once; the wait below is what holds the caller.
            connectGatt();
            logI("start Connect at main?" + (Thread.currentThread()));

            // blocks until the descriptor write callback signals that the connection is ready, or
            // 10 s have passed
            synchronized (connectLock) {
                try {
                    // Returns on notifyAll from onDescriptorWrite or after 10000 ms, with no sign
                    // of which happened; runJob checks gattInfo itself afterwards.
                    connectLock.wait(10000);
                    logD("connect done gone");
                } catch (InterruptedException e) {
                    logD("connect error gone");
                }
            }

        }

    }


    private boolean ensureBluetoothOn() {
        // A pending request makes callers fail at once instead of waiting.
        if (enabling) {
            return false;
        }
        if (!bluetoothAdapter.isEnabled()) {
            // Re-checking the adapter and the flag inside the shared lock lets only one thread
            // start the enable Activity; later arrivals return true or false.
            synchronized (BluetoothEnabler.lock) {

                try {
                    if (bluetoothAdapter.isEnabled()) {
                        return true;
                    }

                    if (enabling) {
                        return false;
                    }

                    enabling = true;
                    logI("ensureBluetoothOn: startBluetoothEnabler>>>>>>>>>>>>>>");
                    startBluetoothEnabler();

                    // Waits with no timeout until BluetoothEnabler.onActivityResult notifies,
                    // whether the user accepted or refused.
                    BluetoothEnabler.lock.wait();

                    logI("ensureBluetoothOn:wait end");


                    enabling = false;

                    // The lock is still held during this pause, so other callers entering the
                    // block wait as well.
                    Thread.sleep(500);

                } catch (InterruptedException e) {
                    // An interrupted wait clears the flag so later calls can ask again.
                    enabling = false;
                    e.printStackTrace();
                }
            }
        }

        return bluetoothAdapter.isEnabled();

    }


    private void startBluetoothEnabler() {
        Intent toEnableIntent = new Intent(context, BluetoothEnabler.class);

        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise the platform throws.
        if (!(context instanceof Activity)) {
            toEnableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(toEnableIntent);

    }


    @SuppressLint("NewApi")
    private void connectGatt() {

        // Connecting happens on a new thread, so connect moves on to its wait without waiting for
        // connectGatt to return.
        new Thread() {
            @Override
            public void run() {
                connectionState = 3;
                // The previous client is closed before a new one replaces it, so only one
                // BluetoothGatt is held.
                if (gattInfo.gatt != null) {
                    gattInfo.gatt.close();
                }
                // autoConnect is true, so the platform connects whenever the device becomes
                // available instead of failing fast; results arrive in gattCallback.
                gattInfo.gatt = gattInfo.device.connectGatt(context, true, gattCallback);
            }
        }.start();

    }

    private void initGattCallback() {
        gattCallback = new BluetoothGattCallback() {

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                logD("onConnectionStateChange at main" + Thread.currentThread() + ",status:" + status + ",newState:" + newState);
                try {
                    super.onConnectionStateChange(gatt, status, newState);

                    logD("onConnectionStateChange > gatt:" + gatt + ",status:" + status + ",newState:" + newState);
                    boolean connected = newState == BluetoothProfile.STATE_CONNECTED;

                    // Service discovery is the next step, and its result arrives in
                    // onServicesDiscovered; the congestion check is only logged.
                    if (connected) {
                        boolean started = gatt.discoverServices();
                        boolean isCongested = status == BluetoothGatt.GATT_CONNECTION_CONGESTED;
                        logD("discoverServices>>> started:" + started + "isCongested:" + isCongested);

                    } else {
                        // Any other state, disconnecting included, resets connectionState to -1;
                        // gattInfo is left as it is.
                        connectionState = -1;
                        logD("onConnectionStateChange disconnected：" + newState);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                List<BluetoothGattService> gattServices = gatt.getServices();
                logD("onServicesDiscovered > gatt:" + gatt + ",status:" + status + ",service:" + gattServices.size());


                BluetoothGattCharacteristic characteristicFound = null;
                // Clears descriptors left from an earlier discovery so only this connection's are
                // written.
                pendingDescriptors.clear();

                for (BluetoothGattService service : gattServices) {

                    List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                    logD("found character size : " + characteristics.size());
                    for (final BluetoothGattCharacteristic characteristic : characteristics) {
                        // Counts as writable only when the PROPERTY_WRITE bit is set;
                        // write-without-response alone does not count. The last writable one
                        // across all services wins.
                        boolean writeable = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) == BluetoothGattCharacteristic.PROPERTY_WRITE;
                        logD("characteristic.writeable > " + writeable);
                        logD("characteristic.getProperties() > " + characteristic.getProperties());
                        logD("characteristic.getUuid() > " + characteristic.getUuid().toString());
                        if (writeable) {
                            characteristicFound = characteristic;
                        }

                        for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
                            logD("descriptor.uuid > " + descriptor.getUuid().toString());
                        }

                        // Each characteristic holding the configured descriptor gets the
                        // notification-enable value set locally, joins the queue and has
                        // notifications turned on client-side; nothing is sent yet.
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(descriptorUuid));
                        if (descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            pendingDescriptors.add(descriptor);
                            boolean notificationSet = gatt.setCharacteristicNotification(characteristic, true);
                            logD("connection is establishing (descriptor queued,setNotification:" + notificationSet + ")");

                        } else {
                            logD("not this character");
                        }


                    }//end of character for

                }
                // Set before any descriptor write starts, so these are present even if connect
                // later times out.
                gattInfo.gatt = gatt;
                gattInfo.characteristic = characteristicFound;
                // Only the first write starts here and onDescriptorWrite chains the rest. With an
                // empty queue no write starts, onDescriptorWrite never fires, connectionState
                // never becomes 1 and connect waits its full 10 s.
                if (!pendingDescriptors.isEmpty()) {
                    boolean writeStarted = gatt.writeDescriptor(pendingDescriptors.poll());
                    logD("writeDescriptor:" + writeStarted);
                }

            }


            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                logD("cmd onCharacteristicWrite <<<<<<<< :" + AirSensorData.bytesToHex(characteristic.getValue()));
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                logD("onCharacteristicChanged <<< gatt:" + " characteristic:" + characteristic.getUuid().toString());
            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorRead(gatt, descriptor, status);
                logD("onDescriptorRead <<< descriptor:" + descriptor.getUuid().toString());
            }


            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                logD("onDescriptorWrite <<< descriptor:" + descriptor.getUuid().toString());

                BluetoothGattDescriptor next;
                // Starts the next queued descriptor and returns; a write that fails to start is
                // dropped and the following one tried. The finished write's status is not checked.
                while ((next = pendingDescriptors.poll()) != null) {
                    if (gatt.writeDescriptor(next)) {
                        return;
                    }
                }

                // Reached only once the queue is empty: marks the connection ready and wakes
                // connect.
                synchronized (connectLock) {
                    logD("prepared OK <<<<<<<<<<<<<<<<<<<");

                    connectionState = 1;
                    connectLock.notifyAll();
                    logD("prepared:character:" + (gattInfo.characteristic == null ? null : gattInfo.characteristic.getUuid().toString()));
                }
            }


            @Override
            public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
                super.onReliableWriteCompleted(gatt, status);
                logD("onReliableWriteCompleted:" + status);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                super.onReadRemoteRssi(gatt, rssi, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                super.onMtuChanged(gatt, mtu, status);
            }
        };
    }


    public static void logD(String content) {
        // Appends the current thread name so logs show which thread ran each step.
        Log.d("ctripbs", "bluelock:" + content + ",thread:" + (Thread.currentThread().getName()));
    }


    public static void logI(String content) {
        Log.i("ctripbs", "bluelock:" + content + ",thread:" + Thread.currentThread().getName());
    }


    public void executeAsync(final BleJob job, final ExecuteCallback callback) {

        // execute runs on a new thread and the callback is invoked on that same thread, not the
        // main thread; a null callback discards the result.
        new Thread() {
            @Override
            public void run() {
                JobResponse result = execute(job);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        }.start();

    }

    public JobResponse execute(BleJob job) {
        long executeJobStarted = System.currentTimeMillis();
        // Times runJob as a whole, including any enable or reconnect wait.
        JobResponse result = runJob(job);

        logI("executeJob use " + (System.currentTimeMillis() - executeJobStarted));
        return result;
    }

    public JobResponse runJob(BleJob job) {


        // A null job returns null, not a JobResult.
        if (job == null) {
            return null;
        }

        boolean enabled = bluetoothAdapter.isEnabled();
        boolean hasCharacter = gattInfo.characteristic != null;
        boolean connected = isConnected();

        logD("executeJob hasCharacter:" + hasCharacter + ",enabled:" + enabled + ",connected:" + connected);

        // Any missing piece triggers a full prepare with the job's address and the last stored
        // UUIDs; this can block on the enable request and up to 10 s on connect.
        if (!hasCharacter || !enabled || !connected) {
            prepare(job.getAddress(), serviceUuid, descriptorUuid);
        }

        // After preparing, a missing characteristic or gatt yields a JobResult with resultCode -1
        // instead of running the job.
        if (gattInfo.characteristic == null || gattInfo.gatt == null) {
            logD("executeJob :character:" + gattInfo.characteristic + ",gatt=:" + gattInfo.gatt);
            JobResult result = new JobResult();
            result.resultCode = -1;
            return result;
        }

        return job.execute(gattInfo);
    }

    public void disconnect() {
        // Closing and clearing gatt makes the next runJob reconnect through prepare;
        // characteristic and device stay set.
        if (gattInfo.gatt != null) {
            gattInfo.gatt.disconnect();
            gattInfo.gatt.close();
            gattInfo.gatt = null;
        }

    }

    public void release() {

        // Same steps as disconnect, but also returns early when gattInfo itself is null.
        if (gattInfo == null || gattInfo.gatt == null) {
            return;
        }

        gattInfo.gatt.disconnect();
        gattInfo.gatt.close();
        gattInfo.gatt = null;

    }

    /**
     * Plain public fields; jobs read gatt and characteristic from it.
     */
    public static class GattConnection {
        public BluetoothGatt gatt;
        public BluetoothGattCharacteristic characteristic;
        public BluetoothAdapter adapter;
        public BluetoothDevice device;
    }

    public interface ExecuteCallback {
        void onResult(JobResponse result);
    }

}
