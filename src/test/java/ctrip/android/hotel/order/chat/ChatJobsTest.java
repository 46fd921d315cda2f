/*
 * Robolectric tests that drive the hotel chat activity against an in-process BackendServer and the
 * IM SDK services. Helpers book orders by sending request beans straight to the backend, seed an
 * earlier IM session with a hotel message, then launch HotelChatActivity with a NetStarInitConfig
 * extra. Tests click views, inject touches or received IMMessages, and poll with waitFor, which
 * sleeps and drains the main looper until a condition holds. Assertions read back the exchanges
 * the backend recorded, the chat fragment's message list, the visible text of the view tree and
 * the IM conversation history. Those singletons, plus toasts, CallUtil.calls and
 * CtripH5Manager.requests, keep state across steps, so checks look at the latest recorded entry
 * rather than a fixed position.
 */
package ctrip.android.hotel.order.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import ctrip.android.hotel.order.chat.richtext.ChatMessage;
import ctrip.android.hotel.order.chat.richtext.EmojiView;
import ctrip.android.hotel.common.OrderDetailDefinition;
import ctrip.android.hotel.order.chat.util.NetStarInitConfig;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.model.HotelOpRedRequest;
import ctrip.android.hotel.order.model.HotelOpRedResponse;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.business.BusinessRequestEntity;

import android.widget.EditText;
import android.widget.GridView;
import java.io.File;
import java.nio.file.Files;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.model.HotelOrderDetailSearchRequest;
import ctrip.android.hotel.order.model.HotelOpDequeueSessionRequest;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.business.pic.picupload.ImagePicker;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import java.util.Arrays;
import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.android.hotel.order.model.OpRedQuestionDetailRequest;
import android.widget.ImageView;
import android.widget.RatingBar;
import ctrip.android.hotel.order.model.HotelOpRedCommentRequest;
import java.time.Duration;
import ctrip.android.hotel.order.model.HotelOpRedAvailableTagsRequest;
import ctrip.android.hotel.order.model.HotelOpRedSendGiftRequest;
import ctrip.android.hotel.order.model.HotelOpRedChooseOrderRequest;
import android.content.Context;
import android.widget.ListView;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.call.CallUtil;
import android.view.MotionEvent;
import org.robolectric.shadows.ShadowSystemClock;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric simulates the activity lifecycle, views, toasts and the main looper on the JVM, so
 * the chat screen runs without a device and its background work is advanced by hand through
 * waitFor.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /** Until done holds; past 3 s, only while the module is still at work (some callers pause with () -> false). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // If done never holds, the loop ends quietly once the 150 rounds are over and Workers is
        // idle, so callers follow waitFor with an assert that fails on its own.
        for (int i = 0; !done.getAsBoolean() && (i < 150 || ctrip.android.hotel.order.Workers.busy()); i++) {
            // 3000 rounds of 20 ms each is about 60 s. Frame [1] of the new Throwable is the
            // caller of waitFor, so the message names the test line that waited.
            if (i == 3000) {
                throw new AssertionError("waited a minute for the condition at " + new Throwable().getStackTrace()[1]);
            }
            // The sleep lets worker threads progress. Idling the main looper then runs the UI
            // callbacks they posted, which is where the message list and views change.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <T> T last(Class<T> type) {
        T found = null;
        // Exchanges are scanned in recorded order and each match overwrites the previous one, so
        // the newest request of that type wins. Subclasses match too, and the result is null when
        // none was sent, which is why callers poll for non-null.
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            if (type.isInstance(exchange.request)) {
                found = type.cast(exchange.request);
            }
        }
        return found;
    }

    static HotelChatActivity open(long orderId) throws InterruptedException {
        // Returns the activity only after start's settle wait, so requests sent during startup are
        // already recorded.
        return start(orderId).get();
    }

    public static ActivityController<HotelChatActivity> start(long orderId) throws InterruptedException {
        // Defaults to staff id "op7" and a non-robot operator.
        return start(orderId, "op7", false);
    }

    static ActivityController<HotelChatActivity> start(long orderId, String op, boolean robot) throws InterruptedException {
        return start(config(orderId, op, robot));
    }

    static NetStarInitConfig config(long orderId, String op, boolean robot) {
        NetStarInitConfig config = new NetStarInitConfig();
        config.bu = "HTL";
        config.orderID = orderId;
        config.hotelOpInfo = new HotelOpInfo();
        config.hotelOpInfo.opUserId = op;
        config.hotelOpInfo.nickName = "Lily";
        config.hotelOpInfo.isRobot = robot;
        // Sets uIValue explicitly, so every test starts from the same value there.
        config.opRedUserValue.uIValue = 0;
        return config;
    }

    static ActivityController<HotelChatActivity> start(NetStarInitConfig config) throws InterruptedException {
        // The activity reads the config under the extra key "net_star_init_config". setup() drives
        // create, start, resume and makes the window visible.
        ActivityController<HotelChatActivity> page = Robolectric.buildActivity(HotelChatActivity.class,
                new Intent().putExtra("net_star_init_config", config)).setup();
        // A condition that never holds forces the full minimum wait, letting the startup requests
        // and history load finish before the test touches the page.
        waitFor(() -> false);
        return page;
    }

    static String shown(View view) {
        StringBuilder text = new StringBuilder();
        // isShown is false if this view or any ancestor is hidden or detached, so text on
        // collapsed panels is skipped. EditText and Button are TextView subclasses and are
        // collected as well.
        if (view instanceof TextView && view.isShown()) {
            // Each visible text is followed by a newline. One visible view reading "A" yields
            // "A\n", which is the exact form commonQuestionsAndSuggestions compares.
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    static List<String> messages(HotelChatActivity page) {
        List<String> contents = new ArrayList<>();
        // The chat fragment is found by the tag "mHotelChatFragment". A missing fragment throws a
        // NullPointerException here.
        for (ChatMessage message : ((HotelChatFragment) page.getSupportFragmentManager().findFragmentByTag("mHotelChatFragment")).getMessageList()) {
            // String.valueOf turns a null content into "null" instead of throwing.
            contents.add(String.valueOf(message.getContent()));
        }
        return contents;
    }

    static long bookOrder(int hotelId) {
        // These are the stay dates that openChat later finds on the page, rendered as "20270110 -
        // 20270112".
        return bookOrder(hotelId, "20270110", "20270112");
    }

    static long bookOrder(int hotelId, String checkIn, String checkOut) {
        HotelOrderCreateRequest order = new HotelOrderCreateRequest();
        order.hotelID = hotelId;
        order.roomInfo.checkInDate = checkIn;
        order.roomInfo.checkOutDate = checkOut;
        // Adds one price entry with default fields to the order's price list.
        order.roomPriceList.add(new HotelTinyPrice());
        // The backend returns the order id as a string. A non-numeric id throws
        // NumberFormatException.
        return Long.parseLong(((HotelOrderCreateResponse) send(order)).orderId);
    }

    static Object send(ctrip.business.CtripBusinessBean request) {
        // The BusinessRequestEntity is a shared instance, and its bean is replaced before each
        // synchronous send.
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(request);
        return BackendServer.getInstance().send(entity).getResponseBean();
    }

    /** The session the backend holds for the order, opened earlier, with a message the hotel sent then. */
    static String earlierSession(long orderId, String text) {
        HotelOpRedRequest request = new HotelOpRedRequest();
        request.orderId = orderId;
        // The group id the backend returns is the IM partner id. Messages carrying it belong to
        // this order's conversation.
        String group = ((HotelOpRedResponse) send(request)).groupId;
        IMMessage message = new IMMessage();
        message.setPartnerJId(group);
        message.setContent(text);
        // Delivering the message as received puts it into the conversation history before any
        // activity opens, which the chat screen loads as its earlier messages.
        IMSDK.getService(IMChatService.class).receiveMessage(message);
        return group;
    }

    @Test
    public void openChat() throws Exception {
        // Without a config extra the page shows a toast and finishes straight away.
        Activity bare = Robolectric.buildActivity(HotelChatActivity.class, new Intent()).setup().get();
        assertEquals("信息缺失，页面关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(bare.isFinishing());
        // Order 99999 was never booked, so the backend lookup fails and the page closes with a
        // toast naming the id.
        HotelChatActivity unknown = open(99999);
        assertTrue(ShadowToast.showedToast("订单99999不存在"));
        assertTrue(unknown.isFinishing());

        long orderId = bookOrder(1201);
        earlierSession(orderId, "Welcome, how can we help?");
        HotelChatActivity page = open(orderId);
        // Opening the page sends its own HotelOpRedRequest after the one earlierSession sent, so
        // the newest request must carry this order id.
        assertEquals(orderId, last(HotelOpRedRequest.class).orderId);
        waitFor(() -> messages(page).contains("Welcome, how can we help?"));
        assertTrue(messages(page).contains("Welcome, how can we help?"));
        assertEquals(orderId, last(HotelOrderDetailSearchRequest.class).orderId);
        assertTrue(shown(page.getWindow().getDecorView()).contains("20270110 - 20270112"));

        // a longer history shows its last ten messages; pulling the list down loads the older ones
        long busy = bookOrder(1211);
        // Together with the loop this makes fourteen messages. Showing the last ten means Messages
        // 5 to 14 load first.
        String group = earlierSession(busy, "Message 1");
        for (int i = 2; i <= 14; i++) {
            IMMessage message = new IMMessage();
            message.setPartnerJId(group);
            message.setContent("Message " + i);
            IMSDK.getService(IMChatService.class).receiveMessage(message);
        }
        HotelChatActivity longer = open(busy);
        waitFor(() -> messages(longer).contains("Message 14"));
        // List.contains compares whole strings, so "Message 14" does not count as "Message 1".
        assertTrue(!messages(longer).contains("Message 1"));
        // The pull-down gesture goes to the list view's parent, which receives the drag.
        View list = (View) longer.findViewById(R.id.hotel_chat_list_view).getParent();
        // The finger goes down at y=10, moves to 600 and then 900 over 20 ms, and lifts at 900: an
        // 890 px pull toward the bottom.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 900, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 900, 0));
        waitFor(() -> messages(longer).contains("Message 1"));
        assertTrue(messages(longer).containsAll(Arrays.asList("Message 1", "Message 14")));
    }

    static List<String> history(String group) {
        List<String> contents = new ArrayList<>();
        // Up to 100 messages are fetched. Each result's content is appended in the order the
        // callback delivers them, and tests read the list as oldest first, with index 0 being the
        // seeded message.
        IMSDK.getService(IMConversationService.class).fetchHistoryMessagesInConversation(group, null, 100,
                (code, result, e) -> result.forEach(m -> contents.add(m.getContent())));
        return contents;
    }

    @Test
    public void sendMessages() throws Exception {
        long orderId = bookOrder(1202);
        String group = earlierSession(orderId, "Hello");
        HotelChatActivity page = open(orderId);
        EditText input = page.findViewById(R.id.edit_text);
        input.setText("Is breakfast included?");
        input.setSelection(input.length()); // the caret after the typed text
        // Opening the emoji panel needs a settle wait before the pager has pages to read.
        page.findViewById(R.id.emoji_button).performClick();
        waitFor(() -> false);
        ViewGroup emojiPage = (ViewGroup) ((ViewGroup) page.getWindow().getDecorView().findViewById(R.id.emoji_pager)).getChildAt(0);
        ((EmojiView) emojiPage).getAdapter().getView(0, null, emojiPage).performClick();
        assertEquals("Is breakfast included?\uD83D\uDE00", input.getText().toString());
        page.findViewById(R.id.send_button).performClick();
        waitFor(() -> messages(page).contains("Is breakfast included?\uD83D\uDE00"));
        // Index 1 follows the seeded "Hello". The stored content is JSON whose "text" field holds
        // the typed text plus the emoji.
        assertTrue(history(group).get(1).contains("\"text\":\"Is breakfast included?\uD83D\uDE00\""));

        File photo = File.createTempFile("room", ".jpg");
        // Three bytes are enough to make a real file for the upload. handFiles gives its path to
        // the picker, so choosing a photo needs no picker UI.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ImagePicker.handFiles(photo.getPath());
        page.findViewById(R.id.action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView actions = page.getWindow().getDecorView().findViewById(R.id.action_grid);
        // The first cell of the action grid is the one that sends the handed-over photo.
        actions.getAdapter().getView(0, null, actions).performClick();
        // Three history entries: the seeded "Hello", the text message and the photo.
        waitFor(() -> history(group).size() == 3);
        assertEquals(3, history(group).size());
        assertTrue(history(group).get(2).contains(photo.getName()));
        assertEquals(3, messages(page).size());

        page.findViewById(R.id.voice_button).performClick();
        waitFor(() -> false);
        View record = page.findViewById(R.id.record_audio);
        // The down event starts the press, and the long click starts recording.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        record.performLongClick();
        // Advancing the clock by 3 s between press and release is what appears as "duration":3 in
        // the stored message.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> history(group).size() == 4);
        // Index 3 is the voice message, the fourth entry after the photo.
        assertTrue(history(group).get(3).contains("\"type\":14") && history(group).get(3).contains("\"duration\":3"));

        // sent without a network, the message fails; once the network is back, it is sent again
        ConnectivityManager network = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before the resend.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        input.setText("Late check-out?");
        page.findViewById(R.id.send_button).performClick();
        ListView list = page.findViewById(R.id.hotel_chat_list_view);
        waitFor(() -> messages(page).contains("Late check-out?"));
        // The message just sent is the adapter's last row. Its resend view shows whether sending
        // failed.
        View resend = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.chat_item_resend);
        // History is still 4 long, so the failed message never reached the conversation.
        assertTrue(resend.getVisibility() == View.VISIBLE && history(group).size() == 4);
        shadowOf(network).setActiveNetworkInfo(connected);
        resend.performClick();
        // After the network is back, the resend adds exactly one entry.
        waitFor(() -> history(group).size() == 5);
        assertTrue(history(group).get(4).contains("Late check-out?"));

        IMMessage reply = new IMMessage();
        reply.setPartnerJId(group);
        reply.setContent("Yes, from 7 to 10.");
        // An incoming message on the same group while the page is open must show up in its message
        // list.
        IMSDK.getService(IMChatService.class).receiveMessage(reply);
        waitFor(() -> messages(page).contains("Yes, from 7 to 10."));
        assertTrue(messages(page).contains("Yes, from 7 to 10."));
    }

    @Test
    public void closeSession() throws Exception {
        long orderId = bookOrder(1203);
        earlierSession(orderId, "Hi");
        ActivityController<HotelChatActivity> controller = start(orderId);
        HotelChatActivity page = controller.get();
        page.findViewById(R.id.chat_op_bar_close).performClick();
        // Finishing is the sign that the close click's work has completed.
        waitFor(page::isFinishing);
        // The newest backend exchange must be the dequeue request, so closing ends the session on
        // the backend.
        assertEquals(HotelOpDequeueSessionRequest.class, BackendServer.getInstance().exchanges().get(
                BackendServer.getInstance().exchanges().size() - 1).request.getClass());
        // Running the rest of the lifecycle lets the teardown broadcasts go out before they are
        // read.
        controller.pause().stop().destroy();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The latest broadcast carries the ORDER_CHAT_FILTER action.
        assertEquals(OrderDetailDefinition.ORDER_CHAT_FILTER, sent.get(sent.size() - 1).getAction());
    }

    /** The title's 返回 leaves the chat. */
    @Test
    public void backButtonLeavesTheChat() throws Exception {
        long orderId = bookOrder(1215);
        earlierSession(orderId, "Hi");
        HotelChatActivity page = open(orderId);
        page.findViewById(R.id.chat_title_back).performClick();
        // Asserted without waiting, so the back click must finish the page synchronously.
        assertTrue(page.isFinishing());
    }

    static View tagged(View view, String question) {
        // question.equals keeps a null itemName from throwing. A view matches only when its tag is
        // a HotelBasicItemSettingModel with that exact name.
        if (view.getTag() instanceof HotelBasicItemSettingModel && question.equals(((HotelBasicItemSettingModel) view.getTag()).itemName)) {
            return view;
        }
        // Depth-first over children in order, returning the first match. Null means no view
        // carries the question, and callers that click the result then throw.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tagged(((ViewGroup) view).getChildAt(i), question);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void askAQuestion() throws Exception {
        long orderId = bookOrder(1204);
        earlierSession(orderId, "Hi");
        HotelChatActivity page = open(orderId);
        page.findViewById(R.id.chat_hotel_info_button).performClick();
        // The info button opens a popup. The question's row is found by its tag inside the latest
        // popup's content.
        tagged(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "早餐几点供应？").performClick();
        waitFor(() -> messages(page).contains("早餐7:00至10:00在一楼餐厅供应。"));
        // The clicked question's model is what the detail request sends.
        assertEquals("早餐几点供应？", last(OpRedQuestionDetailRequest.class).questionModel.itemName);
        assertTrue(messages(page).containsAll(Arrays.asList("早餐几点供应？", "早餐7:00至10:00在一楼餐厅供应。")));
    }

    /** Opened on the common questions, the chat shows their card; typing offers the questions that match. */
    @Test
    public void commonQuestionsAndSuggestions() throws Exception {
        NetStarInitConfig config = config(bookOrder(1214), "op7", false);
        // The scene type "sendCFAQ" makes the chat open on the common-questions card.
        config.sceneType = "sendCFAQ";
        HotelChatActivity page = start(config).get();
        ListView list = page.findViewById(R.id.hotel_chat_list_view);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The card is the newest row, built through the adapter so its tagged rows can be
        // searched.
        View card = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertNotNull(tagged(card, "几点可以入住？"));
        assertNotNull(tagged(card, "早餐几点供应？"));

        ((EditText) page.findViewById(R.id.edit_text)).setText("早餐");
        // Runs main-looper tasks posted up to one second ahead, so work scheduled after typing
        // gets its turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View suggestions = page.findViewById(R.id.chat_bar_input_questions);
        waitFor(() -> suggestions.isShown());
        assertTrue(suggestions.isShown());
        // Exactly one visible line: only the breakfast question matches "早餐".
        assertEquals("早餐几点供应？\n", shown(suggestions));
    }

    @Test
    public void askForAPerson() throws Exception {
        long orderId = bookOrder(1205);
        earlierSession(orderId, "Hi");
        // The staff member here is a robot, so asking for another person requests a human.
        HotelChatActivity page = start(orderId, "op-robot", true).get();
        page.findViewById(R.id.chat_op_bar_other).performClick();
        waitFor(() -> "前台 小王".equals(((TextView) page.findViewById(R.id.chat_op_bar_name)).getText().toString()));
        // The request sent for a human asks to be placed in the allocation queue.
        assertTrue(last(HotelOpRedRequest.class).isAddToAllocateQueue);
        assertEquals("前台 小王", ((TextView) page.findViewById(R.id.chat_op_bar_name)).getText().toString());

        // both people serve other guests: asking for another one queues the guest
        start(bookOrder(1212), "op-concierge", false);
        long busy = bookOrder(1213);
        earlierSession(busy, "Hi");
        HotelChatActivity queued = start(busy, "op-front", false).get();
        queued.findViewById(R.id.chat_op_bar_other).performClick();
        waitFor(() -> "暂无其他空闲管家，已为您排队".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无其他空闲管家，已为您排队", ShadowToast.getTextOfLatestToast());
        // With no one free, the bar keeps showing the current staff member's name.
        assertEquals("前台 小王", ((TextView) queued.findViewById(R.id.chat_op_bar_name)).getText().toString());
    }

    static <T> T dialog(HotelChatActivity page, Class<T> type) {
        // Returns the first fragment of that type, or null while the dialog has not been added
        // yet.
        for (Object fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Opens a chat with a staff member the desk knows, closes it and rates them 5 stars in the dialog that follows. */
    static HotelChatActivity rate(long orderId) throws Exception {
        earlierSession(orderId, "Hi");
        HotelChatActivity page = start(orderId, "op-front", false).get();
        page.findViewById(R.id.chat_op_bar_close).performClick();
        // Closing the chat opens the comment dialog.
        waitFor(() -> dialog(page, HotelChatCommentFragment.class) != null);
        // The tags request must have gone out with a real session id (greater than 0) before the
        // rating is given.
        waitFor(() -> last(HotelOpRedAvailableTagsRequest.class) != null && last(HotelOpRedAvailableTagsRequest.class).sessionId > 0);
        // A further settle wait lets the tags response reach the dialog before the stars are set.
        waitFor(() -> false);
        View rating = dialog(page, HotelChatCommentFragment.class).getView();
        ((RatingBar) rating.findViewById(R.id.comment_rating_bar)).setRating(5);
        rating.findViewById(R.id.submit_button).performClick();
        // The helper returns only once the comment request has reached the backend.
        waitFor(() -> last(HotelOpRedCommentRequest.class) != null);
        return page;
    }

    @Test
    public void rateTheStaff() throws Exception {
        HotelChatActivity page = rate(bookOrder(1206));
        HotelOpRedCommentRequest comment = last(HotelOpRedCommentRequest.class);
        assertEquals("op-front", comment.opUserID);
        // The zero delta makes the floating-point comparison exact.
        assertEquals(5, comment.score, 0);
        waitFor(() -> messages(page).contains("我给前台 小王打了5星"));
        assertTrue(messages(page).contains("我给前台 小王打了5星"));
    }

    /** Stars given while the staff's tags are still loading are the score the comment sends. */
    @Test
    public void starsGivenBeforeTheTagsAreSent() throws Exception {
        long orderId = bookOrder(1215);
        earlierSession(orderId, "Hi");
        HotelChatActivity page = start(orderId, "op-front", false).get();
        page.findViewById(R.id.chat_op_bar_close).performClick();
        // The dialog can exist before its view is created, so both are polled.
        waitFor(() -> dialog(page, HotelChatCommentFragment.class) != null && dialog(page, HotelChatCommentFragment.class).getView() != null);
        View rating = dialog(page, HotelChatCommentFragment.class).getView();
        ((RatingBar) rating.findViewById(R.id.comment_rating_bar)).setRating(3);
        waitFor(() -> last(HotelOpRedAvailableTagsRequest.class) != null && last(HotelOpRedAvailableTagsRequest.class).sessionId > 0);
        waitFor(() -> false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The comment request from earlier (possibly null) is kept, so the wait below detects a
        // new one by identity.
        HotelOpRedCommentRequest earlier = last(HotelOpRedCommentRequest.class);
        rating.findViewById(R.id.submit_button).performClick();
        // != compares object identity, so this waits for a request recorded after the snapshot.
        waitFor(() -> last(HotelOpRedCommentRequest.class) != earlier);
        assertNotNull("the rating was not sent", last(HotelOpRedCommentRequest.class));
        // The score must be the 3 stars given before the tags arrived.
        assertEquals(3, last(HotelOpRedCommentRequest.class).score, 0);
    }

    static GridView grid(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // A child that is itself a GridView is taken before its subtree is searched. Children
            // are visited in order, and null means no grid anywhere.
            View found = ((ViewGroup) view).getChildAt(i) instanceof GridView ? ((ViewGroup) view).getChildAt(i) : grid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return (GridView) found;
            }
        }
        return null;
    }

    @Test
    public void sendAGift() throws Exception {
        HotelChatActivity page = rate(bookOrder(1207));
        // After a rating, the result dialog with the gift offer follows the comment dialog.
        waitFor(() -> dialog(page, HotelChatCommentResultFragment.class) != null);
        View offer = dialog(page, HotelChatCommentResultFragment.class).getView();
        GridView gifts = grid(offer);
        // Picks the first gift cell, which the assertions expect as gift id 1.
        gifts.getAdapter().getView(0, null, gifts).performClick();
        // One second of main-looper time lets the selection take effect before submitting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        offer.findViewById(R.id.submit_button).performClick();
        waitFor(() -> last(HotelOpRedSendGiftRequest.class) != null);
        HotelOpRedSendGiftRequest gift = last(HotelOpRedSendGiftRequest.class);
        // The gift goes to exactly one staff member, the one who was rated.
        assertEquals(Arrays.asList("op-front"), gift.opUserIdList);
        assertEquals(1, gift.giftId);
        waitFor(() -> messages(page).contains("送给前台 小王一份鲜花"));
        // Sending a gift also starts the result activity, with the staff info passed as the "op"
        // extra.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(HotelChatSendGiftResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("op-front", ((HotelOpInfo) started.getSerializableExtra("op")).opUserId);
        Activity result = Robolectric.buildActivity(HotelChatSendGiftResultActivity.class, started).setup().get();
        // After three simulated seconds the result activity has finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(result.isFinishing());
    }

    @Test
    public void switchOrder() throws Exception {
        long orderId = bookOrder(1208);
        // The second order's distinct dates identify its row in the order menu and later on the
        // page.
        long other = bookOrder(1209, "20270301", "20270303");
        // A third order puts one more row in the menu that must not be chosen.
        bookOrder(1210);
        earlierSession(orderId, "Hi");
        HotelChatActivity page = open(orderId);
        page.findViewById(R.id.add_new_order_button).performClick();
        waitFor(() -> false);
        ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.chat_menu_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Only the row whose visible text holds the second order's dates is clicked.
            if (shown(items.getChildAt(i)).contains("20270301 - 20270303")) {
                items.getChildAt(i).performClick();
            }
        }
        waitFor(() -> last(HotelOpRedChooseOrderRequest.class) != null);
        // Choosing a row sends a choose-order request with that order's id.
        assertEquals(other, last(HotelOpRedChooseOrderRequest.class).orderId);
        // The page then shows the chosen order's dates.
        waitFor(() -> shown(page.getWindow().getDecorView()).contains("20270301 - 20270303"));
        assertTrue(shown(page.getWindow().getDecorView()).contains("20270301 - 20270303"));
    }

    /** The order module of the larger app, as the chat's config names it: answers the operations menu, records the commands it runs. */
    static final class OrderHost extends BusObject {
        /**
         * Each async call other than the menu query appends its first argument here, in call
         * order.
         */
        final List<String> commands = new ArrayList<>();
        /**
         * This is the first value passed back to the chat. A test changes it before the late-stay
         * link.
         */
        String answer = "refreshOrder";

        OrderHost() {
            // "order_host" is the prefix of both bus paths in the test config, and Bus.register
            // makes this object reachable under it.
            super("order_host");
            Bus.register(this);
        }

        public void onBundleCreate() { }

        public Object doDataJob(Context context, String type, Object... args) {
            return null;
        }

        public void doAsyncDataJob(Context context, String type, AsyncCallResultListener listener, Object... args) {
            // The menu query gets "1" plus a JSON array holding one action, which becomes the
            // menu's only row.
            if (type.endsWith("/chat_actions")) {
                listener.asyncCallResult("1", "[{\"title\":\"刷新订单\",\"command\":\"refresh\"}]");
            } else {
                // The first argument must be a String, or the cast throws.
                commands.add((String) args[0]);
                // Every command gets the same reply: the current answer plus a JSON object whose
                // message is shown in the chat.
                listener.asyncCallResult(answer, new org.json.JSONObject(java.util.Map.of("message", "已备注：晚到", "orderId", 88)));
            }
        }

        public Object doURLJob(Context context, String url) {
            return null;
        }

        public void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener) { }
    }

    /** The hotel sends a message with a link into the group; the guest taps the link. */
    static void tapLink(HotelChatActivity page, String group, String json) throws InterruptedException {
        ListView list = page.findViewById(R.id.hotel_chat_list_view);
        // The row count is taken before the message arrives, so the wait knows when the new row
        // exists.
        int before = list.getAdapter().getCount();
        IMMessage message = new IMMessage();
        message.setPartnerJId(group);
        message.setContent(json);
        IMSDK.getService(IMChatService.class).receiveMessage(message);
        waitFor(() -> list.getAdapter().getCount() > before);
        // The link view in the newest row is clicked.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.chat_item_link).performClick();
        waitFor(() -> false);
    }

    @Test
    public void orderActionsFromTheChat() throws Exception {
        long orderId = bookOrder(1210);
        String group = earlierSession(orderId, "Hi");
        OrderHost host = new OrderHost();
        // The config is built by hand so it can point at the host. Fields that config() sets, such
        // as the robot flag and nickname, stay at their defaults.
        NetStarInitConfig config = new NetStarInitConfig();
        config.bu = "HTL";
        config.orderID = orderId;
        config.hotelOpInfo = new HotelOpInfo();
        config.hotelOpInfo.opUserId = "op7";
        // The menu and callback paths both start with the host's registered name.
        config.mChatShowAction = "order_host/chat_actions";
        config.mCallBackBus = "order_host/chat_callback";
        HotelChatActivity page = Robolectric.buildActivity(HotelChatActivity.class,
                new Intent().putExtra("net_star_init_config", config)).setup().get();
        waitFor(() -> !messages(page).isEmpty());

        // Counting exchanges first lets the wait detect the request the refresh triggers.
        int details = BackendServer.getInstance().exchanges().size();
        page.findViewById(R.id.chat_oper_menu_button).performClick();
        waitFor(() -> false);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView refresh = (TextView) ((ViewGroup) menu.findViewById(R.id.chat_menu_items)).getChildAt(0);
        assertEquals("刷新订单", refresh.getText().toString());
        // The refresh row's command is sent to the host, and the order detail is then searched
        // again.
        refresh.performClick();
        waitFor(() -> BackendServer.getInstance().exchanges().size() > details);
        assertTrue(host.commands.get(0).contains("\"command\":\"refresh\""));
        assertEquals(orderId, last(HotelOrderDetailSearchRequest.class).orderId);

        // the rich links: a number is called, a page opened; a late-stay link for this order runs delay_arrive
        tapLink(page, group, "{\"type\":1,\"text\":\"前台电话\",\"linkText\":\"02112345678\",\"linkType\":5}");
        // A link of linkType 5 places a call to its linkText number, recorded in CallUtil.calls.
        assertEquals("02112345678", CallUtil.calls.get(CallUtil.calls.size() - 1));
        tapLink(page, group, "{\"type\":1,\"text\":\"酒店介绍\",\"linkText\":\"查看\",\"link\":\"https://hotel.example/1210\"}");
        // A link with a URL opens a page. Element 1 of the latest recorded request holds that URL.
        assertEquals("https://hotel.example/1210", CtripH5Manager.requests.get(CtripH5Manager.requests.size() - 1)[1]);
        host.answer = "specialRemark";
        // linkExt equals the open order's id, so the link runs delay_arrive and the host's message
        // appears in the chat.
        tapLink(page, group, "{\"type\":1,\"text\":\"晚到\",\"linkText\":\"延迟入住\",\"linkType\":9,\"link\":\"action/delaystay\",\"linkExt\":\"" + orderId + "\"}");
        assertTrue(host.commands.get(1).contains("\"command\":\"delay_arrive\""));
        assertTrue(messages(page).contains("已备注：晚到"));
        // linkExt "1" differs from the open order, so a toast is shown instead.
        tapLink(page, group, "{\"type\":1,\"text\":\"晚到\",\"linkText\":\"延迟入住\",\"linkType\":9,\"link\":\"action/delaystay\",\"linkExt\":\"1\"}");
        assertEquals("操作的订单号和当前订单号不一致", ShadowToast.getTextOfLatestToast());
        // Only the refresh and the first delay_arrive reached the host. The mismatched link sent
        // no command.
        assertEquals(2, host.commands.size());
    }
}
