// Stand-in for the host app's address service. The server side keeps the signed-in member's saved
// addresses in memory; download copies them into getAddressList on a worker thread and tells the
// registered listener there. AddressSender's requests change both.
package ctrip.android.personinfo.address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ctrip.android.basebusiness.sotp.ThreadPool;
import ctrip.android.personinfo.PersonInfoServer;
import ctrip.android.personinfo.address.model.CustomerAddressItemModel;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.login.CtripLoginManager;

public class CtripAddressManager {

    private static final CtripAddressManager INSTANCE = new CtripAddressManager();

    final Map<String, ArrayList<CustomerAddressItemModel>> saved = new HashMap<>();
    final ArrayList<CustomerAddressItemModel> addressList = new ArrayList<>();
    int nextInforID = 1;
    private GetAddressListInterface listener;

    public static CtripAddressManager getInstance() {
        return INSTANCE;
    }

    /** The downloaded addresses, newest first. */
    public ArrayList<CustomerAddressItemModel> getAddressList() {
        return addressList;
    }

    public synchronized void registGetAddressData(GetAddressListInterface listener) {
        this.listener = listener;
    }

    public void download(boolean fromCache) {
        ThreadPool.getInstance().execute(() -> {
            BusinessResponseEntity response;
            GetAddressListInterface target;
            synchronized (this) {
                if (CtripLoginManager.isMemberLogin()) {
                    addressList.clear();
                    for (CustomerAddressItemModel address
                            : PersonInfoServer.itemsOf(saved, CtripLoginManager.getUserID())) {
                        addressList.add(address.clone());
                    }
                    response = BusinessResponseEntity.success(null);
                } else {
                    response = BusinessResponseEntity.failure(PersonInfoServer.ERROR_NOT_SIGNED_IN, "请先登录");
                }
                target = listener;
            }
            if (target != null) {
                target.GetAddressFinished("0".equals(response.getResponseState()), response);
            }
        });
    }
}
