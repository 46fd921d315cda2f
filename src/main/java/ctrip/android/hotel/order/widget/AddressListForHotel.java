/*
 * The hotel address list, which reports business type 301 and opens AddressEditForHotel for both
 * adding and editing. The editor reloads this list after each edit, delete or add.
 */
package ctrip.android.hotel.order.widget;

import android.os.Bundle;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.hotel.order.common.listener.AddressOperateInterface;
import ctrip.android.personinfo.address.model.CustomerAddressItemModel;

public class AddressListForHotel extends AddressListBaseFragment {
    public AddressListForHotel() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getBussinessType() {
        return 301;
    }

    @Override
    protected void goToAddressEditView(CustomerAddressItemModel model, final boolean isFirstEdit){
        // The model and the add flag reach the editor under the keys "address" and "isAdd".
        Bundle args = new Bundle();
        args.putSerializable("address",model);
        args.putBoolean("isAdd",isFirstEdit);
        AddressEditForHotel addressEditForHotel = AddressEditForHotel.newInstance(args);
        // The caller's listener is passed through unchanged. The inner listener refreshes this
        // list after any edit, delete or add.
        addressEditForHotel.setOnAddressOperateInterface(onAddressOperateInterface);
        addressEditForHotel.setOnInnerAddressOperateInterface(new AddressOperateInterface() {
            @Override
            public void onAddressEdited(CustomerAddressItemModel model) {
                refreshAdapter();
            }

            @Override
            public void onAddressDeleted(int type) {
                refreshAdapter();
            }

            @Override
            public void onAddressAdded(CustomerAddressItemModel model) {
                refreshAdapter();
            }
        });
        if(getActivity() != null) {
            // The editor is added to the container of the view whose id matches this fragment's
            // id. The step is skipped while the fragment has no activity.
            CtripFragmentExchangeController.addFragment(getFragmentManager(), addressEditForHotel, getActivity().findViewById(getId()).getId(), addressEditForHotel.getTagName());
        }
    }
}
