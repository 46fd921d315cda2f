// Stand-in for the host app's address service: add, edit and delete requests on the signed-in
// member's saved addresses (kept by CtripAddressManager); they take effect when sent.
package ctrip.android.personinfo.address;

import java.util.ArrayList;

import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.personinfo.PersonInfoServer;
import ctrip.android.personinfo.address.model.CustomerAddressItemModel;

public class AddressSender {

    private static final AddressSender INSTANCE = new AddressSender();

    public static AddressSender getInstance() {
        return INSTANCE;
    }

    /** businessType names the business the address is saved for; all share one list. */
    public SenderResultModel sendAddAddress(CustomerAddressItemModel address, String businessType) {
        final CustomerAddressItemModel toSave = address.clone();
        final CtripAddressManager manager = CtripAddressManager.getInstance();
        return PersonInfoServer.request("sendAddAddress", userId -> {
            synchronized (manager) {
                toSave.inforID = manager.nextInforID++;
                address.inforID = toSave.inforID;
                PersonInfoServer.itemsOf(manager.saved, userId).add(0, toSave.clone());
                manager.addressList.add(0, toSave);
            }
            return null;
        });
    }

    public SenderResultModel sendEditAddress(CustomerAddressItemModel address, String businessType) {
        final CustomerAddressItemModel toSave = address.clone();
        final CtripAddressManager manager = CtripAddressManager.getInstance();
        return PersonInfoServer.request("sendEditAddress", userId -> {
            synchronized (manager) {
                ArrayList<CustomerAddressItemModel> all = PersonInfoServer.itemsOf(manager.saved, userId);
                int index = indexOf(all, toSave.inforID);
                if (index < 0) {
                    return "地址不存在";
                }
                all.set(index, toSave.clone());
                int local = indexOf(manager.addressList, toSave.inforID);
                if (local >= 0) {
                    manager.addressList.set(local, toSave);
                }
            }
            return null;
        });
    }

    public SenderResultModel sendDeleteAddress(final int inforID) {
        final CtripAddressManager manager = CtripAddressManager.getInstance();
        return PersonInfoServer.request("sendDeleteAddress", userId -> {
            synchronized (manager) {
                ArrayList<CustomerAddressItemModel> all = PersonInfoServer.itemsOf(manager.saved, userId);
                int index = indexOf(all, inforID);
                if (index < 0) {
                    return "地址不存在";
                }
                all.remove(index);
                int local = indexOf(manager.addressList, inforID);
                if (local >= 0) {
                    manager.addressList.remove(local);
                }
            }
            return null;
        });
    }

    private static int indexOf(ArrayList<CustomerAddressItemModel> list, int inforID) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).inforID == inforID) {
                return i;
            }
        }
        return -1;
    }
}
