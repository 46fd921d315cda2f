/*
 * Drives the late-arrival choice of a hotel order through the hotel_order/delayed_arrive bus job
 * on a Robolectric host activity. A helper opens the choice dialog for a booked order and clicks
 * one row. Each test then follows the flow out to the backend. Confirming a row that needs no
 * guarantee should send an order-create request carrying the new arrival time. Picking a row that
 * needs a guarantee should add a payment request. The tests read the backend's recorded exchanges
 * and the pay proxy's request list.
 */
package ctrip.android.hotel.order.orderdetail.detail2;

import static ctrip.android.hotel.order.orderdetail.detail2.DetailJobsTest.bookOrder;
import static ctrip.android.hotel.order.orderdetail.detail2.DetailJobsTest.detail;
import static ctrip.android.hotel.order.orderdetail.detail2.DetailJobsTest.last;
import static ctrip.android.hotel.order.orderdetail.detail2.DetailJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.order.view.detail.HotelDelayedArriveDialogFragment;
import ctrip.business.pay.bus.CtripPayProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LateArrivalTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up host that
     * receives the bus calls and the dialog fragments they add.
     */
    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    /** Opens the late-arrival choice of the order and picks the row at position. */
    private ListView pick(long orderId, int position) {
        Bus.callData(host, "hotel_order/delayed_arrive", detail(orderId));
        // The dialog is added asynchronously, so its tag is polled before the fragment is read.
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("HotelDelayedArriveDialogFragment") != null);
        DialogFragment times = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("HotelDelayedArriveDialogFragment");
        // The list is reached by walking the dialog window's decor view, so no view id is needed.
        ListView list = find(times.getDialog().getWindow().getDecorView());
        // Builds the row's view from the adapter and passes it to performItemClick, which fires
        // the list's item-click listener. The position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return list;
    }

    /**
     * Depth-first search: returns the view itself if it is a ListView, otherwise the first
     * ListView among its descendants in child order, or null if there is none. For a view that is
     * not a ViewGroup, the loop never runs.
     */
    private static ListView find(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        ListView found = null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    private HotelOrderCreateRequest lastCreated() {
        Object found = null;
        // Walks every recorded exchange and keeps the last order-create request, so null means
        // none was sent yet.
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            found = exchange.request instanceof HotelOrderCreateRequest ? exchange.request : found;
        }
        return (HotelOrderCreateRequest) found;
    }

    @Test
    public void laterArrivalIsConfirmedAndSubmitted() {
        long orderId = bookOrder(1001, 1, 1); // paid at the hotel, arrival by 18:00
        ListView list = pick(orderId, 0);
        assertEquals(3, list.getAdapter().getCount()); // 20:00, 22:00, 24:00
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("HotelCustomDialog") != null);
        // The confirm button is taken as the second child of the dialog's last child view, so a
        // layout change there moves it.
        ViewGroup confirm = (ViewGroup) ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("HotelCustomDialog")).getView();
        ((ViewGroup) confirm.getChildAt(confirm.getChildCount() - 1)).getChildAt(1).performClick();
        // Polls until the newest create request names this order as its original.
        waitFor(() -> lastCreated() != null && lastCreated().oriOrderID == orderId);
        HotelOrderCreateRequest changed = lastCreated();
        assertEquals("20270110200000", changed.roomInfo.lastArrivalTime);
        assertEquals(7, detail(orderId).orderStatusPackage.orderStatus); // replaced by the changed order
    }

    @Test
    public void guaranteedArrivalGoesToPayment() {
        long orderId = bookOrder(1001, 1, 1);
        // Counting the proxy's requests before the pick lets the wait below notice only a new
        // payment request.
        int pays = CtripPayProxy.requests.size();
        pick(orderId, 1); // 22:00 needs a guarantee
        assertTrue(waitFor(() -> CtripPayProxy.requests.size() > pays));
        assertEquals("20270110220000", lastCreated().roomInfo.lastArrivalTime);
    }
}
