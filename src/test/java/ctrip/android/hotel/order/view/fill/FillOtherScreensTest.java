/*
 * Robolectric tests that drive the hotel order fill flow's secondary screens: option detail,
 * invoice form, invoice title list and title page, delivery picker, consumption coupon, guest
 * picker, credit agreement and add-on services. Most screens are built straight from the inputs
 * their opener would supply, rather than reached through the fill page. Orders and invoice titles
 * are created by sending request beans to the BackendServer singleton, and lastSent reads that
 * server's recorded exchanges to check what a screen sent. Asynchronous work is awaited with
 * waitFor, which polls while idling the main looper. The clock is advanced wherever a screen
 * ignores taps that come too close together. Login is shared static state, so tests that need a
 * member sign in with an id of their own, and signOut runs after every test.
 */
package ctrip.android.hotel.order.view.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.HotelOrderDetailSearchRequest;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.model.AddOptionalItem;
import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformationModel;
import ctrip.android.hotel.model.model.HotelInvoiceTypeModel;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.InvoiceInformationModel;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionCatetoryViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionInfViewModel;
import ctrip.android.hotel.order.model.OrderOptionalModifyRequest;
import ctrip.android.hotel.order.orderfill.sender.OrderDetailSender;
import ctrip.android.hotel.order.sender.invoice.submit.InvoiceSubmitSender;
import ctrip.android.hotel.order.view.detail.status.HotelOrderDetailCommonInvoiceTitleActivity;
import ctrip.android.hotel.order.view.invoice.HotelInvoiceCacheBean;
import ctrip.android.hotel.order.view.invoice.HotelInvoiceFragment;
import ctrip.android.hotel.order.view.invoice.HotelInvoiceTitleListBaseFragment;
import ctrip.android.hotel.order.view.invoice.HotelOrderInvoiceDeliveryFragment;
import ctrip.android.hotel.order.view.options.HotelOptionDetailFragment;
import ctrip.android.hotel.order.view.widget.HotelEditableBar;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.personinfo.address.model.CustomerAddressItemModel;
import ctrip.android.personinfo.invoice.CtripInvoiceManager;
import ctrip.android.personinfo.invoice.model.InvoiceTitleManagerCacheBean;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.base.logical.component.widget.CtripEditableInfoBar;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.userinfo.CustomerUserInvoiceModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The fill page's other screens, each from its own start. */
@RunWith(RobolectricTestRunner.class)
public class FillOtherScreensTest {

    /**
     * Polls the condition in rounds: each round sleeps 20 ms to let worker threads progress, then
     * idles the main looper so callbacks they posted run. After 3000 rounds (about 60 s) it
     * throws. It re-evaluates the condition on return, so callers can wrap it in assertTrue.
     */
    static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 3000) {
                // Frame 1 of a fresh stack trace is the method that called waitFor, so the failure
                // names the waiting test line rather than this helper.
                throw new AssertionError("waited a minute for the condition at " + new Throwable().getStackTrace()[1]);
            }
            LockSupport.parkNanos(20_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /** Sends a request to the backend stand-in as the module's senders do, and answers its response. */
    public static Object send(CtripBusinessBean request) {
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(request);
        // The response is returned as Object, so callers cast it to the response type of their
        // request, for example HotelOrderCreateResponse for an order create request.
        return BackendServer.getInstance().send(entity).getResponseBean();
    }

    /**
     * Walks every recorded exchange in order and overwrites found on each match, so the most
     * recent request of that class (or a subclass, since isInstance is used) wins. With no match,
     * Class.cast(null) yields null.
     */
    private static <T> T lastSent(Class<T> request) {
        Object found = null;
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            found = request.isInstance(exchange.request) ? exchange.request : found;
        }
        return request.cast(found);
    }

    /**
     * Login state lives in static fields and outlasts a test instance, so without this a later
     * test would start signed in as the previous test's member.
     */
    @After
    public void signOut() {
        CtripLoginManager.signOut();
    }

    /**
     * The user model carries only the member id; nothing else about the user is filled in.
     */
    private static void signIn(String member) {
        UserInfoViewModel user = new UserInfoViewModel();
        user.userID = member;
        CtripLoginManager.signIn(user, true);
    }

    /**
     * JUnit builds a new instance for every test, so each test gets its own created, started and
     * resumed host activity for fragments added to android.R.id.content.
     */
    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    /** An order paid at the hotel, with as many tickets of an add-on carrying coupons (ext type 7). */
    private static long bookOrder(int tickets) {
        HotelOrderCreateRequest order = new HotelOrderCreateRequest();
        order.hotelID = 1001;
        order.cityID = 2;
        order.roomInfo.roomID = 2001;
        order.roomInfo.payType = 1;
        order.roomInfo.quantity = 1;
        order.roomInfo.checkInDate = "20270110";
        order.roomInfo.checkOutDate = "20270112";
        HotelTinyPrice price = new HotelTinyPrice();
        price.price.priceValue = 38800;
        order.roomPriceList.add(price);
        AddOptionalItem ticket = new AddOptionalItem();
        ticket.addOptionalItemID = 31;
        ticket.optionalExtType = 7;
        ticket.quantity = tickets;
        // With zero tickets the add-on is left off the order entirely rather than being sent with
        // quantity 0.
        if (tickets > 0) {
            order.roomInfo.addOptionalList.add(ticket);
        }
        // The create response carries the id as a string; parseLong throws NumberFormatException
        // if it is not numeric.
        return Long.parseLong(((HotelOrderCreateResponse) send(order)).orderId);
    }

    /**
     * Fetches the order's detail from the backend; the option detail test feeds the result into
     * the bean the screen reads.
     */
    private static HotelOrderDetailSearchResponse detail(long orderId) {
        HotelOrderDetailSearchRequest request = new HotelOrderDetailSearchRequest();
        request.orderId = orderId;
        return (HotelOrderDetailSearchResponse) send(request);
    }

    @Test
    public void optionDetailShowsTheAddOnsAndCancelsATicket() {
        // Two tickets give the screen two rows, so the test can cancel one, check the other row
        // remains, then cancel the last.
        long orderId = bookOrder(2);
        // as the order detail pages leave their bean in the session
        HotelOrderDetailCacheBean bean = new HotelOrderDetailCacheBean();
        OrderDetailSender.applyDetailToBean(detail(orderId), bean);
        Session.getSessionInstance().putAttribute("key_hotel_order_cache_bean", bean);
        // The screen is built through buildActivity with no intent extras. All its data comes from
        // the session bean, so the session put above must happen first.
        HotelOptionDetailFragment screen = Robolectric.buildActivity(HotelOptionDetailFragment.class).setup().get();
        LinearLayout rows = screen.findViewById(R.id.container_layout);
        assertEquals(2, rows.getChildCount()); // one row a ticket
        // Coupon numbers read as order id, add-on id and a 1-based ticket index joined by dashes;
        // for order 5001 the first ticket would be "5001-31-1".
        assertEquals(orderId + "-31-1", text(rows.getChildAt(0).findViewById(R.id.txt_coupon_no)));
        assertEquals("附加产品31", text(rows.getChildAt(0).findViewById(R.id.detail_resend_title)));

        rows.getChildAt(0).findViewById(R.id.txt_coupon_use).performClick();
        // The tap commits the confirmation dialog fragment asynchronously; idling runs that commit
        // so findFragmentByTag below finds it.
        shadowOf(Looper.getMainLooper()).idle();
        // Inside the dialog's root view, the second child holds the buttons and its second child
        // is the confirm button.
        ViewGroup dialog = (ViewGroup) screen.getSupportFragmentManager().findFragmentByTag("HotelCustomDialog").getView();
        ((ViewGroup) dialog.getChildAt(1)).getChildAt(1).performClick(); // 确认取消
        // The cancellation goes to the backend off the main thread, so the row count is polled
        // until the cancelled ticket's row disappears.
        assertTrue(waitFor(() -> rows.getChildCount() == 1));
        // The modify request must name the coupon of the row that was tapped, here ticket 1, not
        // the ticket left on screen.
        assertEquals(orderId + "-31-1", lastSent(OrderOptionalModifyRequest.class).modifyInfoList.get(0).couponNo);
        assertEquals(orderId + "-31-2", text(rows.getChildAt(0).findViewById(R.id.txt_coupon_no)));
        assertEquals("附加产品已取消", ShadowToast.getTextOfLatestToast());
        // The screen sets RESULT_OK after a cancellation, so the page that opened it can tell
        // something changed.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // the last ticket cancelled, the add-on leaves the order and its row the page
        rows.getChildAt(0).findViewById(R.id.txt_coupon_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (ViewGroup) screen.getSupportFragmentManager().findFragmentByTag("HotelCustomDialog").getView();
        ((ViewGroup) dialog.getChildAt(1)).getChildAt(1).performClick();
        // The add-on's last ticket is gone, so the list must end with no rows at all.
        assertTrue(waitFor(() -> rows.getChildCount() == 0));
    }

    @Test
    public void invoiceFormAfterBookingReservesTheInvoice() {
        // Signs in a member id that no other test in this class uses.
        signIn("M2000001");
        long orderId = bookOrder(0);
        InvoiceInformationModel invoice = new InvoiceInformationModel();
        invoice.invoiceWay = 3; // the form sends the invoice itself
        // The one-element array lets the anonymous callback record the outcome, since captured
        // locals must be effectively final.
        boolean[] submitted = {false};
        HotelInvoiceFragment form = new HotelInvoiceFragment.HotelInvoiceFragmentBuilder().setSelectedInvoice(invoice)
                .setOrderId(orderId).setInvoiceSource(HotelInvoiceCacheBean.InvoiceSource.AFTER_PAY)
                .setSubmitCallback(new HotelInvoiceFragment.InvoiceSubmitCallback() {
                    public void onInvoiceConfirmed(InvoiceInformationModel info, CustomerAddressItemModel address, HotelInvoiceTypeModel type,
                                                   HotelInvoiceDeliveryModeInformationModel delivery, String mobile, boolean selected, long hotelId) {
                    }

                    // Only this callback is checked; the flag turns true once the form reports a
                    // successful submit, and waitFor polls it below.
                    public void onInvoiceSubmitted(boolean success) {
                        submitted[0] = success;
                    }
                }).build();
        // commitNow runs the transaction at once, so the form's views exist for the findViewById
        // right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form, HotelInvoiceFragment.sInvoiceFragmentTag).commitNow();
        // The title bar's third child is its finish button; the same view is reused for the second
        // submit below.
        View finish = ((ViewGroup) host.findViewById(R.id.invoice_title_bar)).getChildAt(2);
        finish.performClick();
        // Finishing with no invoice title only shows this toast and does not submit.
        assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());

        // the title row opens the title page; the title saved there comes back to the form
        ViewGroup rows = host.findViewById(R.id.fill_invoice_form);
        // row() looks the title row up by its label text, since the form builds label-and-value
        // rows rather than views with their own ids.
        row(rows, "发票抬头").performClick();
        // The started intent is reused to build the title page, so the page receives exactly the
        // extras the form passed.
        Intent titlePage = shadowOf(host).getNextStartedActivity();
        HotelOrderDetailCommonInvoiceTitleActivity page = Robolectric.buildActivity(HotelOrderDetailCommonInvoiceTitleActivity.class, titlePage).setup().get();
        ((HotelEditableBar) page.findViewById(R.id.cv_companyName2)).getmEditText().setText("Lake Co");
        ((HotelEditableBar) page.findViewById(R.id.cv_taxpayerNumber2)).getmEditText().setText("91310000MA1FL0001X");
        ((ViewGroup) page.findViewById(R.id.cv_title)).getChildAt(2).performClick();
        // Saving may go through the backend first, so the page's finishing is polled instead of
        // checked at once.
        assertTrue(waitFor(page::isFinishing));
        // Robolectric does not deliver a finished activity's result to the activity that started
        // it, so the result is handed to the host with the original request intent.
        shadowOf(host).receiveResult(titlePage, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // Child 1 of a label-and-value row is the value view; it must now show the company name
        // typed on the title page.
        assertEquals("Lake Co", ((TextView) row(rows, "发票抬头").getChildAt(1)).getText().toString());

        // Label and value pairs are flattened into one array; the loop steps by 2, so extra[i] is
        // a label and extra[i + 1] its value.
        String[] extra = {"注册地址", "1 Lake Rd", "注册电话", "02100000000", "开户银行", "Lake Bank", "银行账号", "6222000011112222"};
        for (int i = 0; i < extra.length; i += 2) {
            ((TextView) row(rows, extra[i]).getChildAt(1)).setText(extra[i + 1]);
        }
        finish.performClick();
        // The submit callback runs after the backend answers, so the flag is polled.
        assertTrue(waitFor(() -> submitted[0]));
        InvoiceSubmitSender.InvoiceReserveRequest sent = lastSent(InvoiceSubmitSender.InvoiceReserveRequest.class);
        // Order id, title and tax number are joined into one string so a single assertion reports
        // all three on a mismatch.
        assertEquals(orderId + " Lake Co 91310000MA1FL0001X", sent.orderId + " " + sent.invoice.title + " " + sent.invoice.taxPayNumber);
    }

    /**
     * Saves a company invoice title for the signed-in member through the invoice manager, with a
     * throwaway cache bean. The model is returned so callers can keep it.
     */
    private static CustomerUserInvoiceModel saveTitle(String title, String taxNumber) {
        CustomerUserInvoiceModel saved = new CustomerUserInvoiceModel();
        saved.title = title;
        saved.taxpayerNumber = taxNumber;
        saved.titleType = "B";
        CtripInvoiceManager.getInstance().sendAddInvoiceTitle(new InvoiceTitleManagerCacheBean(), saved).send();
        return saved;
    }

    /**
     * Opens the title list in the given mode and sends its picks into picked[0]. The show type is
     * passed as its ordinal, so the list depends on the enum's order. The title data names which
     * saved title counts as the current one.
     */
    private HotelInvoiceTitleListBaseFragment titleList(HotelInvoiceTitleListBaseFragment.ShowType type, CustomerUserInvoiceModel[] picked) {
        Bundle args = new Bundle();
        args.putInt(HotelInvoiceTitleListBaseFragment.KEY_OF_SHOW_TYPE, type.ordinal());
        args.putString(HotelInvoiceTitleListBaseFragment.KEY_OF_TITLE_DATA, "Lake Co");
        args.putString(HotelInvoiceTitleListBaseFragment.TITLE_SHOW_TYPE, "B");
        HotelInvoiceTitleListBaseFragment list = HotelInvoiceTitleListBaseFragment.getNewInstance(args);
        list.setInvoiceTitleSelectInterface((title, showType) -> picked[0] = title);
        // commit is asynchronous and titles load from the backend, so waitFor below waits for the
        // view and a non-empty list. Its result is ignored because it throws if the list never
        // fills.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list, "titles").addToBackStack("titles").commit();
        waitFor(() -> list.getView() != null && ((ListView) list.getView().findViewById(R.id.ih_invoice_title_lv)).getCount() > 0);
        return list;
    }

    /**
     * getView with a null convertView draws a fresh row from the adapter's current data, not the
     * one on screen. The clock advance lets the caller's next click through. Passing id 0 returns
     * the whole row.
     */
    private static View rowView(HotelInvoiceTitleListBaseFragment list, int position, int id) {
        ListView rows = list.getView().findViewById(R.id.ih_invoice_title_lv);
        View row = rows.getAdapter().getView(position, null, rows);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the double-tap guard
        return id == 0 ? row : row.findViewById(id);
    }

    @Test
    public void invoiceTitleListSelectsDeletesAddsAndEdits() {
        signIn("M2000002"); // a member of its own: the titles saved are this test's only
        saveTitle("Lake Co", "91310000MA1FL0001X");
        saveTitle("Hill Ltd", "91310000MA1FL0002X");
        CustomerUserInvoiceModel[] picked = new CustomerUserInvoiceModel[1];
        // The select-mode list should check the current title and hand back the title tapped.
        HotelInvoiceTitleListBaseFragment select = titleList(HotelInvoiceTitleListBaseFragment.ShowType.SELECT, picked);
        assertTrue(rowView(select, 1, R.id.ih_item_section_check_iv).isSelected()); // the current title, saved first
        // Tapping row 0's check mark picks that title, which the assertion below expects to be the
        // one saved second.
        rowView(select, 0, R.id.ih_item_section_check_iv).performClick();
        assertEquals("Hill Ltd", picked[0].title);

        // looking: edit mode, then delete the first title
        HotelInvoiceTitleListBaseFragment look = titleList(HotelInvoiceTitleListBaseFragment.ShowType.LOOK, picked);
        ((ViewGroup) look.getView().findViewById(R.id.ih_top_title)).getChildAt(2).performClick();
        // Row 0 is the title saved second; after the delete only the first saved title must
        // remain.
        rowView(look, 0, R.id.ih_item_section_delete_iv).performClick();
        // The delete tap commits a confirmation dialog fragment; idling lets findFragmentByTag
        // below see it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("delete_invoice_title");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView rows = look.getView().findViewById(R.id.ih_invoice_title_lv);
        // Deletion goes through the backend, so the list is polled until it shrinks from two rows
        // to one.
        assertTrue(waitFor(() -> rows.getCount() == 1));
        assertEquals("Lake Co", ((CustomerUserInvoiceModel) rows.getAdapter().getItem(0)).title);

        // adding opens the title page empty; editing opens it with the row
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The clock advance just above clears the double-tap guard left by the last rowView call,
        // so this add tap is not swallowed.
        look.getView().findViewById(R.id.ih_fl_invoice_edit_container).performClick();
        Intent add = shadowOf(host).getNextStartedActivity();
        assertEquals(HotelOrderDetailCommonInvoiceTitleActivity.class.getName(), add.getComponent().getClassName());
        // The add flag must be true, so the title page opens empty for a new title.
        assertTrue(add.getBooleanExtra("key_is_add_title", false));
        HotelOrderDetailCommonInvoiceTitleActivity page = Robolectric.buildActivity(HotelOrderDetailCommonInvoiceTitleActivity.class, add).setup().get();
        ((HotelEditableBar) page.findViewById(R.id.cv_companyName2)).getmEditText().setText("River Inc");
        ((HotelEditableBar) page.findViewById(R.id.cv_taxpayerNumber2)).getmEditText().setText("91310000MA1FL0003X");
        ((ViewGroup) page.findViewById(R.id.cv_title)).getChildAt(2).performClick();
        assertTrue(waitFor(page::isFinishing));
        shadowOf(host).receiveResult(add, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // A title added from the list is handed back through the same selection callback, so it
        // becomes the picked title.
        assertEquals("River Inc", picked[0].title);

        // A fresh look-mode list is opened so its rows come from a new load that includes the
        // added title.
        look = titleList(HotelInvoiceTitleListBaseFragment.ShowType.LOOK, picked);
        ListView looked = look.getView().findViewById(R.id.ih_invoice_title_lv);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Position 1 is clicked after a clock advance, because an item click within the guard
        // interval would be ignored.
        shadowOf(looked).performItemClick(1);
        Intent edit = shadowOf(host).getNextStartedActivity();
        // The default of true in getBooleanExtra makes a missing add flag fail the check, so the
        // edit intent must set it to false explicitly.
        assertEquals("Lake Co false", ((CustomerUserInvoiceModel) edit.getSerializableExtra("key_invoice_title")).title + " "
                + edit.getBooleanExtra("key_is_add_title", true));
    }

    @Test
    public void invoiceTitlePageSavesTheCompanyTypeAsCompany() {
        // Uses a separate member so titles saved here do not show up in the list test's rows.
        signIn("M2000003"); // a member of its own, to keep the other title test's list
        Intent add = new Intent(host, HotelOrderDetailCommonInvoiceTitleActivity.class) // no type fixed by the caller
                .putExtra(HotelOrderDetailCommonInvoiceTitleActivity.invoiceTitleKey, new CustomerUserInvoiceModel())
                .putExtra(HotelOrderDetailCommonInvoiceTitleActivity.addTitleKey, true);
        // Only the company name is filled in; the page is expected to decide the title type by
        // itself.
        HotelOrderDetailCommonInvoiceTitleActivity page = Robolectric.buildActivity(HotelOrderDetailCommonInvoiceTitleActivity.class, add).setup().get();
        ((HotelEditableBar) page.findViewById(R.id.cv_companyName2)).getmEditText().setText("Lake Co");
        ((ViewGroup) page.findViewById(R.id.cv_title)).getChildAt(2).performClick();
        assertTrue(waitFor(page::isFinishing));
        // The result intent carries the saved model under "model"; its titleType must be "B" even
        // though the caller's model left it unset.
        assertEquals("B", ((CustomerUserInvoiceModel) shadowOf(page).getResultIntent().getSerializableExtra("model")).titleType);
    }

    /**
     * Adds the fragment on the back stack, then idles the main looper so the asynchronous commit
     * runs and the view exists before the caller uses it.
     */
    private void show(Fragment picker, String tag) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker, tag).addToBackStack(tag).commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deliveryPickerHandsBackTheMode() {
        HotelInvoiceDeliveryModeInformationModel post = new HotelInvoiceDeliveryModeInformationModel();
        post.iD = 1;
        post.name = "快递";
        post.postType = 1;
        post.postPayType = 1;
        // 1500 is shown below as ￥15, so the amount is held in hundredths of a yuan: 1500 / 100 =
        // 15.
        post.value = new PriceType(1500);
        // The leading space in the description appears as the gap after the price in the row text.
        post.hotelDescription = " 3日内送达";
        HotelInvoiceDeliveryModeInformationModel desk = new HotelInvoiceDeliveryModeInformationModel();
        desk.iD = 2;
        desk.name = "前台自取";
        desk.hotelDescription = "离店时领取";
        HotelOrderInvoiceDeliveryFragment picker = HotelOrderInvoiceDeliveryFragment.getInstance(new Bundle());
        // Passing the desk option as the current choice should leave list position 1 checked when
        // the picker opens.
        picker.setInvoiceDelivery(new ArrayList<>(Arrays.asList(post, desk)), desk);
        HotelInvoiceDeliveryModeInformationModel[] picked = new HotelInvoiceDeliveryModeInformationModel[1];
        picker.setInvoiceDeliveryCallBack(mode -> picked[0] = mode);
        show(picker, HotelOrderInvoiceDeliveryFragment.TAG);
        ListView modes = picker.getView().findViewById(R.id.dilivery_list);
        // Row text joins the name, a full-width colon, the price and the description, with no
        // other separator.
        assertEquals("快递： ￥15 3日内送达", text(modes.getChildAt(0)));
        assertEquals(1, modes.getCheckedItemPosition());
        shadowOf(modes).performItemClick(0);
        assertEquals(1, picked[0].iD);
        // The pick closes the picker through a fragment transaction; idling runs it before the
        // removal check.
        shadowOf(Looper.getMainLooper()).idle();
        // Either state counts, since after the transaction runs the fragment may still be in the
        // middle of removal or already detached.
        assertTrue(picker.isRemoving() || !picker.isAdded());
    }

    @Test
    public void consumptionCouponHandsBackItsUseToTheFillPage() throws Exception {
        // Opens the real fill page through the other test class's helpers, so the coupon screen
        // works against the page's own cache bean.
        Activity page = OrderFillJobsTest.openFillPage(OrderFillJobsTest.pageRequest(1001, 38800));
        FragmentManager manager = ((FragmentActivity) page).getSupportFragmentManager();
        // The fill fragment is looked up by the tag it was added with, its class name.
        HotelOrderFragmentV2 fill = (HotelOrderFragmentV2) manager.findFragmentByTag(HotelOrderFragmentV2.class.getName());
        Bundle args = new Bundle();
        args.putString(HotelOrderConsumptionCouponFragment.ConsumptionCouponTitle, "消费券返现");
        HotelOrderConsumptionCouponFragment coupon = HotelOrderConsumptionCouponFragment.newInstance(args);
        // Sharing the fill page's cache bean lets the check below read the coupon choice straight
        // from that bean.
        coupon.setOrderCacheBean(fill.mOrderCacheBean);
        // The fill fragment is set as target so the coupon screen can hand its result back to it.
        coupon.setTargetFragment(fill, 0);
        manager.beginTransaction().add(android.R.id.content, coupon, "coupon").addToBackStack("coupon").commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("消费券返现", text(coupon.getView().findViewById(R.id.tv_coupon_usage_title)));
        coupon.getView().findViewById(R.id.iv_coupon_usage_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the check mark must mark the coupon as used on the fill page's bean.
        assertTrue(fill.mOrderCacheBean.isCouponUsed);
    }

    @Test
    public void guestSexTypeAndChildAgeHandedBack() {
        CtripPassengerModel guest = new CtripPassengerModel();
        HotelCheckInSexAdultChildAgeFragment picker = HotelCheckInSexAdultChildAgeFragment.getNewInstance(1, 1, guest);
        CtripPassengerModel[] picked = new CtripPassengerModel[1];
        picker.setOnSelectChildAgeFinishListener((adults, children, passenger) -> picked[0] = passenger);
        show(picker, "age");
        View page = picker.getView();
        // Choosing the child type without an age must block confirmation with a toast, and the
        // listener is not reached.
        page.findViewById(R.id.hotel_checkin_male).performClick();
        page.findViewById(R.id.hotel_checkin_child).performClick();
        // The title bar's third child is its confirm button.
        View confirm = ((ViewGroup) page.findViewById(R.id.hf_title_child_age)).getChildAt(2);
        confirm.performClick();
        assertEquals("请选择儿童年龄", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.layout_child_age).performClick();
        // The age options live in the latest popup window: inside the content view's first child,
        // in that group's second child.
        ViewGroup ages = (ViewGroup) ((ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView()).getChildAt(0)).getChildAt(1);
        TextView fiveYears = null;
        // Keeps the last option whose text starts with "5"; if none matches, fiveYears stays null
        // and the click below throws.
        for (int i = 0; i < ages.getChildCount(); i++) {
            fiveYears = text(ages.getChildAt(i)).startsWith("5") ? (TextView) ages.getChildAt(i) : fiveYears;
        }
        fiveYears.performClick();
        confirm.performClick();
        // Gender, passenger type and birthday are joined into one string so one assertion checks
        // all three values handed back.
        assertEquals("1 C 5", picked[0].gender + " " + picked[0].passengerType + " " + picked[0].birthday);
    }

    @Test
    public void guestPickerTheSystemRecreatesCloses() {
        ActivityController<CtripBaseActivity> page = Robolectric.buildActivity(CtripBaseActivity.class).setup();
        page.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                HotelCheckInSexAdultChildAgeFragment.getNewInstance(1, 1, new CtripPassengerModel()), "age").commit();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity as a configuration change would, restoring
        // its fragments from saved state.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker must not survive recreation; the test expects no fragment under its tag
        // afterwards.
        assertEquals(null, page.get().getSupportFragmentManager().findFragmentByTag("age"));
    }

    @Test
    public void creditAgreementShowsItsPageAndCloses() {
        // INSERT OR REPLACE keeps the write working when a row with this id already exists in the
        // database. The test expects the agreement page to load the value stored under this id.
        HotelCacheableDB.instance().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO remark_special_offer (id, value) VALUES (?, ?)", new Object[] {151110, "https://pages.example/credit"});
        String tag = HotelCreditAgreementFragment.class.getSimpleName();
        // The fragment is added through the module's exchange controller under its simple class
        // name; the lookups below use that same tag.
        CtripFragmentExchangeController.addFragment(host.getSupportFragmentManager(), new HotelCreditAgreementFragment(), tag);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment agreement = host.getSupportFragmentManager().findFragmentByTag(tag);
        WebView page = agreement.getView().findViewById(R.id.agreement_web_view);
        assertEquals("https://pages.example/credit", shadowOf(page).getLastLoadedUrl());
        // The confirm button must remove the agreement fragment; idling below runs the transaction
        // before the check.
        agreement.getView().findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }

    /**
     * Builds an option whose group name equals its own name, with at most 2 units; remark says
     * whether the option accepts a remark.
     */
    private static HotelOptionInfViewModel option(String name, long price, boolean remark) {
        HotelOptionInfViewModel option = new HotelOptionInfViewModel();
        option.hotelOptionInformation.optionName = name;
        option.hotelOptionInformation.amount = new PriceType(price);
        option.hotelOptionInformation.currencyCode = "RMB";
        option.hotelOptionInformation.maxQuantity = 2;
        option.hotelOptionInformation.allowedRemark = remark;
        option.hotelOptionInformation.groupName = name;
        return option;
    }

    /** The option row at a position of the list (the category's header comes first), as drawn now. */
    private static View optionRow(ListView list, int position) {
        // Draws with a null convertView, so each call reflects the adapter's current data. Row 0
        // is the category header, so options start at position 1.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void addOnServicesPickedWithTheirRemarkHandedBack() {
        HotelOptionCatetoryViewModel breakfast = new HotelOptionCatetoryViewModel();
        breakfast.title = "早餐";
        // The category is marked required, so the picker is expected to check it on submit.
        breakfast.isRequiredCategory = true;
        breakfast.optionInfoList.add(option("Buffet", 5000, false));
        breakfast.optionInfoList.add(option("Birthday cake", 12000, true));
        HotelOrderAttachServiceFragment picker = HotelOrderAttachServiceFragment.newInstance(new Bundle());
        picker.setAttachServiceList(new ArrayList<>(Arrays.asList(breakfast)), "2", "Li Lei", new ArrayList<>());
        // A two-slot array holds the two lists the result callback receives: categories first,
        // prices second.
        ArrayList<?>[] result = new ArrayList<?>[2];
        picker.setResultCallBack((categories, prices) -> {
            result[0] = categories;
            result[1] = prices;
        });
        show(picker, HotelOrderAttachServiceFragment.TAG);
        // Position 1 is the first option and 2 the second; the two plus taps below each add one
        // unit, as child 2 of each row's counter view.
        ListView list = picker.getView().findViewById(R.id.attach_service_container);
        assertEquals("Buffet", text(optionRow(list, 1).findViewById(R.id.option_child_name)));
        ((ViewGroup) optionRow(list, 1).findViewById(R.id.plus_sub_view)).getChildAt(2).performClick();
        ((ViewGroup) optionRow(list, 2).findViewById(R.id.plus_sub_view)).getChildAt(2).performClick();
        // The fourth child of the submit box is the submit button.
        View submit = ((ViewGroup) picker.getView().findViewById(R.id.option_submit_box)).getChildAt(3);
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // redrawn: the cake's remark is asked for
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        // While a remark is missing, the result callback must not be called at all.
        assertTrue(result[0] == null);

        ((CtripEditableInfoBar) optionRow(list, 2).findViewById(R.id.option_remark)).setEditorText("Happy birthday");
        // With the remark filled in, the same submit now passes and delivers results.
        submit.performClick();
        HotelOptionCatetoryViewModel picked = (HotelOptionCatetoryViewModel) result[0].get(0);
        assertEquals("1 1 Happy birthday", picked.optionInfoList.get(0).selectedCount + " " + picked.optionInfoList.get(1).selectedCount
                + " " + picked.optionInfoList.get(1).customerRemark);
        // The total is one buffet plus one cake: 5000 + 12000 = 17000.
        assertEquals(17000, ((HotelTinyPriceViewModel) result[1].get(0)).price.priceValue);
    }

    /** The form's row with that label (the sections build label and value rows). */
    private static ViewGroup row(ViewGroup parent, String label) {
        // Depth-first search: the first group with exactly two children whose first is a TextView
        // holding the label is returned without looking inside it. Any other group is searched
        // recursively. Returns null if no row matches anywhere.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;
                if (group.getChildCount() == 2 && group.getChildAt(0) instanceof TextView
                        && label.equals(((TextView) group.getChildAt(0)).getText().toString())) {
                    return group;
                }
                ViewGroup found = row(group, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(android.view.View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
