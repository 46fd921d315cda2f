/*
 * Robolectric tests of the booking page's form: the room and dates block, guests' names, sex and
 * age, the e-mail and ID card checks, group and host member login, and the special payment
 * switches. Each test opens the page through open, which builds the hotel detail's page request
 * for hotel 1001. When the field changing holds an order id, open turns that request into a change
 * of the order. Tests then tap views found by id or by visible text and check what reached
 * BackendServer, the H5 manager, the login manager, toasts and started activities. hostSetup seeds
 * a cached remark that paymentOptions later expects on its question-and-answer page.
 */
package ctrip.android.hotel.order.orderbooking;

import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.find;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.openPage;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.pageRequest;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.prepareHost;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.sent;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.settle;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.tap;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import backend.BackendServer;
import backend.MemberRewards;
import ctrip.android.bus.Bus;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.model.GroupMemberLoginRequest;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelRoomReservationInfoRequest;
import ctrip.android.hotel.model.model.HotelSpecialPaymentSwitch;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.orderbooking.view.customview.dialog.questionandaskdialog.AskAndAnswerPage;
import ctrip.android.hotel.order.view.flagship.HotelFlagShipLoginActivity;
import ctrip.android.hotel.order.widget.orderbookingpagepassenger.HotelOrderPassengerView;
import ctrip.android.hotel.order.widget.orderbookingpagepassenger.HotelOrderSexAdultChildAgeEditPage;
import ctrip.android.hotel.view.common.view.HotelTitleView;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.orderbooking.view.OrderBookingActivity;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the booking page's form: room and dates, guests, e-mail and ID card, membership, payment options. */
@RunWith(RobolectricTestRunner.class)
public class BookingFormJobsTest {

    /**
     * Built with each test instance, like changing, so no test inherits another test's host or
     * order id.
     */
    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
    /** The order the next page changes, 0 for a new order. */
    private long changing;

    @Before
    public void hostSetup() throws Exception {
        // paymentOptions expects this row's title and tip text on the protocol-pay question page.
        prepareHost();
        // The host's explanation of protocol pay (remark 153400), for its question-and-answer page.
        HotelCacheableDB.instance().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO remark_special_offer (id, value) VALUES (?, ?)", new Object[] {153400,
                        "{\"CreditGuaranteeTitle\":\"延期付是什么\",\"CreditGuaranteeTips\":[{\"Title\":\"何时扣款\",\"Description\":\"离店后\"}]}"});
    }

    /**
     * Makes the bus call the hotel detail makes for room roomId of hotel 1001 (388 a night, 2 nights),
     * whose rate plan's supplier context names what it offers, and opens the page it starts.
     */
    private OrderBookingActivity open(int roomId, boolean overseas, String offers) throws InterruptedException {
        // Uses pay type 0 and an empty source tag, the plain case, as against the pay type 1 and
        // "h5_kezhan" tag some tests pass.
        return open(roomId, overseas, offers, 0, "");
    }

    private OrderBookingActivity open(int roomId, boolean overseas, String offers, int payType, String sourceTag) throws InterruptedException {
        HotelOrderPageRequest request = pageRequest(1001, roomId, payType, offers);
        // hotelDataType is 2 for a hotel abroad and 1 for one at home; the tests that ask for
        // English names and an e-mail open with overseas true.
        request.hotelDataType = overseas ? 2 : 1;
        request.sourceTag = sourceTag;
        // Only a positive changing makes a change request, with operationType 1 and the old
        // order's id; at 0 the page opens a new order.
        if (changing > 0) {
            request.operationType = 1;
            request.originOrderId = String.valueOf(changing);
        }
        return openPage(host, request);
    }

    /** The row (a child of a page section) whose texts contain text. */
    private static View row(View root, String text) {
        // Matches only visible views whose combined texts contain the text, then looks inside them
        // for a tighter match.
        View found = null;
        if (root.getVisibility() == View.VISIBLE && texts(root).contains(text)) {
            found = root;
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    View inner = row(((ViewGroup) root).getChildAt(i), text);
                    // A matching TextView is the label itself, so it is skipped and the container
                    // around it is kept; a later matching child replaces an earlier one. For
                    // example, row(decor, "信用住") ends at the bar holding that label, and
                    // paymentOptions then taps that bar's check view.
                    if (inner != null && !(inner instanceof TextView)) {
                        found = inner;
                    }
                }
            }
        }
        return found;
    }

    private static EditText field(Activity page, String title) {
        // Climbs from the matched row through its parents to the first editable info bar, whose
        // edit text is the field for that title.
        for (View bar = row(page.getWindow().getDecorView(), title); bar != null; bar = (View) bar.getParent()) {
            if (bar instanceof CtripEditableInfoBar) {
                return ((CtripEditableInfoBar) bar).getmEditText();
            }
        }
        // Reached when no visible view shows the title, or when none of the row's ancestors is an
        // editable info bar.
        throw new AssertionError(title + " not shown");
    }

    private static List<Integer> switches(HotelRoomReservationInfoRequest check) {
        List<Integer> on = new ArrayList<>();
        // Keeps the types that are switched on (value 1), in the order the request lists them;
        // credit plus cash-to-prepay, for example, gives [1, 5].
        for (HotelSpecialPaymentSwitch set : check.bookRequireInfo.specialPaymentSwitch) {
            if (set.value == 1) {
                on.add(set.type);
            }
        }
        return on;
    }

    private static int exchanges() {
        // The count serves as a mark: sent(type, mark) reads only the requests that come after it.
        return BackendServer.getInstance().exchanges().size();
    }

    @Test
    public void roomAndDates() throws Exception {
        OrderBookingActivity page = open(2101, false, "");
        // The root view's texts are read, so the room name, night count and cancel rule can be
        // checked wherever they sit on the page.
        String room = texts(page.findViewById(R.id.booking_room_policy).getRootView());
        assertTrue(room, room.contains("Standard room") && room.contains("2晚") && room.contains("订单确认后不可取消"));
        // Marks the H5 request count so that get(opened) is the page the tap opens; element 1 of
        // each request is its URL.
        int opened = CtripH5Manager.requests.size();
        tap(page.findViewById(R.id.booking_room_policy));
        String url = CtripH5Manager.requests.get(opened)[1];
        assertTrue(url, url.contains("/rn_hotelOrder/") && url.contains("initial_page=policyPage"));
        // The cancel rule travels in the link as URL-encoded JSON, so the URL is decoded before it
        // is searched.
        assertTrue(url, URLDecoder.decode(url, "utf-8").contains("\"itemValue\":\"订单确认后不可取消\""));

        // Paid at the hotel: free cancellation until the evening of the check-in day.
        OrderBookingActivity fieldPay = open(2102, false, "", 1, "");
        // Pay type 1 turns the cancel rule into a free-cancellation deadline on the check-in day.
        assertTrue(texts(fieldPay.findViewById(R.id.booking_room_policy).getRootView()).contains("01月10日18:00前可免费取消"));

        // Changing an earlier order: the room block shows that order's room and dates.
        HotelOrderCreateRequest earlier = new HotelOrderCreateRequest();
        earlier.hotelID = 1001;
        earlier.roomInfo.roomID = 2103;
        earlier.roomInfo.roomName = "Twin room";
        earlier.roomInfo.quantity = 1;
        earlier.roomInfo.checkInDate = "20270115";
        earlier.roomInfo.checkOutDate = "20270116";
        earlier.roomPriceList.add(new HotelTinyPrice());
        earlier.contactInformation.mobilephone = "13700000000";
        // The mark is taken before the create request goes straight to BackendServer, so
        // created(before) finds this order's id. Storing that id in changing makes the next open a
        // change of the order.
        int before = exchanges();
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(earlier);
        BackendServer.getInstance().send(entity);
        changing = BookingJobsTest.created(before);
        OrderBookingActivity change = open(2103, false, "");
        // The reservation check carries the old order's id as originalOrderID.
        assertTrue(sent(HotelRoomReservationInfoRequest.class, before).get(0).originalOrderID.equals(String.valueOf(changing)));
        String changed = texts(change.findViewById(R.id.booking_room_policy).getRootView());
        // The block shows the old order's room and its dates: 20270115 to 20270116 reads as 01月15日
        // for 1 night.
        assertTrue(changed, changed.contains("Twin room") && changed.contains("01月15日") && changed.contains("1晚"));
    }

    @Test
    public void childsAgeShownWhenTheSexAndAgePageOpensAgain() throws Exception {
        // An overseas hotel with the hotspring offer gives the guest row its sex and age editor.
        OrderBookingActivity page = open(2111, true, "hotspring");
        View guests = find(page.findViewById(R.id.summary_container), HotelOrderPassengerView.class);
        tap(guests.findViewById(R.id.booking_passenger_item_sex_age_type_container));
        View sexAge = page.getSupportFragmentManager().findFragmentByTag("HotelOrderSexAdultChildAgeEditPage").getView();
        tap(sexAge.findViewById(R.id.male_check));
        tap(sexAge.findViewById(R.id.child_check));
        tap(sexAge.findViewById(R.id.child_age_select_layout));
        // The age picker is the latest popup, and its grid cells are TextViews matched on their
        // exact text.
        GridLayout ages = find(shadowOf(host.getApplication()).getLatestPopupWindow().getContentView(), GridLayout.class);
        for (int i = 0; i < ages.getChildCount(); i++) {
            if ("5岁".equals(((TextView) ages.getChildAt(i)).getText().toString())) {
                tap(ages.getChildAt(i));
            }
        }
        // The title's right view confirms the choices and closes the editor.
        tap(((HotelTitleView) sexAge.findViewById(R.id.hotel_title_view)).getRightView());

        // Reopening finds the editor again by the same tag, and it must still show the age chosen
        // before.
        tap(guests.findViewById(R.id.booking_passenger_item_sex_age_type_container));
        View again = page.getSupportFragmentManager().findFragmentByTag("HotelOrderSexAdultChildAgeEditPage").getView();
        assertEquals("5岁", ((TextView) again.findViewById(R.id.age_text)).getText().toString());
    }

    @Test
    public void guests() throws Exception {
        // A hot-spring hotel abroad: names in English, and each guest's sex and age.
        OrderBookingActivity page = open(2111, true, "hotspring");
        View guests = find(page.findViewById(R.id.summary_container), HotelOrderPassengerView.class);
        tap(guests.findViewById(R.id.booking_passenger_item_sex_age_type_container));
        // The editor is a fragment found by its tag, and its views are reached through getView.
        HotelOrderSexAdultChildAgeEditPage sexAge = (HotelOrderSexAdultChildAgeEditPage)
                page.getSupportFragmentManager().findFragmentByTag("HotelOrderSexAdultChildAgeEditPage");
        tap(sexAge.getView().findViewById(R.id.male_check));
        tap(sexAge.getView().findViewById(R.id.adult_check));
        tap(((HotelTitleView) sexAge.getView().findViewById(R.id.hotel_title_view)).getRightView());
        // Once confirmed, the guest row shows sex and age joined as 男，成人.
        assertTrue(texts(guests), texts(guests).contains("男，成人"));

        // A name that is not a person's name is refused, and no order is made.
        EditText last = (EditText) find(guests.findViewById(R.id.booking_passenger_item_last_name), EditText.class);
        EditText first = (EditText) find(guests.findViewById(R.id.booking_passenger_item_first_name), EditText.class);
        field(page, "Email").setText("guest@example.com");
        find(page.findViewById(R.id.booking_contact_phone_bar), EditText.class).setText("13800001111");
        // ZHANG3 contains a digit, so the last name is not accepted as a name.
        last.setText("ZHANG3");
        first.setText("SAN");
        int before = exchanges();
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        // The refused guest block is marked selected, and no create request goes out.
        assertTrue(guests.isSelected());
        assertTrue(sent(HotelOrderCreateRequest.class, before).isEmpty());
        // With the digit removed, one more submit gives exactly one create request since the mark.
        last.setText("ZHANG");
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        assertEquals(1, sent(HotelOrderCreateRequest.class, before).size());

        // An inn's guests are picked from the member's saved guests on the H5 guest list, which
        // hands them back in a local broadcast.
        CtripLoginManager.signIn(new UserInfoViewModel(), true);
        // The h5_kezhan source tag makes this an inn booking, whose frequent-contact entry opens
        // the H5 guest list.
        OrderBookingActivity inn = open(2112, false, "", 0, "h5_kezhan");
        int opened = CtripH5Manager.requests.size();
        tap(inn.findViewById(R.id.frequently_contact_entry));
        assertTrue(CtripH5Manager.requests.get(opened)[1].contains("/webapp/bnb/passengerlist?params="));
        // The picked guests come back as JSON under jsonData in a local broadcast with this
        // action; the page must already be registered to receive it.
        Intent picked = new Intent("ctrip.android.action.PASSENGER_PICKED");
        picked.putExtra("jsonData", "{\"state\":[{\"inforID\":7,\"lastName\":\"LI\",\"firstName\":\"LEI\",\"nameCN\":\"李雷\","
                + "\"gender\":1,\"birthday\":\"19900307\",\"type\":1,\"cardname\":\"身份证\",\"iDCardOperateItemList\":[]}]}");
        LocalBroadcastManager.getInstance(inn).sendBroadcast(picked);
        // settle lets the page handle the broadcast before its guest block is read.
        settle();
        String innGuests = texts(find(inn.findViewById(R.id.summary_container), HotelOrderPassengerView.class));
        assertTrue(innGuests, innGuests.contains("李雷"));
    }

    @Test
    public void innGuestWithoutIdCards() throws Exception {
        // A guest the H5 list hands back with no ID card list is picked all the same.
        CtripLoginManager.signIn(new UserInfoViewModel(), true);
        OrderBookingActivity inn = open(2113, false, "", 0, "h5_kezhan");
        Intent picked = new Intent("ctrip.android.action.PASSENGER_PICKED");
        picked.putExtra("jsonData", "{\"state\":[{\"inforID\":8,\"lastName\":\"HAN\",\"firstName\":\"MEIMEI\",\"nameCN\":\"韩梅梅\","
                + "\"gender\":2,\"birthday\":\"19910101\",\"type\":1,\"cardname\":\"身份证\"}]}");
        // The same kind of pick as in guests, but the JSON has no iDCardOperateItemList key.
        LocalBroadcastManager.getInstance(inn).sendBroadcast(picked);
        settle();
        String innGuests = texts(find(inn.findViewById(R.id.summary_container), HotelOrderPassengerView.class));
        assertTrue(innGuests, innGuests.contains("韩梅梅"));
    }

    @Test
    public void emailAndIdCard() throws Exception {
        // Abroad the contact's e-mail is asked for; the last order's is put in.
        BookingJobsTest.bookEarlier("13912345678");
        OrderBookingActivity page = open(2121, true, "");
        EditText email = field(page, "Email");
        View guests = find(page.findViewById(R.id.summary_container), HotelOrderPassengerView.class);
        ((EditText) find(guests.findViewById(R.id.booking_passenger_item_last_name), EditText.class)).setText("ZHANG");
        ((EditText) find(guests.findViewById(R.id.booking_passenger_item_first_name), EditText.class)).setText("SAN");
        // An address with no @ is refused with the invalid-e-mail toast.
        email.setText("guest.example.com");
        int before = exchanges();
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        assertEquals(page.getString(R.string.booking_form_email_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(sent(HotelOrderCreateRequest.class, before).isEmpty());
        email.setText("guest@example.com");
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        // The accepted address goes into the order's contact information.
        assertEquals("guest@example.com", sent(HotelOrderCreateRequest.class, before).get(0).contactInformation.email);

        // A hotel that registers its guests asks for an ID card.
        OrderBookingActivity registered = open(2122, false, "idcard");
        find(find(registered.findViewById(R.id.summary_container), HotelOrderPassengerView.class), EditText.class).setText("张三");
        // The ID card field is found by its title string, through field's climb to the editable
        // info bar.
        EditText idCard = field(registered, registered.getString(R.string.booking_form_id_card_title));
        before = exchanges();
        // With the ID card left empty, the submit is refused.
        tap(registered.findViewById(R.id.booking_bottom_submit_button));
        assertEquals(registered.getString(R.string.booking_form_id_card_invalid), ShadowToast.getTextOfLatestToast());
        // The number has eighteen digits, but its last one is not the check digit of the first
        // seventeen.
        idCard.setText("110101199003071234");
        tap(registered.findViewById(R.id.booking_bottom_submit_button));
        assertEquals(registered.getString(R.string.booking_form_id_card_invalid), ShadowToast.getTextOfLatestToast());
        // The weighted sum of the first seventeen digits (weights 7 9 10 5 8 4 2 1 6 3 7 9 10 5 8
        // 4 2) is 174, and 174 mod 11 = 9, whose check character is 3. That makes this number the
        // one accepted.
        idCard.setText("110101199003071233");
        tap(registered.findViewById(R.id.booking_bottom_submit_button));
        assertEquals("110101199003071233", sent(HotelOrderCreateRequest.class, before).get(0).contactInformation.idCard);
    }

    private static TextView loginButton(Activity page) {
        return page.findViewById(R.id.booking_btn_login);
    }

    @Test
    public void membership() throws Exception {
        // A hotel of group 7, nobody signed in: its member login opens the group's login page.
        CtripLoginManager.signOut();
        // Signed out, a room whose offers name group=7 shows a login button reading 登录.
        OrderBookingActivity page = open(2131, false, "group=7");
        assertEquals("登录", loginButton(page).getText().toString());
        tap(loginButton(page));
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(HotelFlagShipLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code 109, the group's login URL and the hotel id travel in the intent, and
        // the result comes back under that code.
        assertEquals(109, started.requestCode);
        assertEquals("https://group7.example/login", started.intent.getStringExtra("login_url"));
        assertEquals(1001, started.intent.getIntExtra("hotelId", 0));
        // The login page (which cannot start here) sends the login and answers OK: the page checks again.
        GroupMemberLoginRequest signIn = new GroupMemberLoginRequest();
        // The login request is sent directly, so the backend already counts the member as signed
        // in when the page checks after RESULT_OK.
        signIn.hotelId = 1001;
        signIn.userAction = 1;
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(signIn);
        BackendServer.getInstance().send(entity);
        // The mark is taken after that login request, so only the page's own check is counted.
        int before = exchanges();
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals(1, sent(HotelRoomReservationInfoRequest.class, before).size());
        assertEquals("退出登录", loginButton(page).getText().toString());

        // Logging out tells the backend and checks again.
        before = exchanges();
        tap(loginButton(page));
        // userAction 2 is the logout, against 1 for the login sent above.
        assertEquals(2, sent(GroupMemberLoginRequest.class, before).get(0).userAction);
        assertEquals(1, sent(HotelRoomReservationInfoRequest.class, before).size());
        assertEquals("登录", loginButton(page).getText().toString());

        // The member login prompt, on rooms of two hotels that give the member a room reward, asks the host's sign-in
        // for a member; the page stops while the login page is open. CANCEL signs nobody in and the prompt stays. OK,
        // the member signed in (answer 1), comes from a login page that has signed the member in with the server: the
        // prompt checks the page again, that check is answered for the member before the page goes on, and the page
        // resumes showing the member's reward.
        MemberRewards.grant("M2000001", 72, "连住奖励", 5000);
        // The answer carries callback tag 1, meaning the member is signed in, and the same login
        // fragment tag the prompt asked with.
        Intent answer = new Intent();
        answer.putExtra("login callback tag", 1);
        answer.putExtra("login fragment tag", "#USER_LOGIN_GUIDE");
        for (int hotel : new int[] {1001, 1002}) {
            // Each hotel goes through the bus call the hotel detail makes, and the started intent
            // is used to build the page with its lifecycle in the test's hands.
            Bus.callData(host, "hotel_order/jump_to_order_booking_page", pageRequest(hotel, 2132, 0, ""));
            ActivityController<OrderBookingActivity> booking = Robolectric.buildActivity(OrderBookingActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            settle();
            // The prompt is the first child of the content container, and its id identifies it as
            // the booking tag.
            View prompt = ((ViewGroup) booking.get().findViewById(R.id.content_container)).getChildAt(0);
            assertEquals(R.id.booking_tag_root, prompt.getId());
            // CANCEL comes first because the prompt stays shown after it, so it can be tapped
            // again for OK.
            for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
                tap(prompt);
                assertEquals("#USER_LOGIN_GUIDE", CtripLoginManager.loginRequests.get(CtripLoginManager.loginRequests.size() - 1).builder.source);
                Intent loginPage = shadowOf(booking.get()).getNextStartedActivityForResult().intent;
                // pause, stop and restart mimic the page going behind the login page and coming
                // back before the result arrives.
                booking.pause().stop().restart();
                before = exchanges();
                shadowOf(booking.get()).receiveResult(loginPage, result, result == Activity.RESULT_OK ? answer : null);
                // For OK only, the loop waits up to 400 × 10 ms = 4 s for the page's check to
                // reach the server; CANCEL skips the wait.
                for (int i = 0; i < 400 && result == Activity.RESULT_OK && exchanges() == before; i++) {
                    Thread.sleep(10);
                }
                booking.resume();
                settle();
                // Counted from the mark taken just before the result: 1 check for OK, 0 for
                // CANCEL.
                assertEquals(result == Activity.RESULT_OK ? 1 : 0, sent(HotelRoomReservationInfoRequest.class, before).size());
                assertEquals(result == Activity.RESULT_OK, CtripLoginManager.isMemberLogin());
                assertEquals(result != Activity.RESULT_OK, prompt.isShown());
            }
            View reward = booking.get().findViewById(R.id.booking_room_reward_select);
            // After OK, the room reward row offers the reward as a deduction from the room fee.
            assertTrue(reward != null && texts(reward).contains("可使用送一奖励抵扣房费"));
            // Signs out so that the second hotel starts with nobody signed in.
            CtripLoginManager.signOut();
        }
    }

    @Test
    public void paymentOptions() throws Exception {
        // The offers name credit stay, protocol pay and cash-to-prepay, and each one is shown as
        // its own option.
        OrderBookingActivity page = open(2141, false, "credit,protocol,cashprepay");
        View decor = page.getWindow().getDecorView();
        int before = exchanges();
        // Each tap sends a new reservation check listing every switch that is on, so the list
        // grows: [5], then [1, 5], then [1, 3, 5].
        tap(row(decor, "现付转预付").findViewById(R.id.double_row_bar_checked_view));
        assertEquals(Arrays.asList(5), switches(sent(HotelRoomReservationInfoRequest.class, before).get(0)));
        before = exchanges();
        tap(row(decor, "信用住").findViewById(R.id.double_row_bar_checked_view));
        assertEquals(Arrays.asList(1, 5), switches(sent(HotelRoomReservationInfoRequest.class, before).get(0)));
        before = exchanges();
        tap(page.findViewById(R.id.booking_protocol_pay_toggle));
        assertEquals(Arrays.asList(1, 3, 5), switches(sent(HotelRoomReservationInfoRequest.class, before).get(0)));
        // The toggle also shows as selected once protocol pay is on.
        assertTrue(page.findViewById(R.id.booking_protocol_pay_toggle).isSelected());

        tap(page.findViewById(R.id.booking_protocol_pay_question));
        // The question page is a fragment tagged with its class name, and it shows the remark
        // seeded in hostSetup.
        Fragment answers = page.getSupportFragmentManager().findFragmentByTag(AskAndAnswerPage.class.getName());
        String shown = texts(answers.getView());
        assertTrue(shown, shown.contains("延期付是什么") && shown.contains("离店后"));
    }
}
