/*
 * An address edit screen for hotel orders, built on AddressEditForHotel. getInstance passes the
 * address through Cloner, stores the result as the edit model together with the add flag, and
 * prepares the province list before any view exists. Once the parent has built the view, the code
 * field is hidden and filled with a fixed value.
 */
package ctrip.android.hotel.order.view.fill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ctrip.android.hotel.order.widget.AddressEditForHotel;
import ctrip.android.personinfo.address.model.CustomerAddressItemModel;
import ctrip.foundation.util.Cloner;

public class HotelAddressEdit extends AddressEditForHotel {

    public static HotelAddressEdit getInstance(CustomerAddressItemModel addressModel, boolean isAdd) {
        HotelAddressEdit fragment = new HotelAddressEdit();
        fragment.initEditModel(addressModel, isAdd);
        return fragment;
    }

    private void initEditModel(CustomerAddressItemModel addressModel, boolean isAdd) {
        this.editModel = (CustomerAddressItemModel) new Cloner().clone(addressModel);
        this.isAdd = isAdd;
        this.prepareProvinceList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (this.edit_code != null) {
            edit_code.setVisibility(View.GONE);
        }
        if (this.edit_code != null) {
            edit_code.setEditorText("000000");
        }
        return view;
    }

    @Override
    protected void doSaveAddressAction() {
        if (this.edit_code != null) {
            edit_code.setEditorText("000000");
        }
        super.doSaveAddressAction();
    }
}
