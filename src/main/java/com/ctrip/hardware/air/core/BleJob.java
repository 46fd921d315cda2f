/*
 * Base for one command run against the shared GATT connection: subclasses implement doJob, execute
 * wraps it with a timing log, and the address is what the connector uses when it has to reconnect.
 */
package com.ctrip.hardware.air.core;

public abstract class BleJob {

    private String address;

    public String getAddress() {
        return address;
    }

    public BleJob(String address) {
        this.address = address;
    }

    public final JobResponse execute(BleConnector.GattConnection info) {
        long doJobStart = System.currentTimeMillis();
        JobResponse result = doJob(info);
        BleConnector.logI("DO Job used:" + (System.currentTimeMillis() - doJobStart));
        return result;
    }

    protected abstract JobResponse doJob(BleConnector.GattConnection info);


}
