/*
 * Tests the jobs that HotelCommentBus routes by "hotel_order/..." names and the screens those jobs
 * start, and holds the static helpers CommentAppendResultTest imports. Most tests call
 * BUS.doDataJob with a job name and arguments, take the intent the host recorded, and build the
 * target activity from it with Robolectric. They then assert on its views or on what was recorded
 * elsewhere: backend exchanges, CtripH5Manager, CTShare and NotificationUtil. Background work is
 * awaited with waitFor, which idles the main looper between polls. The signed-in user is cleared
 * after every test.
 */
package ctrip.android.hotel.order.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.react.bridge.Callback;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.hotel.comment.HotelCommentBus;
import ctrip.android.hotel.common.comment.cachebean.HotelCommentsSubmitCacheBean;
import ctrip.android.hotel.common.comment.sender.HotelCommentsSubmitSender.HotelCommentSubmitRequest;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.comment.HotelCommentShareInfoViewModel;
import ctrip.android.hotel.model.model.comment.HotelCommentViewModel;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.comment.edit.HotelOrderCommentActivity;
import ctrip.android.hotel.order.comment.edit.HotelOrderCommentFragement;
import ctrip.android.hotel.order.comment.edit.result.HotelOrderCommentResultActivity;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.ui.gallery.GalleryView;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.notification.NotificationUtil;
import ctrip.business.pic.picupload.CtripFileUploader;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.business.sotp.CtripServerManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    /**
     * Static and package-visible, so both test classes send jobs through this one bus instance.
     */
    static final HotelCommentBus BUS = new HotelCommentBus("hotel_order");

    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    @After
    public void signOut() {
        CtripLoginManager.signOut();
    }

    /** Until done holds; past 3 s, only while the module is still at work (a caller checks no second page opens). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Stops once done holds. Otherwise it runs at least 150 rounds (about 3 s) and keeps going
        // past that only while Workers.busy() is true. If done never holds and the workers are
        // idle, it returns silently after 150 polls, so callers re-assert the condition
        // themselves. After 3000 rounds (about 60 s) it fails instead, and stack frame [1] names
        // the caller.
        for (int i = 0; !done.getAsBoolean() && (i < 150 || ctrip.android.hotel.order.Workers.busy()); i++) {
            if (i == 3000) {
                throw new AssertionError("waited a minute for the condition at " + new Throwable().getStackTrace()[1]);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Books a fixed two-night stay with one price entry. The response carries the order id as a
     * string, so Long.parseLong throws if it is not numeric.
     */
    static long bookOrder(int hotelId) {
        HotelOrderCreateRequest order = new HotelOrderCreateRequest();
        order.hotelID = hotelId;
        order.roomInfo.checkInDate = "20260110";
        order.roomInfo.checkOutDate = "20260112";
        order.roomPriceList.add(new HotelTinyPrice());
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(order);
        return Long.parseLong(((HotelOrderCreateResponse) BackendServer.getInstance().send(entity).getResponseBean()).orderId);
    }

    /**
     * Idles first so starts posted to the looper are recorded. getNextStartedActivity removes the
     * intent it returns and returns null when none is left, so each call consumes one.
     */
    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * Throws on an empty list; callers use it only after a record is expected.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Signs in a fresh user first, because the write page is opened only for a signed-in user
     * here. The page is ready once the fifth identity chip exists.
     */
    private HotelOrderCommentActivity openWritePage(int hotelId, long orderId) throws Exception {
        CtripLoginManager.signIn(new UserInfoViewModel(), true);
        HotelOrderCommentActivity page = open(HotelOrderCommentActivity.class,
                new Intent().putExtra("hotelId", hotelId).putExtra("orderId", orderId).putExtra("hotelName", "Lake"));
        waitFor(() -> identity(page, 4) != null);
        return page;
    }

    /**
     * ViewGroup.getChildAt returns null past the last child, which is what the readiness waits
     * test for.
     */
    static View identity(Activity page, int index) {
        return ((ViewGroup) page.findViewById(R.id.comment_identity_grid)).getChildAt(index);
    }

    /**
     * Sends a down then an up event at the middle of the chosen star: x = width × (stars − 0.5) /
     * 5. For example, a 500 px bar and 4 stars give x = 350.
     */
    static void rate(Activity page, int barId, int stars) {
        View bar = page.findViewById(barId);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() * (stars - 0.5f) / 5, 5, 0));
        }
    }

    static TextView text(Activity page) {
        return page.findViewById(R.id.comment_edit);
    }

    /**
     * Scans every recorded exchange in order and keeps the last successful submit for the order,
     * drafts included. It returns null if there is none.
     */
    static HotelCommentSubmitRequest lastSubmit(long orderId) {
        HotelCommentSubmitRequest last = null;
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            if (exchange.request instanceof HotelCommentSubmitRequest && exchange.failure == null
                    && ((HotelCommentSubmitRequest) exchange.request).orderID == orderId) {
                last = (HotelCommentSubmitRequest) exchange.request;
            }
        }
        return last;
    }

    @Test
    public void listOpensTheRnList() throws Exception {
        // The list screen hands off to the H5 manager and finishes itself. The recorded URL's
        // HotelBaseInfo parameter is URL-encoded JSON, so it is decoded before reading the hotel
        // id and type.
        Activity list = open(HotelCommentListActivity.class, new Intent().setData(Uri.parse("ctrip://c?hotelId=4321&hotelDataType=2")));
        Uri url = Uri.parse(last(CtripH5Manager.requests)[1]);
        JSONObject info = new JSONObject(URLDecoder.decode(url.getQueryParameter("HotelBaseInfo"), "utf-8"));
        assertEquals("/rn_hotelCommentList/main.js 4321 2", url.getPath() + " " + info.get("HotelId") + " " + info.get("HotelType"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void photoViewShowsSessionPhotos() throws Exception {
        // One comment with two image infos, the second of which has ImageId 12. Passing 12 opens
        // the gallery on it, hence the expected "2/2" position.
        BUS.doDataJob(host, "hotel_order/show_photo_brower_rn", "[{\"Content\":\"clean\",\"ImageInfosList\":["
                + "{\"ImageItems\":[{\"ImageType\":1,\"ImageUrl\":\"a\"}]},"
                + "{\"ImageId\":12,\"ImageItems\":[{\"ImageType\":2},{\"ImageType\":1,\"ImageUrl\":\"b\"}]}]}]", 12, "");
        GalleryView gallery = open(HotelPhotoViewActivity.class, started()).findViewById(R.id.galleryView);
        waitFor(gallery::isViewPagerVisiableNew);
        assertEquals("2/2\nclean", ((TextView) gallery.getChildAt(1)).getText().toString());
    }

    @Test
    public void photoViewAsksTheNextPageByComments() throws Exception {
        // Ten comments (one page) of three photos each, opened at the last photo: page 2 comes next.
        StringBuilder list = new StringBuilder("[");
        for (int c = 0; c < 10; c++) {
            // Comment ids run from 1 to 10 and image ids are c × 10 + i, so the last photo's id is
            // 92, the one passed as the start photo below.
            list.append(c == 0 ? "" : ",").append("{\"CommentId\":").append(c + 1).append(",\"ImageInfosList\":[");
            for (int i = 0; i < 3; i++) {
                list.append(i == 0 ? "" : ",").append("{\"ImageId\":").append(c * 10 + i).append(",\"ImageItems\":[{\"ImageType\":1,\"ImageUrl\":\"u\"}]}");
            }
            list.append("]}");
        }
        List<Object> asked = new ArrayList<>();
        // Records the page index asked for by each preload event. The finally block unregisters it
        // so later tests do not feed this list.
        CtripEventCenter.getInstance().register("test", "preLoadCommentList", (name, message) -> asked.add(message.opt("requestPageIndex")));
        try {
            BUS.doDataJob(host, "hotel_order/show_photo_brower_rn", list.append("]").toString(), 92, "");
            GalleryView gallery = open(HotelPhotoViewActivity.class, started()).findViewById(R.id.galleryView);
            waitFor(gallery::isViewPagerVisiableNew);
            // Opening on the last photo of page 1 makes the first preload ask for page 2.
            assertEquals(2, asked.get(0));
        } finally {
            CtripEventCenter.getInstance().unregister("test", "preLoadCommentList");
        }
    }

    @Test
    public void thirdPartyPageLoadsUrl() {
        BUS.doDataJob(host, "hotel_order/thirdpart/view", null, 0, new Intent().putExtra("commentUrl", "https://r.example/9"));
        WebView web = open(HotelThirdCommentActivity.class, started()).findViewById(R.id.wv_comment_result);
        assertEquals("https://r.example/9", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void errorPageClosesWithItsDialog() {
        BUS.doDataJob(host, "hotel_order/error");
        HotelCommentErrorActivity error = open(HotelCommentErrorActivity.class, started());
        shadowOf(Looper.getMainLooper()).idle();
        // The error screen shows its dialog as a fragment under this tag; dismissing that dialog
        // has to finish the screen.
        DialogFragment dialog = (DialogFragment) error.getSupportFragmentManager().findFragmentByTag("goto_comment_error");
        assertTrue(dialog.getDialog().isShowing());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(error.isFinishing());
    }

    @Test
    public void shareScreenShares() {
        HotelCommentShareInfoViewModel info = new HotelCommentShareInfoViewModel();
        info.title = "Lake";
        info.description = "Quiet";
        HotelCommentShareActivity share = open(HotelCommentShareActivity.class, new Intent().putExtra("share_info_model", info)
                .putExtra("share_type", CTShare.CTShareType.CTShareTypeCopy));
        // shareUrl is called directly. The third element of the recorded request is the share type
        // the intent carried.
        share.shareUrl("https://m.example/1");
        CTShareModel model = (CTShareModel) last(CTShare.requests)[1];
        assertEquals("Lake Quiet CTShareTypeCopy", model.title + " " + model.content + " " + last(CTShare.requests)[2]);
        assertTrue(share.isFinishing());
    }

    @Test
    public void pushRebroadcastsAndNotifies() {
        // Taking the count first makes index posted point at this job's notification, whatever
        // earlier tests posted.
        int posted = NotificationUtil.posted.size();
        BUS.doDataJob(RuntimeEnvironment.getApplication(), "hotel_order/comment/push", new Intent().putExtra("UnreadCount", 2)
                .putExtra("PARAM_PUSH_MSG_BODY", "How was it?").putExtra("PARAM_PUSH_MSG_EXT", "{\"hid\":4321,\"oid\":9001}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The rebroadcast carries the unread count from the push as "message_count".
        Intent tag = last(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents());
        assertEquals("HOTEL_ORDER_TAG 2", tag.getAction() + " " + tag.getIntExtra("message_count", 0));
        Intent open = shadowOf(NotificationUtil.posted.get(posted).contentIntent).getSavedIntent();
        assertOpens(HotelOrderCommentActivity.class, open);
        assertTrue(open.getBooleanExtra(HotelCommentPushReceiver.fromPushIntent, false));
        // Element 1 of the parsed ids is the order id from "oid".
        assertEquals(9001, HotelCommentPushReceiver.parseHotelOrderIds(open.getStringExtra("PARAM_PUSH_MSG_EXT"))[1]);
    }

    @Test
    public void pushOpenedPageTakesTheComment() throws Exception {
        long orderId = bookOrder(805);
        int posted = NotificationUtil.posted.size();
        BUS.doDataJob(RuntimeEnvironment.getApplication(), "hotel_order/comment/push", new Intent()
                .putExtra("PARAM_PUSH_MSG_BODY", "How was it?").putExtra("PARAM_PUSH_MSG_EXT", "{\"hid\":805,\"oid\":" + orderId + "}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent push = shadowOf(NotificationUtil.posted.get(posted).contentIntent).getSavedIntent();
        HotelOrderCommentActivity page = open(HotelOrderCommentActivity.class, push);
        shadowOf(Looper.getMainLooper()).idle();
        // Signed out, the page stays open under the login page it opened; its OK shows the push's order.
        assertFalse(page.isFinishing());
        // Answering the login request with RESULT_OK lets the page go on loading the order from
        // the push.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        TextView title = page.findViewById(R.id.comment_header_name);
        waitFor(() -> identity(page, 4) != null && title.length() > 0);
        // The header shows the hotel name the backend returns for hotel 805.
        assertEquals("酒店805", title.getText().toString());
        for (int bar : new int[]{R.id.comment_rat_bar, R.id.comment_raat_bar, R.id.comment_serv_bar, R.id.comment_facl_bar}) {
            rate(page, bar, 5);
        }
        identity(page, 0).performClick();
        text(page).setText("Clean and calm.");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.comment_submit).performClick();
        waitFor(page::isFinishing);
        assertEquals(805, lastSubmit(orderId).hotelID);

        // Its CANCEL closes the page, as on the page opened from the order.
        CtripLoginManager.signOut();
        HotelOrderCommentActivity other = open(HotelOrderCommentActivity.class,
                new Intent(push).putExtra("PARAM_PUSH_MSG_EXT", "{\"hid\":806,\"oid\":" + bookOrder(806) + "}"));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(other).receiveResult(shadowOf(other).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(other.isFinishing());
    }

    @Test
    public void photoCategoriesLoad() throws Exception {
        HotelOrderCommentActivity page = openWritePage(806, bookOrder(806));
        View guide = page.findViewById(R.id.comment_share_guide);
        waitFor(() -> guide.getVisibility() == View.GONE);
        // Repeated after waitFor because waitFor can return without its condition holding.
        assertEquals(View.GONE, guide.getVisibility());
    }

    @Test
    public void editFetchesInfoThenOpensPage() throws Exception {
        long orderId = bookOrder(801);
        BUS.doDataJob(host, "hotel_order/edit", null, 0, new Intent().putExtra("hotelId", 801).putExtra("orderId", orderId));
        List<Intent> opened = new ArrayList<>();
        // ArrayList.add returns true, so the lambda never reports done. Polling therefore runs
        // until the workers go idle, collecting every page started on the way, and the size check
        // then proves only one opened.
        waitFor(() -> {
            Intent next = started();
            return next != null && !opened.add(next);
        });
        assertEquals(1, opened.size());
        assertOpens(HotelOrderCommentActivity.class, opened.get(0));
        HotelCommentsSubmitCacheBean bean = (HotelCommentsSubmitCacheBean) CtripServerManager.getViewData(opened.get(0));
        assertEquals(orderId, bean.orderId);
        // The fetched info lists five identities for display.
        assertEquals(5, bean.userIdentityListForDisplay.size());
    }

    @Test
    public void appendFromRnOpensPage() throws Exception {
        BUS.doDataJob(host, "hotel_order/append_from_rn", new JSONObject("{\"HotelId\":801,\"CommentId\":33,\"HotelDataType\":2,"
                + "\"ImageInfosList\":[{\"ImageItems\":[{\"ImageType\":2},{\"ImageType\":1,\"ImageUrl\":\"small\"}]}]}"));
        Intent intent = started();
        assertOpens(HotelOrderCommentActivity.class, intent);
        assertEquals("hotel_overseas_commentsearch", intent.getStringExtra("pageId"));
        HotelCommentViewModel master = (HotelCommentViewModel) intent.getSerializableExtra("master_comment");
        // The master comment is passed as a Serializable extra; its small image comes from the
        // type-1 item that has a URL.
        assertEquals("33 small", master.commentId + " " + master.imageInfosList.get(0).smallImage.imageUrl);
    }

    @Test
    public void sendCommentServiceSubmitsScores() throws Exception {
        long orderId = bookOrder(802);
        Intent scores = new Intent().putExtra("ratPoint", "5").putExtra("raAtPoint", "4").putExtra("servPoint", "4")
                .putExtra("faclPoint", "3").putExtra("orderId", orderId).putExtra("hotelId", 802).putExtra("purposes", "2");
        List<Object> answers = new ArrayList<>();
        // The service answers through the React Native Callback; the first argument is a map with
        // the outcome.
        BUS.doDataJob(host, "hotel_order/send_comment_service", scores, (Callback) args -> answers.add(args[0]));
        waitFor(() -> !answers.isEmpty());
        assertEquals(true, ((Map<?, ?>) answers.get(0)).get("isSuccess"));
        HotelCommentSubmitRequest sent = lastSubmit(orderId);
        // Concatenating the four scores gives "5443", and the "purposes" extra arrives as
        // travelType 2.
        assertEquals("5443 2", sent.ratPoint + sent.raAtPoint + sent.servPoint + sent.faclPoint + " " + sent.travelType);
    }

    @Test
    public void shareDialogShares() {
        // The arguments are score, hotel name, content and page link, with empty strings in the
        // unused slots; the SMS model joins the name, score and content.
        BUS.doDataJob(host, "hotel_order/show_my_comment_share_dialog", "4.8", "Lake", "Great view", "", "https://m.example/1", "");
        assertEquals("hotel_comment_result", last(CTShare.requests)[0]);
        CTShareModel sms = ((CTShare.CTShareDataSourceListener) last(CTShare.requests)[1]).getShareModel(CTShare.CTShareType.CTShareTypeSMS);
        assertEquals("Lake 4.8 Great view https://m.example/1", sms.content + " " + sms.webpageUrl);
    }

    @Test
    public void writesACommentWithPhotos() throws Exception {
        long orderId = bookOrder(811);
        HotelOrderCommentActivity page = openWritePage(811, orderId);
        rate(page, R.id.comment_rat_bar, 5);
        rate(page, R.id.comment_raat_bar, 4);
        rate(page, R.id.comment_serv_bar, 4);
        rate(page, R.id.comment_facl_bar, 3);
        // The second identity chip (index 1) is submitted as travelType 2.
        identity(page, 1).performClick();
        text(page).setText("Quiet, friendly.");
        page.findViewById(R.id.comment_upload_camera).performClick();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[]{"room", "lobby"}) {
            // Real temp files with content, so the uploader has bytes to send for each picked
            // path.
            File photo = File.createTempFile(name, ".jpg");
            Files.write(photo.toPath(), name.getBytes());
            photos.add(photo.getPath());
        }
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("image_list", photos));
        page.findViewById(R.id.comment_submit).performClick();
        waitFor(page::isFinishing);
        HotelCommentSubmitRequest sent = lastSubmit(orderId);
        assertEquals("5443 2 Quiet, friendly.", sent.ratPoint + sent.raAtPoint + sent.servPoint
                + sent.faclPoint + " " + sent.travelType + " " + sent.content);
        assertEquals(2, sent.imageList.size());
        // The submitted image URLs are keys the uploader recorded, so the photos are uploaded
        // before the submit.
        assertTrue(CtripFileUploader.uploaded.containsKey(sent.imageList.get(1).imageUrl));
        assertOpens(HotelOrderCommentResultActivity.class, shadowOf(page).getNextStartedActivity());
    }

    /** Opened by a link that names only the hotel's name, the page comments on the order its extras name. */
    @Test
    public void linkOpenedPageCommentsOnTheOrder() throws Exception {
        long orderId = bookOrder(812);
        CtripLoginManager.signIn(new UserInfoViewModel(), true);
        // The link's data supplies only the hotel name, so the hotel and order ids must come from
        // the extras.
        HotelOrderCommentActivity page = open(HotelOrderCommentActivity.class, new Intent().setData(Uri.parse("ctrip://hotel/comment?hotelName=Lake"))
                .putExtra("hotelId", 812).putExtra("orderId", orderId));
        waitFor(() -> identity(page, 4) != null);
        for (int bar : new int[]{R.id.comment_rat_bar, R.id.comment_raat_bar, R.id.comment_serv_bar, R.id.comment_facl_bar}) {
            rate(page, bar, 4);
        }
        identity(page, 1).performClick();
        text(page).setText("Good stay.");
        page.findViewById(R.id.comment_submit).performClick();
        waitFor(page::isFinishing);
        assertTrue("no comment on the order", lastSubmit(orderId) != null);
        assertEquals(812, lastSubmit(orderId).hotelID);
    }

    @Test
    public void leavingSavesADraft() throws Exception {
        long orderId = bookOrder(821);
        HotelOrderCommentActivity page = openWritePage(821, orderId);
        rate(page, R.id.comment_rat_bar, 4);
        identity(page, 2).performClick();
        text(page).setText("Half written");
        // Advances the looper clock two seconds before the back tap, after the rating, chip and
        // text changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.findViewById(R.id.comment_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog leave = (AlertDialog) ((DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(HotelOrderCommentFragement.DIALOG_TAG_LEAVE_ALERT)).getDialog();
        assertEquals(page.getString(R.string.comment_leave_alert), shadowOf(leave).getMessage().toString());
        // The positive button leaves the page, and the page then submits what was typed as a
        // draft.
        leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        waitFor(() -> lastSubmit(orderId) != null);
        assertTrue(lastSubmit(orderId).isDraft);

        // Reopening the same order must restore the draft's text, its rating of 4 in the score
        // label and the third identity chip (index 2).
        HotelOrderCommentActivity again = openWritePage(821, orderId);
        waitFor(() -> text(again).length() > 0);
        assertEquals("Half written", text(again).getText().toString());
        assertTrue(((TextView) again.findViewById(R.id.comment_rat_score)).getText().toString().startsWith("4分/"));
        assertTrue(identity(again, 2).isSelected());
    }
}
