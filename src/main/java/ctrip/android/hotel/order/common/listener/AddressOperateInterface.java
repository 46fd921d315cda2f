package ctrip.android.hotel.order.common.listener;

import ctrip.android.personinfo.address.model.CustomerAddressItemModel;

/**
 * Told what the address edit screen did once the server has confirmed it.
 */
public interface AddressOperateInterface {

    void onAddressAdded(CustomerAddressItemModel model);

    void onAddressEdited(CustomerAddressItemModel model);

    /** inforID is the deleted address's id. */
    void onAddressDeleted(int inforID);
}
