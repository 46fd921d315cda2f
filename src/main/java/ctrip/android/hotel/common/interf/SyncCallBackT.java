package ctrip.android.hotel.common.interf;

import ctrip.business.CtripBusinessBean;

/**
 * Typed result callback of a service call. Senders call the typed methods with the response.
 * Implementations override either the typed methods or the untyped ones; the typed defaults hand
 * the response on to the untyped methods.
 */
public interface SyncCallBackT<T extends CtripBusinessBean> {

    default void sycnSuccess(T response) {
        sycnSuccess((Object) response);
    }

    default void sycnFail(T response) {
        sycnFail((Object) response);
    }

    default void sycnSuccess(Object response) {
    }

    default void sycnFail(Object response) {
    }
}
