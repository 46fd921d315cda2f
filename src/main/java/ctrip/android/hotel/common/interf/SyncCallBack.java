package ctrip.android.hotel.common.interf;

/**
 * Result callback of an asynchronous job (payment, cancel, invoice ...). The argument is whatever
 * the job hands back; it may be null.
 */
public interface SyncCallBack {

    void sycnSuccess(Object result);

    void sycnFail(Object result);
}
