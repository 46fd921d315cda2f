/*
 * Provides the shared Robolectric harness for the order booking page, together with tests of
 * opening it, submitting, pricing, room counts, leaving, popups and chat. The static helpers are
 * also used by BookingGuestPickTest. prepareHost seeds remark rows and resets the double-tap
 * guard. openPage makes the hotel detail's bus call from the host, builds the activity it starts
 * and waits for background work. Tests then act through tap, which advances the main looper's
 * clock two seconds, clicks and settles. BackendServer records every exchange: a test notes the
 * count before an action and inspects only later ones through sent and created. book sends orders
 * straight to BackendServer to use up rooms or to give a member an earlier order.
 */
package ctrip.android.hotel.order.orderbooking;

import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.detail2.HotelOrderDetailActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.HotelCommonInfoRequest;
import ctrip.android.hotel.model.HotelOrderCancelRequest;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.HotelRoomReservationInfoRequest;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.widget.orderbookingpagepassenger.HotelOrderPassengerView;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.hotel.view.common.view.RoomQuantitySelectView;
import ctrip.android.hotel.order.orderbooking.view.OrderBookingActivity;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.popupwindow.OderBookingPriceChangeFragment;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.popupwindow.OrderBookingSwitchRoomFragment;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.chat.ChatModuleBusObject;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.enumclass.BusinessTypeEnum;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.pay.bus.CtripPayProxy;
import ctrip.business.util.CheckDoubleClick;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    /**
     * The host activity, built once for each test instance. openPage calls the bus from it and
     * reads its next started activity.
     */
    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    @Before
    public void hostSetup() throws Exception {
        // Runs before every test so each starts with the same remarks and a zeroed double-tap
        // guard.
        prepareHost();
    }

    @After
    public void signOut() {
        // Ends any sign-in so the member does not carry over into the next test.
        CtripLoginManager.signOut();
    }

    /**
     * The host's remark switch 156090 keeps the page open after a failed check, and its remark 152182
     * lists hotel 1015 among the special offers (remarks are read once and cached, so they are set
     * before any page opens). The double-tap guard's last tap may stem from an earlier test, whose
     * clock ran further.
     */
    static void prepareHost() throws Exception {
        // INSERT OR REPLACE lets every test write the same ids again without a duplicate-key
        // failure. Because the remarks are read once and cached, the rows must be there before the
        // first page opens.
        HotelCacheableDB.instance().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO remark_special_offer (id, value) VALUES (?, ?)", new Object[] {156090, "{\"switch\":true}"});
        HotelCacheableDB.instance().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO remark_special_offer (id, value) VALUES (?, ?)", new Object[] {152182, "1015"});
        // Reflection reaches the guard's private static field. setLong gets null as its target
        // because the field is static, and a value of 0 lets the next tap count as past the
        // interval.
        Field last = CheckDoubleClick.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Taps a view as a person would, after the double-tap guard's interval. */
    static void tap(View view) throws InterruptedException {
        // Advances the main looper's clock by two seconds and runs whatever falls due, so the
        // click below comes after the guard's interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        settle();
    }

    /**
     * Waits until the page's work is done: the main looper is idled and the thread sleeps 25 ms
     * each round, for at least 40 rounds (about one second) and for as long as Workers.busy()
     * reports work.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40 || ctrip.android.hotel.order.Workers.busy(); i++) {
            // After 2400 rounds of 25 ms, about 60 seconds, the test fails. Stack frame 1 names
            // the caller of settle in the message.
            if (i == 2400) {
                throw new AssertionError("the module was still at work a minute after " + new Throwable().getStackTrace()[1]);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Makes the bus call the hotel detail makes for a room of 388 a night, 2 nights, and opens the page it starts. */
    private OrderBookingActivity open(int payType) throws InterruptedException {
        // Room 2001 is the default room for tests that don't need their own.
        return open(payType, 2001);
    }

    private OrderBookingActivity open(int payType, int roomId) throws InterruptedException {
        // An empty offers string gives the rate plan an empty supplier context.
        return openPage(host, pageRequest(1001, roomId, payType, ""));
    }

    /** The page request of that bus call for room roomId of hotelId, whose rate plan's supplier context names what it offers. */
    static HotelOrderPageRequest pageRequest(int hotelId, int roomId, int payType, String offers) {
        HotelRoomDataInfo room = new HotelRoomDataInfo();
        room.hotelID = hotelId;
        room.roomID = roomId;
        room.roomName = "Standard room";
        room.shadow.supplierCtx = offers;
        room.payType = payType;
        HotelTinyPrice price = new HotelTinyPrice();
        price.price.priceValue = 38800;
        price.currency = "RMB";
        price.priceType = BasicCurrencyTypeEnum.RMB;
        room.roomPriceList.add(price);
        HotelOrderPageRequest request = new HotelOrderPageRequest();
        request.hotelID = room.hotelID;
        request.hotelName = "Hotel Lake";
        request.selectRoomModel = new HotelRoomInfoWrapper(room);
        request.roomQuantity = 1;
        request.checkInDate = "20270110";
        request.checkOutDate = "20270112";
        return request;
    }

    /** Signs in member userId, who has saved a guest of this name with an ID card. */
    public static void signInWithSavedGuest(String userId, String name) {
        UserInfoViewModel user = new UserInfoViewModel();
        user.userID = userId;
        CtripLoginManager.signIn(user, true);
        CtripPassengerModel saved = new CtripPassengerModel();
        saved.nameCN = name;
        IDCardChildModel card = new IDCardChildModel();
        card.iDCardType = 1;
        card.iDCardNo = "110105199003070017";
        saved.iDCardOperateItemList.add(card);
        CtripPassengerManager.getInstance().sendAddPassenger(saved, BusinessTypeEnum.InlandHotel).send();
    }

    /** Makes the hotel detail's bus call with this request and opens the page it starts. */
    static OrderBookingActivity openPage(CtripBaseActivity host, HotelOrderPageRequest request) throws InterruptedException {
        Bus.callData(host, "hotel_order/jump_to_order_booking_page", request);
        // getNextStartedActivity takes the intent the bus call started. If nothing was started,
        // the next line fails on null.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderBookingActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs the page through create, start and resume with the captured intent.
        // Settling afterwards lets the reservation check and the common info finish.
        OrderBookingActivity page = Robolectric.buildActivity(OrderBookingActivity.class, next).setup().get();
        settle();
        return page;
    }

    /**
     * Collects, depth first, the text of every visible TextView under view, including EditTexts
     * and buttons, each followed by '|'. A view that is not visible hides its whole subtree. For
     * example, a visible layout holding TextView "A" and a hidden TextView "B" gives "A|".
     */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('|');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /**
     * Returns the request of every exchange recorded so far, in the order they were sent.
     */
    static List<Object> requests() {
        List<Object> out = new ArrayList<>();
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            out.add(exchange.request);
        }
        return out;
    }

    /** An earlier order by the same user, whose contact the common info hands back. */
    static void bookEarlier(String mobile) {
        // Hotel 900, room 1, one room. By book's rule it gets a one-night stay in an earlier month
        // than the page's dates.
        book(900, 1, 1, mobile);
    }

    static void book(int hotelId, int roomId, int rooms, String mobile) {
        HotelOrderCreateRequest order = new HotelOrderCreateRequest();
        order.hotelID = hotelId;
        order.roomInfo.roomID = roomId;
        order.roomInfo.quantity = rooms;
        // Hotel 900 gets 20261201–20261202. Every other hotel gets the same dates as pageRequest,
        // so its orders take rooms on the dates the page books.
        order.roomInfo.checkInDate = hotelId == 900 ? "20261201" : "20270110";
        order.roomInfo.checkOutDate = hotelId == 900 ? "20261202" : "20270112";
        // Reuses pageRequest's price (38800) so the order carries the same room price the page
        // would.
        order.roomPriceList.add(pageRequest(hotelId, roomId, 0, "").selectRoomModel.getRoomPriceList().get(0));
        order.contactInformation.mobilephone = mobile;
        order.contactInformation.countryCode = "86";
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(order);
        // Sent straight through BackendServer, so it is recorded as an exchange like the page's
        // own requests.
        BackendServer.getInstance().send(entity);
    }

    /**
     * Searches depth first and returns the first visible view of type, root included. It returns
     * null when root is not visible or nothing matches, so chained calls such as find(find(…),
     * EditText.class) throw when the outer search finds nothing.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the requests of type from exchange index from onwards, in order. subList throws if
     * from is larger than the number of exchanges.
     */
    static <T> List<T> sent(Class<T> type, int from) {
        List<T> out = new ArrayList<>();
        List<BackendServer.Exchange> all = BackendServer.getInstance().exchanges();
        for (BackendServer.Exchange exchange : all.subList(from, all.size())) {
            if (type.isInstance(exchange.request)) {
                out.add(type.cast(exchange.request));
            }
        }
        return out;
    }

    /** The id of the first order created since exchange number from. */
    static long created(int from) {
        // Only a HotelOrderCreateResponse with a non-empty orderId counts. It returns 0 when none
        // is found, which tests use to assert that no order was made.
        List<BackendServer.Exchange> all = BackendServer.getInstance().exchanges();
        for (BackendServer.Exchange exchange : all.subList(from, all.size())) {
            if (exchange.response instanceof HotelOrderCreateResponse && !((HotelOrderCreateResponse) exchange.response).orderId.isEmpty()) {
                return Long.parseLong(((HotelOrderCreateResponse) exchange.response).orderId);
            }
        }
        return 0;
    }

    @Test
    public void openPage() throws Exception {
        // Opened with no request in its intent, the page finishes at once.
        Activity bare = Robolectric.buildActivity(OrderBookingActivity.class).setup().get();
        assertTrue(bare.isFinishing());

        int before = BackendServer.getInstance().exchanges().size();
        OrderBookingActivity page = open(0);
        // get(0) is the first reservation check since before, the one made when the page opened.
        HotelRoomReservationInfoRequest check = sent(HotelRoomReservationInfoRequest.class, before).get(0);
        assertEquals(2001, check.bookRatePlanInfo.roomID);
        assertEquals("20270110", check.bookRequireInfo.checkInDate);
        assertEquals(1, sent(HotelCommonInfoRequest.class, before).size());
        String shown = texts(page.getWindow().getDecorView());
        // Dates are shown as month and day, "2晚" is the night count, and ¥776 is the two-night
        // total.
        for (String part : new String[] {"Hotel Lake", "Standard room", "01月10日", "01月12日", "2晚", "¥776"}) {
            assertTrue(shown, shown.contains(part));
        }
    }

    @Test
    public void roomTapInAModifyOrderOpensTheDateChange() throws Exception {
        HotelOrderPageRequest request = pageRequest(1001, 2001, 0, "");
        // With operationType 1 the room's book button stays enabled, and tapping it is expected to
        // log the date-change action code.
        request.operationType = 1;
        OrderBookingActivity page = openPage(host, request);
        assertTrue(page.findViewById(R.id.booking_room_book).isEnabled());
        tap(page.findViewById(R.id.booking_room_book));
        // ShadowLog captures the Log output of the action logger.
        assertTrue(ShadowLog.getLogsForTag("CtripActionLog").stream().anyMatch(log -> log.msg.equals("code c_change_date_room")));
    }

    @Test
    public void submit() throws Exception {
        UserInfoViewModel member = new UserInfoViewModel();
        member.userID = "M_submit";
        CtripLoginManager.signIn(member, true);
        // The earlier order gives this member a common contact, which the page is expected to
        // prefill into the phone.
        bookEarlier("13912345678");
        OrderBookingActivity page = open(0);
        EditText guest = find(find(page.findViewById(R.id.summary_container), HotelOrderPassengerView.class), EditText.class);
        EditText phone = find(page.findViewById(R.id.booking_contact_phone_bar), EditText.class);
        // The member's common contact, from the member's last order, fills the contact phone.
        assertEquals("13912345678", phone.getText().toString());
        // Each field is given text and then cleared, so it ends empty after a real edit, and the
        // prefilled phone is cleared too.
        guest.setText("x");
        guest.setText("");
        phone.setText("1");
        phone.setText("");
        int before = BackendServer.getInstance().exchanges().size();
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        // With both fields empty, the missing guest name is reported first and the contact layout
        // is not marked.
        assertTrue(texts(page.getWindow().getDecorView()).contains(page.getString(R.string.booking_guest_names_empty)));
        assertFalse(page.findViewById(R.id.booking_contact_layout).isSelected());

        guest.setText("张三");
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        // Once a guest is filled, the empty phone is flagged by selecting the contact layout, and
        // no order is sent.
        assertTrue(page.findViewById(R.id.booking_contact_layout).isSelected());
        assertTrue(sent(HotelOrderCreateRequest.class, before).isEmpty());

        // Prepaid: the order is created and handed to payment, which the stand-in answers unpaid.
        phone.setText("13800001111");
        // Payment requests are counted first so the one this submit makes sits at index pays.
        int pays = CtripPayProxy.requests.size();
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        HotelOrderCreateRequest create = sent(HotelOrderCreateRequest.class, before).get(0);
        assertEquals("13800001111", create.contactInformation.mobilephone);
        // String.compareTo gives the difference of the first differing characters: '2' − '0' = 2
        // for "20270112" and "20270110", which matches the two nights.
        assertEquals(2, create.roomInfo.checkOutDate.compareTo(create.roomInfo.checkInDate));
        Bundle pay = (Bundle) CtripPayProxy.requests.get(pays);
        assertEquals(created(before), pay.getLong("order_id"));
        // 77600 is the ¥776 total in hundredths.
        assertEquals(77600, pay.getLong("order_main_amount"));
        // The pay page answers cancelled: the unpaid order is left as it is and the page stays for another try.
        assertTrue(sent(HotelOrderCancelRequest.class, before).isEmpty());
        assertFalse(page.isFinishing());

        // Paid at the hotel: nothing to pay, on to the new order's detail.
        OrderBookingActivity fieldPay = open(1);
        before = BackendServer.getInstance().exchanges().size();
        find(find(fieldPay.findViewById(R.id.summary_container), HotelOrderPassengerView.class), EditText.class).setText("李四");
        // The contact is left as the common info prefilled it: the last order's.
        tap(fieldPay.findViewById(R.id.booking_bottom_submit_button));
        assertEquals("13800001111", sent(HotelOrderCreateRequest.class, before).get(0).contactInformation.mobilephone);
        // The count is still pays + 1: only the prepaid order reached payment.
        assertEquals(pays + 1, CtripPayProxy.requests.size());
        assertEquals(HotelOrderDetailActivity.class.getName(), shadowOf(fieldPay).getNextStartedActivity().getComponent().getClassName());
        // The detail page's cache bean is shared through the session under this key and must hold
        // the id of the order just created.
        assertEquals(created(before), ((HotelOrderDetailCacheBean) Session.getSessionInstance().getAttribute("key_hotel_order_cache_bean")).orderInfo.orderID);
    }

    @Test
    public void saveTraceNamesTheCheckInDate() throws Exception {
        OrderBookingActivity page = open(1);
        find(find(page.findViewById(R.id.summary_container), HotelOrderPassengerView.class), EditText.class).setText("李四");
        find(page.findViewById(R.id.booking_contact_phone_bar), EditText.class).setText("13800001111");
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        assertTrue(ShadowLog.getLogsForTag("CtripActionLog").stream().anyMatch(log -> log.msg.startsWith("trace app_mj_save {")
                && log.msg.contains("checkin=20270110")));
    }

    @Test
    public void priceBar() throws Exception {
        OrderBookingActivity page = open(0);
        assertTrue(texts(page.findViewById(R.id.price_container)).contains("¥776"));
        // Tapping the submit text opens the price detail.
        tap(page.findViewById(R.id.booking_bottom_submit_text));
        View detail = page.findViewById(R.id.booking_price_detail_container);
        String shown = texts(detail);
        // The detail must list the room fee, the 776 total and 20270111, a date inside the stay.
        assertTrue(shown, shown.contains("房费") && shown.contains("776") && shown.contains("20270111"));
    }

    @Test
    public void priceBarNewStyle() throws Exception {
        // The new price style (experiment hod_price_style B): the total beside the bar's pay item.
        host.getSharedPreferences("hotel_abt", 0).edit().putString("hod_price_style", "B").commit();
        OrderBookingActivity page = open(0, 2006);
        String shown = texts(page.findViewById(R.id.price_container));
        assertTrue(shown, shown.contains("¥776") && shown.contains("去支付"));
    }

    /**
     * Finds a room-count choice by its exact text among the TextViews of the first visible
     * RoomQuantitySelectView. It throws an AssertionError when the text is not offered, so a bare
     * call also asserts that a choice exists.
     */
    static TextView roomChoice(Activity page, String text) {
        View selector = find(page.findViewById(R.id.summary_container), RoomQuantitySelectView.class);
        List<TextView> all = new ArrayList<>();
        collect(selector, all);
        for (TextView choice : all) {
            if (text.contentEquals(choice.getText())) {
                return choice;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    /**
     * Unlike texts and find, this ignores visibility. It keeps TextViews as leaves and goes into
     * every other ViewGroup.
     */
    static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void roomCount() throws Exception {
        // Seven rooms of 2003 are already taken before the page opens.
        book(1001, 2003, 7, "13700000000");
        OrderBookingActivity page = open(0, 2003);
        // Called only for its assertion: three rooms must be offered.
        roomChoice(page, "3间");
        int before = BackendServer.getInstance().exchanges().size();
        tap(roomChoice(page, "2间"));
        // Choosing two rooms sends a new check for 2, and the bar shows 2 × 776 = ¥1552.
        assertEquals(2, sent(HotelRoomReservationInfoRequest.class, before).get(0).bookRequireInfo.roomCount);
        assertTrue(texts(page.findViewById(R.id.price_container)).contains("¥1552"));

        // Someone else takes two more rooms: asking for three fails and two stay chosen.
        book(1001, 2003, 2, "13700000000");
        before = BackendServer.getInstance().exchanges().size();
        tap(roomChoice(page, "3间"));
        assertEquals(3, sent(HotelRoomReservationInfoRequest.class, before).get(0).bookRequireInfo.roomCount);
        // The failed check leaves the page open, which the remark switch from prepareHost allows.
        assertFalse(page.isFinishing());
        before = BackendServer.getInstance().exchanges().size();
        tap(roomChoice(page, "2间"));
        // Two is still the chosen count, so tapping it again sends no check.
        assertTrue(sent(HotelRoomReservationInfoRequest.class, before).isEmpty());
        tap(roomChoice(page, "1间"));
        // One room sends a check for 1, and the price returns to ¥776.
        assertEquals(1, sent(HotelRoomReservationInfoRequest.class, before).get(0).bookRequireInfo.roomCount);
        assertTrue(texts(page.findViewById(R.id.price_container)).contains("¥776"));
    }

    @Test
    public void backAfterChanges() throws Exception {
        // A page left untouched finishes at once on back.
        OrderBookingActivity untouched = open(0, 2004);
        tap(untouched.findViewById(R.id.hotel_notice_top_backbtn));
        assertTrue(untouched.isFinishing());

        OrderBookingActivity page = open(0, 2004);
        tap(roomChoice(page, "2间"));
        tap(page.findViewById(R.id.hotel_notice_top_backbtn));
        // After a room-count change, back only shows the dialog tagged Hotel_Order_Back.
        assertFalse(page.isFinishing());
        DialogFragment ask = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("Hotel_Order_Back");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A dialog button is clicked directly, not through tap, so settle runs by hand afterwards.
        // The negative button keeps the page.
        settle();
        assertFalse(page.isFinishing());
        tap(page.findViewById(R.id.hotel_notice_top_backbtn));
        ask = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("Hotel_Order_Back");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void validators() throws Exception {
        OrderBookingActivity page = open(0, 2005);
        find(find(page.findViewById(R.id.summary_container), HotelOrderPassengerView.class), EditText.class).setText("张三");
        EditText phone = find(page.findViewById(R.id.booking_contact_phone_bar), EditText.class);
        int before = BackendServer.getInstance().exchanges().size();
        // A five-digit phone number is rejected: the contact layout is marked and no order goes
        // out.
        phone.setText("12345");
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        assertTrue(page.findViewById(R.id.booking_contact_layout).isSelected());
        assertTrue(sent(HotelOrderCreateRequest.class, before).isEmpty());
        phone.setText("13800001111");
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        assertEquals("13800001111", sent(HotelOrderCreateRequest.class, before).get(0).contactInformation.mobilephone);
    }

    /** Taps a button of the dialog shown under this tag. */
    static void answer(Activity page, String tag, int button) throws InterruptedException {
        // The cast reaches the page's support fragment manager, where the dialog is registered
        // under tag.
        DialogFragment dialog = (DialogFragment) ((OrderBookingActivity) page).getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        settle();
    }

    private static void fillGuestAndContact(Activity page, String guest) {
        find(find(page.findViewById(R.id.summary_container), HotelOrderPassengerView.class), EditText.class).setText(guest);
        find(page.findViewById(R.id.booking_contact_phone_bar), EditText.class).setText("13800001111");
    }

    @Test
    public void popupsAfterCheck() throws Exception {
        // Hotel 1011 has room 5001 at 388 a night; someone takes every room 5002.
        openPage(host, pageRequest(1011, 5001, 0, ""));
        // Ten rooms of 5002 are booked, so its check fails and the page offers a switch.
        book(1011, 5002, 10, "13700000000");
        OrderBookingActivity switched = openPage(host, pageRequest(1011, 5002, 0, ""));
        // The switch popup is found by its class name as the fragment tag and must name the other
        // room.
        View popup = switched.getSupportFragmentManager().findFragmentByTag(OrderBookingSwitchRoomFragment.class.getName()).getView();
        assertTrue(texts(popup), texts(popup).contains("房型5001"));
        // Booking from the popup removes it and moves the page to room 5001.
        tap(popup.findViewById(R.id.booking_switch_room_book));
        assertEquals(null, switched.getSupportFragmentManager().findFragmentByTag(OrderBookingSwitchRoomFragment.class.getName()));
        // The page books room 5001 and shows it.
        assertEquals("房型5001", ((TextView) switched.findViewById(R.id.booking_room_name)).getText().toString());

        // The hotel detail still showed 420 for room 5001: the check answers the price it fell to.
        HotelOrderPageRequest stale = pageRequest(1011, 5001, 0, "");
        // A stale 420 a night (42000 in hundredths) against the 388 the check answers.
        stale.selectRoomModel.getRoomPriceList().get(0).price.priceValue = 42000;
        OrderBookingActivity page = openPage(host, stale);
        popup = page.getSupportFragmentManager().findFragmentByTag(OderBookingPriceChangeFragment.class.getName()).getView();
        assertTrue(texts(popup), texts(popup).contains("¥420") && texts(popup).contains("¥388"));
        // The bar shows the checked price: 2 × 388 = ¥776.
        assertTrue(texts(page.findViewById(R.id.price_container)).contains("¥776"));
        // The order goes out at the old price: the desk tells of the change and no order is made.
        fillGuestAndContact(page, "张三");
        int before = BackendServer.getInstance().exchanges().size();
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        // The submit makes no order while the price change stands.
        assertEquals(0, created(before));
        answer(page, "Order_Price_Change", DialogInterface.BUTTON_POSITIVE);
        // Confirming the change dialog sends exactly one new reservation check.
        assertEquals(1, sent(HotelRoomReservationInfoRequest.class, before).size());
        // Leaving tells the host the price changed.
        page.exitBooking();
        List<Intent> sent = shadowOf(page.getApplication()).getBroadcastIntents();
        assertEquals("hotelorder.pricechange.broadcast", sent.get(sent.size() - 1).getAction());
        assertTrue(page.isFinishing());
    }

    @Test
    public void soldOutWithNoOtherRoom() throws Exception {
        // Every room 5601 of hotel 1061 is taken and the hotel has no other room priced: the check fails and says so.
        book(1061, 5601, 10, "13700000000");
        OrderBookingActivity page = openPage(host, pageRequest(1061, 5601, 0, ""));
        assertEquals("该房型仅剩0间", ShadowToast.getTextOfLatestToast());
        // The page stays open after the failed check because of the remark switch written in
        // prepareHost.
        assertFalse(page.isFinishing());
    }

    @Test
    public void submitOutcomes() throws Exception {
        UserInfoViewModel member = new UserInfoViewModel();
        member.userID = "M_outcomes";
        CtripLoginManager.signIn(member, true);
        HotelOrderPageRequest inCity = pageRequest(1012, 5101, 1, "");
        // Both this hotel and the next one use city 2 and the same dates, which is what brings up
        // the same-city dialog.
        inCity.hotelCityId = 2;
        OrderBookingActivity page = openPage(host, inCity);
        fillGuestAndContact(page, "张三");
        int before = BackendServer.getInstance().exchanges().size();
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        assertTrue(created(before) > 0);

        // The same hotel, dates and guest again: a repeat, no second order.
        page = openPage(host, inCity);
        fillGuestAndContact(page, "张三");
        before = BackendServer.getInstance().exchanges().size();
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        // The repeat gives no new order, and the page shows the repeat_order dialog.
        assertEquals(0, created(before));
        answer(page, "repeat_order", DialogInterface.BUTTON_POSITIVE);

        // Another hotel of the city on those dates: the guest is asked and books on.
        HotelOrderPageRequest sameCity = pageRequest(1013, 5201, 1, "");
        sameCity.hotelCityId = 2;
        page = openPage(host, sameCity);
        fillGuestAndContact(page, "李四");
        before = BackendServer.getInstance().exchanges().size();
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        assertEquals(0, created(before));
        // The negative button on the same-city tip goes on to book.
        answer(page, "Same_City_Repeate_Order_Tip", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(created(before) > 0);

        // The last room goes to someone else before the order: the room is full, and the page goes back for another.
        CtripLoginManager.signOut();
        // Nine rooms of 5301 are taken before the page opens, and the last one after.
        book(1014, 5301, 9, "13700000000");
        page = openPage(host, pageRequest(1014, 5301, 1, ""));
        book(1014, 5301, 1, "13700000000");
        fillGuestAndContact(page, "王五");
        before = BackendServer.getInstance().exchanges().size();
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        // The desk answers full for the order it made, which the page cancels; the dialog shows once.
        HotelOrderCancelRequest cancel = sent(HotelOrderCancelRequest.class, before).get(0);
        // The order made for the full room is the one cancelled.
        assertTrue(created(before) > 0 && cancel.orderId == created(before));
        // The cancel exchange must have gone through without failure.
        assertTrue(BackendServer.getInstance().exchanges().stream().anyMatch(e -> e.request == cancel && e.failure == null));
        // Exactly one fragment carries the cancel dialog tag.
        assertEquals(1, page.getSupportFragmentManager().getFragments().stream().filter(f -> "OrderCancelDialogTag".equals(f.getTag())).count());
        answer(page, "OrderCancelDialogTag", DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog returns need_refresh_room_list as true in the result intent and
        // finishes the page.
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("need_refresh_room_list", false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void chatEntrance() throws Exception {
        // A member at a special-offer hotel (version B of the entrance) whose staff is on duty.
        UserInfoViewModel member = new UserInfoViewModel();
        member.userID = "M_chat";
        CtripLoginManager.signIn(member, true);
        // Staff on duty for hotel 1015, which remark 152182 from prepareHost lists among the
        // special offers.
        ChatModuleBusObject.onDuty(1015, "op-front");
        OrderBookingActivity page = openPage(host, pageRequest(1015, 5401, 0, ""));
        View entrance = page.findViewById(R.id.booking_bottom_op_red);
        assertEquals(View.VISIBLE, entrance.getVisibility());
        int opened = CtripH5Manager.requests.size();
        tap(entrance);
        // Index 1 of each recorded request holds the URL the entrance opened.
        String url = CtripH5Manager.requests.get(opened)[1];
        assertTrue(url, url.startsWith("ctrip://wireless/hotel_netstar?") && url.contains("bu=HTL"));
    }
}
