package ctrip.android.hotel.order.orderdetail.detail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.hotel.common.interf.SyncCallBack;
import ctrip.android.hotel.model.HotelOrderCancelRequest;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderDetailSearchRequest;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.HotelOrderHurryRequest;
import ctrip.android.hotel.model.HotelOrderSubmitRequest;
import ctrip.android.hotel.model.OrderConfirmEmailResendRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.ReminderOrderRequest;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.helper.HotelOrderFillHelper;
import ctrip.android.hotel.order.view.detail.TipActivity;
import ctrip.android.hotel.order.detail2.HotelOrderDetailResendInfoActivity;
import ctrip.android.hotel.order.detail2.HotelOrderModifyContactWay;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.orderfill.sender.OrderDetailSender;
import ctrip.android.hotel.order.view.detail.HotelOrderCrashBackOrGuaranteeActivity;
import ctrip.android.hotel.order.view.detail.status.HotelOrderDetailCommonInvoiceTitleActivity;
import ctrip.android.hotel.order.view.widget.HotelEditableBar;
import ctrip.android.personinfo.invoice.CtripInvoiceManager;
import ctrip.android.personinfo.invoice.model.InvoiceTitleManagerCacheBean;
import ctrip.android.hotel.view.UI.inquire.HotelInquireActivity;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.WiseHotelInfoViewModel;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.map.MapNavigationUtil;
import ctrip.business.pay.bus.CtripPayProxy;
import ctrip.business.userinfo.CustomerUserInvoiceModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    @After
    public void signOut() {
        CtripLoginManager.signOut();
    }


    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Books an order at the backend stand-in as the fill page does; payType 1 pays at the hotel. */
    private static int roomTypes = 2000;

    static long bookOrder(int hotel, int payType, int rooms) {
        HotelOrderCreateRequest order = new HotelOrderCreateRequest();
        order.hotelID = hotel;
        order.cityID = 2;
        order.roomInfo.roomID = ++roomTypes; // each order its own room type, so none sells out
        order.roomInfo.payType = payType;
        order.roomInfo.quantity = rooms;
        order.roomInfo.checkInDate = "20270110";
        order.roomInfo.checkOutDate = "20270112";
        order.contactInformation.mobilephone = "13800000000";
        HotelTinyPrice price = new HotelTinyPrice();
        price.price.priceValue = 38800;
        order.roomPriceList.add(price);
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(order);
        return Long.parseLong(((HotelOrderCreateResponse) BackendServer.getInstance().send(entity).getResponseBean()).orderId);
    }

    static <T> T last(List<T> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    static int count(Class<?> request) {
        int n = 0;
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            if (request.isInstance(exchange.request) && exchange.failure == null) {
                n++;
            }
        }
        return n;
    }

    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void detailUrlOpensLoginOrTheRnPage() throws Exception {
        long orderId = bookOrder(1001, 1, 1);
        Uri uri = Uri.parse("ctrip://wireless/hotel_order/detail?orderId=" + orderId + "&fromPage=1");
        Bus.callData(host, "hotel_order/handle_order_detail_url", uri);
        assertEquals("ctrip.android.hotel.dispatch.url.HotelUrlLoginActivity", started().getComponent().getClassName());

        UserInfoViewModel user = new UserInfoViewModel();
        user.userID = "M2000001";
        CtripLoginManager.signIn(user, true);
        Bus.callData(host, "hotel_order/handle_order_detail_url", uri);
        Uri page = Uri.parse(last(CtripH5Manager.requests)[1]);
        assertEquals("/rn_hotelReservation/main.js " + orderId + " M2000001",
                page.getPath() + " " + page.getQueryParameter("orderID") + " " + page.getQueryParameter("userID"));
        assertTrue(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("ctrip.rn.action.EVENT")));
    }

    private void rnEvent(long orderId, String event, String action, JSONObject inner) {
        JSONObject query = new JSONObject();
        query.put("aOrderId", String.valueOf(orderId));
        inner.put("nativeUrlQuery", query);
        JSONObject param = new JSONObject();
        param.put("param", inner);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent("ctrip.rn.action.EVENT").putExtra("event", event).putExtra("action", action).putExtra("param", param));
    }

    @Test
    public void rnEventsRunTheirActions() throws Exception {
        UserInfoViewModel user = new UserInfoViewModel();
        user.userID = "M2000001";
        CtripLoginManager.signIn(user, true);
        OrderDetailActionHandler.getInstance().register(host);
        long prepaid = bookOrder(1001, 2, 1);
        int pays = CtripPayProxy.requests.size();
        rnEvent(prepaid, "goPayForORGuarantee", null, new JSONObject());
        waitFor(() -> CtripPayProxy.requests.size() > pays);
        assertEquals(pays + 1, CtripPayProxy.requests.size());

        long atHotel = bookOrder(1001, 1, 1);
        int reminders = count(ReminderOrderRequest.class);
        rnEvent(atHotel, "urgeConfirmOperation", null, new JSONObject());
        waitFor(() -> count(ReminderOrderRequest.class) > reminders);
        assertEquals(reminders + 1, count(ReminderOrderRequest.class));

        JSONObject nav = new JSONObject();
        nav.put("type", false);
        JSONObject poi = new JSONObject();
        poi.put("Latitude", "31.2");
        poi.put("Longitude", "121.4");
        poi.put("Name", "Lake hotel");
        nav.put("poi", poi);
        JSONObject map = new JSONObject();
        map.put("type", "baidu");
        nav.put("mapModel", map);
        int navs = MapNavigationUtil.requests.size();
        rnEvent(atHotel, "navToHotel", null, nav);
        waitFor(() -> MapNavigationUtil.requests.size() > navs);
        assertEquals("BaiduMap 121.4 31.2", String.join(" ", (String) last(MapNavigationUtil.requests)[0],
                (String) last(MapNavigationUtil.requests)[1], (String) last(MapNavigationUtil.requests)[2]));
    }

    static HotelOrderDetailSearchResponse detail(long orderId) {
        HotelOrderDetailSearchRequest request = new HotelOrderDetailSearchRequest();
        request.orderId = orderId;
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(request);
        return (HotelOrderDetailSearchResponse) BackendServer.getInstance().send(entity).getResponseBean();
    }

    /** A prepaid order, paid (the pay page's submit). */
    static long paidOrder() {
        long orderId = bookOrder(1001, 2, 1);
        HotelOrderSubmitRequest submit = new HotelOrderSubmitRequest();
        submit.orderID = String.valueOf(orderId);
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(submit);
        BackendServer.getInstance().send(entity);
        return orderId;
    }

    @Test
    public void cancelPageAndHeadlessCancel() throws Exception {
        long orderId = paidOrder();
        Object[] heard = new Object[1];
        Bus.callData(host, "hotel_order/show_cancel", detail(orderId), 0, new SyncCallBack() {
            public void sycnSuccess(Object o) {
                heard[0] = "success";
            }

            public void sycnFail(Object o) {
                heard[0] = "fail";
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        TextView penalty = host.findViewById(R.id.tv_cancel_price);
        assertTrue(penalty.getText().toString(), penalty.getText().toString().contains("388"));
        ViewGroup types = host.findViewById(R.id.ll_select_refund_type);
        assertEquals(2, types.getChildCount());
        types.getChildAt(1).performClick();
        host.findViewById(R.id.btn_cancel_submit).performClick();
        waitFor(() -> heard[0] != null);
        assertEquals("success", heard[0]);
        HotelOrderCancelRequest sent = null;
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            if (exchange.request instanceof HotelOrderCancelRequest) {
                sent = (HotelOrderCancelRequest) exchange.request;
            }
        }
        assertEquals(orderId + " 1", sent.orderId + " " + sent.refundItemID);
        assertEquals(7, detail(orderId).orderStatusPackage.orderStatus);

        long current = bookOrder(1001, 1, 1);
        AbstractController.currentOrder = new HotelOrderDetailCacheBean();
        OrderDetailSender.applyDetailToBean(detail(current), AbstractController.currentOrder);
        Bus.callData(host, "hotel_order/cancelOrderWalletDrawback");
        AbstractController page = Robolectric.buildActivity(AbstractController.class, started()).setup().get();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(7, detail(current).orderStatusPackage.orderStatus);
    }

    @Test
    public void roomNumbersForCashbackOrGuarantee() throws Exception {
        long orderId = bookOrder(1001, 1, 2);
        HotelOrderDetailSearchResponse order = detail(orderId);
        order.orderStatusPackage.rightBtnAction = 5;
        order.orderStatusPackage.rightBtnName = "Release deposit";
        Bus.callData(host, "hotel_order/go_guarantee", order);
        HotelOrderCrashBackOrGuaranteeActivity page = Robolectric.buildActivity(HotelOrderCrashBackOrGuaranteeActivity.class, started()).setup().get();
        ViewGroup rooms = page.findViewById(R.id.container_room_inputs);
        assertEquals(2, rooms.getChildCount());
        ((CtripEditText) rooms.getChildAt(0)).setEditorText("101");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        page.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> false);
        assertEquals("请输入你入住的房间名或者房间号", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        ((CtripEditText) rooms.getChildAt(1)).setEditorText("102");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        page.findViewById(R.id.btn_submit).performClick();
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getStringExtra("messageContent").contains(String.valueOf(orderId)));
        HotelOrderHurryRequest sent = null;
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            if (exchange.request instanceof HotelOrderHurryRequest) {
                sent = (HotelOrderHurryRequest) exchange.request;
            }
        }
        assertEquals("101,102", sent.roomNo);
    }

    private String makeUpInvoice(long orderId, String title) throws Exception {
        String[] heard = new String[1];
        int pages = CtripH5Manager.requests.size();
        Bus.asyncCallData(host, "hotel_order/makeup_invoice", (result, data) -> heard[0] = (String) data[0], detail(orderId));
        waitFor(() -> CtripH5Manager.requests.size() > pages);
        assertTrue(last(CtripH5Manager.requests)[1].contains("initial_page=InvoicePage"));
        InvoiceInformation invoice = new InvoiceInformation();
        invoice.needInvoice = true;
        invoice.invoiceType = 1;
        invoice.title = title;
        org.json.JSONObject selected = new org.json.JSONObject();
        selected.put("orderId", orderId);
        selected.put("invoice", JSON.toJSONString(invoice));
        CtripEventCenter.getInstance().sendMessage("invoiceSelected", selected);
        waitFor(() -> heard[0] != null);
        return heard[0];
    }

    @Test
    public void makeUpInvoiceAfterBooking() throws Exception {
        assertEquals("success", makeUpInvoice(bookOrder(1001, 1, 1), "Lake Co"));
        assertEquals("fail", makeUpInvoice(bookOrder(1001, 1, 1), ""));
    }

    @Test
    public void operationSheetClosesWithTheActionCode() {
        HotelOrderDetailCommonOperationActivity sheet = Robolectric.buildActivity(HotelOrderDetailCommonOperationActivity.class,
                new Intent().putExtra("target", "/rn_hotelOrder/main.js?initial_page=OptionFloatLayer")).setup().get();
        Bus.callData(sheet, "hotel_order/hotel_order_detail_click_callback", "ModifyContact");
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        assertEquals("ModifyContact", shadowOf(sheet).getResultIntent().getStringExtra("actionCode"));
    }

    private static <T> T lastSent(Class<T> request) {
        Object found = null;
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            if (request.isInstance(exchange.request)) {
                found = exchange.request;
            }
        }
        return request.cast(found);
    }

    private void save(Activity page, String phone, String email) throws InterruptedException {
        ((TextView) page.findViewById(R.id.et_contact_phone)).setText(phone);
        ((TextView) page.findViewById(R.id.et_contact_email)).setText(email);
        page.findViewById(R.id.save).performClick();
        waitFor(page::isFinishing);
    }

    @Test
    public void changeContactAndResendConfirmation() throws Exception {
        long orderId = bookOrder(1001, 1, 1);
        HotelOrderModifyContactWay contact = Robolectric.buildActivity(HotelOrderModifyContactWay.class, new Intent()
                .putExtra("orderId", orderId).putExtra("phone", "13800000000").putExtra("isOversea", true)).setup().get();
        save(contact, "123", "a@b.com");
        assertEquals(contact.getString(R.string.detail_contact_phone_empty), ShadowToast.getTextOfLatestToast());
        save(contact, "13900000000", "not-mail");
        assertEquals(contact.getString(R.string.detail_contact_email_invalid), ShadowToast.getTextOfLatestToast());
        save(contact, "13900000000", "guest@example.com");
        assertEquals(Activity.RESULT_OK, shadowOf(contact).getResultCode());
        assertEquals("13900000000 guest@example.com", detail(orderId).contactMobilephone + " " + detail(orderId).contactEmail);

        HotelOrderDetailResendInfoActivity resend = Robolectric.buildActivity(HotelOrderDetailResendInfoActivity.class, new Intent()
                .putExtra("RESEND_INFO_ORDER_ID", orderId).putExtra("RESEND_INFO_PHONE", "13900000000")
                .putExtra("RESEND_INFO_EMAIL", "guest@example.com").putExtra("RESEND_INFO_SHOW_EMAIL", true)
                .putExtra("RESEND_INFO_SHOW_MOBILE", true).putExtra("RESEND_INFO_SHOW_SWITCH", true)
                .putExtra("RESEND_INFO_REQUESTCODE", 126)).setup().get();
        ((android.widget.CompoundButton) resend.findViewById(R.id.detail_resend_email_switch)).setChecked(true);
        resend.findViewById(R.id.detail_resend_submit).performClick();
        waitFor(resend::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(resend).getResultCode());
        OrderConfirmEmailResendRequest sent = lastSent(OrderConfirmEmailResendRequest.class);
        assertEquals(orderId + " guest@example.com 13900000000", sent.orderId + " " + sent.email + " " + sent.mobile);
    }

    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private HotelOrderDetailCommonInvoiceTitleActivity titlePage(boolean add, CustomerUserInvoiceModel title) {
        return Robolectric.buildActivity(HotelOrderDetailCommonInvoiceTitleActivity.class, new Intent()
                .putExtra("key_is_add_title", add).putExtra("key_invoice_title", title).putExtra("type_title_show", "B")).setup().get();
    }

    private void saveTitle(Activity page, String title, String taxNumber) throws InterruptedException {
        ((HotelEditableBar) page.findViewById(R.id.cv_companyName2)).getmEditText().setText(title);
        ((HotelEditableBar) page.findViewById(R.id.cv_taxpayerNumber2)).getmEditText().setText(taxNumber);
        ((ViewGroup) page.findViewById(R.id.cv_title)).getChildAt(2).performClick();
        waitFor(page::isFinishing);
    }

    private static ArrayList<Object> savedTitles() {
        InvoiceTitleManagerCacheBean titles = new InvoiceTitleManagerCacheBean();
        CtripInvoiceManager.getInstance().sendGetInvoiceTitleList(titles).send();
        return new ArrayList<>(titles.invoiceTitleList);
    }

    @Test
    public void invoiceTitlesAddEditDelete() throws Exception {
        CtripLoginManager.signIn(new UserInfoViewModel(), true);
        HotelOrderDetailCommonInvoiceTitleActivity add = titlePage(true, new CustomerUserInvoiceModel());
        saveTitle(add, "", "");
        assertEquals("请填写正确的发票抬头", ShadowToast.getTextOfLatestToast());
        saveTitle(add, "Lake Co", "");
        assertEquals("请填写纳税人识别号", ShadowToast.getTextOfLatestToast());
        saveTitle(add, "Lake Co", "91310000ma1fl0001x");
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        CustomerUserInvoiceModel saved = (CustomerUserInvoiceModel) savedTitles().get(0);
        assertEquals("Lake Co 91310000MA1FL0001X B", saved.title + " " + saved.taxpayerNumber + " " + saved.titleType);

        HotelOrderDetailCommonInvoiceTitleActivity edit = titlePage(false, saved);
        saveTitle(edit, "Lake Holdings", "91310000MA1FL0001X");
        assertEquals(1, savedTitles().size());
        assertEquals("Lake Holdings", ((CustomerUserInvoiceModel) savedTitles().get(0)).title);

        HotelOrderDetailCommonInvoiceTitleActivity delete = titlePage(false, (CustomerUserInvoiceModel) savedTitles().get(0));
        delete.findViewById(R.id.bt_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickText(((DialogFragment) delete.getSupportFragmentManager().findFragmentByTag("HotelDeleteDialog")).getView(), "确认");
        waitFor(delete::isFinishing);
        assertEquals("delete", shadowOf(delete).getResultIntent().getStringExtra("actiontag"));
        assertTrue(savedTitles().isEmpty());
    }

    /** Starts the screen that the platform resolves for the implicit intent the host last started. */
    private Activity resolveStarted() {
        Intent intent = started();
        String screen = host.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(TipActivity.class.getName(), screen);
        return Robolectric.buildActivity(TipActivity.class, intent).setup().get();
    }

    @Test
    public void tipAndPickThroughImplicitActions() {
        Fragment fill = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fill, "fill").commitNow();
        HotelOrderFillHelper.showPrivilegeTip(fill, "Members save 10%");
        Activity tip = resolveStarted();
        assertEquals("Members save 10%", ((TextView) tip.findViewById(R.id.hotel_tip_message_messageview)).getText().toString().trim());
        tip.findViewById(R.id.hotel_background).performClick();
        assertTrue(tip.isFinishing());

        // The pick list as the add-on page asks for it (its own start is in the fill area's jobs).
        host.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("ctrip.android.data/option").setPackage(host.getPackageName())
                .putStringArrayListExtra("options", new ArrayList<>(java.util.Arrays.asList("Breakfast", "Late checkout")))
                .putExtra("current_index", 0).putExtra("title", "Add-ons"), 7);
        Activity pick = resolveStarted();
        ListView options = pick.findViewById(R.id.hotel_tip_message_contentlist);
        shadowOf(options).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("1 Late checkout", shadowOf(pick).getResultIntent().getIntExtra("current_index", -1) + " "
                + shadowOf(pick).getResultIntent().getStringExtra("option"));
    }

    @Test
    public void cancelResultRecommendsOtherHotels() throws Exception {
        long orderId = bookOrder(1001, 1, 1);
        bookOrder(1002, 1, 1);
        Bus.callData(host, "hotel_order/order_find_back", Uri.parse("ctrip://wireless/hotel_order_find_back?hotelCityId=2"
                + "&checkInDate=20270110&checkOutDate=20270112&masterHotelId=1001&userReasonKey=1&userReasonRecommendText=quiet&orderid=" + orderId));
        Activity result = Robolectric.buildActivity(HotelOrderCancelResultActivity.class, started()).setup().get();
        ListView hotels = result.findViewById(R.id.cancel_result_list);
        waitFor(() -> hotels.getAdapter().getItem(0) instanceof WiseHotelInfoViewModel);
        assertEquals(1002, ((WiseHotelInfoViewModel) hotels.getAdapter().getItem(0)).hotelBasicInfo.hotelID);
        result.findViewById(R.id.btn_done).performClick();
        assertEquals(HotelInquireActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
