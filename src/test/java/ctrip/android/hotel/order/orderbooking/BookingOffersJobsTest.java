/*
 * Drives the hotel booking page in Robolectric and checks how each offer changes the shown price
 * and the requests the page sends. Each test opens the page through a bus call from a shared host
 * activity. It then uses the offer's own widgets, or plays the screen or web page the offer opens,
 * and finally submits and reads the order request from the backend's record of exchanges. Counts
 * of exchanges, pay requests or H5 requests are taken before an action, so only what that action
 * sent is read. Most prices trace from one base: 388 a night for 2 nights, ¥776.
 */
package ctrip.android.hotel.order.orderbooking;

import static ctrip.android.hotel.order.orderbooking.BookingExtrasJobsTest.withText;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.util.Base64;

import backend.BackendServer;
import backend.MemberRewards;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.ui.CtripCommonInfoBar;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.hotel.model.HotelCouponValidationRequest;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelRoomReservationInfoRequest;
import ctrip.android.hotel.model.InvoiceDeliveryFeeMergeCheckRequest;
import ctrip.android.hotel.model.model.HotelOrderTicketGift;
import ctrip.android.hotel.model.model.HotelBookUsePromotion;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule.MemberPointRewardFragment;
import ctrip.android.hotel.order.orderbooking.view.OrderBookingActivity;
import ctrip.android.hotel.view.common.widget.CTHotelOrderOptionPlusSubView;
import ctrip.android.hotel.view.common.widget.pinnedHeader.PinnedHeaderListView;
import ctrip.android.hotel.view.common.widget.pinnedHeader.SectionedListAdapter;
import ctrip.android.hotel.order.view.fill.HotelCouponActivity;
import ctrip.android.hotel.sender.segmentLoad.coupon.HotelGeneralCouponReceiveTask.HotelCouponReceiveRequest;
import ctrip.android.hotel.order.widget.orderbookingpagepassenger.HotelOrderPassengerView;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.pay.bus.CtripPayProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The booking page's offers: invoice, coupons, rewards, points and promotions, add-ons. */
@RunWith(RobolectricTestRunner.class)
public class BookingOffersJobsTest {

    /**
     * Every booking page in these tests is opened from this activity through openPage, built fresh
     * and resumed for each test instance.
     */
    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    @Before
    public void hostSetup() throws Exception {
        // The booking tests' common preparation runs before each test here as well.
        prepareHost();
    }

    /** The bus call the hotel detail makes for a room of hotel 1001 at 388 a night, 2 nights; the page it starts. */
    private OrderBookingActivity open(int payType, int roomId) throws InterruptedException {
        return open(1001, payType, roomId);
    }

    private OrderBookingActivity open(int hotelId, int payType, int roomId) throws InterruptedException {
        // Every page opened here passes an empty string as pageRequest's last argument; payType 0
        // is prepaid and 1 pays at the hotel, as the invoice tests show.
        return openPage(host, pageRequest(hotelId, roomId, payType, ""));
    }

    private static void fillGuestAndContact(OrderBookingActivity page) {
        // Each submit in these tests comes after this: the guest name goes in the text field found
        // inside the passenger view under the summary, the phone in the contact bar.
        find(find(page.findViewById(R.id.summary_container), HotelOrderPassengerView.class), EditText.class).setText("王五");
        find(page.findViewById(R.id.booking_contact_phone_bar), EditText.class).setText("13800001111");
    }

    /** A parameter of the React Native page's address as the page reads it: URL-encoded Base64 of JSON. */
    private static String rnParameter(String url, String name) throws Exception {
        // getQueryParameter removes the query's own escaping; the value still holds a second layer
        // of URL escaping, which URLDecoder removes before the Base64 text can be decoded.
        String encoded = URLDecoder.decode(Uri.parse(url).getQueryParameter(name), "utf-8");
        // The Base64 bytes are the UTF-8 bytes of the JSON text, so the Chinese fields come back
        // intact.
        return new String(Base64.getDecoder().decode(encoded), "utf-8");
    }

    @Test
    public void invoice() throws Exception {
        OrderBookingActivity page = open(1, 4001);
        CtripCommonInfoBar bar = withText(page.getWindow().getDecorView(), CtripCommonInfoBar.class, "需要发票");
        // Counting exchanges first lets sent(..., before) see only the requests from the invoice
        // pick and the submit that follow.
        int before = BackendServer.getInstance().exchanges().size();
        pickPostedPaperInvoice(bar);
        // Picking a posted invoice makes the page check the delivery fee with the backend, and
        // that check carries the chosen title.
        InvoiceDeliveryFeeMergeCheckRequest fee = sent(InvoiceDeliveryFeeMergeCheckRequest.class, before).get(0);
        assertEquals("湖畔科技有限公司", fee.invoicesList.get(0).title);
        String shown = texts(bar);
        // The bar then shows the title, the fee of 15 and the street address handed back from the
        // invoice page.
        assertTrue(shown, shown.contains("湖畔科技有限公司") && shown.contains("¥15") && shown.contains("湖滨路1号"));
        // The room is paid at the hotel; the delivery fee is paid online.
        String price = texts(page.findViewById(R.id.price_container));
        // Both amounts appear apart: ¥776 is 388 × 2 nights, due at the hotel, and ¥15 is the fee.
        assertTrue(price, price.contains("¥15") && price.contains("¥776"));

        fillGuestAndContact(page);
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        // The first order-create request after before is the one this tap sent.
        HotelOrderCreateRequest create = sent(HotelOrderCreateRequest.class, before).get(0);
        assertTrue(create.invoiceInformation.needInvoice);
        assertEquals("湖畔科技有限公司", create.invoiceInformation.title);
        // postType 1 is the mode pickPostedPaperInvoice chose, so the order carries the posted
        // delivery.
        assertEquals(1, create.invoiceInformation.postType);
    }

    @Test
    public void invoiceFeePaid() throws Exception {
        // A prepaid room with a paper invoice posted: the amount paid includes the delivery fee.
        OrderBookingActivity page = open(0, 4007);
        pickPostedPaperInvoice(withText(page.getWindow().getDecorView(), CtripCommonInfoBar.class, "需要发票"));
        fillGuestAndContact(page);
        // Pay requests are counted first, so get(pays) reads the one this submit starts.
        int pays = CtripPayProxy.requests.size();
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        // The amount is in hundredths of a yuan: the room's ¥776 is 77600 and the ¥15 fee is 1500,
        // paid together because the room is prepaid.
        assertEquals(77600 + 1500, ((Bundle) CtripPayProxy.requests.get(pays)).getLong("order_main_amount"));
    }

    /** Opens the invoice page from its bar and, as that page (played here), picks a paper invoice posted at the guest's cost. */
    private static void pickPostedPaperInvoice(CtripCommonInfoBar bar) throws Exception {
        // Counting H5 requests first makes get(opened) the page this tap starts, not one opened
        // earlier.
        int opened = CtripH5Manager.requests.size();
        tap(bar);
        // Element 1 of a recorded H5 request is the page's address.
        String url = CtripH5Manager.requests.get(opened)[1];
        // The invoice page is the RN bundle at this path, opened on its InvoicePage.
        assertTrue(url, url.startsWith("/rn_hotelorderdetail/main.js") && url.contains("initial_page=InvoicePage"));

        // The invoice page (played here) offers the delivery modes it was handed: the guest takes a
        // paper invoice by post at that mode's fee.
        JSONObject posted = null;
        JSONArray modes = JSON.parseArray(rnParameter(url, "deliveryList"));
        // The last mode with postType 1 wins; if none had it, posted stays null and the reads
        // below throw NullPointerException.
        for (int i = 0; i < modes.size(); i++) {
            if (modes.getJSONObject(i).getIntValue("postType") == 1) {
                posted = modes.getJSONObject(i);
            }
        }
        JSONObject invoice = new JSONObject();
        invoice.put("needInvoice", true);
        invoice.put("invoiceType", 0);
        invoice.put("title", "湖畔科技有限公司");
        invoice.put("postType", 1);
        // postPayType and the fee object are copied from the mode the page offered, so the fee the
        // bar shows afterwards comes from the page's own delivery list.
        invoice.put("postPayType", posted.getIntValue("postPayType"));
        invoice.put("deliveryFee", posted.getJSONObject("value"));
        invoice.put("provinceName", "浙江省");
        invoice.put("cityName", "杭州市");
        invoice.put("address", "湖滨路1号");
        invoice.put("revPerName", "王五");
        // The page hears the pick as an invoiceSelected event: the invoice goes as a JSON string
        // inside an org.json object, with isContainOrderDetail false.
        CtripEventCenter.getInstance().sendMessage("invoiceSelected",
                new org.json.JSONObject().put("invoice", invoice.toJSONString()).put("isContainOrderDetail", false));
        // settle lets the page handle the message and the fee check it starts before the caller
        // reads the bar.
        settle();
    }

    @Test
    public void coupons() throws Exception {
        OrderBookingActivity page = open(0, 4002);
        TextView title = page.findViewById(R.id.booking_c_row_title);
        // With no coupon picked, the row title is the "some" text followed by the coupon word.
        assertEquals(page.getString(R.string.booking_c_coupon_some) + "优惠券", title.getText().toString());
        // The title's grandparent is the tappable row.
        tap((View) title.getParent().getParent());
        ShadowActivity.IntentForResult start = shadowOf(page).getNextStartedActivityForResult();
        // The coupon screen is started for a result, and that result is handed back below through
        // receiveResult.
        assertEquals(107, start.requestCode);
        assertEquals(1, start.intent.getIntExtra("Last_Source", 0));
        // 300 off 30 and the one to be received; 1000 off 100 is not usable for 776.
        assertEquals(2, start.intent.getIntExtra("available_coupon_count", 0));
        assertEquals(1, start.intent.getIntExtra("not_available_coupon_count", 0));
        // The screen is built from the very intent the page started, so it sees the counts and
        // coupons the page handed over.
        HotelCouponActivity screen = Robolectric.buildActivity(HotelCouponActivity.class, start.intent).setup().get();
        settle();

        // A code the backend refuses: its message, and the screen stays.
        CtripEditText code = screen.findViewById(R.id.booking_c_coupon_input);
        // The backend refuses this code, so the screen shows a toast with the refusal and stays
        // open for another try.
        code.getmEditText().setText("LAKE");
        tap(screen.findViewById(R.id.booking_c_coupon_add));
        assertEquals("优惠券LAKE不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // A code typed by the guest is checked with the backend and picks the hidden coupon it names.
        int before = BackendServer.getInstance().exchanges().size();
        code.getmEditText().setText("304");
        tap(screen.findViewById(R.id.booking_c_coupon_add));
        // Only requests after before are read, so the refused check is not among them.
        assertEquals("304", sent(HotelCouponValidationRequest.class, before).get(0).couponCode);
        assertTrue(screen.isFinishing());
        // Robolectric does not deliver the result by itself; the screen's result code and intent
        // are fed to the page by hand.
        shadowOf(page).receiveResult(start.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
        // Coupon 304 takes 80 off: 776 − 80 = 696.
        assertEquals("优惠券立减¥80", title.getText().toString());
        assertTrue(texts(page.findViewById(R.id.price_container)).contains("¥696"));

        // The coupon to be received: received first, then checked and used.
        tap((View) title.getParent().getParent());
        // Tapping the row again starts a second coupon screen, read here in place of the first.
        start = shadowOf(page).getNextStartedActivityForResult();
        screen = Robolectric.buildActivity(HotelCouponActivity.class, start.intent).setup().get();
        settle();
        ListView list = screen.findViewById(R.id.booking_c_coupon_list);
        View row = null;
        // getView with no recycled view builds each row fresh; the last row whose text names the
        // coupon is kept, and row stays null if none does.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View candidate = list.getAdapter().getView(i, null, list);
            row = texts(candidate).contains("新客立减50") ? candidate : row;
        }
        before = BackendServer.getInstance().exchanges().size();
        // Using a coupon not yet received makes the screen first receive it by its ID, then
        // validate it with that ID as its code.
        tap(row.findViewById(R.id.fill_coupon_use));
        assertEquals(303, sent(HotelCouponReceiveRequest.class, before).get(0).couponID);
        assertEquals("303", sent(HotelCouponValidationRequest.class, before).get(0).couponCode);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(page).receiveResult(start.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
        // This coupon takes 50 off: 776 − 50 = 726.
        assertEquals("优惠券立减¥50", title.getText().toString());
        assertTrue(texts(page.findViewById(R.id.price_container)).contains("¥726"));

        fillGuestAndContact(page);
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        // before still dates from just ahead of the coupon use, so the first create request after
        // it is the submit's.
        HotelOrderCreateRequest create = sent(HotelOrderCreateRequest.class, before).get(0);
        HotelOrderTicketGift used = create.roomInfo.ticketGift.get(0);
        assertEquals("303", used.code);
        // The amount is in hundredths of a yuan: 5000 is the ¥50 shown.
        assertEquals(5000, used.amount.priceValue);
    }

    @Test
    public void pointsDeduction() throws Exception {
        OrderBookingActivity page = open(0, 4003);
        // 5000 points: 100 a yuan, at most a tenth of 776.
        assertEquals("可使用5000积分抵扣¥50", ((TextView) page.findViewById(R.id.order_booking_promotion_detail)).getText().toString());
        // Each tap flips the deduction: on, off, and on again before the submit.
        tap(page.findViewById(R.id.order_booking_toggle));
        assertTrue(page.findViewById(R.id.order_booking_toggle).isSelected());
        // 5000 points at 100 a yuan make ¥50, under the cap of ¥77.6, so 776 − 50 = 726.
        assertTrue(texts(page.findViewById(R.id.price_container)).contains("¥726"));
        tap(page.findViewById(R.id.order_booking_toggle));
        assertTrue(texts(page.findViewById(R.id.price_container)).contains("¥776"));
        tap(page.findViewById(R.id.order_booking_toggle));

        fillGuestAndContact(page);
        int before = BackendServer.getInstance().exchanges().size();
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        HotelOrderCreateRequest create = sent(HotelOrderCreateRequest.class, before).get(0);
        // The order carries the yuan deducted as text and the points spent as a number.
        assertEquals("50", create.deductPrice);
        assertEquals(5000, create.deductMileage);
    }

    @Test
    public void promotions() throws Exception {
        // Hotel 1002 gives 10 back for every room-night and takes 30 off a stay of two nights.
        OrderBookingActivity page = open(1002, 0, 4004);
        String shown = texts(page.getWindow().getDecorView());
        // Ten back for each of 2 room-nights gives the cashback of 20.
        assertTrue(shown, shown.contains("入住有礼返现¥20") && shown.contains("连住优惠"));
        String price = texts(page.findViewById(R.id.price_container));
        // Only the 30 off enters the price, 776 − 30 = 746; the cashback is not taken off it.
        assertTrue(price, price.contains("¥746"));
    }

    @Test
    public void memberPointRewards() throws Exception {
        OrderBookingActivity page = open(0, 4005);
        // The row is found by its title text; its grandparent is the tappable part that opens the
        // rewards fragment.
        TextView title = withText(page.getWindow().getDecorView(), TextView.class, "积分兑换");
        tap((View) title.getParent().getParent());
        // The rewards fragment is looked up by the tag it is added under, its class name.
        View rewards = page.getSupportFragmentManager().findFragmentByTag(MemberPointRewardFragment.class.getName()).getView();
        assertTrue(texts(rewards), texts(rewards).contains("房费抵扣券"));

        // One voucher for 2000 of the 5000 points; done: the block names it and the order carries it.
        CTHotelOrderOptionPlusSubView count = find(rewards, CTHotelOrderOptionPlusSubView.class);
        // Tapping the count view's last child raises the count; one tap picks one voucher.
        tap(count.getChildAt(count.getChildCount() - 1));
        // One voucher costs 2000 points, so the total deducted reads 2000.
        assertEquals("2000分\n合计扣除积分", ((TextView) rewards.findViewById(R.id.booking_c_member_reward_deduct)).getText().toString());
        int before = BackendServer.getInstance().exchanges().size();
        tap(rewards.findViewById(R.id.booking_c_member_reward_done));
        assertTrue(texts(title), texts(title).contains("房费抵扣券"));
        // The page checks again and the price follows the voucher.
        assertEquals(1, sent(HotelRoomReservationInfoRequest.class, before).get(0).bookRequireInfo.memberPointRewardItemList.get(0).useQuantity);
        // The voucher takes 20 off: 776 − 20 = 756.
        assertTrue(texts(page.findViewById(R.id.price_container)), texts(page.findViewById(R.id.price_container)).contains("¥756"));

        fillGuestAndContact(page);
        before = BackendServer.getInstance().exchanges().size();
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        HotelOrderCreateRequest create = sent(HotelOrderCreateRequest.class, before).get(0);
        // The quantity picked in the fragment is carried into the order.
        assertEquals(1, create.memberPointReward.childMemberPointRewardItem.get(0).useQuantity);
    }

    @Test
    public void roomRewards() throws Exception {
        // The member's room reward is offered by the booking page's check, and the page names it unused.
        UserInfoViewModel member = new UserInfoViewModel();
        member.userID = "M_room_reward";
        // Signing in makes the page's check run for this member.
        CtripLoginManager.signIn(member, true);
        // The reward is granted before the page opens, because the page's check at opening is what
        // offers it.
        MemberRewards.grant("M_room_reward", 71, "满十送一", 5000);
        OrderBookingActivity page = open(0, 4008);
        String shown = texts(page.findViewById(R.id.booking_room_reward_select));
        assertTrue(shown, shown.contains("可使用送一奖励抵扣房费") && shown.contains("未使用"));
        // Signing out leaves the login manager with no member for the tests that follow.
        CtripLoginManager.signOut();
    }

    @Test
    public void roomRewardPickedInThePopupIsChecked() throws Exception {
        // Tapping the reward row opens the rewards; the one picked and confirmed goes into the page's next check.
        UserInfoViewModel member = new UserInfoViewModel();
        member.userID = "M_room_pick";
        CtripLoginManager.signIn(member, true);
        MemberRewards.grant("M_room_pick", 72, "满十送一", 5000);
        OrderBookingActivity page = open(0, 4008);
        // Tapping the row opens a popup window rather than a new screen, so it is read as the
        // application's latest popup.
        tap(page.findViewById(R.id.booking_room_reward_select));
        PinnedHeaderListView rewards = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), PinnedHeaderListView.class);
        View shown = null;
        // Only rows laid out as children are searched, so finding the row also shows that the list
        // has drawn it.
        for (int i = 0; i < rewards.getChildCount(); i++) {
            shown = texts(rewards.getChildAt(i)).contains("满十送一") ? rewards.getChildAt(i) : shown;
        }
        // The row must end within the list's height, that is, be visible without scrolling.
        assertTrue("the reward's row is in sight", shown != null && shown.getBottom() <= rewards.getHeight());
        SectionedListAdapter adapter = (SectionedListAdapter) rewards.getAdapter();
        // locate maps a raw adapter position to an array; each position whose second element is 1
        // gets an item click.
        for (int raw = 0; raw < adapter.getCount(); raw++) {
            if (adapter.locate(raw)[1] == 1) {
                rewards.performItemClick(null, raw, raw);
            }
        }
        // settle lets the click raise the confirm dialog before it is looked up by tag.
        settle();
        int before = BackendServer.getInstance().exchanges().size();
        DialogFragment confirm = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("roombenifit_action");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming makes the page check the room again, with the picked reward among the
        // promotions.
        settle();
        String used = null;
        for (HotelBookUsePromotion promotion : sent(HotelRoomReservationInfoRequest.class, before).get(0).bookRequireInfo.promotions) {
            // The last promotion of type 4 wins; its ID must be the 72 granted above.
            used = promotion.type == 4 ? promotion.specialPromotionId : used;
        }
        assertEquals("72", used);
        CtripLoginManager.signOut();
    }
}
