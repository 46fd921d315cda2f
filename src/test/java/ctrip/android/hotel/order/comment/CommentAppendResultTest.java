/*
 * Tests the hotel comment flow end to end under Robolectric, against the in-process BackendServer.
 * Orders and comments are created directly through the backend's send method. The tests then drive
 * the write page in append mode and the result page that opens after a submit. They borrow BUS,
 * the waiting helper and the backend lookups from CommentJobsTest, so both classes drive the same
 * bus instance and read the same recorded exchanges. Login state, the "hotel_abt" preferences and
 * the double-tap guard outlive a test, so cleanUp resets all three after each one.
 */
package ctrip.android.hotel.order.comment;

import static ctrip.android.hotel.order.comment.CommentJobsTest.BUS;
import static ctrip.android.hotel.order.comment.CommentJobsTest.bookOrder;
import static ctrip.android.hotel.order.comment.CommentJobsTest.lastSubmit;
import static ctrip.android.hotel.order.comment.CommentJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.common.comment.cachebean.HotelCommentsSubmitCacheBean;
import ctrip.android.hotel.common.comment.sender.HotelCommentsSubmitSender.HotelCommentSubmitRequest;
import ctrip.android.hotel.common.comment.sender.HotelCommentsSubmitSender.HotelCommentSubmitResponse;
import ctrip.android.hotel.model.model.HotelWaitCommentInfo;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.comment.edit.HotelOrderCommentActivity;
import ctrip.android.hotel.order.comment.edit.result.HotelOrderCommentResultActivity;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.util.CheckDoubleClick;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentAppendResultTest {

    /**
     * JUnit makes a fresh test instance per test, so each test gets its own host activity. Jobs
     * use it as their context, and its shadow records the pages they start.
     */
    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    @After
    public void cleanUp() {
        CtripLoginManager.signOut();
        // The result-page test writes two keys here before its pages open; clearing them keeps
        // later tests on the default values.
        RuntimeEnvironment.getApplication().getSharedPreferences("hotel_abt", 0).edit().clear().commit();
        // The next test's clock starts again near zero: leave the double-tap guard's last tap ahead of it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        // The call records the tap itself, and its return value is ignored.
        CheckDoubleClick.isFastDoubleClick();
    }

    /** Stores a comment on the order at the backend; answers its id. */
    static int comment(int hotelId, long orderId, String content) {
        // Builds the submit request by hand and sends it straight to the backend, so a comment
        // exists before any page opens.
        HotelCommentSubmitRequest request = new HotelCommentSubmitRequest();
        request.orderID = orderId;
        request.hotelID = hotelId;
        // The chained assignment gives all four score fields the same "5".
        request.ratPoint = request.raAtPoint = request.servPoint = request.faclPoint = "5";
        request.content = content;
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(request);
        // The returned id is the one the append job and the result page later name as the master
        // comment.
        return ((HotelCommentSubmitResponse) BackendServer.getInstance().send(entity).getResponseBean()).commentID;
    }

    @Test
    public void appendsToAStoredComment() throws Exception {
        CtripLoginManager.signIn(new UserInfoViewModel(), true);
        long orderId = bookOrder(831);
        int commentId = comment(831, orderId, "Quiet room");
        // The comment id travels as a String extra, while the page answers it back as an int extra
        // named "key_commentId".
        BUS.doDataJob(host, "hotel_order/append", null, 7, new Intent().putExtra("hotelId", 831).putExtra("orderId", orderId)
                .putExtra("commentId", String.valueOf(commentId)).putExtra("hotelName", "Lake"));
        // Runs the posted main-looper work so the page the append job starts for a result is
        // recorded on the host.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        // Robolectric does not launch started activities, so the test builds the page from the
        // recorded intent itself.
        HotelOrderCommentActivity page = Robolectric.buildActivity(HotelOrderCommentActivity.class, intent).setup().get();
        TextView first = page.findViewById(R.id.comment_existing_content);
        // The existing comment arrives from the backend asynchronously; waitFor polls until the
        // text view is non-empty.
        waitFor(() -> first.length() > 0);
        assertEquals("Quiet room", first.getText().toString());
        assertTrue(page.findViewById(R.id.comment_existing).isShown());

        CommentJobsTest.text(page).setText("Breakfast was good too.");
        page.findViewById(R.id.comment_submit).performClick();
        waitFor(page::isFinishing);
        // The submitted append links to the stored comment through masterCommentID, not through a
        // new id.
        assertEquals(commentId, lastSubmit(orderId).masterCommentID);
        assertEquals("Breakfast was good too.", lastSubmit(orderId).content);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(commentId, shadowOf(page).getResultIntent().getIntExtra("key_commentId", 0));
    }

    @Test
    public void resultPageListsWhatIsLeftAndShares() throws Exception {
        UserInfoViewModel member = new UserInfoViewModel();
        member.userID = "M_result";
        CtripLoginManager.signIn(member, true);
        // Both keys are set before any page is built, so the write and result pages read them when
        // they open.
        RuntimeEnvironment.getApplication().getSharedPreferences("hotel_abt", 0).edit()
                .putString("ABT_HOD_DPZJ", "B").putString("comment_encourage_v2", "B").commit();
        // The signed-in member books three orders: one left waiting, one that already has a
        // comment, and the one written on here.
        long waiting = bookOrder(851);
        long commented = bookOrder(852);
        int commentId = comment(852, commented, "Nice pool");
        long orderId = bookOrder(853);
        // A second member books an order under their own login; the list loop below asserts it
        // never appears among the member's waiting orders.
        UserInfoViewModel other = new UserInfoViewModel();
        other.userID = "M_other";
        CtripLoginManager.signIn(other, true);
        long othersOrder = bookOrder(854);
        CtripLoginManager.signIn(member, true);
        HotelOrderCommentActivity page = Robolectric.buildActivity(HotelOrderCommentActivity.class,
                new Intent().putExtra("hotelId", 853).putExtra("orderId", orderId).putExtra("hotelName", "Hill")).setup().get();
        // The fifth identity chip (index 4) existing shows the page has finished loading its form
        // data.
        waitFor(() -> CommentJobsTest.identity(page, 4) != null);
        // Submitting with no ratings must stop at an alert whose message is the missing-rating
        // string.
        page.findViewById(R.id.comment_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.comment_check_rating_missing),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        for (int bar : new int[]{R.id.comment_rat_bar, R.id.comment_raat_bar, R.id.comment_serv_bar, R.id.comment_facl_bar}) {
            CommentJobsTest.rate(page, bar, 4);
        }
        CommentJobsTest.identity(page, 1).performClick();
        CommentJobsTest.text(page).setText("Good stay.");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.comment_submit).performClick();
        waitFor(page::isFinishing);
        // The result page is built from the intent the finished write page started.
        HotelOrderCommentResultActivity result = Robolectric.buildActivity(HotelOrderCommentResultActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView waits = result.findViewById(R.id.comment_wait_comment_listview);
        waitFor(() -> waits.getAdapter() != null);
        // Checks the batch rule text the result page shows, including its points figure of 4.
        assertEquals("点评通过审核后将获得4积分 积分规则", ((TextView) result.findViewById(R.id.hou_comment_result_batch_rule_tv)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getView with a null convertView inflates a fresh row for each position, so each click
        // reaches that row's own action button.
        for (int i = 0; i < waits.getAdapter().getCount(); i++) {
            assertNotEquals(othersOrder, ((HotelWaitCommentInfo) waits.getAdapter().getItem(i)).orderId);
            if (((HotelWaitCommentInfo) waits.getAdapter().getItem(i)).orderId == waiting) {
                waits.getAdapter().getView(i, null, waits).findViewById(R.id.tv_comment_action).performClick();
            }
        }
        Intent edit = null;
        // Polls at most 3000 rounds of 20 ms, which is the minute the assertion message names.
        for (int i = 0; i < 3000 && edit == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            edit = shadowOf(result).getNextStartedActivity();
        }
        assertTrue("waited a minute for the page the waiting order's comment button starts", edit != null);
        CommentJobsTest.assertOpens(HotelOrderCommentActivity.class, edit);
        // getViewData returns the cache bean attached to the started intent; its orderId must be
        // the waiting order's.
        assertEquals(waiting, ((HotelCommentsSubmitCacheBean) CtripServerManager.getViewData(edit)).orderId);

        ViewGroup appends = result.findViewById(R.id.layout_append_wait_comment_container);
        for (int i = 0; i < appends.getChildCount(); i++) {
            View item = appends.getChildAt(i);
            // Picks the append row by its displayed content, because the container holds one child
            // view per appendable comment.
            if ("Nice pool".equals(((TextView) item.findViewById(R.id.order_comment_content_view)).getText().toString())) {
                item.findViewById(R.id.btn_append_comment).performClick();
            }
        }
        Intent append = shadowOf(result).getNextStartedActivity();
        // Joining the action, the comment id and the order id lets one assertion check all three.
        assertEquals("ctrip.android.view.hotel.order.intent.ACTION_APPEND " + commentId + " " + commented,
                append.getAction() + " " + append.getStringExtra("commentId") + " " + append.getLongExtra("orderId", 0));

        result.findViewById(R.id.hotel_comment_result_share_btn).performClick();
        // The last share request's first element is the share key and its second is the data
        // source that builds each channel's model.
        assertEquals("hotel_comment_result", CTShare.requests.get(CTShare.requests.size() - 1)[0]);
        CTShareModel sms = ((CTShare.CTShareDataSourceListener) CTShare.requests.get(CTShare.requests.size() - 1)[1])
                .getShareModel(CTShare.CTShareType.CTShareTypeSMS);
        HotelCommentSubmitRequest sent = lastSubmit(orderId);
        // Matches by reference (==) to the exact request object, so only this submission's
        // response supplies the new comment id in the expected share link.
        Object answer = BackendServer.getInstance().exchanges().stream().filter(e -> e.request == sent).findFirst().get().response;
        assertEquals("Hill 4 Good stay. https://m.app.example/webapp/hotel/comment/detail?commentId="
                + ((HotelCommentSubmitResponse) answer).commentID, sms.content + " " + sms.webpageUrl);
    }
}
