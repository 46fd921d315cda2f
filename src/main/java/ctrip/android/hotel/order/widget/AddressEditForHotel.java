/*
 * A fragment form of AddressEditBaseView that reports business type 301. newInstance attaches the
 * given argument bundle before returning the fragment.
 */
package ctrip.android.hotel.order.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AddressEditForHotel extends AddressEditBaseView {
    public AddressEditForHotel() {
    }

    public static AddressEditForHotel newInstance(Bundle bundle) {
        AddressEditForHotel fragment = new AddressEditForHotel();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getBussinessType() {
        // 301 is the same business type that AddressListForHotel reports.
        return 301;
    }
}
