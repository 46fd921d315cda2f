/*
 * Robolectric tests that drive the hotel comment flow against the in-process BackendServer. The
 * write page asks for sign-in before it loads anything, and after a submit it starts a result
 * page. The tests then check that page's photo upload, luck draw, list of orders waiting for a
 * comment, and satisfaction survey. Helpers from CommentJobsTest book orders, reach the rating and
 * identity views, and wait for background work. CtripLoginManager, BackendServer,
 * CtripFileUploader and CtripH5Manager keep static state across tests, so assertions either count
 * from a size taken before the action or read the last entry, and cleanUp resets what it can after
 * each test.
 */
package ctrip.android.hotel.order.comment;

import static ctrip.android.hotel.order.comment.CommentJobsTest.bookOrder;
import static ctrip.android.hotel.order.comment.CommentJobsTest.identity;
import static ctrip.android.hotel.order.comment.CommentJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import backend.BackendServer;
import ctrip.android.hotel.model.model.HotelBasicItemSetting;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.comment.edit.HotelOrderCommentActivity;
import ctrip.android.hotel.order.comment.edit.result.HotelOrderCommentResultActivity;
import ctrip.android.hotel.order.comment.edit.result.model.HotelCommentResultManager.SatisfactionSubmitRequest;
import ctrip.android.hotel.order.comment.service.CommentInfoSender.CommentInfoRequest;
import ctrip.android.hotel.view.UI.image.HotelImageSourceActivity;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.pic.picupload.CtripFileUploader;
import ctrip.business.util.CheckDoubleClick;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentLoginResultTest {

    @After
    public void cleanUp() {
        CtripLoginManager.signOut();
        // An hour of main-looper time flushes any delayed posts left by the test so they cannot
        // fire during the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        CheckDoubleClick.isFastDoubleClick();
    }

    /**
     * setup() takes the page through create, start and resume but waits for no network reply, so
     * callers idle the looper or use waitFor themselves.
     */
    private static HotelOrderCommentActivity openWritePage(int hotelId, long orderId) {
        return Robolectric.buildActivity(HotelOrderCommentActivity.class, new Intent().putExtra("hotelId", hotelId)
                .putExtra("orderId", orderId).putExtra("hotelName", "Lake")).setup().get();
    }

    /**
     * True once any recorded exchange is a CommentInfoRequest for this order, which shows whether
     * the page has begun loading its comment data.
     */
    private static boolean infoAsked(long orderId) {
        return BackendServer.getInstance().exchanges().stream().anyMatch(exchange ->
                exchange.request instanceof CommentInfoRequest && ((CommentInfoRequest) exchange.request).orderID == orderId);
    }

    @Test
    public void notSignedInAsksSignInFirstThenGoesOn() throws Exception {
        long orderId = bookOrder(861);
        HotelOrderCommentActivity page = openWritePage(861, orderId);
        shadowOf(Looper.getMainLooper()).idle();
        // The source tag on the newest login request shows that this write page made it, rather
        // than some earlier caller.
        assertEquals("TAG_LOGIN_BEFORE_Comment", CtripLoginManager.loginRequests.get(CtripLoginManager.loginRequests.size() - 1).builder.source);
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        // Action and request code are joined into one string, so a single assertion reports both
        // if either is wrong.
        assertEquals(CtripLoginManager.ACTION_LOGIN + " " + CtripLoginManager.LOGIN_REQUEST_CODE, login.intent.getAction() + " " + login.requestCode);
        // Until sign-in, no info request goes out and the first identity view is not yet there.
        assertFalse(infoAsked(orderId));
        assertNull(identity(page, 0));

        // Answering the login with RESULT_OK lets the page go on: once identity view 4 exists the
        // content has loaded, the info request has been sent and the page stays open.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> identity(page, 4) != null);
        assertTrue(infoAsked(orderId));
        assertFalse(page.isFinishing());

        // Coming back without signing in closes the page.
        CtripLoginManager.signOut();
        HotelOrderCommentActivity other = openWritePage(861, bookOrder(861));
        // A fresh page opened while signed out starts login again, and a cancel with a null data
        // intent makes it finish.
        shadowOf(other).receiveResult(shadowOf(other).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(other.isFinishing());
    }

    /** Signs in, writes a comment on a new order of the hotel, and opens the result page the write page starts. */
    private static HotelOrderCommentResultActivity openResultPage(int hotelId) throws Exception {
        UserInfoViewModel member = new UserInfoViewModel();
        member.userID = "M_extras";
        // The member is signed in before the write page opens, so the page skips the login step
        // and loads at once.
        CtripLoginManager.signIn(member, true);
        HotelOrderCommentActivity page = openWritePage(hotelId, bookOrder(hotelId));
        waitFor(() -> identity(page, 4) != null);
        // Each of the four rating bars is set to 4, which the submit needs along with an identity
        // and some text.
        for (int bar : new int[]{R.id.comment_rat_bar, R.id.comment_raat_bar, R.id.comment_serv_bar, R.id.comment_facl_bar}) {
            CommentJobsTest.rate(page, bar, 4);
        }
        identity(page, 0).performClick();
        CommentJobsTest.text(page).setText("Calm.");
        // One second of looper time lets the page react to the typed text before the submit tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.comment_submit).performClick();
        waitFor(page::isFinishing);
        // Robolectric does not launch started activities, so the intent the finished write page
        // started is replayed into a new result activity.
        return Robolectric.buildActivity(HotelOrderCommentResultActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    @Test
    public void resultPageUploadsPhotosThenOffersTheLuckDraw() throws Exception {
        // Both preferences must be written before the result page is created; the commentEventId
        // of 7 set here is the eventId the luck-draw link and the matching broadcast use later.
        RuntimeEnvironment.getApplication().getSharedPreferences("hotel_abt", 0).edit().putString("comment_encourage_v2", "B").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("hotel_config", 0).edit()
                .putString("comment_encourage_info", "{\"commentEventId\":7}").commit();
        HotelOrderCommentResultActivity result = openResultPage(871);
        View luckDraw = result.findViewById(R.id.comment_result_luck_draw);
        assertEquals(result.getString(R.string.comment_result_luck_draw_upload), ((TextView) result.findViewById(R.id.result_icon_preview)).getText().toString());
        assertFalse(luckDraw.isShown());

        // The uploader list is static and grows across tests, so the count is checked against this
        // starting size.
        int uploads = CtripFileUploader.uploaded.size();
        result.findViewById(R.id.result_icon_preview).performClick();
        Intent pick = shadowOf(result).getNextStartedActivityForResult().intent;
        ArrayList<String> photos = new ArrayList<>();
        // Two temp .jpg files hold a few text bytes each; only their paths go to the picker.
        for (String name : new String[]{"pool", "view"}) {
            File photo = File.createTempFile(name, ".jpg");
            Files.write(photo.toPath(), (name + " more").getBytes());
            photos.add(photo.getPath());
        }
        // The picker gets the started intent plus an image_list extra, and a tap on the second
        // child of its root layout gives it a result to hand back.
        HotelImageSourceActivity picker = Robolectric.buildActivity(HotelImageSourceActivity.class,
                new Intent(pick).putStringArrayListExtra("image_list", photos)).setup().get();
        ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // Feeding the picker's result to the result page uploads both photos (start + 2), hides
        // the upload section and shows the luck draw.
        shadowOf(result).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(uploads + 2, CtripFileUploader.uploaded.size());
        assertFalse(result.findViewById(R.id.comment_result_upload).isShown());
        assertTrue(luckDraw.isShown());

        result.findViewById(R.id.result_share_btn_prize).performClick();
        // Element 1 of the newest H5 request is the opened link, and its eventId of 7 comes from
        // the config set above.
        assertTrue(CtripH5Manager.requests.get(CtripH5Manager.requests.size() - 1)[1].endsWith("luckdraw?eventId=7"));
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(result);
        // A broadcast for eventid 8 does not match the configured 7, so the luck draw stays shown;
        // the same broadcast for eventid 7 with isgetpriz 0 then disables the prize button with
        // the "none" text and hides the luck draw.
        broadcasts.sendBroadcast(new Intent("h5_comment_luck_draw").putExtra("jsonData", "{\"isgetpriz\":0,\"eventid\":8}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(luckDraw.isShown());
        broadcasts.sendBroadcast(new Intent("h5_comment_luck_draw").putExtra("jsonData", "{\"isgetpriz\":0,\"eventid\":7}"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView draw = result.findViewById(R.id.result_share_btn_prize);
        assertEquals(result.getString(R.string.comment_result_luck_draw_none) + " false", draw.getText() + " " + draw.isEnabled());
        assertFalse(luckDraw.isShown());
    }

    @Test
    public void resultPageScrollsToTheTopWhenOrdersWait() throws Exception {
        UserInfoViewModel member = new UserInfoViewModel();
        member.userID = "M_extras";
        CtripLoginManager.signIn(member, true);
        // Booking an order at hotel 891 while signed in leaves one order waiting for a comment
        // after hotel 892 is reviewed, so the result page has rows for its waiting list.
        bookOrder(891);
        HotelOrderCommentResultActivity result = openResultPage(892);
        ListView waits = result.findViewById(R.id.comment_wait_comment_listview);
        waitFor(() -> waits.getAdapter() != null);
        View share = result.findViewById(R.id.hotel_comment_result_share_btn);
        ((ScrollView) result.findViewById(R.id.comment_result_scroll)).scrollTo(0, 10000);
        assertFalse(share.getLocalVisibleRect(new Rect()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(share.getLocalVisibleRect(new Rect()));
    }

    private static String toast() {
        // The toast carries its own layout, so its text is read from that layout's text view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.comment_result_evaluate_toast_text)).getText().toString();
    }

    /**
     * Walks every recorded exchange and keeps the last satisfaction request, or returns null when
     * none was sent.
     */
    private static SatisfactionSubmitRequest lastSurvey() {
        SatisfactionSubmitRequest last = null;
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            if (exchange.request instanceof SatisfactionSubmitRequest) {
                last = (SatisfactionSubmitRequest) exchange.request;
            }
        }
        return last;
    }

    @Test
    public void surveyNeedsThreeScoredItems() throws Exception {
        // In each survey row, child index n gives score n, and row r is sent as item type r + 1:
        // row 0 child 5, row 1 child 4 and row 2 child 3 come out as "1:5 2:4 3:3".
        HotelOrderCommentResultActivity result = openResultPage(881);
        ViewGroup items = result.findViewById(R.id.comment_result_evaluate_items);
        View survey = (View) items.getParent();
        ((ViewGroup) items.getChildAt(0)).getChildAt(5).performClick();
        ((ViewGroup) items.getChildAt(1)).getChildAt(4).performClick();
        // With only two of the three rows scored, submit shows the hint toast and sends no
        // request.
        result.findViewById(R.id.hotel_comment_result_dpj_submit).performClick();
        assertEquals(result.getString(R.string.hotel_comment_result_dpj_submiting_toast_text), toast());
        assertNull(lastSurvey());

        ((ViewGroup) items.getChildAt(2)).getChildAt(3).performClick();
        result.findViewById(R.id.hotel_comment_result_dpj_submit).performClick();
        // After the third row is scored, a successful submit hides the survey block, which is the
        // parent of the item rows.
        waitFor(() -> !survey.isShown());
        assertEquals("提交成功", toast());
        StringBuilder sent = new StringBuilder();
        for (HotelBasicItemSetting item : lastSurvey().scoreItems) {
            sent.append(item.itemContentType).append(':').append(item.itemValue).append(' ');
        }
        assertEquals("1:5 2:4 3:3 ", sent.toString());
    }
}
