/*
 * A request type that hands a fixed code to its parent constructor and carries a service version
 * of 1.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.common.HotelCommonSimpleIntRequest;

public class HotelBindCardStatusSearchRequest  extends HotelCommonSimpleIntRequest {
    public int serviceVersion = 1;
    public HotelBindCardStatusSearchRequest(){
        super("17641001");
    }

}
