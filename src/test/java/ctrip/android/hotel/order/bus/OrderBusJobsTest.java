/*
 * Drives the hotel_order bus jobs end to end under Robolectric. Each test calls jobs through Bus
 * on a fresh host activity, then checks the started intents, fragments, popups, session
 * attributes, H5 requests and backend exchanges they leave. Orders come from bookOrder, which
 * signs in and creates one through the backend; detail and loaded fetch it back. HostBus objects
 * registered by name capture the jobs the module forwards to other buses. Asynchronous work is
 * awaited with waitFor, which polls while idling the main looper, and signOut after each test
 * clears the login that booking sets up.
 */
package ctrip.android.hotel.order.bus;

import ctrip.android.hotel.order.detail2.HotelOrderDetailActivity;
import static ctrip.android.hotel.order.view.fill.FillOtherScreensTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.*;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.*;

import com.alibaba.fastjson.*;
import com.ctrip.hardware.air.parse.AirSensorDataTest;
import com.facebook.react.bridge.*;

import java.io.File;
import java.net.URLDecoder;
import java.util.*;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.*;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.common.*;
import ctrip.android.hotel.common.comment.sender.HotelCommentsSubmitSender.HotelCommentSubmitRequest;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.dispatch.url.HotelUrlLoginActivity;
import ctrip.android.hotel.model.*;
import ctrip.android.hotel.model.model.*;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.*;
import ctrip.android.hotel.order.comment.*;
import ctrip.android.hotel.order.comment.edit.HotelOrderCommentActivity;
import ctrip.android.hotel.order.orderbooking.view.OrderBookingActivity;
import ctrip.android.hotel.order.orderdetail.detail2.*;
import ctrip.android.hotel.order.orderfill.sender.OrderDetailSender;
import ctrip.android.hotel.order.passenger.*;
import ctrip.android.hotel.order.view.detail.*;
import ctrip.android.hotel.order.view.extend.HotelOrderExtendDispatcher;
import ctrip.android.hotel.order.view.fill.*;
import ctrip.android.hotel.order.view.flagship.HotelFlagShipLoginActivity;
import ctrip.android.hotel.order.widget.PointsRuleAdapter;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.UI.image.HotelImageSourceActivity;
import ctrip.android.hotel.view.UI.video.select.HotelVideoSelectActvity;
import ctrip.android.hotel.viewmodel.*;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.CtripBaseFragment;
import ctrip.business.*;
import ctrip.business.login.*;
import ctrip.business.pay.bus.CtripPayProxy;
import ctrip.business.sotp.CtripBussinessExchangeModel.BussinessSendModelBuilder;
import ctrip.business.sotp.CtripServerManager;
import ctrip.foundation.util.FileUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the bus object the host registers under hotel_order (and hotel), one test a group. */
@RunWith(RobolectricTestRunner.class)
public class OrderBusJobsTest {

    /** A bus of the larger app: records each job it is given (type, args, listener), answers answer. */
    public static final class HostBus extends BusObject {
        /**
         * One entry per job: {type, args} from doDataJob and {type, args, listener} from
         * doAsyncDataJob. Tests read index 0 as the full "bus/job" type and index 1 as the
         * argument array.
         */
        public final List<Object[]> jobs = new ArrayList<>();
        /**
         * Returned by every synchronous job; it stays null unless a test sets it, as the chat test
         * does.
         */
        Object answer;

        public HostBus(String name) {
            super(name);
            // Because the constructor registers the bus, creating one is all a test needs to do
            // for jobs sent to that name to land here.
            Bus.register(this);
        }

        public void onBundleCreate() { }

        public Object doDataJob(Context context, String type, Object... args) {
            jobs.add(new Object[]{type, args});
            return answer;
        }

        public void doAsyncDataJob(Context context, String type, AsyncCallResultListener listener, Object... args) {
            jobs.add(new Object[]{type, args, listener});
        }

        public Object doURLJob(Context context, String url) {
            return null;
        }

        public void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener) { }
    }

    /**
     * JUnit makes a new test instance for each test, so every test gets a freshly set up host
     * activity with its own started-intent queue.
     */
    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    @After
    public void signOut() {
        // bookOrder signs in through the static login manager; signing out after each test keeps
        // that login from carrying into the next test.
        CtripLoginManager.signOut();
    }

    private Object call(String type, Object... args) {
        // Every job is addressed as "hotel_order/" plus the type, with the host activity as
        // context.
        return Bus.callData(host, "hotel_order/" + type, args);
    }

    private static Session session() {
        return Session.getSessionInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs posted main-looper work first, so a start posted by the job is seen. Each call consumes
     * one intent and gives null when none is left.
     */
    private Intent started() {
        idle();
        return shadowOf(host).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private static String h5() {
        // Element 1 of the last recorded H5 request is what the tests parse as the page URL.
        return last(CtripH5Manager.requests)[1];
    }

    /** The last RN page with its hotelBaseInfo decoded. */
    private static String rn() throws Exception {
        // The decoded hotelBaseInfo has its quotes removed and the initial page appended, so
        // {"orderId":5} with CommentInput becomes {orderId:5}CommentInput, letting tests match
        // key:value pairs followed by the page.
        return URLDecoder.decode(Uri.parse(h5()).getQueryParameter("hotelBaseInfo"), "utf-8").replace("\"", "") + Uri.parse(h5()).getQueryParameter("initialPage");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            // 3000 rounds of a 20 ms sleep make one minute; each round idles the main looper so
            // posted callbacks can make the condition true.
            if (i == 3000) {
                // Frame 1 of this stack is the caller of waitFor, so the error points at the
                // waiting call in the test.
                throw new AssertionError("waited a minute for the condition at " + new Throwable().getStackTrace()[1]);
            }
            Thread.sleep(20);
            idle();
        }
    }

    private static List<BackendServer.Exchange> exchanges() {
        return BackendServer.getInstance().exchanges();
    }

    static long bookOrder(int hotelId) {
        // The create request carries the hotel, a 20270110 to 20270112 stay and one room price;
        // the response's orderId string is parsed to the long the jobs take.
        HotelOrderCreateRequest order = new HotelOrderCreateRequest();
        order.hotelID = hotelId;
        order.roomInfo.checkInDate = "20270110";
        order.roomInfo.checkOutDate = "20270112";
        order.roomPriceList.add(new HotelTinyPrice());
        CtripLoginManager.signIn(new UserInfoViewModel(), true);
        return Long.parseLong(((HotelOrderCreateResponse) send(order)).orderId);
    }

    static HotelOrderDetailSearchResponse detail(long orderId) {
        HotelOrderDetailSearchRequest request = new HotelOrderDetailSearchRequest();
        request.orderId = orderId;
        return (HotelOrderDetailSearchResponse) send(request);
    }

    private static HotelOrderDetailCacheBean loaded(long orderId) {
        HotelOrderDetailCacheBean bean = new HotelOrderDetailCacheBean();
        // OrderDetailSender fills a fresh cache bean from the detail response, giving the form the
        // later tests place in AbstractController.currentOrder.
        OrderDetailSender.applyDetailToBean(detail(orderId), bean);
        return bean;
    }

    @Test
    public void fillJobsOpenTheBookingPages() throws Exception {
        HotelOrderPageRequest request = new HotelOrderPageRequest();
        request.hotelID = 1001;
        request.selectRoomModel = new HotelRoomInfoWrapper(new HotelRoomDataInfo());
        request.checkInDate = "20270110";
        request.checkOutDate = "20270112";
        // The booking job starts OrderBookingActivity and attaches this very request object as
        // view data, which the identity check below confirms.
        call("jump_to_order_booking_page", request);
        Intent booking = started();
        assertTrue(screen(booking).equals(OrderBookingActivity.class.getName()) && CtripServerManager.getViewData(booking) == request);

        // Counting the exchanges before the call lets the test find the first exchange this job
        // causes.
        int before = exchanges().size();
        // The job returns a send model builder; getTargetNow sends it and opens the order page,
        // whose first exchange is a book check for hotel 1001.
        CtripServerManager.getTargetNow(((BussinessSendModelBuilder) call("jump_to_order_with_request", request)).create(), null, host);
        assertEquals(HotelOrderActivity.class.getName(), screen(started()));
        waitFor(() -> exchanges().size() > before);
        assertEquals(1001, ((HotelBookCheckRequest) exchanges().get(before).request).hotelID);

        Uri fill = Uri.parse("ctrip://wireless/hotel_order_fill?hotelId=1001");
        call("handle_order_fill_url", fill);
        Intent login = started();
        // Class name and data are joined so one assertion checks both: a fill URL opens the URL
        // login page carrying that same URL.
        assertEquals(HotelUrlLoginActivity.class.getName() + fill, screen(login) + login.getData());

        // oldVersion maps 1 to the inland order page and 2 to the overseas one, while the other
        // class jobs return their classes directly.
        assertEquals(HotelOrderActivity.class, call("oldVersion", 1));
        assertEquals(OverseaOrderActivity.class, call("oldVersion", 2));
        assertEquals(HotelOrderModifyActivity.class, call("obtain_order_modify_class"));
        assertEquals(HotelOrderExtendDispatcher.class, call("obtain_order_extend_class"));
        assertEquals(true, call("is_order_modify_cache_bean", new ModifyOrderCacheBean()));
    }

    @Test
    public void detailJobsReachTheirPagesAndServices() throws Exception {
        long orderId = bookOrder(1002);
        // The URL gives fromPage=8, yet the opened H5 page carries fromPage=3 along with the order
        // id; the assertion message shows the URL if the check fails.
        call("handle_order_detail_url", Uri.parse("ctrip://d?orderId=" + orderId + "&fromPage=8"));
        assertTrue(h5(), h5().contains("orderID=" + orderId + "&") && h5().contains("fromPage=3&"));
        call("jump_to_order_detail", orderId);
        assertEquals(HotelOrderDetailActivity.class.getName(), screen(started()));
        call("jump_to_order_detail_with_source", false, true, orderId, "sms");
        Intent withSource = started();
        assertTrue(withSource.getBooleanExtra("is_already_pay", false)); // its source is traced before
        call("jump_to_order_detail_with_page_from", orderId, 5);
        started();
        // The page_from job leaves the cache bean it opened with in the session, holding the order
        // id and the page number 5.
        HotelOrderDetailCacheBean opened = (HotelOrderDetailCacheBean) session().getAttribute("key_hotel_order_cache_bean");
        assertEquals(orderId + " 5", opened.orderInfo.orderID + " " + opened.orderFillInfo.fromPage);
        call("jump_to_order_extend_activity", orderId, null, "detail");
        Intent extend = started();
        // The extend job passes the order id as c1 of the extend_order URL to the dispatcher
        // activity.
        assertEquals(HotelOrderExtendDispatcher.class.getName() + " wireless://hotel/extend_order?c1=" + orderId, screen(extend) + " " + extend.getData());

        CtripBaseFragment payer = new CtripBaseFragment();
        // commitNow attaches the paying fragment immediately, so it is attached before the pay job
        // receives it.
        host.getSupportFragmentManager().beginTransaction().add(payer, "payer").commitNow();
        int pays = CtripPayProxy.requests.size();
        call("go_to_pre_pay_page", orderId, payer, false);
        // The pay request arrives later than the call returns, so the test waits for the proxy's
        // request list to grow by one.
        waitFor(() -> CtripPayProxy.requests.size() > pays);
        assertEquals(pays + 1, CtripPayProxy.requests.size());
        // fast pay starts with the payment info's pay string, and the pay trace names the order
        assertTrue(((String) last(CtripPayProxy.requests)).contains("\"oid\":" + orderId));
        assertTrue(ShadowLog.getLogsForTag("CtripActionLog").stream().anyMatch(log -> log.msg.startsWith("trace o_hotel_pay_trace {")
                && log.msg.contains("orderId=" + orderId)));

        HotelOrderDetailSearchResponse detail = detail(orderId);
        call("go_guarantee", detail);
        // The guarantee page is started for a result, with request code 5 and the order id as
        // hotel_order_id.
        IntentForResult guarantee = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(HotelOrderCrashBackOrGuaranteeActivity.class.getName() + " 5 " + orderId,
                screen(guarantee.intent) + " " + guarantee.requestCode + " " + guarantee.intent.getLongExtra("hotel_order_id", 0));

        // The job both shows a dialog fragment and sends an exchange; the first exchange after the
        // count must be the book check of hotel 1002 for the booked check-in date.
        int sent = exchanges().size();
        call("delayed_arrive", detail);
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("HotelDelayedArriveDialogFragment") != null);
        HotelBookCheckRequest delay = (HotelBookCheckRequest) exchanges().get(sent).request;
        // the check of the booked room: the later arrival times are offered
        assertEquals("1002 20270110 true", delay.hotelID + " " + delay.checkInDate + " "
                + (host.getSupportFragmentManager().findFragmentByTag("HotelDelayedArriveDialogFragment") != null));

        // One arrival time with an empty note and a no-op callback is enough for the job to show
        // ArriveTimePopup.
        call("pop_arrive_time_window", host, new ArrayList<>(Arrays.asList("18:00")), new ArrayList<>(Arrays.asList("")), "18:00",
                (HotelArriveTimeCallBack) position -> { });
        assertTrue(shadowOf(host.getApplication()).getLatestPopupWindow() instanceof ArriveTimePopup);

        // The cancel fragment appears after an idle, and the job leaves a cache bean for that
        // order in the session under key_order_detail_cache_bean.
        call("show_cancel", detail, 1, null);
        idle();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag(HotelOrderCancelFragment.TAG) != null);
        assertEquals(orderId, ((HotelOrderDetailCacheBean) session().getAttribute("key_order_detail_cache_bean")).orderInfo.orderID);

        call("cancelOrderWalletDrawback");
        // The wallet drawback job starts AbstractController as an activity.
        assertEquals(AbstractController.class.getName(), screen(started()));
        Uri back = Uri.parse("ctrip://b?orderId=" + orderId);
        call("order_find_back", back);
        Intent findBack = started();
        // The find-back URL reaches the cancel result page unchanged.
        assertEquals(HotelOrderCancelResultActivity.class.getName() + back, screen(findBack) + findBack.getData());

        // makeup_invoice answers asynchronously, so the test waits for an H5 request for
        // InvoicePage whose orderid parameter is the order.
        Bus.asyncCallData(host, "hotel_order/makeup_invoice", (tag, results) -> { }, detail);
        waitFor(() -> h5().contains("InvoicePage"));
        assertEquals("" + orderId, Uri.parse(h5()).getQueryParameter("orderid"));

        // A hotel_detail bus must exist before show_navigation with hotelType 2, which hands a
        // parameter map holding the hotel name to that bus's show_detail_map_with_map_parms job.
        HostBus hotelDetail = new HostBus("hotel_detail");
        call("show_navigation", Uri.parse("ctrip://map?hotelName=Lake&hotelType=2"));
        assertEquals("hotel_detail/show_detail_map_with_map_parms Lake", hotelDetail.jobs.get(0)[0] + " "
                + ((Map<?, ?>) ((Object[]) hotelDetail.jobs.get(0)[1])[0]).get("hotelName"));
        call("show_navigation", Uri.parse("ctrip://map?hotelName=Lake&hotelType=1")); // no coordinates: it says so
        idle();
        // hotelType 1 without coordinates in the URL shows an alert with the no-coordinates text
        // instead.
        assertEquals(host.getString(R.string.detaildata_navigation_no_coordinates),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        HotelOrderDetailCacheBean bean = new HotelOrderDetailCacheBean();
        bean.recommendProduct.jumpUrl = "ticket/index.html";
        // make_url takes the URL type's ordinal. The recommend-product URL ends with the bean's
        // jumpUrl after a slash, and the coupon usage type gives null for this bean.
        assertTrue(((String) call("make_url", H5HotelURLType.H5HotelURLType_RecommendProduct.ordinal(), bean)).endsWith("/ticket/index.html"));
        assertEquals(null, call("make_url", H5HotelURLType.H5HotelURLType_Coupon_Usage.ordinal(), bean));

        call("show_point_room_fare_rule");
        assertTrue(shadowOf(host.getApplication()).getLatestPopupWindow() instanceof PointsRuleAdapter);
        call("saveImage");
        // the JPEG is written; from API 29 on MediaStore refuses a row that names its path (_data)
        assertTrue(FileUtil.getExternalDir().list((dir, name) -> name.endsWith(".jpg")).length > 0);
        // After writing the image file, the job shows the screenshot-failed text as its toast.
        assertEquals(host.getString(R.string.bus_screenshot_failed), ShadowToast.getTextOfLatestToast());

        Activity operation = Robolectric.buildActivity(HotelOrderDetailCommonOperationActivity.class).setup().get();
        Bus.callData(operation, "hotel_order/hotel_order_detail_click_callback", "cancel");
        // The click callback finishes the operation activity with the action code "cancel" in its
        // result intent.
        assertTrue(operation.isFinishing() && "cancel".equals(shadowOf(operation).getResultIntent().getStringExtra("actionCode")));
    }

    @Test
    public void orderDataJobsAnswerTheOpenOrder() throws Exception {
        long orderId = bookOrder(1003);
        // The user id set here must come back as CtripUserId in the detail data.
        CtripLoginManager.getUserModel().userID = "M1";
        call("jump_to_order_detail", orderId); // the order's page loads it (a refresh) and shares it with its RN part
        // The started intent is built into a real detail activity, which loads the order and puts
        // the response in the session; the test waits for that attribute.
        Robolectric.buildActivity(HotelOrderDetailActivity.class, started()).setup();
        waitFor(() -> session().getAttribute("hotelOrderDetailResponse") != null);
        // Setting isAppear to true is what the answer reports as isViewWillAppear.
        session().putAttribute("isAppear", true);
        List<Map<?, ?>> answers = new ArrayList<>();
        // The ReadableMap gives the order id for any key, and the callback collects each answer
        // map.
        call("getOrderDetailData", (ReadableMap) name -> orderId, (Callback) args -> answers.add((Map<?, ?>) args[0]));
        Map<?, ?> data = answers.get(0);
        assertEquals("true true 1003 M1 " + orderId, data.get("isViewWillAppear") + " " + data.get("orderDetailRefreshed") + " "
                + data.get("masterHotelID") + " " + data.get("CtripUserId") + " " + ((Map<?, ?>) data.get("jsonData")).get("orderID"));

        // The response job gives the same order under jsonOrderDetail, and the hotel/ common
        // operation job gives it as a fastjson object.
        call("get_hotel_order_detail_response", null, (Callback) args -> answers.add((Map<?, ?>) args[0]));
        assertEquals("" + orderId, "" + ((Map<?, ?>) answers.get(1).get("jsonOrderDetail")).get("orderID"));
        JSONObject common = (JSONObject) Bus.callData(host, "hotel/get_hotel_order_detail_common_operation");
        assertEquals(orderId, common.getJSONObject("jsonOrderDetail").getLongValue("orderID"));

        // The user default jobs read the static current order: HOTEL_URGEORDERID gives its id,
        // HOTEL_URGEI_UPDATE gives 0 and an unknown key gives an empty string, hence the trailing
        // space.
        AbstractController.currentOrder = loaded(orderId);
        assertEquals(orderId + " 0 ", call("getUserDefaultValueForKey", "HOTEL_URGEORDERID") + " "
                + call("getUserDefaultValueForKey", "HOTEL_URGEI_UPDATE") + " " + call("getUserDefaultValueForKey", "other"));
    }

    @Test
    public void commentJobsOpenTheCommentPages() throws Exception {
        long orderId = bookOrder(1004);
        // input_comment takes the hotel and order ids from the intent's URL and opens the RN
        // CommentInput page with both in hotelBaseInfo.
        call("comment/input_comment", null, 0, new Intent().setData(Uri.parse("ctrip://c?hotelId=1004&orderId=" + orderId)));
        assertTrue(rn(), rn().contains("orderId:" + orderId) && rn().matches(".*hotelId:1004.*CommentInput"));
        call("comment/append_comment", null, 0, new Intent().setData(Uri.parse("ctrip://c?orderId=" + orderId + "&commentId=7")));
        assertTrue(rn(), rn().matches(".*commentId:7.*CommentAppend"));
        // From RN JSON, HotelDataType 2 sends the append page to the overseas comment search, as
        // the match requires.
        call("comment/append_comment_from_rn", new org.json.JSONObject("{\"HotelId\":1004,\"CommentId\":8,\"HotelDataType\":2}"));
        assertTrue(rn(), rn().matches(".*commentId:8.*hotel_overseas_commentsearch.*CommentAppend"));

        AbstractController.currentOrder = loaded(orderId);
        // With no ids in the intent, commentHotel takes the order from
        // AbstractController.currentOrder.
        call("getOrderCommentParams", new Intent(), "commentHotel", null);
        assertTrue(rn(), rn().matches(".*orderId:" + orderId + ".*CommentInput"));
        List<Object> answers = new ArrayList<>();
        // the location score's key is a blank literal
        call("getOrderCommentParams", new Intent().putExtra("ratPoint", "5").putExtra("", "3").putExtra("servPoint", "4")
                .putExtra("faclPoint", "4"), "submitComment", (Callback) args -> answers.add(args[0]));
        waitFor(() -> !answers.isEmpty());
        HotelCommentSubmitRequest submit = (HotelCommentSubmitRequest) last(exchanges()).request;
        // The callback answer, the last exchange's orderID and its four scores are joined; the
        // scores 5, 3, 4 and 4 read as "5344".
        assertEquals("{isSuccess=true} " + orderId + " 5344", answers.get(0) + " " + submit.orderID + " " + submit.ratPoint + submit.raAtPoint + submit.servPoint + submit.faclPoint);

        call("view", null, 3, new Intent().putExtra("hotelId", 1004));
        Intent list = started();
        // Class name and hotelId are joined, so the list page must carry hotelId 1004.
        assertEquals(HotelCommentListActivity.class.getName() + 1004, screen(list) + list.getIntExtra("hotelId", 0));
        call("show_photo_brower_rn", "[{}]", 12, "rn", true);
        // The photo browser opens, and the session keeps image id 12.
        assertEquals(HotelPhotoViewActivity.class.getName() + 12, screen(started()) + session().getAttribute("imageId"));

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // no tap just before
        call("show_loading_from_rn");
        // Each loading job is followed by an idle, so the fragment transaction has run before the
        // fragment is looked up by tag.
        idle();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("hotel_comment_loading_tag") != null);
        call("hide_loading_from_rn");
        idle();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("hotel_comment_loading_tag") == null);

        call("comment/push", new Intent());
        // The push job sends one broadcast, which is the first one the application recorded.
        assertEquals("ctrip.business.push.receiver.1.16", shadowOf(host.getApplication()).getBroadcastIntents().get(0).getAction());

        HotelCommentImageUploadDataModel upload = new HotelCommentImageUploadDataModel();
        upload.picCount = 3;
        call("comment/upload_pic", upload);
        Intent pick = started();
        // The upload job opens the image source page with the picture limit 3.
        assertEquals(HotelImageSourceActivity.class.getName() + 3, screen(pick) + pick.getIntExtra("picCount", 0));
        String photo = File.createTempFile("room", ".jpg").getPath();
        List<Object> uploaded = new ArrayList<>();
        // comment/upload_pic_svc takes no listener, so its listener is left in the session under
        // uploadPicSvcListener; the hotel/ variant gets its listener as an argument.
        session().putAttribute("uploadPicSvcListener", (BusObject.AsyncCallResultListener) (tag, data) -> uploaded.add(data[0]));
        call("comment/upload_pic_svc", Arrays.asList(photo), true);
        call("hotel/upload_pic_svc", Arrays.asList(photo), "hotelcomment", "page", (BusObject.AsyncCallResultListener) (tag, data) -> uploaded.add(data[0]));
        // Both uploads finish, and the answer added second is a fastjson array whose first entry
        // names the uploaded file.
        waitFor(() -> uploaded.size() == 2);
        assertTrue(((JSONArray) uploaded.get(1)).getJSONObject(0).getString("file_name").length() > 0);
        call("comment/upload_video");
        assertEquals(HotelVideoSelectActvity.class.getName(), screen(started()));

        call("edit", null, 0, new Intent().putExtra("hotelId", 1004).putExtra("orderId", orderId));
        String write = HotelOrderCommentActivity.class.getName();
        boolean[] opened = new boolean[1];
        waitFor(() -> {
            // Each round consumes one started intent, so the flag stays set once the comment
            // writing page has been seen; an intent read here is gone from the queue.
            Intent next = started();
            return opened[0] |= next != null && screen(next).equals(write);
        });
        assertTrue(opened[0]);
        call("append", null, 0, new Intent());
        Intent append = started();
        // append opens the same writing page with the APPEND action.
        assertEquals(write + " ctrip.android.view.hotel.order.intent.ACTION_APPEND", screen(append) + " " + append.getAction());
    }

    @Test
    public void chatAndLoginJobsCallTheHostBuses() throws Exception {
        HostBus chat = new HostBus("chat");
        // The chat bus answers the presale entrance job with orderid 9, which ends up in the
        // netstar H5 URL.
        chat.answer = new HashMap<>(Collections.singletonMap("orderid", "9"));
        // A URL model is put under key "1" of the room wrapper's static map before the click.
        HotelRoomInfoWrapper.urlModelMap.put("1", new ChatEntranceURLParamsViewModel());
        call("goToChatClick");
        assertEquals("chat/get_presale_entrance_url ctrip://wireless/hotel_netstar?orderid=9", chat.jobs.get(0)[0] + " " + h5());

        HostBus hotelChat = new HostBus("hotel_chat");
        BusObject.AsyncCallResultListener listener = (tag, data) -> { };
        Bus.asyncCallData(host, "hotel_order/register_netstar", listener, "HTL");
        Object[] job = hotelChat.jobs.get(0);
        // register_netstar is forwarded to hotel_chat as an async job with the same argument and
        // the same listener instance.
        assertTrue(job[0].equals("hotel_chat/register_netstar") && ((Object[]) job[1])[0].equals("HTL") && job[2] == listener);
        HostBus callBus = new HostBus("call");
        call("load_bundle");
        // The TreeMap's descending order fixes the printed key order, queryURL before bizcode, so
        // the string comparison does not depend on the map's own order.
        assertEquals("call/registerContextMenuItem {queryURL=hotel_order/register_netstar, bizcode=hotel}",
                callBus.jobs.get(0)[0] + " " + new TreeMap<>((Map<?, ?>) ((Object[]) callBus.jobs.get(0)[1])[0]).descendingMap());

        Bus.asyncCallData(host, "hotel_order/go_flagship_login", listener, "12", "flagship", "https://login.example/a", "1");
        Intent login = started();
        // The string arguments "12" and "1" arrive as the int extras groupId and isRegister,
        // alongside from and the login URL.
        assertEquals(HotelFlagShipLoginActivity.class.getName() + " 12 1 flagship https://login.example/a", screen(login) + " "
                + login.getIntExtra("groupId", 0) + " " + login.getIntExtra("isRegister", 0) + " " + login.getStringExtra("from") + " " + login.getStringExtra("login_url"));
        // The listener is kept in the session as the same instance.
        assertTrue(session().getAttribute("flagship_asyncCallResultListener") == listener);
    }

    @Test
    public void airJobsReadAndSwitchThePurifier() throws Exception {
        BluetoothAdapter adapter = ((BluetoothManager) host.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // With the adapter enabled, the air job starts a low energy scan, which the test waits
        // for.
        shadowOf(adapter).setEnabled(true);
        List<Map<?, ?>> readings = new ArrayList<>();
        call("request_air_quality", (Callback) args -> readings.add((Map<?, ?>) args[0]));
        waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        BluetoothDevice purifier = adapter.getRemoteDevice("54:EF:96:12:34:56");
        // The purifier's advertisement is fed to the first scan callback with signal strength -60.
        shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(purifier, -60, AirSensorDataTest.record(35, true, 2, true));
        call("loop_air_data", (Callback) args -> readings.add((Map<?, ?>) args[0]));
        waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty()); // the loop restarts the scan on a thread of its own
        Map<?, ?> map = readings.get(0);
        // The reading maps pm2.5 to 35, speed to 2 and power to 1, and puts the advertisement's
        // summary under mac instead of the device address; the loop's reading equals the first.
        assertEquals("35 2 1 10|3|A1B2C3D4E5F6", map.get("pm2.5") + " " + map.get("speed") + " " + map.get("airCleanerOn") + " " + map.get("mac"));
        assertEquals(map, readings.get(1));

        // the purifier: a service with a writable characteristic that carries the notification descriptor
        BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(UUID.randomUUID(), 8, 16);
        command.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 16));
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(command);
        List<BluetoothGatt> gatts = new ArrayList<>();
        // Each connection to the purifier is given the service to discover and is recorded, so the
        // test can reach its GATT object.
        shadowOf(purifier).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(service);
            gatts.add(gatt);
        });
        // Switching off connects to the purifier, and the test waits for the connection before
        // wrapping its callback.
        call("switch_air_quality", null, false);
        waitFor(() -> !gatts.isEmpty());
        BluetoothGattCallback stack = shadowOf(gatts.get(0)).getGattCallback();
        // Only the descriptor write is posted; the other two callbacks pass straight through to
        // the module's callback.
        shadowOf(gatts.get(0)).setGattCallback(new BluetoothGattCallback() {
            // the shadow answers a descriptor write at once; a device answers after discovery has returned
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int state) {
                stack.onConnectionStateChange(gatt, status, state);
            }

            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                stack.onServicesDiscovered(gatt, status);
            }

            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                new Handler(Looper.getMainLooper()).post(() -> stack.onDescriptorWrite(gatt, descriptor, status));
            }
        });
        // The simulated connection starts the exchange that ends in a five-byte command write,
        // which is compared as signed Java bytes.
        shadowOf(purifier).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        waitFor(() -> shadowOf(gatts.get(0)).getLatestWrittenBytes().length == 5);
        assertEquals("[63, 2, -78, 0, 91]", Arrays.toString(shadowOf(gatts.get(0)).getLatestWrittenBytes()));

        call("release_air_purifier");
        // Release leaves no scan callback registered and closes the GATT connection.
        assertEquals("[] true", shadowOf(adapter).getLeScanCallbacks() + " " + shadowOf(gatts.get(0)).isClosed());
    }

    private String forResult() {
        IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        // Bundle's toString gives the extras in the form checked below, e.g.
        // Bundle[{max_count=2}].
        return screen(next.intent) + " " + next.requestCode + " " + next.intent.getExtras();
    }

    @Test
    public void passengerJobsOpenThePassengerPages() {
        call("passenger_pick", null, 7, new Intent().putExtra("max_count", 2));
        // The pick job starts the passenger list for a result, passing the request code and extras
        // through unchanged.
        assertEquals(PassengerListActivity.class.getName() + " 7 Bundle[{max_count=2}]", forResult());
        call("passenger_edit", null, 102, new Intent().putExtra("type", 17));
        assertEquals(PassengerEditActivityV2.class.getName() + " 102 Bundle[{type=17}]", forResult());
        assertEquals(false, call("passenger_validate", new CtripPassengerModel(), 17)); // no name, no ID card
        // jump_to_order_passengers takes the activity as its first argument and opens the
        // passenger page for result 4 with limitNum.
        call("jump_to_order_passengers", host, 4, new Intent().putExtra("limitNum", 3));
        assertEquals(HotelOrderPassgerActivity.class.getName() + " 4 Bundle[{limitNum=3}]", forResult());
    }
}
