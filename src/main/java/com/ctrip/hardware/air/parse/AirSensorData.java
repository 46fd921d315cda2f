/*
 * Wraps one advertisement's raw bytes, parsing them at construction with ScanRecordParser, and
 * exposes the air-data readings with fallback values when parsing found no usable beacon or
 * air-data section. rssi is a public field not set here. bytesToHex is a lowercase hex formatter
 * used for logging.
 */
package com.ctrip.hardware.air.parse;

public class AirSensorData {

    private String deviceName;
    private ScanRecordParser parser;
    byte[] rawData;
    public int rssi;

    public String getDeviceName() {
        return deviceName;
    }

    public AirSensorData(byte[] rawData, String deviceName) {
        this.deviceName = deviceName;
        this.rawData = rawData;
        this.parser = new ScanRecordParser(rawData);
    }

    /**
     * Gives major|minor|mac, e.g. "10|3|A1B2C3D4E5F6", or an empty string when either section is
     * missing.
     */
    public String getSummary() {
        if (!hasData()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(parser.iBeacon.major).append("|").append(parser.iBeacon.minor).append("|").append(parser.airData.mac);

        return builder.toString();
    }

    public boolean isOn() {
        return hasData() && parser.airData.state != 0;
    }

    public int getPm25() {
        return !hasData() ? -1 : parser.airData.pm25;
    }

    public int getSpeed() {
        return !hasData() ? 0 : parser.airData.speed;
    }

    /**
     * Both sections must have parsed; with only the air-data section present, every getter still
     * returns its fallback.
     */
    private boolean hasData() {
        return parser.iBeacon != null && parser.airData != null;
    }

    @Override
    public String toString() {
        return !hasData() ? "error data" : "on:" + isOn() + ",pm2.5:" + getPm25() + ",speed:" + getSpeed() + ",rssi:" + rssi;
    }

    /**
     * Each byte is masked to 0..255 and zero-padded, so {0x0A, (byte) 0xFF} gives "0aff"; an empty
     * array gives an empty string and null throws.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xff);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}//end of class
