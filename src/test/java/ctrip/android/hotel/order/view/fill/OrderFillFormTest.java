package ctrip.android.hotel.order.view.fill;

import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.openFillPage;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.pageRequest;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.settle;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import backend.BackendServer;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.hotel.model.InvoiceDeliveryFeeMergeCheckRequest;
import ctrip.android.hotel.order.R;
import ctrip.android.view.h5.CtripH5Manager;

/** Jobs 2, 4 and 5 of the fill page: filling the form, rewards and price detail, the invoice. */
@RunWith(RobolectricTestRunner.class)
public class OrderFillFormTest {

    @Test
    public void paperInvoiceFromTheInvoicePageAddsItsDeliveryFee() throws Exception {
        Activity page = openFillPage(pageRequest(1011, 38800));
        tap(row(page, 4106));
        String invoicePage = CtripH5Manager.requests.get(CtripH5Manager.requests.size() - 1)[1];
        assertTrue(invoicePage, invoicePage.startsWith("/rn_hotelorderdetail/main.js") && invoicePage.contains("initial_page=InvoicePage"));

        // the invoice page answers a posted paper invoice
        JSONObject invoice = new JSONObject().put("needInvoice", true).put("invoiceType", 0)
                .put("title", "ACME Ltd").put("address", "1 Harbour Road").put("postType", 1);
        CtripEventCenter.getInstance().sendMessage("invoiceSelected",
                new JSONObject().put("isContainOrderDetail", false).put("invoice", invoice.toString()));
        settle();
        InvoiceDeliveryFeeMergeCheckRequest asked = (InvoiceDeliveryFeeMergeCheckRequest) exchange(InvoiceDeliveryFeeMergeCheckRequest.class).request;
        assertEquals("ACME Ltd", asked.invoicesList.get(0).title);
        assertTrue(texts(row(page, 4106)), texts(row(page, 4106)).contains("¥10\t\tACME Ltd"));
        String price = texts(page.findViewById(R.id.id_bottom_main_price_text));
        assertTrue(price, price.contains("¥398"));
    }

    @Test
    public void priceBarOpensThePriceDetailWithTheNightsOfTheCheckedPrice() throws Exception {
        Activity page = openFillPage(pageRequest(1012, 38800));
        tap(page.findViewById(R.id.id_bottom_right_btn_container));
        Fragment shown = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("price_detial");
        String detail = texts(((DialogFragment) shown).getDialog().getWindow().getDecorView());
        assertTrue(detail, detail.contains("¥776"));
        assertTrue(detail, detail.contains("2027-01-10\n¥388 x 1") && detail.contains("2027-01-11\n¥388 x 1"));
    }

    static void tap(View view) throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        settle();
    }

    /** The page's row of that item type (its tag). */
    static View row(Activity page, int type) {
        View row = find(page.getWindow().getDecorView(), type);
        assertNotNull("row " + type, row);
        return row;
    }

    private static View find(View view, int type) {
        if (Integer.valueOf(type).equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static BackendServer.Exchange exchange(Class<?> requestClass) {
        BackendServer.Exchange last = null;
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            if (requestClass.isInstance(exchange.request)) {
                last = exchange;
            }
        }
        return last;
    }
}
