/*
 * Parses a BLE advertisement as a run of length-prefixed AD structures, each length byte counting
 * the type byte plus data. The constructor walks the structures and keeps three kinds: the
 * complete local name (type 0x09), service data (0x16) whose two-byte key matches B7FE, which
 * becomes AirData, and manufacturer data (0xFF) whose key matches 4C00, which becomes IBeaconData.
 * Sections that are absent or too short stay null, which AirSensorData checks before reading. The
 * private helpers turn byte slices into big-endian ints, uppercase hex and a UUID.
 */
package com.ctrip.hardware.air.parse;

import java.util.Arrays;
import java.util.UUID;

public class ScanRecordParser {

    private String deviceName;
    IBeaconData iBeacon;
    AirData airData;

    ScanRecordParser(byte[] scanRecord) {
        int index = 0;
        while (index < scanRecord.length) {
            // Masked to 0..255 so a length byte such as 0x80 reads as 128, not negative.
            int length = scanRecord[index] & 0xFF;
            // Stops at a zero length or at a structure whose last byte, at index + length, would
            // lie past the array; e.g. in 31 bytes a length of 3 at index 28 stops the walk.
            if (length == 0 || index + length >= scanRecord.length) break;
            // The type byte is signed, hence the (byte) cast on the 0xff case.
            switch (scanRecord[index + 1]) {
                case 0x09:
                    StringBuilder stringBuilder = new StringBuilder();
                    // Name bytes run from index + 2 to index + length inclusive, each cast to one
                    // char.
                    for (int i = index + 2; i <= index + length; i++) {
                        stringBuilder.append((char) scanRecord[i]);
                    }

                    deviceName = stringBuilder.toString();
                    break;
                case 0x16:
                    // Length 3 is the minimum that covers the type plus the two key bytes at index
                    // + 2 and index + 3.
                    if (length < 3) break;
                    String key = bytesToHexString(new byte[]{scanRecord[index + 2], scanRecord[index + 3]});
                    // The payload after the key runs to index + length inclusive, which is length
                    // - 3 bytes, e.g. 11 bytes for length 14; a later matching structure
                    // overwrites an earlier one.
                    if ("B7FE".equals(key))
                        airData = parseAirData(java.util.Arrays.copyOfRange(scanRecord, index + 4, index + length + 1));
                    break;

                case (byte) 0xff:
                    if (length < 3) break;
                    key = bytesToHexString(new byte[]{scanRecord[index + 2], scanRecord[index + 3]});
                    // The key is compared as uppercase hex in the order the bytes appear.
                    if (key.equals("4C00"))
                        iBeacon = parseIBeacon(java.util.Arrays.copyOfRange(scanRecord, index + 4, index + length + 1));
                    break;

                default:
                    break;
            }//end of switch

            // Skips the length byte plus length bytes, e.g. from index 0 with length 2 to index 3.
            index += length + 1;
        }//end of while
    }//end scanRecordParser

    /**
     * Needs at least 10 bytes: two for pm25, one each for state and speed, six for the mac; extra
     * bytes are ignored. E.g. pm25 bytes 0x00 0x23 give 35.
     */
    private AirData parseAirData(byte[] scanRecord) {
        if (scanRecord.length < 10) {
            return null;
        }

        int pm25 = bytesToInt(new byte[]{scanRecord[0], scanRecord[1]});

        int state = bytesToInt(new byte[]{scanRecord[2]});
        int speed = bytesToInt(new byte[]{scanRecord[3]});
        byte[] macArray = new byte[6];
        System.arraycopy(scanRecord, 4, macArray, 0, macArray.length);
        // mac becomes 12 uppercase hex digits with no separators.
        String mac = bytesToHexString(macArray);


        return new AirData(pm25, state, speed, mac);
    }


    /**
     * Needs 23 bytes: a 2-byte head, a 16-byte UUID, a 2-byte major, a 2-byte minor and a 1-byte
     * tx power, at offsets 0, 2, 18, 20 and 22.
     */
    private IBeaconData parseIBeacon(byte[] scanRecord) {
        if (scanRecord.length < 2 + 20 + 1) {
            return null;
        }
        byte[] headBytes = new byte[2];
        byte[] uuidBytes = new byte[16];
        byte[] majorBytes = new byte[2];
        byte[] minorBytes = new byte[2];
        byte[] txBytes = new byte[1];


        System.arraycopy(scanRecord, 0, headBytes, 0, headBytes.length);
        System.arraycopy(scanRecord, 2, uuidBytes, 0, uuidBytes.length);
        System.arraycopy(scanRecord, 2 + 16, majorBytes, 0, majorBytes.length);
        System.arraycopy(scanRecord, 2 + 18, minorBytes, 0, minorBytes.length);
        System.arraycopy(scanRecord, 2 + 20, txBytes, 0, txBytes.length);


        String headStr = bytesToHexString(headBytes);
        String uuidStr = parseUuid(uuidBytes).toString();
        // Each value goes to hex and then to int, so it reads as unsigned big-endian: major bytes
        // 0x00 0x0A give "10", and a tx byte 0xC5 gives "197" rather than a negative number.
        String major = String.valueOf(Integer.parseInt(bytesToHexString(majorBytes), 16));
        String minor = String.valueOf(Integer.parseInt(bytesToHexString(minorBytes), 16));
        String tx = String.valueOf(Integer.parseInt(bytesToHexString(txBytes), 16));

        return new IBeaconData(uuidStr, major, minor, tx);

    }

    /**
     * Splits 16 bytes into groups of 4, 2, 2, 2 and 6, hex-encodes each and joins them with
     * dashes, the layout UUID.fromString accepts; bytes keep their order.
     */
    private UUID parseUuid(byte[] scanRecord) {
        byte[] uuidTimeLow = new byte[4];
        byte[] uuidTimeMid = new byte[2];
        byte[] uuidTimeHigh = new byte[2];
        byte[] node1 = new byte[2];
        byte[] node2 = new byte[6];

        System.arraycopy(scanRecord, 0, uuidTimeLow, 0, uuidTimeLow.length);
        System.arraycopy(scanRecord, 4, uuidTimeMid, 0, uuidTimeMid.length);
        System.arraycopy(scanRecord, 6, uuidTimeHigh, 0, uuidTimeHigh.length);
        System.arraycopy(scanRecord, 8, node1, 0, node1.length);
        System.arraycopy(scanRecord, 10, node2, 0, node2.length);

        return UUID.fromString(String.format("%s-%s-%s-%s-%s", bytesToHexString(uuidTimeLow), bytesToHexString(uuidTimeMid), bytesToHexString(uuidTimeHigh), bytesToHexString(node1), bytesToHexString(node2)));
    }

    /**
     * Big-endian and unsigned per byte: {0x01, 0x2C} gives 256 + 44 = 300 and {0x80} gives 128.
     * More than four bytes would shift the earlier ones out.
     */
    private static int bytesToInt(byte[] bytes) {
        int value = 0;

        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            value = value << 8 | (bytes[i] & 0xFF);

        }
        return value;
    }

    /**
     * Returns null for null or empty input; otherwise two uppercase digits per byte, high nibble
     * first, so 0x0A gives "0A". The & 0x0F after >> 4 drops the sign bits of negative bytes.
     */
    private static String bytesToHexString(final byte[] bytes) {
        if (bytes == null || bytes.length == 0)
            return null;
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(Character.forDigit(b >> 4 & 0x0F, 16));
            builder.append(Character.forDigit(b & 0x0F, 16));
        }
        return builder.toString().toUpperCase();
    }


    @Override
    public String toString() {
        return "ScanRecordWrapper{" +
                "mIBeacon=" + iBeacon +
                ", mAirData=" + airData +
                ", mDeviceName='" + deviceName + '\'' +
                '}';
    }


    public static class IBeaconData {
        /**
         * Values stay strings; major, minor and txPower hold decimal text.
         */
        String uuid, major, minor, txPower;

        IBeaconData(String uuid, String major, String minor, String txPower) {
            this.uuid = uuid;
            this.major = major;
            this.minor = minor;
            this.txPower = txPower;
        }

        @Override
        public String toString() {
            return "IBeacon{" + "mUUID='" + uuid + '\'' + ", mMajor='" + major + '\'' + ", mMinor='" + minor + '\'' + ", mTxPower='" + txPower + '\'' + '}';
        }
    }

    public static class AirData {
        /**
         * Raw readings as parsed; state and speed are 0..255 and pm25 is 0..65535.
         */
        int pm25, state, speed;
        String mac;

        AirData(int pm25, int state, int speed, String mac) {
            this.pm25 = pm25;
            this.state = state;
            this.speed = speed;
            this.mac = mac;
        }

        @Override
        public String toString() {
            return "AirData{" +
                    "mPm25=" + pm25 +
                    ", mState=" + state +
                    ", mSpeed=" + speed +
                    ", mMac='" + mac + '\'' +
                    '}';
        }
    }


}
