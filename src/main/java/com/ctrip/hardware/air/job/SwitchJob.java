/*
 * Job that writes a fixed five-byte command to the connection's writable characteristic, choosing
 * one of two commands by the turnOn flag given at construction. It returns a default JobResult
 * whatever the write outcome.
 */
package com.ctrip.hardware.air.job;

import android.annotation.TargetApi;
import android.os.Build;

import com.ctrip.hardware.air.core.BleConnector;
import com.ctrip.hardware.air.core.BleJob;
import com.ctrip.hardware.air.core.JobResponse;
import com.ctrip.hardware.air.core.JobResult;

public class SwitchJob extends BleJob {

    boolean turnOn;

    public SwitchJob(String address, boolean turnOn) {
        super(address);
        this.turnOn = turnOn;
    }


    /**
     * The two commands differ only in their fourth byte; each call returns a new array.
     */
    public static byte[] buildCommand(boolean turnOn) {
        if (turnOn) {
            return new byte[]{0x3f, 0x02, (byte) 0xb2, 0x01, 0x5b};
        } else {
            return new byte[]{0x3f, 0x02, (byte) 0xb2, 0x00, 0x5b};
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected JobResponse doJob(BleConnector.GattConnection info) {
    	BleConnector.logD("SwitchJob write:");
        byte[] value = buildCommand(this.turnOn);
        BleConnector.logD("SwitchJob :info:"+info+",info.characteristic:"+info.characteristic);
        // writeCharacteristic only queues the write; its boolean says whether queuing started and
        // is logged, not returned.
        if (info != null && info.characteristic != null) {
            info.characteristic.setValue(value);
            boolean writeResult = info.gatt.writeCharacteristic(info.characteristic);
            BleConnector.logD("write result:" + writeResult);
        }

        return new JobResult();
    }
}
