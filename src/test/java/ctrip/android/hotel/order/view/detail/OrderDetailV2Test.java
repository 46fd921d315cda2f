/*
 * Exercises the older native order detail page against BackendServer: bookOrder creates an order
 * directly through the server, open signs in, puts an order bean in Session and builds the page,
 * and each test then drives buttons, dialogs and tiles. lastSent reads the server's recorded
 * exchanges to check which requests the page sent and for which order id. waitFor, press and click
 * drain the main looper so asynchronous loads, dialog fragments and click handlers take effect,
 * and click also moves the clock forward. roomTypes is static, so each booking in the run gets a
 * new roomID.
 */
package ctrip.android.hotel.order.view.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import ctrip.android.hotel.model.HotelInfoCorrectSubmitRequest;
import ctrip.android.hotel.model.HotelOrderCancelRequest;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.HotelOrderDetailSearchRequest;
import ctrip.android.hotel.model.HotelPaymentInfoSearchRequest;
import ctrip.android.hotel.model.HotelSignInRequest;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationManager;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.DelayOrderCacheBean;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelFaqItemViewModel;
import ctrip.android.hotel.order.view.extend.HotelOrderExtendActivity;
import ctrip.android.hotel.storage.session.Session;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.share.CTShare;
import ctrip.business.sotp.CtripServerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The older native order page, opened as its callers open it: the order bean in Session. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailV2Test {

    /**
     * Shared by every booking in the run and pre-incremented, so the first roomID is 6001 and none
     * repeats.
     */
    private static int roomTypes = 6000;

    @After
    public void signOut() {
        CtripLoginManager.signOut();
    }

    private static boolean waitFor(BooleanSupplier done) {
        // Up to 3000 tries, each parking 20 ms and then draining the main looper, about a minute
        // before it fails.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 3000) {
                // Frame 1 of a fresh stack trace is the caller of waitFor, so the failure names
                // the line that was waiting.
                throw new AssertionError("waited a minute for the condition at " + new Throwable().getStackTrace()[1]);
            }
            LockSupport.parkNanos(20_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop only exits once the condition held, so this re-read returns true; callers wrap
        // it in assertTrue.
        return done.getAsBoolean();
    }

    /** Books through the backend stand-in; payType 1 pays at the hotel (confirmed), 2 online (to pay). */
    public static long bookOrder(int payType) {
        HotelOrderCreateRequest order = new HotelOrderCreateRequest();
        order.hotelID = 1001;
        order.cityID = 2;
        order.roomInfo.roomID = ++roomTypes;
        order.roomInfo.payType = payType;
        order.roomInfo.quantity = 1;
        // Checking in on the 10th and out on the 12th makes a two-night stay.
        order.roomInfo.checkInDate = "20270110";
        order.roomInfo.checkOutDate = "20270112";
        HotelTinyPrice price = new HotelTinyPrice();
        price.price.priceValue = 38800;
        order.roomPriceList.add(price);
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(order);
        // The booking goes straight to BackendServer without any page, and the order id comes back
        // as a string to parse.
        return Long.parseLong(((HotelOrderCreateResponse) BackendServer.getInstance().send(entity).getResponseBean()).orderId);
    }

    private static <T> T lastSent(Class<T> request) {
        Object found = null;
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            // Overwriting on each match leaves the latest matching request; with no match found
            // stays null, and cast passes null through.
            found = request.isInstance(exchange.request) ? exchange.request : found;
        }
        return request.cast(found);
    }

    /** Signed in, the page for the order, once its status shows. */
    private static HotelOrderDetailActivityV2 open(long orderId) {
        UserInfoViewModel user = new UserInfoViewModel();
        user.userID = "M2000001";
        CtripLoginManager.signIn(user, true);
        HotelOrderDetailCacheBean bean = new HotelOrderDetailCacheBean();
        bean.orderInfo.orderID = orderId;
        // The page reads its order from Session under this key, so the bean must be in place
        // before the activity is built; only orderID is set.
        Session.getSessionInstance().putAttribute("key_hotel_order_cache_bean", bean);
        HotelOrderDetailActivityV2 page = Robolectric.buildActivity(HotelOrderDetailActivityV2.class).setup().get();
        // The status text fills once the detail load completes, which marks the page as ready for
        // the tests.
        assertTrue(waitFor(() -> text(page, R.id.statusTextView).length() > 0));
        return page;
    }

    private static String text(HotelOrderDetailActivityV2 page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Clicks a button of a shown dialog fragment and lets the page answer. */
    private static void press(HotelOrderDetailActivityV2 page, String tag, int which) {
        // Draining first lets the dialog fragment's pending commit happen, so findFragmentByTag
        // can see it.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = page.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        ((AlertDialog) ((DialogFragment) dialog).getDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(HotelOrderDetailActivityV2 page, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the double-tap guard
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheOrderAndShowsItsStatusPriceAndRoom() {
        long orderId = bookOrder(1);
        HotelOrderDetailActivityV2 page = open(orderId);

        // Opening the page sends a detail search for the booked order.
        assertEquals(orderId, lastSent(HotelOrderDetailSearchRequest.class).orderId);
        assertEquals("已确认", text(page, R.id.statusTextView));
        ViewGroup payBar = page.findViewById(R.id.payTypeInfoBar);
        assertEquals("到店付款", ((TextView) payBar.getChildAt(0)).getText().toString());
        assertTrue(((TextView) payBar.getChildAt(1)).getText().toString().contains("776"));
        assertTrue(text(page, R.id.hotel_order_detail_room_detail).endsWith("1间"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.control_layout).getVisibility());
    }

    @Test
    public void cancelAsksFirstThenCancelsAndTheOrderReadsCancelled() {
        long orderId = bookOrder(1);
        HotelOrderDetailActivityV2 page = open(orderId);

        click(page, R.id.hotel_order_detail_cancel_btn);
        // The negative button closes the prompt without any cancel request being sent.
        press(page, "cancel_order", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(null, lastSent(HotelOrderCancelRequest.class));

        click(page, R.id.hotel_order_detail_cancel_btn);
        // The positive button sends the cancel, after which the status reloads to 已取消 (cancelled).
        press(page, "cancel_order", DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> "已取消".equals(text(page, R.id.statusTextView))));
        assertEquals(orderId, lastSent(HotelOrderCancelRequest.class).orderId);
        assertEquals(page.getString(R.string.order_detail_cancel_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modifyAndExtendOpenTheirPagesForTheOrder() {
        long orderId = bookOrder(1);
        HotelOrderDetailActivityV2 page = open(orderId);

        click(page, R.id.hotel_order_detail_modify_btn);
        // getNextStartedActivity takes the next started intent from the queue, so each click's
        // intent is read right after that click.
        Intent modify = shadowOf(page).getNextStartedActivity();
        assertEquals(ctrip.android.hotel.order.view.fill.HotelOrderModifyActivity.class.getName(), modify.getComponent().getClassName());

        click(page, R.id.btn_extend_order);
        Intent extend = shadowOf(page).getNextStartedActivity();
        assertEquals(HotelOrderExtendActivity.class.getName(), extend.getComponent().getClassName());
        // The bean for the extend page is looked up from the started intent through
        // CtripServerManager rather than read from its extras.
        DelayOrderCacheBean extendBean = (DelayOrderCacheBean) CtripServerManager.getViewData(extend);
        assertEquals(1001, extendBean.guestCount); // the bean's hotel id, as syncToPage writes it
        // Building the extend page from that intent checks that it carries enough to render its
        // dates.
        HotelOrderExtendActivity extendPage = Robolectric.buildActivity(HotelOrderExtendActivity.class, extend).setup().get();
        assertTrue(((TextView) extendPage.findViewById(R.id.extend_dates)).getText().toString().contains("01月13日")); // the night after the stay
    }

    @Test
    public void shareSendsTheOrderAndTheHotelLink() {
        HotelOrderDetailActivityV2 page = open(bookOrder(1));

        // After the share click the header text includes the room count, and tapping the link then
        // records exactly one share request.
        click(page, R.id.btn_share);
        assertTrue(text(page, R.id.cell_header).contains("1间"));
        click(page, R.id.tv_link);
        assertEquals(1, CTShare.requests.size());
    }

    @Test
    public void signInAndPrepayTilesRunTheirFlows() {
        long orderId = bookOrder(2); // to be paid: the prepay tile shows
        HotelOrderDetailActivityV2 page = open(orderId);
        ViewGroup tiles = page.findViewById(R.id.user_action_grid_layout);
        // The tile grid fills asynchronously; for an unpaid order it holds two tiles, prepay first
        // and sign-in second.
        assertTrue(waitFor(() -> tiles.getChildCount() == 2));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        tiles.getChildAt(0).performClick(); // prepay
        // The prepay tile asks for confirmation first, and only the positive button leads to a
        // payment info search.
        press(page, "prepay_room_fee", DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> lastSent(HotelPaymentInfoSearchRequest.class) != null));
        assertEquals(orderId, lastSent(HotelPaymentInfoSearchRequest.class).orderId);

        // Signing in locates the device and sends its position; the stand-in's hotel is far away.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CTLocationManager.setDeviceLocation(new CTCoordinate2D(31.23, 121.47), "上海");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        tiles.getChildAt(1).performClick();
        assertTrue(waitFor(() -> lastSent(HotelSignInRequest.class) != null));
        assertEquals(orderId, lastSent(HotelSignInRequest.class).orderId);
        // The latitude is sent as a string.
        assertEquals("31.23", lastSent(HotelSignInRequest.class).userCoordinateModel.latitude);
    }

    @Test
    public void aClosedSelfHelpSectionNoLongerHearsTheSignIn() {
        HotelOrderDetailActivityV2 page = open(bookOrder(1));
        Intent signedIn = new Intent("h5_sign_in_success");
        // A receiver for h5_sign_in_success is registered while the self-help fragment is
        // attached; removing the fragment with commitNow must unregister it at once.
        assertTrue(shadowOf(page.getApplication()).hasReceiverForIntent(signedIn));

        Fragment selfHelp = page.getSupportFragmentManager().findFragmentById(R.id.HotelOrderDetailSelfHelpFragment);
        page.getSupportFragmentManager().beginTransaction().remove(selfHelp).commitNow();
        assertFalse(shadowOf(page.getApplication()).hasReceiverForIntent(signedIn));
    }

    @Test
    public void questionsAndCorrectionRunFromTheirSections() {
        HotelOrderDetailActivityV2 page = open(bookOrder(1));
        ViewGroup questions = page.findViewById(R.id.meet_question_gridlayout);
        // Question tiles arrive asynchronously, so wait until at least one is shown.
        assertTrue(waitFor(() -> questions.getChildCount() > 0));
        assertEquals("入住和离店是哪天？", ((TextView) questions.getChildAt(0).findViewById(R.id.hotel_order_detail_question_txt)).getText().toString());
        questions.getChildAt(0).performClick(); // the order's questions, this one first
        // The tile click starts the question page; its intent builds that page, which shows hotel
        // 1001's name and the same question first.
        HotelOrderDetailQuestionActivity faq = Robolectric.buildActivity(HotelOrderDetailQuestionActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("酒店1001", ((TextView) faq.findViewById(R.id.tv_hotel_name)).getText().toString());
        assertEquals("入住和离店是哪天？", ((HotelFaqItemViewModel) ((ListView) faq.findViewById(R.id.hotel_order_detail_question_list))
                .getAdapter().getItem(0)).question);

        ViewGroup corrections = page.findViewById(R.id.hotel_order_detail_edit_layout);
        // The last child of the edit layout opens the information correction dialog.
        corrections.getChildAt(corrections.getChildCount() - 1).performClick();
        // The dialog appears after a load, so wait for its tag and then drain once more so its
        // views exist before the items are searched.
        assertTrue(waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(HotelInformationCorrectionDialog.DIALOG_TAG) != null));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup options = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(HotelInformationCorrectionDialog.DIALOG_TAG))
                .getDialog().findViewById(R.id.d10b_correction_items);
        // Choosing the first option puts its text, 酒店名称有误 (wrong hotel name), at the start of the
        // submitted correction content.
        options.getChildAt(0).performClick();
        press(page, "Information_Correction_Dialog", DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> lastSent(HotelInfoCorrectSubmitRequest.class) != null));
        assertTrue(lastSent(HotelInfoCorrectSubmitRequest.class).correctContent.startsWith("酒店名称有误"));
    }
}
