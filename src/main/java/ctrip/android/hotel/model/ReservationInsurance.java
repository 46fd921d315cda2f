package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelInsurancesType;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * The insurances offered with a reservation, and whether their list starts folded.
 */
public class ReservationInsurance extends CtripBusinessBean implements Cloneable {
    public boolean isInsuranceFold = false;
    public String insuranceFoldDisplayText = "";
    public ArrayList<HotelInsurancesType> insuranceTypes = new ArrayList<>();
}
