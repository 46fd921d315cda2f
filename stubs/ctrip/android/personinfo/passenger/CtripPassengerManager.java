// Stand-in for the host app's traveller service. The server side is PersonInfoServer: the signed-in
// member's saved travellers in memory. Downloads copy them, 20 a page, into getPassengerList on a
// worker thread and tell the registered listeners there; add, edit and delete change the saved
// travellers and the downloaded list when their request is sent. Request tokens carry both names
// screens look for, e.g. "sendAddPassenger.sendAddPerson_3".
package ctrip.android.personinfo.passenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.ThreadPool;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.personinfo.DownloaderStateEnum;
import ctrip.android.personinfo.OperateStateEnum;
import ctrip.android.personinfo.PersonInfoServer;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.enumclass.BusinessTypeEnum;
import ctrip.business.login.CtripLoginManager;

public class CtripPassengerManager {

    private static final int PAGE_SIZE = 20;
    private static final CtripPassengerManager INSTANCE = new CtripPassengerManager();

    private static CtripPassengerModel modifyPassengerModel;

    private final Map<String, ArrayList<CtripPassengerModel>> saved = new HashMap<>();
    private final ArrayList<CtripPassengerModel> passengerList = new ArrayList<>();
    private final Set<GetPassengerListInterface> listeners = new LinkedHashSet<>();
    private Integer pageIndex;
    private int totalPage;
    private DownloaderStateEnum loadingState = DownloaderStateEnum.notLoading;
    private int nextInforID = 1;

    public static CtripPassengerManager getInstance() {
        return INSTANCE;
    }

    /** The traveller as saved by the last add or edit. */
    public static synchronized CtripPassengerModel getModifyPassengerModel() {
        return modifyPassengerModel;
    }

    /** The downloaded travellers, newest first. */
    public ArrayList<CtripPassengerModel> getPassengerList() {
        return passengerList;
    }

    /** The last page downloaded (from 1), or null before the first download. */
    public synchronized Integer getPassengerListPageIndex() {
        return pageIndex;
    }

    public synchronized int getTotalPage() {
        return totalPage;
    }

    /** Read answers the state; Update sets it to the given one. */
    public synchronized DownloaderStateEnum getLoadingState(OperateStateEnum operate, DownloaderStateEnum state) {
        if (operate == OperateStateEnum.Update) {
            loadingState = state;
        }
        return loadingState;
    }

    public synchronized void registGetPassengerData(GetPassengerListInterface listener) {
        listeners.add(listener);
    }

    public synchronized void unRegistGetPersonData(GetPassengerListInterface listener) {
        listeners.remove(listener);
    }

    /** Downloads the first page again. */
    public void downloadPassenger(boolean fromCache) {
        sendGetPassengerList(1);
    }

    public void refreshPassengerList(boolean fromCache) {
        sendGetPassengerList(1);
    }

    public void loadMorePassengerList(boolean fromCache) {
        Integer current = getPassengerListPageIndex();
        sendGetPassengerList(current == null ? 1 : current + 1);
    }

    /** Downloads one page (from 1) on a worker thread; page 1 replaces the list, later pages add to it. */
    public void sendGetPassengerList(final int page) {
        getLoadingState(OperateStateEnum.Update, DownloaderStateEnum.isLoading);
        ThreadPool.getInstance().execute(() -> {
            BusinessResponseEntity response = load(page);
            ArrayList<GetPassengerListInterface> targets;
            synchronized (this) {
                loadingState = DownloaderStateEnum.notLoading;
                targets = new ArrayList<>(listeners);
            }
            for (GetPassengerListInterface listener : targets) {
                listener.GetPassengerFinished("0".equals(response.getResponseState()), response);
            }
        });
    }

    /** Downloads the first page within another request's send, on its thread. */
    public void sendGetPassengerDataByOrderPage(SenderTask task, int index, boolean fromCache, long orderId) {
        load(1);
    }

    private BusinessResponseEntity load(int page) {
        if (!CtripLoginManager.isMemberLogin()) {
            return BusinessResponseEntity.failure(PersonInfoServer.ERROR_NOT_SIGNED_IN, "请先登录");
        }
        synchronized (this) {
            ArrayList<CtripPassengerModel> all = PersonInfoServer.itemsOf(saved, CtripLoginManager.getUserID());
            int total = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            if (page > 1 && page > total) {
                return BusinessResponseEntity.failure(90004, "当前已是最后一页");
            }
            if (page <= 1) {
                passengerList.clear();
            }
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, all.size()); i++) {
                passengerList.add(all.get(i).clone());
            }
            pageIndex = page;
            totalPage = total;
        }
        return BusinessResponseEntity.success(null);
    }

    public SenderResultModel sendAddPassenger(CtripPassengerModel passenger, BusinessTypeEnum businessType) {
        final CtripPassengerModel toSave = passenger.clone();
        return PersonInfoServer.request("sendAddPassenger.sendAddPerson", userId -> {
            synchronized (this) {
                toSave.inforID = nextInforID++;
                applyCardOperations(toSave);
                PersonInfoServer.itemsOf(saved, userId).add(0, toSave.clone());
                passengerList.add(0, toSave.clone());
                modifyPassengerModel = toSave;
            }
            return null;
        });
    }

    public SenderResultModel sendEditPassenger(CtripPassengerModel passenger, BusinessTypeEnum businessType) {
        final CtripPassengerModel toSave = passenger.clone();
        return PersonInfoServer.request("sendEditPassenger.sendEditPerson", userId -> {
            synchronized (this) {
                ArrayList<CtripPassengerModel> all = PersonInfoServer.itemsOf(saved, userId);
                int index = indexOf(all, toSave.inforID);
                if (index < 0) {
                    return "旅客不存在";
                }
                applyCardOperations(toSave);
                all.set(index, toSave.clone());
                int local = indexOf(passengerList, toSave.inforID);
                if (local >= 0) {
                    passengerList.set(local, toSave.clone());
                }
                modifyPassengerModel = toSave;
            }
            return null;
        });
    }

    public SenderResultModel sendDeletePassenger(CtripPassengerModel passenger, BusinessTypeEnum businessType) {
        final int inforID = passenger.inforID;
        return PersonInfoServer.request("sendDeletePassenger.sendDeletePerson", userId -> {
            synchronized (this) {
                ArrayList<CtripPassengerModel> all = PersonInfoServer.itemsOf(saved, userId);
                int index = indexOf(all, inforID);
                if (index < 0) {
                    return "旅客不存在";
                }
                all.remove(index);
                int local = indexOf(passengerList, inforID);
                if (local >= 0) {
                    passengerList.remove(local);
                }
            }
            return null;
        });
    }

    /** Drops the documents marked for deletion; the others are saved as they are. */
    private static void applyCardOperations(CtripPassengerModel passenger) {
        ArrayList<IDCardChildModel> kept = new ArrayList<>();
        for (IDCardChildModel card : passenger.iDCardOperateItemList) {
            if (card.operateType != 2) {
                card.operateType = 0;
                kept.add(card);
            }
        }
        passenger.iDCardOperateItemList = kept;
    }

    private static int indexOf(ArrayList<CtripPassengerModel> list, int inforID) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).inforID == inforID) {
                return i;
            }
        }
        return -1;
    }
}
