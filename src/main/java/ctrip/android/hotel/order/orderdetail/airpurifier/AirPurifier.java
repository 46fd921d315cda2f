/*
 * Keeps one shared connection to a Bluetooth LE air purifier and reports its readings to React
 * Native callbacks as JSON maps. Building the singleton registers a Bluetooth on/off receiver and
 * starts a scan. Each advertisement from an address starting with "54:EF:96" replaces the cached
 * AirSensorData and goes to the callback last stored by requestAirQuality or switchAirQuality.
 * loopAirQuality answers at once from that cache. release stops scanning, disconnects, drops the
 * receiver and clears the singleton, so the next getInstance builds afresh.
 */
package ctrip.android.hotel.order.orderdetail.airpurifier;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.hardware.air.core.BleConnector;
import com.ctrip.hardware.air.job.SwitchJob;
import com.ctrip.hardware.air.parse.AirSensorData;
import com.facebook.react.bridge.Callback;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.crn.utils.ReactNativeJson;

public class AirPurifier {
  private static AirPurifier instance;
  private Context context;
  private BleConnector airCore;
  /**
   * Built from an empty byte array, so loopAirQuality and switchAirQuality have data and a device
   * name before any scan matches; onLeScan replaces it.
   */
  private AirSensorData airData = new AirSensorData(new byte[0], "54:EF:96:00:00:06");
  /**
   * Target for scan results, set by requestAirQuality and switchAirQuality; while null, matching
   * scans are only logged.
   */
  private Callback callback;
  private BluetoothAdapter.LeScanCallback scanCallback;

  final String characteristicUuid = "00002a01-0000-1000-8000-00805f9b34fb";
  final String descriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";

  /**
   * scanCallback must exist before startScan below; stateReceiver is already set because field
   * initializers run before this body.
   */
  private AirPurifier(Context context) {
    this.context = context;
    initScanCallback();
    try {
      context.unregisterReceiver(stateReceiver);
    } catch (Exception ex) {}
    context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    airCore = new BleConnector(context, "54:EF:96", characteristicUuid, descriptorUuid);
    airCore.startScan(scanCallback);
  }

  public static AirPurifier getInstance(Context context) {
    // If ASMUtils.getInterface has an interface for this key and index, the arguments go to its
    // accessFunc and its result is returned instead of running the body below; the other methods
    // here open with the same guard.
    if (ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 1) != null) {
      return (AirPurifier) ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 1)
          .accessFunc(1, new Object[]{context}, null);
    }
    // Only the first context is kept; later calls get the same instance whatever context they
    // pass, until release clears it.
    if (instance == null) {
      instance = new AirPurifier(context);
    }

    return instance;
  }

  private void disconnect() {
    if (ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 2) != null) {
      ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 2).accessFunc(2, new Object[0], this);
      return;
    }
    if (airCore != null) {
      airCore.stopScan(scanCallback);
      airCore.disconnect();
      // unregisterReceiver throws if the receiver is no longer registered, so that failure is
      // ignored.
      try {
        context.unregisterReceiver(stateReceiver);
      } catch (Exception ex) {}
    }
  }

  public static void release() {
    if (ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 3) != null) {
      ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 3).accessFunc(3, new Object[0], null);
      return;
    }
    Log.d("AirPurifier", "release...");
    if (instance != null) {
      instance.disconnect();
    }
    // Cleared even when no instance existed, so the next getInstance builds a new connector,
    // registers the receiver and scans again.
    instance = null;
  }

  public void loopAirQuality(Callback callback) {
    if (ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 4) != null) {
      ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 4).accessFunc(4, new Object[]{callback}, this);
      return;
    }
    Log.d("AirPurifier", "loopAirQuality...");
    // Stopping before starting restarts any running scan. The cached airData is delivered right
    // away, so the caller gets the last reading, and this callback is not stored for later scans.
    if (airCore.isBluetoothEnabled() && !airCore.isConnected()) {
      airCore.stopScan(scanCallback);
      airCore.startScan(scanCallback);
    }

    deliverResult(callback, airData.getDeviceName(), airData);
  }

  /**
   * LeScanCallback needs API 18. A matching advertisement rebuilds airData from its raw scan
   * record and is pushed to the stored callback.
   */
  @TargetApi(18)
  private void initScanCallback() {
    if (ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 5) != null) {
      ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 5).accessFunc(5, new Object[0], this);
      return;
    }
    scanCallback = new BluetoothAdapter.LeScanCallback() {
      @Override
      public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (ASMUtils.getInterface("7055773f65524bf5a82603f7e94d8a39", 1) != null) {
          ASMUtils.getInterface("7055773f65524bf5a82603f7e94d8a39", 1)
              .accessFunc(1, new Object[]{device, Integer.valueOf(rssi), scanRecord}, this);
          return;
        }
        String address = device.getAddress();
        Log.d("AirPurifier", "onLeScan:" + address);
        if (device.getAddress().startsWith("54:EF:96")) {
          airData = new AirSensorData(scanRecord, address);

          String mac = device.getAddress();
          Log.d("AirPurifier", "scan result :data:" + airData);
          deliverResult(callback, mac, airData);
        }
      }
    };
  }

  private int getConnectStatus() {
    if (ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 6) != null) {
      return (Integer) ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 6)
          .accessFunc(6, new Object[0], this);
    }
    // Gives 3 unless the SDK is supported, Bluetooth is on and the connector is connected. In that
    // case, connection state 1 gives 2, state 3 keeps this 1, and any other state gives 3.
    int connectStatus = 1;
    if (airCore.isSdkSupported() && airCore.isBluetoothEnabled() && airCore.isConnected()) {
      if (airCore.getConnectionState() == 1) {
        connectStatus = 2;
      } else if (airCore.getConnectionState() != 3) {
        connectStatus = 3;
      }
    } else {
      connectStatus = 3;
    }

    return connectStatus;
  }

  private void deliverResult(Callback callback, String mac, AirSensorData airData) {
    if (ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 7) != null) {
      ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 7)
          .accessFunc(7, new Object[]{callback, mac, airData}, this);
      return;
    }
    // A null callback makes this a no-op. The "mac" entry is filled from airData.getSummary(),
    // "code" is always 1 and "message" always "success".
    if (callback != null) {
      JSONObject data = new JSONObject();
      mac = airData.getSummary();
      data.put("airCleanerOn", airData.isOn() ? 1 : 0);
      data.put("btnOn", airCore.isBluetoothEnabled() ? 1 : 0);
      data.put("mac", mac);
      data.put("pm2.5", airData.getPm25());
      data.put("speed", airData.getSpeed());
      data.put("code", 1);
      int connectStatus = getConnectStatus();
      data.put("connectStatus", connectStatus);
      data.put("message", "success");
      Log.d("AirPurifier", "deliveryResult:" + data.toJSONString());
      callback.invoke(ReactNativeJson.convertJsonToMap(data));
    }
  }

  public void requestAirQuality(Callback callback) {
    if (ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 8) != null) {
      ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 8).accessFunc(8, new Object[]{callback}, this);
      return;
    }
    Log.d("AirPurifier", "requestAirQuality");
    // Nothing is delivered here; the stored callback fires when a matching device is scanned.
    this.callback = callback;
    airCore.startScan(scanCallback);
  }

  public void switchAirQuality(boolean on, Callback callback) {
    if (ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 9) != null) {
      ASMUtils.getInterface("d499547279dd18b26f7926d4c2b45c78", 9)
          .accessFunc(9, new Object[]{Byte.valueOf(on ? (byte) 1 : (byte) 0), callback}, this);
      return;
    }
    Log.d("AirPurifier", "switchAirQuality");
    this.callback = callback;

    // Uses the device name of the latest airData, or that of the initial reading before any match;
    // no result callback is passed to executeAsync.
    SwitchJob switchJob = new SwitchJob(airData.getDeviceName(), on);
    airCore.executeAsync(switchJob, null);
  }

  BroadcastReceiver stateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (ASMUtils.getInterface("a30e5af2ea5e276bf9343577f1a7c0ed", 1) != null) {
        ASMUtils.getInterface("a30e5af2ea5e276bf9343577f1a7c0ed", 1)
            .accessFunc(1, new Object[]{context, intent}, this);
        return;
      }
      // A missing extra reads as 0, which matches neither branch.
      int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);

      if (state == BluetoothAdapter.STATE_ON) {
        airCore.stopScan(scanCallback);
        airCore.startScan(scanCallback);
      } else if (state == BluetoothAdapter.STATE_OFF) {
        airCore.release();
      }
    }
  };
}
