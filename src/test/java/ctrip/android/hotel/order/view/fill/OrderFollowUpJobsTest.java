/*
 * Robolectric tests for the jobs that follow a booked order: changing it, extending the stay, and
 * picking its check-in guests. Each test books an order through send() against the in-process
 * BackendServer. It then opens the page from the intent the host or a dispatcher recorded, waits
 * with OrderFillJobsTest.settle(), and checks what the page shows and what lastSent finds among
 * the backend's exchanges. The clock is moved on a second before each tap so that taps are spaced
 * apart. State carried across steps: the backend's exchange list, the Session, the
 * H5HotelBusinessJob singleton and the signed-in member.
 */
package ctrip.android.hotel.order.view.fill;

import static ctrip.android.hotel.order.view.fill.FillOtherScreensTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.bus.H5HotelBusinessJob;
import ctrip.android.hotel.model.HotelBookCheckRequest;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.HotelOrderDetailSearchRequest;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.detail2.HotelOrderDetailActivity;
import ctrip.android.hotel.order.orderfill.sender.OrderDetailSender;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailUtil;
import ctrip.android.hotel.order.view.extend.HotelOrderExtendActivity;
import ctrip.android.hotel.order.view.extend.HotelOrderExtendDispatcher;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.common.widget.CtripContactPhoneInforBar;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.enumclass.BusinessTypeEnum;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Jobs that follow an order: modify it, extend the stay, pick its check-in guests. */
@RunWith(RobolectricTestRunner.class)
public class OrderFollowUpJobsTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own set-up host
     * activity. Pages are started from it, and shadowOf(host) reads back the intents it started.
     */
    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    static long bookOrder(int hotel, int room, int payType) {
        // The two-night, one-room booking for a single guest, 张三.
        return bookOrder(hotel, room, payType, "张三", 1);
    }

    /** Booked as the fill page books: two nights from 20270110 at 388 a night; payType 1 pays at the hotel. */
    static long bookOrder(int hotel, int room, int payType, String guests, int rooms) {
        HotelOrderCreateRequest order = new HotelOrderCreateRequest();
        order.hotelID = hotel;
        order.cityID = 2;
        order.roomInfo.roomID = room;
        order.roomInfo.payType = payType;
        order.roomInfo.quantity = rooms;
        order.roomInfo.checkInDate = "20270110";
        order.roomInfo.checkOutDate = "20270112";
        order.roomInfo.passengerList = guests;
        order.contactInformation.mobilephone = "13900001111";
        HotelTinyPrice price = new HotelTinyPrice();
        // priceValue is in hundredths, so 38800 is ¥388 a night; two nights of one room give the
        // ¥776 the modify page shows.
        price.price.priceValue = 38800;
        price.currency = "RMB";
        price.priceType = BasicCurrencyTypeEnum.RMB;
        order.roomPriceList.add(price);
        // The response carries the id as a string, and Long.parseLong throws if it is not numeric.
        return Long.parseLong(((HotelOrderCreateResponse) send(order)).orderId);
    }

    static HotelOrderDetailSearchResponse detail(long orderId) {
        // A fresh detail request on each call, so the status read is the one the backend holds
        // after the latest change.
        HotelOrderDetailSearchRequest request = new HotelOrderDetailSearchRequest();
        request.orderId = orderId;
        return (HotelOrderDetailSearchResponse) send(request);
    }

    /** The order page's bean, as its detail load fills it. */
    static HotelOrderDetailCacheBean detailBean(long orderId) {
        HotelOrderDetailCacheBean bean = new HotelOrderDetailCacheBean();
        // applyDetailToBean fills the bean from the detail response, the way the order page's own
        // load fills it.
        OrderDetailSender.applyDetailToBean(detail(orderId), bean);
        return bean;
    }

    static Object lastSent(Class<?> requestClass) {
        Object last = null;
        // Exchanges are scanned oldest first and each match replaces the last, so the most recent
        // request of that class wins. With no match, null comes back and the caller's cast and
        // field read fail.
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            last = requestClass.isInstance(exchange.request) ? exchange.request : last;
        }
        return last;
    }

    @Test
    public void modifyPageFilledByTheOrdersCheckSendsTheModification() throws Exception {
        // payType 1 books this order to be paid at the hotel.
        long orderId = bookOrder(1101, 2101, 1);
        // the order page's bean handed on as its actions do; type 1 changes the order
        ModifyOrderCacheBean modify = new ModifyOrderCacheBean();
        // syncToPage copies the order bean into the modify bean under the page-path string that
        // names the pages it moves between.
        detailBean(orderId).syncToPage("hotel_inland_orderdetail#hotel_inland_modifyorder#hotel_inland_orderdetail", modify);
        // startOrderModify only records a started intent on the host; the next line builds the
        // page from that intent.
        HotelOrderDetailUtil.startOrderModify(host, modify, 1);
        Activity page = Robolectric.buildActivity(HotelOrderModifyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The page's book check runs in the background, so it must settle before lastSent can find
        // it.
        OrderFillJobsTest.settle();
        HotelBookCheckRequest check = (HotelBookCheckRequest) lastSent(HotelBookCheckRequest.class);
        // Both ids are joined into one string so that a failure shows hotel and room together.
        assertEquals(1101 + " " + 2101, check.hotelID + " " + check.roomID);
        String shown = OrderFillJobsTest.texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("酒店1101"));
        assertTrue(shown, shown.contains("张三"));
        assertTrue(shown, shown.contains("2晚"));
        // ¥776 is 388 × 2 nights × 1 room.
        assertTrue(shown, shown.contains("¥776"));

        OrderFillJobsTest.submit(page);
        HotelOrderCreateRequest modification = (HotelOrderCreateRequest) lastSent(HotelOrderCreateRequest.class);
        // oriOrderID is what ties the modification to the order it changes.
        assertEquals(orderId, modification.oriOrderID);
        assertTrue(modification.roomInfo.passengerList.contains("张三"));
        // the change replaces the order; paid at the hotel, the new order's detail opens
        assertEquals(7, detail(orderId).orderStatusPackage.orderStatus);
        assertEquals(HotelOrderDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        HotelOrderDetailCacheBean opened = (HotelOrderDetailCacheBean) Session.getSessionInstance().getAttribute("key_hotel_order_cache_bean");
        // The backend gives ids one after another, so the order opened after the change is orderId
        // + 1.
        assertEquals(orderId + 1, opened.orderInfo.orderID);
    }

    @Test
    public void extensionCheckedFromTheOrderRepricedAndBooked() throws Exception {
        // A pay-now booking (payType 0) for two guests in two rooms.
        long orderId = bookOrder(1102, 2102, 0, "张三,李四", 2);
        Activity dispatcher = extend(orderId);
        HotelBookCheckRequest check = (HotelBookCheckRequest) lastSent(HotelBookCheckRequest.class);
        // The extension is checked for the night after the stay: the old check-out, 20270112,
        // becomes the check-in, with one night to 20270113 and the same 2 rooms.
        assertEquals("1102 20270112-20270113 2 " + orderId, check.hotelID + " " + check.checkInDate + "-" + check.checkOutDate
                + " " + check.roomCount + " " + check.originalOrderID);
        // The dispatcher finishes itself once its check has passed and the page has been started.
        assertTrue(dispatcher.isFinishing());

        HotelOrderExtendActivity page = Robolectric.buildActivity(HotelOrderExtendActivity.class, shadowOf(dispatcher).getNextStartedActivity()).setup().get();
        OrderFillJobsTest.settle();
        String shown = OrderFillJobsTest.texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("酒店1102") && shown.contains("房型2102") && shown.contains("张三,李四") && shown.contains("13900001111"));
        assertTrue(shown, shown.contains("¥776")); // a night, two rooms
        // Null means no dialog under the tag price_error was added after the check.
        assertEquals(null, page.getSupportFragmentManager().findFragmentByTag("price_error"));

        ViewGroup nights = page.findViewById(R.id.extend_nights);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // After this tap the total reads ¥1552, which is 388 × 2 nights × 2 rooms.
        nights.getChildAt(2).performClick();
        OrderFillJobsTest.settle();
        assertTrue(OrderFillJobsTest.texts(page.getWindow().getDecorView()).contains("¥1552"));
        ViewGroup rooms = page.findViewById(R.id.extend_room_container);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ((CtripEditableInfoBar) rooms.getChildAt(2)).getTitleTextView().performClick();
        OrderFillJobsTest.settle();
        assertTrue(OrderFillJobsTest.texts(page.getWindow().getDecorView()).contains("¥776")); // two nights, one room
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ((ViewGroup) page.findViewById(R.id.extend_submit)).getChildAt(0).performClick(); // the price bar opens the price detail
        OrderFillJobsTest.settle();
        // findFragmentByTag needs the exact tag string the page used, spelling included.
        DialogFragment detail = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("price_detial");
        assertTrue(OrderFillJobsTest.texts(detail.getDialog().getWindow().getDecorView()).contains("¥776"));
        // Dismissed so that the dialog found after the back key is the back dialog.
        detail.dismiss();

        // the back key asks first: stay or leave
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        OrderFillJobsTest.settle();
        DialogFragment leave = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("Hotel_Order_Back");
        String buttons = OrderFillJobsTest.texts(leave.getDialog().getWindow().getDecorView());
        assertTrue(buttons, buttons.contains("取消") && buttons.contains("确定离开"));
        leave.dismiss();

        ((CtripContactPhoneInforBar) page.findViewById(R.id.extend_phone)).getPhoneTextView().getmEditText().setText("13922223333");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The pay button is found by its label; if no view shows that text, textView returns null
        // and the click throws.
        textView(page.findViewById(R.id.extend_submit), page.getString(R.string.fill_submit_pay)).performClick();
        OrderFillJobsTest.settle();
        HotelOrderCreateRequest extension = (HotelOrderCreateRequest) lastSent(HotelOrderCreateRequest.class);
        // The dates, room count and phone reflect the choices above: two nights from 20270112, one
        // room, the new number.
        assertEquals(orderId + " 20270112-20270114 1 13922223333", extension.oriOrderID + " " + extension.roomInfo.checkInDate + "-"
                + extension.roomInfo.checkOutDate + " " + extension.roomInfo.quantity + " " + extension.contactInformation.mobilephone);
        // the extension is an order of its own; the original stays
        assertEquals(1, detail(orderId).orderStatusPackage.orderStatus);
        // orderId + 1 is the extension's own order, created next by the backend.
        assertEquals(1, detail(orderId + 1).orderStatusPackage.orderStatus);
    }

    @Test
    public void extensionOfAnUnknownOrSoldOutOrderOpensNoPage() throws Exception {
        // No booking in this test created this id, so the dispatcher shows a toast and starts
        // nothing.
        Activity unknown = extend(4999999999L);
        assertEquals("暂时无法多住几天", ShadowToast.getTextOfLatestToast());
        assertTrue(unknown.isFinishing());
        assertEquals(null, shadowOf(unknown).getNextStartedActivity());

        long orderId = bookOrder(1103, 2103, 0, "张三", 1);
        HotelOrderCreateRequest fullNight = new HotelOrderCreateRequest(); // every room of the night after is taken
        fullNight.hotelID = 1103;
        fullNight.roomInfo.roomID = 2103;
        fullNight.roomInfo.quantity = 10;
        fullNight.roomInfo.checkInDate = "20270112";
        fullNight.roomInfo.checkOutDate = "20270113";
        // The fill-up order copies the prices of the booking just sent, since lastSent still finds
        // the request bookOrder made.
        fullNight.roomPriceList.addAll(((HotelOrderCreateRequest) lastSent(HotelOrderCreateRequest.class)).roomPriceList);
        // Sent straight to the backend, with no page involved.
        send(fullNight);
        Activity soldOut = extend(orderId);
        List<BackendServer.Exchange> exchanges = BackendServer.getInstance().exchanges();
        // The dispatcher's check is the last exchange, and it carries failure code 10001.
        assertEquals(10001, exchanges.get(exchanges.size() - 1).failure.code);
        assertTrue(soldOut.isFinishing());
        assertEquals(null, shadowOf(soldOut).getNextStartedActivity());
    }

    /** The dispatcher as the order page's extend action starts it. */
    private Activity extend(long orderId) throws InterruptedException {
        // The dispatcher reads the order id from the c1 query parameter of the data URI.
        Intent start = new Intent(host, HotelOrderExtendDispatcher.class).setData(Uri.parse("wireless://hotel/extend_order?c1=" + orderId));
        // setup() takes the dispatcher through create, start and resume, and it starts its check
        // from there.
        Activity dispatcher = Robolectric.buildActivity(HotelOrderExtendDispatcher.class, start).setup().get();
        OrderFillJobsTest.settle();
        return dispatcher;
    }

    @Test
    public void singleGuestPickClosesAtOnceAndABadTypedNameIsRefused() throws Exception {
        UserInfoViewModel user = new UserInfoViewModel();
        user.userID = "M_one_guest";
        // Saved guests are stored for the signed-in member, so the member must be signed in before
        // saveGuest.
        CtripLoginManager.signIn(user, true);
        saveGuest("赵六");
        HotelOrderPassgerActivity page = guestPage(1);
        ListView rows = page.findViewById(R.id.guests_list_data);
        // The exchange count before the refused name shows that a refusal sends nothing.
        int exchanges = BackendServer.getInstance().exchanges().size();

        ((CtripEditText) page.findViewById(R.id.passenger_name_full_editor)).getmEditText().setText("Zhao6");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        page.findViewById(R.id.passenger_name_first_button).performClick();
        OrderFillJobsTest.settle();
        assertEquals("中文姓名不能填写英文、数字、特殊字符", ShadowToast.getTextOfLatestToast());
        assertEquals(exchanges, BackendServer.getInstance().exchanges().size());
        assertTrue(!page.isFinishing());

        // Row 0 is the list's header, so row 1 is the saved 赵六; with a limit of 1, one pick closes
        // the page.
        tapGuest(rows, 1);
        assertTrue(page.isFinishing());
        assertEquals("[赵六]", names(handedToH5()));

        // an overseas hotel's guests: names in English, the limit said
        HotelOrderPassgerActivity overseas = guestPage(2, 2);
        TextView hint = overseas.findViewById(R.id.limit_name_hint);
        // The hint is the guests_limit_hint resource formatted with the limit, 2.
        assertEquals(overseas.getString(R.string.guests_limit_hint, 2), hint.getText().toString());
        assertEquals(View.VISIBLE, overseas.findViewById(R.id.passenger_name_split_layout).getVisibility());
    }

    private HotelOrderPassgerActivity guestPage(int limit) throws InterruptedException {
        // A hotelDataType of 1 opens the domestic form of the page.
        return guestPage(1, limit);
    }

    /** The guest page as the H5 order page opens it, for up to limit guests. */
    private HotelOrderPassgerActivity guestPage(int hotelDataType, int limit) throws InterruptedException {
        // The page opens through the bus route, which starts it for a result from the host, with
        // an empty JSON list as the guests already chosen.
        Bus.callData(host, "hotel_order/jump_to_order_passengers", host, 4,
                new Intent().putExtra("hotelDataType", hotelDataType).putExtra("limitNum", limit).putExtra("passengers", "[]"));
        // The recorded intent is used to build the page, since Robolectric does not launch it on
        // its own.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        HotelOrderPassgerActivity page = Robolectric.buildActivity(HotelOrderPassgerActivity.class, started).setup().get();
        OrderFillJobsTest.settle();
        return page;
    }

    @Test
    public void checkInGuestsPickedFromSavedOnesAndTyped() throws Exception {
        UserInfoViewModel user = new UserInfoViewModel();
        user.userID = "M_guests";
        CtripLoginManager.signIn(user, true);
        saveGuest("张三");
        saveGuest("李四");
        // Two places, so two picks fill the page.
        HotelOrderPassgerActivity page = guestPage(2);
        ListView rows = page.findViewById(R.id.guests_list_data);
        // below the list's header row: newest first
        assertEquals("李四", guestShown(rows, 1));
        assertEquals("张三", guestShown(rows, 2));

        // Row 2 is 张三, the first pick.
        tapGuest(rows, 2);
        CtripEditText typed = page.findViewById(R.id.passenger_name_full_editor);
        typed.getmEditText().setText("王五");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        page.findViewById(R.id.passenger_name_first_button).performClick();
        OrderFillJobsTest.settle();
        // the typed guest is saved, listed first and picked: the two places are taken
        assertEquals("王五", guestShown(rows, 1));
        // Row 2 now holds 李四, a third pick with both places taken. The toast is fill_str_0367
        // formatted with 1.
        tapGuest(rows, 2);
        assertEquals(page.getString(R.string.fill_str_0367, 1), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("1"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // 完成 in the title bar closes the page and hands the picks over in the order they were
        // made.
        textView(page.findViewById(R.id.guests_list_title), "完成").performClick();
        assertTrue(page.isFinishing());
        assertEquals("[张三, 王五]", names(handedToH5()));
    }

    private static View textView(View view, String text) {
        // Depth-first search: the view itself is tested before its children, and the first
        // TextView whose whole text equals the label wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the H5 order page reads back. */
    @SuppressWarnings("unchecked")
    private static List<CtripPassengerModel> handedToH5() throws Exception {
        // selectPassengerList is private, so reflection reads what the guest page left on the
        // H5HotelBusinessJob singleton.
        Field picked = H5HotelBusinessJob.class.getDeclaredField("selectPassengerList");
        picked.setAccessible(true);
        return (List<CtripPassengerModel>) picked.get(H5HotelBusinessJob.getInstance());
    }

    private static String names(List<CtripPassengerModel> guests) {
        List<String> names = new ArrayList<>();
        for (CtripPassengerModel guest : guests) {
            // Only nameCN is read, so a guest saved with an English name alone would show as null.
            names.add(guest.nameCN);
        }
        return names.toString();
    }

    private static void saveGuest(String name) {
        CtripPassengerModel guest = new CtripPassengerModel();
        guest.nameCN = name;
        // send() posts the add for the inland-hotel business type; the page's later settle lets it
        // complete before the list is read.
        CtripPassengerManager.getInstance().sendAddPassenger(guest, BusinessTypeEnum.InlandHotel).send();
    }

    private static String guestShown(ListView rows, int position) {
        // getView with no view to reuse builds a fresh row for that position, so rows can be read
        // without the list being laid out.
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(R.id.guests_item_name)).getText().toString().trim();
    }

    private static void tapGuest(ListView rows, int position) throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The tap goes to the row's guests_item_layout, the part that picks the guest, and is
        // followed by a settle so the page's response lands.
        rows.getAdapter().getView(position, null, rows).findViewById(R.id.guests_item_layout).performClick();
        OrderFillJobsTest.settle();
    }
}
