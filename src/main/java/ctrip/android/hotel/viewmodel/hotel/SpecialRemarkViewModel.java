package ctrip.android.hotel.viewmodel.hotel;

import java.util.ArrayList;

import ctrip.android.hotel.model.model.HotelCustomeRemark;

/**
 * A group of special requests of the order page: its title, whether one or several may be picked,
 * and the requests.
 */
public class SpecialRemarkViewModel {

    public enum SpecialRemarkType {
        Single, Multiple
    }

    public String categoryTitle = "";
    public SpecialRemarkType specialRemarkType = SpecialRemarkType.Multiple;
    public ArrayList<HotelCustomeRemark> remarkList = new ArrayList<>();
}
