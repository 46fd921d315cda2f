package ctrip.android.hotel.sender.segmentLoad;

import ctrip.business.CtripBusinessBean;

/**
 * One request of the segment-load sender: the task builds its request, and takes the answer in
 * onSenderSuccess.
 */
public abstract class HotelSenderTask {

    public abstract CtripBusinessBean buildRequest();

    /** The request to send again, or null when there is none. */
    public abstract CtripBusinessBean getLastRequest();

    /** Clears what the task kept from an earlier answer. */
    public abstract void reset();

    /**
     * Called with the sent request and its answer. Subclasses read the answer into their fields
     * after calling this.
     */
    public void onSenderSuccess(CtripBusinessBean request, CtripBusinessBean response) {
        reset();
    }
}
