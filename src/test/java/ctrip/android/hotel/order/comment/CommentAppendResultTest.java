package ctrip.android.hotel.order.comment;

import static ctrip.android.hotel.order.comment.CommentJobsTest.BUS;
import static ctrip.android.hotel.order.comment.CommentJobsTest.bookOrder;
import static ctrip.android.hotel.order.comment.CommentJobsTest.lastSubmit;
import static ctrip.android.hotel.order.comment.CommentJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.common.comment.sender.HotelCommentsSubmitSender.HotelCommentSubmitRequest;
import ctrip.android.hotel.common.comment.sender.HotelCommentsSubmitSender.HotelCommentSubmitResponse;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.comment.edit.HotelOrderCommentActivity;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentAppendResultTest {

    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    @After
    public void signOut() {
        CtripLoginManager.signOut();
    }

    /** Stores a comment on the order at the backend; answers its id. */
    static int comment(int hotelId, long orderId, String content) {
        HotelCommentSubmitRequest request = new HotelCommentSubmitRequest();
        request.orderID = orderId;
        request.hotelID = hotelId;
        request.ratPoint = request.raAtPoint = request.servPoint = request.faclPoint = "5";
        request.content = content;
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(request);
        return ((HotelCommentSubmitResponse) BackendServer.getInstance().send(entity).getResponseBean()).commentID;
    }

    @Test
    public void appendsToAStoredComment() throws Exception {
        CtripLoginManager.signIn(new UserInfoViewModel(), true);
        long orderId = bookOrder(831);
        int commentId = comment(831, orderId, "Quiet room");
        BUS.doDataJob(host, "hotel_order/append", null, 7, new Intent().putExtra("hotelId", 831).putExtra("orderId", orderId)
                .putExtra("commentId", String.valueOf(commentId)).putExtra("hotelName", "Lake"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        HotelOrderCommentActivity page = Robolectric.buildActivity(HotelOrderCommentActivity.class, intent).setup().get();
        TextView first = page.findViewById(R.id.comment_existing_content);
        waitFor(() -> first.length() > 0);
        assertEquals("Quiet room", first.getText().toString());
        assertTrue(page.findViewById(R.id.comment_existing).isShown());

        CommentJobsTest.text(page).setText("Breakfast was good too.");
        page.findViewById(R.id.comment_submit).performClick();
        waitFor(page::isFinishing);
        assertEquals(commentId, lastSubmit(orderId).masterCommentID);
        assertEquals("Breakfast was good too.", lastSubmit(orderId).content);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(commentId, shadowOf(page).getResultIntent().getIntExtra("key_commentId", 0));
    }
}
