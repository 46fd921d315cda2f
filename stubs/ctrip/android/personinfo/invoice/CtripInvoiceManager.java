// Stand-in for the host app's invoice title service: the signed-in member's saved invoice titles,
// kept in memory. Each request takes effect when sent and leaves its outcome in the cache bean it
// was given (isExecuteSuccess, result, and the titles after a download or a delete). Screens of two generations
// use it, each with its own title model (ctrip.business.userinfo or ctrip.business.other.model);
// both kinds are kept in one list.
package ctrip.android.personinfo.invoice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.personinfo.PersonInfoServer;
import ctrip.android.personinfo.invoice.model.InvoiceTitleManagerCacheBean;

public class CtripInvoiceManager {

    private static final CtripInvoiceManager INSTANCE = new CtripInvoiceManager();

    private final Map<String, ArrayList<Object>> saved = new HashMap<>();
    private int nextInforID = 1;

    public static CtripInvoiceManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public SenderResultModel sendGetInvoiceTitleList(final InvoiceTitleManagerCacheBean cacheBean) {
        return PersonInfoServer.request("sendGetInvoiceTitleList", userId -> {
            synchronized (this) {
                cacheBean.invoiceTitleList = new ArrayList<>(PersonInfoServer.itemsOf(saved, userId));
            }
            return done(cacheBean, true, "");
        });
    }

    public SenderResultModel sendAddInvoiceTitle(InvoiceTitleManagerCacheBean cacheBean,
                                                 ctrip.business.userinfo.CustomerUserInvoiceModel title) {
        return add(cacheBean, title);
    }

    public SenderResultModel sendAddInvoiceTitle(InvoiceTitleManagerCacheBean cacheBean,
                                                 ctrip.business.other.model.CustomerUserInvoiceModel title) {
        return add(cacheBean, title);
    }

    /** Replaces the saved title with the same inforID. */
    public SenderResultModel sendEditInvoiceTitle(final InvoiceTitleManagerCacheBean cacheBean,
                                                  final ctrip.business.other.model.CustomerUserInvoiceModel title) {
        return PersonInfoServer.request("sendEditInvoiceTitle", userId -> {
            synchronized (this) {
                ArrayList<Object> all = PersonInfoServer.itemsOf(saved, userId);
                int index = indexOf(all, (int) title.inforID);
                if (index >= 0) {
                    all.set(index, title);
                }
                return done(cacheBean, index >= 0, index >= 0 ? "" : "发票抬头不存在");
            }
        });
    }

    public SenderResultModel sendDeleteInvoiceTitle(final InvoiceTitleManagerCacheBean cacheBean, final long inforID) {
        return PersonInfoServer.request("sendDeleteInvoiceTitle", userId -> {
            synchronized (this) {
                ArrayList<Object> all = PersonInfoServer.itemsOf(saved, userId);
                int index = indexOf(all, (int) inforID);
                if (index >= 0) {
                    all.remove(index);
                }
                cacheBean.invoiceTitleList = new ArrayList<>(all);
                return done(cacheBean, index >= 0, index >= 0 ? "" : "发票抬头不存在");
            }
        });
    }

    /** Saves the title first in the list, giving it a new inforID; one carrying a saved inforID replaces that title. */
    private SenderResultModel add(final InvoiceTitleManagerCacheBean cacheBean, final Object title) {
        return PersonInfoServer.request("sendAddInvoiceTitle", userId -> {
            synchronized (this) {
                ArrayList<Object> all = PersonInfoServer.itemsOf(saved, userId);
                int index = indexOf(all, (int) idOf(title));
                if (idOf(title) > 0 && index >= 0) {
                    all.set(index, title);
                    return done(cacheBean, true, "");
                }
                int id = nextInforID++;
                if (title instanceof ctrip.business.userinfo.CustomerUserInvoiceModel) {
                    ((ctrip.business.userinfo.CustomerUserInvoiceModel) title).inforID = id;
                } else {
                    ((ctrip.business.other.model.CustomerUserInvoiceModel) title).inforID = id;
                }
                all.add(0, title);
            }
            return done(cacheBean, true, "");
        });
    }

    private static long idOf(Object title) {
        return title instanceof ctrip.business.userinfo.CustomerUserInvoiceModel
                ? ((ctrip.business.userinfo.CustomerUserInvoiceModel) title).inforID
                : ((ctrip.business.other.model.CustomerUserInvoiceModel) title).inforID;
    }

    private static int indexOf(ArrayList<Object> titles, int inforID) {
        for (int i = 0; i < titles.size(); i++) {
            if (idOf(titles.get(i)) == inforID) {
                return i;
            }
        }
        return -1;
    }

    /** The request itself succeeds; whether the server accepted it goes to the cache bean. */
    private static String done(InvoiceTitleManagerCacheBean cacheBean, boolean accepted, String message) {
        cacheBean.isExecuteSuccess = accepted;
        cacheBean.result = message;
        return null;
    }
}
