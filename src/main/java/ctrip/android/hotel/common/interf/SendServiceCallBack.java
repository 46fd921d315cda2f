package ctrip.android.hotel.common.interf;

import ctrip.business.CtripBusinessBean;

/**
 * Result of one service call: the response bean on success, the response (or null) on failure.
 */
public interface SendServiceCallBack {

    void sendServiceSuccess(CtripBusinessBean response);

    void sendServiceFail(CtripBusinessBean response);
}
