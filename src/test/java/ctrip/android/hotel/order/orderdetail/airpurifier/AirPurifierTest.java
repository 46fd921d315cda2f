/*
 * Checks that AirPurifier turns a Bluetooth LE scan record from its purifier into a reading map
 * for its caller, and that BleConnector answers a switch job even when no device ever connects.
 * Both tests enable the shadow adapter first and then poll in real time, for up to 60 s, for the
 * background work.
 */
package ctrip.android.hotel.order.orderdetail.airpurifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.ctrip.hardware.air.core.BleConnector;
import com.ctrip.hardware.air.job.SwitchJob;
import com.ctrip.hardware.air.parse.AirSensorDataTest;

import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AirPurifierTest {

    /**
     * Runs after each test, passed or failed, to release the purifier started through getInstance.
     */
    @After
    public void release() {
        AirPurifier.release();
    }

    @Test
    public void reportsTheReadingOfAPurifierNearby() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);

        // A lambda can only write into an effectively final holder, so the reading goes into an
        // array slot.
        final Object[] reported = new Object[1];
        AirPurifier.getInstance(context).requestAirQuality(args -> reported[0] = args[0]);
        BluetoothAdapter.LeScanCallback scan = awaitScan(adapter);

        BluetoothDevice other = adapter.getRemoteDevice("11:22:33:44:55:66");
        scan.onLeScan(other, -60, AirSensorDataTest.record(80, true, 1, true));
        // A record from another address reports nothing.
        assertEquals(null, reported[0]);

        BluetoothDevice purifier = adapter.getRemoteDevice("54:EF:96:12:34:56");
        scan.onLeScan(purifier, -60, AirSensorDataTest.record(120, true, 3, true));

        assertNotNull(reported[0]);
        Map<?, ?> map = (Map<?, ?>) reported[0];
        // The record was built with 120 for PM2.5, 3 for speed and two true flags; the flags show
        // up in the map as 1.
        assertEquals(120, map.get("pm2.5"));
        assertEquals(3, map.get("speed"));
        assertEquals(1, map.get("airCleanerOn"));
        assertEquals("10|3|A1B2C3D4E5F6", map.get("mac"));
        assertEquals(1, map.get("btnOn"));
    }

    @Test
    public void switchAnswersWhenThePurifierNeverConnects() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);

        final Object[] answered = new Object[1];
        new BleConnector(context, "54:EF:96", "00002a01-0000-1000-8000-00805f9b34fb", "00002902-0000-1000-8000-00805f9b34fb")
                .executeAsync(new SwitchJob("54:EF:96:12:34:56", true), result -> answered[0] = result);
        // Polls every 50 ms for up to 1200 rounds, 60 s, for the job's answer; no device with that
        // address is ever scanned, so it never connects.
        for (int i = 0; i < 1200 && answered[0] == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull("the switch job never answered", answered[0]);
    }

    private static BluetoothAdapter.LeScanCallback awaitScan(BluetoothAdapter adapter) throws InterruptedException {
        // Polls the shadow adapter every 50 ms, for up to 60 s, until requestAirQuality has
        // registered a scan callback, then returns the first one.
        for (int i = 0; i < 1200; i++) {
            Set<BluetoothAdapter.LeScanCallback> callbacks = shadowOf(adapter).getLeScanCallbacks();
            if (!callbacks.isEmpty()) {
                return callbacks.iterator().next();
            }
            Thread.sleep(50);
        }
        // Fails the test with this message when no scan started in time.
        assertFalse("the purifier never started a scan", true);
        return null;
    }
}
