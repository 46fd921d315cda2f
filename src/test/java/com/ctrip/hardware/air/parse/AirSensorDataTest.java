/*
 * Checks that AirSensorData reads pm2.5, fan speed, power and a summary from a purifier
 * advertisement built by record, and that an advertisement lacking the air block yields the empty
 * defaults.
 */
package com.ctrip.hardware.air.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AirSensorDataTest {

    /** An advertisement as the purifier sends it: name, iBeacon (major 10, minor 3), air block, padding. */
    public static byte[] record(int pm25, boolean on, int speed, boolean withAirBlock) {
        // Each block is a length byte that counts the type byte plus the data, followed by the
        // type and the data; the name block is 1 + 3 = 4 long.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] name = "AIR".getBytes();
        out.write(1 + name.length);
        out.write(0x09);
        out.write(name, 0, name.length);

        // 26 = type byte + 4 prefix bytes + 16 identifier bytes + 5 trailing bytes (major 0x000A,
        // minor 0x0003 and one more).
        out.write(26);
        out.write(0xFF);
        out.write(0x4C);
        out.write(0x00);
        out.write(0x02);
        out.write(0x15);
        for (int i = 0; i < 16; i++) {
            out.write(0xA0 + i);
        }
        out.write(new byte[]{0x00, 0x0A, 0x00, 0x03, (byte) 0xC5}, 0, 5);

        if (withAirBlock) {
            // 13 = type + 2 bytes + 2 pm2.5 bytes + power + speed + 6 summary bytes.
            out.write(13);
            out.write(0x16);
            out.write(0xB7);
            out.write(0xFE);
            // pm2.5 is written high byte first, so 300 becomes 0x01, 0x2C.
            out.write(pm25 >> 8);
            out.write(pm25 & 0xFF);
            out.write(on ? 1 : 0);
            out.write(speed);
            out.write(new byte[]{(byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6}, 0, 6);
        }
        // A zero length ends the block list.
        out.write(0);
        return out.toByteArray();
    }

    @Test
    public void parsesTheAirBlockOfAnAdvertisement() {
        AirSensorData data = new AirSensorData(record(300, true, 2, true), "54:EF:96:00:00:01");

        assertEquals(300, data.getPm25());
        assertEquals(2, data.getSpeed());
        assertTrue(data.isOn());
        // The summary joins major, minor and the six summary bytes in upper-case hex, separated by
        // "|".
        assertEquals("10|3|A1B2C3D4E5F6", data.getSummary());
    }

    @Test
    public void anAdvertisementWithoutTheAirBlockHasNoData() {
        // Power off still keeps the block, so pm2.5 is read; only dropping the block gives -1, 0,
        // false and "".
        AirSensorData off = new AirSensorData(record(35, false, 1, true), "54:EF:96:00:00:01");
        assertFalse(off.isOn());
        assertEquals(35, off.getPm25());

        AirSensorData none = new AirSensorData(record(35, true, 1, false), "54:EF:96:00:00:01");
        assertEquals(-1, none.getPm25());
        assertEquals(0, none.getSpeed());
        assertFalse(none.isOn());
        assertEquals("", none.getSummary());
    }
}
